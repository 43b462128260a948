package app.home.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.AppFactory
import app.usage.PageController
import cm.largeboard.core.task.ITaskMgr
import cm.largeboard.utils.PageType
import cm.scene2.core.CMSceneFactory
import cm.scene2.core.lock.IAdDataSource
import cm.scene2.core.lock.IAdDataSourceListener
import com.baidu.mobads.sdk.api.IBasicCPUData

/**
 * One content channel: the titles of its Baidu feed; a tap opens the item and the page tracker
 * times the reading.
 */
open class ChannelFragment : Fragment() {
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val channelId = args.getInt(ARG_CHANNEL)
        val pageType = args.getSerializable(ARG_PAGE_TYPE) as PageType
        val dataSource = CMSceneFactory.getInstance().createInstance(IAdDataSource::class.java)
        dataSource.addListener(viewLifecycleOwner, object : IAdDataSourceListener {
            override fun refresh(list: List<IBasicCPUData>) = show(list)
            override fun loadedMore(list: List<IBasicCPUData>) = show(list)
            override fun error() {}

            private fun show(items: List<IBasicCPUData>) = items.forEach { item ->
                this@ChannelFragment.list.addView(TextView(view.context).apply {
                    text = item.title
                    setOnClickListener {
                        AppFactory.getInstance().createInstance(PageController::class.java).setPage(pageType, channelId)
                        // Reading news does the started news task (subtype 2).
                        if (pageType == PageType.NEWS) AppFactory.getInstance().createInstance(ITaskMgr::class.java).setMode(2)
                        item.handleClick(it)
                    }
                })
            }
        })
        dataSource.init(10, args.getString(ARG_TITLE) ?: "")
        dataSource.loadList()
    }

    companion object {
        private const val ARG_CHANNEL = "channel"
        private const val ARG_TITLE = "title"
        private const val ARG_PAGE_TYPE = "page_type"

        fun args(channelId: Int, title: String, pageType: PageType) = Bundle().apply {
            putInt(ARG_CHANNEL, channelId)
            putString(ARG_TITLE, title)
            putSerializable(ARG_PAGE_TYPE, pageType)
        }

        fun newInstance(channelId: Int, title: String, pageType: PageType) =
            ChannelFragment().apply { arguments = args(channelId, title, pageType) }
    }
}
