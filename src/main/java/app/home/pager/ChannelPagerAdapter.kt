/*
 * Turns an array of channel ids into one ChannelFragment page per id, so the page count is the
 * array length. Each page and its tab title use the same ChannelUtils.getTitle lookup, and every
 * page gets the single pageType.
 */
package app.home.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cm.largeboard.utils.PageType
import app.utils.ChannelUtils

class ChannelPagerAdapter(fm: FragmentManager, private var channelArray: IntArray, private var pageType: PageType) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return channelArray.size
    }

    override fun getItem(position: Int): Fragment {
        return ChannelFragment.newInstance(channelArray[position], ChannelUtils.getTitle(channelArray[position]), pageType)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ChannelUtils.getTitle(channelArray[position])
    }
}
