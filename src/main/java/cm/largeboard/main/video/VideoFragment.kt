/*
 * Shows a tabbed pager of video channels whose channel ids arrive as an int array in the fragment
 * arguments. init() reads the ids, then initViewPager() builds one page and one custom tab per id,
 * and updateTextSize() sizes the tab labels. The shared tab listener recolours labels and records
 * the selected tab's channel id. A collapsing app bar toggles a status-bar image.
 */
package cm.largeboard.main.video

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.model.base.base.BaseFragment
import app.home.pager.ChannelPagerAdapter
import app.home.stat.TabTags
import app.utils.ChannelUtils
import app.utils.ResourceUtils
import cm.largeboard.utils.gone
import cm.largeboard.utils.show
import cm.largeboard.R
import cm.largeboard.databinding.FragmentVideoBinding
import cm.largeboard.utils.PageType
import lib.ui.text.font.FontSizeUtils
import kotlin.math.abs

class VideoFragment : BaseFragment<FragmentVideoBinding>() {

    /**
     * Channel ids in tab order; must be set by init() before any tab work, or access throws.
     */
    private lateinit var mChannelArr: IntArray
    /**
     * Lazily built so the same listener instance is attached once and drives label colours for
     * every tab.
     */
    private val mTabListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
                updateTabText(tab, true)
                TabTags.record(tab?.tag as Int)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabText(tab, true)
                TabTags.record(tab?.tag as Int)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabText(tab, false)
            }
        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the channel ids that init() reads back.
         */
        const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun newInstance(channels: IntArray) =
            VideoFragment().apply {
                arguments = Bundle().apply {
                    putIntArray(ARG_PARAM1, channels)
                }
            }
    }

    private fun initViewPager() {
        viewBinding.viewPager.run {
            adapter = ChannelPagerAdapter(childFragmentManager, mChannelArr, PageType.VIDEO)
            // Keeps up to ten pages on each side of the current one alive instead of recreating
            // them on swipe.
            offscreenPageLimit = 10
        }
        // With autoRefresh false, adapter data changes do not repopulate the tabs, which would
        // drop the custom views set below.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager, false)

        for (i in mChannelArr.indices) {
            viewBinding.tabLayout.getTabAt(i)?.let {
                // The tag holds the channel id, which the listener casts back to Int for TabTags.
                it.tag = mChannelArr[i]
                it.setCustomView(R.layout.item_tab_layout)
                it.customView?.findViewById<TextView>(R.id.tv_tab_text)?.let { tabName ->
                    tabName.text = ChannelUtils.getName(mChannelArr[i])
                    // Only index 0 starts coloured as selected, because the pager starts on its
                    // first page.
                    updateTabText(it, i == 0)
                }
            }
        }
        // Added before currentItem changes below, so that change recolours the affected tabs
        // through this listener.
        viewBinding.tabLayout.addOnTabSelectedListener(mTabListener)
        // Show the status bar background only once the app bar is fully collapsed
        viewBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

                val offset = abs(verticalOffset)
                // For example, with totalScrollRange 200, an offset of -200 gives 200 and shows
                // the image, while -150 hides it.
                if (appBarLayout != null && offset == appBarLayout.totalScrollRange) {
                    viewBinding.ivStatusBar.show()
                } else {
                    viewBinding.ivStatusBar.gone()
                }

            })
        // Opens on the second channel; the listener marks tab 1 selected and tab 0 unselected.
        viewBinding.viewPager.currentItem = 1
    }

    override fun init() {
        arguments?.let {
            // Fails when the arguments lack the array, so the fragment must be created through
            // newInstance.
            mChannelArr = it.getIntArray(ARG_PARAM1)!!
        }
        initViewPager()
        updateTextSize()
    }

    override fun initViewBinding(inflater: LayoutInflater): FragmentVideoBinding =
        FragmentVideoBinding.inflate(inflater)

    private fun updateTabText(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.let {
            it.findViewById<TextView>(R.id.tv_tab_text)?.also { textView ->
                if (selected) {
                    textView.setTextColor(
                        ResourceUtils.getColor(
                            R.color.color_news_select_text
                        )
                    )
                } else {
                    textView.setTextColor(
                        ResourceUtils.getColor(
                            R.color.color_news_unselect_text
                        )
                    )
                }
            }
        }
    }

    override fun fontSizeChange() {
        updateTextSize()
    }

    /**
     * Runs at start and on each font change, and skips tabs without a custom view.
     */
    private fun updateTextSize() {
        for (i in mChannelArr.indices) {
            viewBinding.tabLayout.getTabAt(i)?.customView?.let {
                it.findViewById<TextView>(R.id.tv_tab_text)?.let { tab ->
                    FontSizeUtils.setTextSize(tab, R.dimen.text_size_news_tab)
                }
            }
        }
    }
}
