package app

import org.json.JSONObject
import server.AppServer

/** The state that the tests and the start give the server stand-in. */
fun AppServer.seed(): AppServer {
    config = JSONObject(
        """{"tab_list": ["news", "video", "photo", "money", "nosuchtab"], "a_p": true,
            "scene_config": {"pull_boost": {"protect_time": 600000}, "pull_clean": {}},
            "scene_list": ["pull_boost", "pull_clean"], "photo": {"ad_after_current": true}}"""
    )
    coin = 5000
    newUserCoin = 888
    choices += AppServer.Choice(1, "0.30", 3000)
    choices += AppServer.Choice(2, "1.00", 10000)
    tasks += AppServer.Task(1, 1, "工作赚金币", 30, 5, workPrize = 60)
    tasks += AppServer.Task(2, 2, "看新闻", 20, 3)
    tasks += AppServer.Task(3, 3, "搜索一次", 10, 1)
    tasks += AppServer.Task(5, 5, "看视频", 50, 2)
    hotWords += listOf("冬至", "天气预报", "养生", "广场舞")
    return this
}
