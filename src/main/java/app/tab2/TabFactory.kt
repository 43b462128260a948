/*
 * Turns a TabType into the two pieces a bottom tab needs: a MainTabView for the tab bar and a
 * Fragment for its page. createTabView hands off to buildTabView, which pairs each type with two
 * drawables, a label string and the two shared colors. createTabFragment builds the news and video
 * pages through TabRegistry, the money page directly, and every other type through
 * navigationFragment with a route path. Both when blocks are expressions over the enum, so a new
 * TabType fails to compile until it has a branch in each.
 */
package app.tab2

import android.content.Context
import androidx.fragment.app.Fragment
import cm.largeboard.R
import cm.largeboard.main.money.MoneyFragment
import cm.largeboard.middle.TabType
import cm.largeboard.view.MainTabView
import app.utils.ResourceUtils
import cm.lib.utils.navigationFragment

/**
 * Factory for Tab definitions (View + Fragment).
 */
object TabFactory {

    const val WORD_TAB_KEY = "word_y1"

    fun createTabView(context: Context, tabType: TabType): MainTabView {
        return buildTabView(context, tabType)
    }

    /**
     * Returns a new fragment on each call. Callers handle a null result differently:
     * TabRegistry.loadTabTypes drops that type, while ListTabProvider replaces the null with
     * EmptyFragment.
     */
    fun createTabFragment(type: TabType): Fragment? {
        return when (type) {
            // News and video take arguments (a channel id, a list of channel numbers), so
            // TabRegistry builds them through their newInstance factories.
            TabType.news -> TabRegistry.createNewsFragment()
            TabType.video -> TabRegistry.createVideoFragment()
            // A route path must match the target class's route annotation exactly. This one
            // matches the path declared on PhotoFragment.
            TabType.photo -> navigationFragment("/photo/PhotoFragment")
            TabType.joke -> navigationFragment("/joke/JokeFragment")
            TabType.weather -> navigationFragment("/weather/WeatherFragment")
            // Money is the only type constructed directly here rather than through TabRegistry or
            // a route.
            TabType.money -> MoneyFragment()
            TabType.callshow -> navigationFragment("/callshow/CallShowFragment")
            TabType.sports -> navigationFragment("/sport/SportFragment")
            // Type names and route names differ in places: pedometer maps to the step path and
            // sports to the sport path. The path, not the enum name, decides the page.
            TabType.pedometer -> navigationFragment("/step/StepFragment")
            TabType.learning -> navigationFragment("/learning/LearningFragment")
            TabType.brain -> navigationFragment("/brain/BrainFragment")
            TabType.drink -> navigationFragment("/drink/DrinkFragment")
            TabType.idiom -> navigationFragment("/idiom/IdiomFragment")
            TabType.answer -> navigationFragment("/answer/AnswerFragment")
            TabType.cook -> navigationFragment("/cook/CookFragment")
            // beautify opens the edit-photo route, not PhotoFragment, though both share the photo
            // path prefix.
            TabType.beautify -> navigationFragment("/photo/EditPhotoFragment")
        }
    }

    /**
     * Branches differ only in the two drawables and the label resource; all tabs share the same
     * two colors.
     */
    private fun buildTabView(context: Context, tabType: TabType): MainTabView {
        return when (tabType) {
            // Labels are read through ResourceUtils each time a view is built, unlike the colors,
            // which are read once.
            TabType.news -> MainTabView(
                context,
                R.drawable.icon_tab1_weixuanzhong,
                R.drawable.icon_tab1_xuanzhong,
                ResourceUtils.getString(R.string.tab_text_news),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.video -> MainTabView(
                context,
                R.drawable.icon_tab2_weixuanzhong,
                R.drawable.icon_tab2_xuanzhong,
                ResourceUtils.getString(R.string.tab_text_video),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.photo -> MainTabView(
                context,
                R.drawable.icon_tab3_weixuanzhong,
                R.drawable.icon_tab3_xuanzhong,
                ResourceUtils.getString(R.string.tab_text_photo),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.joke -> MainTabView(
                context,
                R.drawable.joke_tab_ic_gray,
                R.drawable.joke_tab_ic_blue,
                ResourceUtils.getString(R.string.tab_text_joke),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.weather -> MainTabView(
                context,
                R.drawable.icon_tianqi_w,
                R.drawable.icon_tianqi_x,
                ResourceUtils.getString(R.string.tab_text_weather),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.money -> MainTabView(
                context,
                R.drawable.icon_tab5_weixuanzhong,
                R.drawable.icon_tab5_xuanzhong,
                ResourceUtils.getString(R.string.tab_text_make_money),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            // callshow uses the video-named icon pair rather than drawables named after callshow.
            TabType.callshow -> MainTabView(
                context,
                R.drawable.icon_video_gray,
                R.drawable.icon_video_blue,
                ResourceUtils.getString(R.string.tab_text_callshow),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.sports -> MainTabView(
                context,
                R.drawable.sport_tab_ic_gray,
                R.drawable.sport_tab_ic_green,
                ResourceUtils.getString(R.string.tab_text_sports),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.pedometer -> MainTabView(
                context,
                R.drawable.icon_step_gray,
                R.drawable.icon_step_blue,
                ResourceUtils.getString(R.string.tab_text_step),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.learning -> MainTabView(
                context,
                R.drawable.icon_learning_gray,
                R.drawable.icon_learning_blue,
                ResourceUtils.getString(R.string.tab_text_learning),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.brain -> MainTabView(
                context,
                R.drawable.ic_naodong_w,
                R.drawable.ic_naodong_x,
                ResourceUtils.getString(R.string.tab_text_brain),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.drink -> MainTabView(
                context,
                R.drawable.drink_tab_ic_gray,
                R.drawable.drink_tab_ic_green,
                ResourceUtils.getString(R.string.tab_text_drink),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.idiom -> MainTabView(
                context,
                R.drawable.icon_chengyu_gray,
                R.drawable.icon_chengyu_blue,
                ResourceUtils.getString(R.string.tab_text_idiom),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.answer -> MainTabView(
                context,
                R.drawable.ic_dati_w,
                R.drawable.ic_dati_x,
                ResourceUtils.getString(R.string.tab_text_answer),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            TabType.cook -> MainTabView(
                context,
                R.drawable.ic_caipu_w,
                R.drawable.ic_caipu_x,
                ResourceUtils.getString(R.string.tab_text_cook_book),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
            // The edit-photo label goes with the beautify type, matching its editing route in
            // createTabFragment.
            TabType.beautify -> MainTabView(
                context,
                R.drawable.ic_bianji_w,
                R.drawable.ic_bianji_x,
                ResourceUtils.getString(R.string.tab_text_edit_photo),
                TAB_NORMAL_COLOR,
                TAB_SELECT_COLOR
            )
        }
    }

    // Cached colors
    val TAB_NORMAL_COLOR = ResourceUtils.getColor(R.color.color_tab_normal)
    /**
     * Both colors are read once, when the object is initialized. That happens before any method
     * runs, so buildTabView can use them even though they are declared below it.
     */
    val TAB_SELECT_COLOR = ResourceUtils.getColor(R.color.color_tab_select)
}
