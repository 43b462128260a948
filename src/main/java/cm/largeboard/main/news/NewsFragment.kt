package cm.largeboard.main.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.home.pager.ChannelFragment
import app.utils.ChannelUtils
import cm.largeboard.utils.PageType

/** The news tab: the Baidu content feed of one channel. */
class NewsFragment : ChannelFragment() {
    companion object {
        fun newInstance(channelId: Int): NewsFragment = NewsFragment().apply {
            arguments = ChannelFragment.args(channelId, ChannelUtils.getTitle(channelId), PageType.NEWS)
        }
    }
}
