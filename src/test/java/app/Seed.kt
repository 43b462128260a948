package app

import org.json.JSONObject
import server.AppServer

/** The state that the tests and the start give the server stand-in. */
fun AppServer.seed(): AppServer {
    // The config holds a tab name with no page behind it and a scene entry without protect_time;
    // StartTest uses both to check what the app does with them.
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
    hotGroups += AppServer.Group("风景", "p2", listOf(AppServer.Pic("p1"), AppServer.Pic("p2", lock = 1), AppServer.Pic("p3")))
    hotGroups += AppServer.Group("节日", "p5", listOf(AppServer.Pic("p4"), AppServer.Pic("p5")))
    // Each id used by the groups and materials gets a file under that id plus .png.
    for (id in listOf("p1", "p2", "p3", "p4", "p5", "bg1", "st1", "soup1")) files["$id.png"] = picture()
    files["warm.filter"] = "filter".toByteArray()
    materials[0] = mutableListOf("bg1.png")
    materials[1] = mutableListOf("st1.png")
    materials[2] = mutableListOf("soup1.png")
    filters["portrait"] = mutableListOf("warm.filter")
    return this
}

/** A small picture: a dark square on a light ground, as PNG bytes. */
fun picture(): ByteArray {
    val bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(android.graphics.Color.WHITE)
    // x and y run from 10 to 29, which gives a 20-pixel square centred in the 40-pixel bitmap.
    for (x in 10 until 30) for (y in 10 until 30) bitmap.setPixel(x, y, android.graphics.Color.BLUE)
    return java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
