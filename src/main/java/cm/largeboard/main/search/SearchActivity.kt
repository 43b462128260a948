/*
 * Hosts a search screen where a typed keyword, the rotating hint or a tapped hot word opens a
 * results page in an embedded WebView, which covers the search panel until back navigation
 * restores it. init wires the pieces in order: the hint timer, the hot-word tags, the WebView
 * setup with its first load, then the click handlers. mIsBack is shared between handleWebBack and
 * the WebViewClient, so a back step can swallow the next intercepted navigation. doSearch and
 * handleWebBack switch visibility as a pair, with the WebView and back button on one side and the
 * search panel and hot words on the other.
 */
package cm.largeboard.main.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cm.largeboard.R
import app.core.AppFactory
import cm.largeboard.core.hotlist.HotWordListener
import cm.largeboard.core.hotlist.IHotListMgr
import cm.largeboard.core.task.ITaskMgr
import cm.largeboard.databinding.ActivitySearchBinding
import cm.largeboard.databinding.ItemHotTagBinding
import cm.largeboard.stats.Stats
import cm.largeboard.utils.KeyboardUtils
import cm.largeboard.utils.StatusBarUtils
import cm.largeboard.utils.gone
import cm.largeboard.utils.invisible
import cm.largeboard.utils.show
import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMTimer
import com.model.base.base.BaseActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import textsize.setTextSizeRes

class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    var mIsBack = false
    /**
     * Runs refreshHint on a schedule; it is stopped in onPause and restarted in onResume, so the
     * hint rotates only while the screen is in front.
     */
    private var timer: ICMTimer = CMLibFactory.getInstance().createInstance(ICMTimer::class.java)
    /**
     * Holds the last search URL built by doSearch, and it is also what loadInitialPage loads.
     */
    private var targetUrl = ""
    private val taskMgr by lazy { AppFactory.getInstance().createInstance(ITaskMgr::class.java) }
    private val hotWordMgr = AppFactory.getInstance().createInstance(IHotListMgr::class.java)

    override fun initViewBinding(inflater: LayoutInflater): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(inflater)
    }

    override fun init() {
        super.init()
        StatusBarUtils.transparent(this)
        startTimer()
        initHotWords()
        loadInitialPage()
        initClickListeners()
        Stats.inst.reportPageInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.webview.destroy()
    }

    /**
     * The back key goes to handleWebBack first and reaches the default handling only when that
     * returns false, such as when the WebView has no history or is already hidden.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (handleWebBack()) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        timer.stop()
    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard when the screen leaves view, so it does not stay open over the
        // screen that comes next.
        KeyboardUtils.hideKeyboard(this, viewBinding.etSearch)
    }

    private fun initClickListeners() {
        viewBinding.btnHotList.setOnClickListener {
            // 热榜点击
            Stats.inst.reportHotListOpen()
            startActivity(Intent(this, HotListActivity::class.java))
        }
        viewBinding.tvBack.setOnClickListener {
            // 返回
            if (!handleWebBack()) {
                onBackPressed()
            }
        }
        viewBinding.btnClose.setOnClickListener {
            // 关闭
            if (!handleWebBack()) {
                onBackPressed()
            }
        }
        viewBinding.btnSearch.setOnClickListener {
            // 搜索
            performSearch()
        }
        viewBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            // 输入法 '搜索'
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
            }
            // Returning false leaves the editor's default action handling in place after the
            // search starts.
            false
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        viewBinding.webview.settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "utf-8"
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            databaseEnabled = true
        }
        viewBinding.webview.run {
            requestFocus()
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.d("xiaolog", "shouldOverrideUrlLoading:   $url   $mIsBack")
                    // Every call returns true, so the app decides each navigation itself.
                    // Non-http(s) schemes are dropped, and http(s) pages load in this same view.
                    // While mIsBack is set, the navigation is dropped instead and the view steps
                    // back once more if it can, which lets a page that redirects during goBack not
                    // trap the user.
                    return if (!(url.startsWith("http:") || url.startsWith("https:")) || mIsBack) {
                        if (mIsBack && view.canGoBack()) {
                            view.goBack()
                            mIsBack = false
                        }
                        true
                    } else {
                        Log.d("xiaolog", "shouldOverrideUrlLoading:  load  $url")
                        view.loadUrl(url)
                        mIsBack = false
                        true
                    }.apply {
                        Log.d("xiaolog", "shouldOverrideUrlLoading:  super load  $url   $mIsBack")
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                }
            }
            // Clears the cache along with the LOAD_NO_CACHE mode set above, so pages are fetched
            // fresh.
            clearCache(true)
        }
    }

    /**
     * Builds one tag view per hot word in the flow layout and applies the hot-tag text size
     * resource to each label.
     */
    inner class HotTagAdapter(list: List<String>) : TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout?, position: Int, tag: String): View {
            val binding = ItemHotTagBinding.inflate(LayoutInflater.from(parent?.context))
            binding.tvTag.text = tag
            setTextSizeRes(binding.tvTag, R.dimen.text_size_hot_tag)
            return binding.root
        }
    }

    private fun initHotWords() {
        // When the manager reports that loading is done, the adapter is rebuilt so the tags show
        // the new list. The list drawn before that is whatever getHotWords returns at init time.
        hotWordMgr.addListener(this, object : HotWordListener {
            override fun onLoaded() {
                val list = hotWordMgr.getHotWords(10)
                viewBinding.tagHotWord.adapter = HotTagAdapter(list)
            }

            override fun error() {
            }
        })

        viewBinding.tagHotWord.run {
            val list = hotWordMgr.getHotWords(10)
            adapter = HotTagAdapter(list)
            setOnTagClickListener { view, position, parent ->
                val words = hotWordMgr.getHotWords(10)
                if (position >= words.size) return@setOnTagClickListener true
                val hot = words[position]
                doSearch(hot)
                // click tag
                Stats.inst.reportHotTagClick(position + 1)
                // 处理点击
                true
            }
        }
    }

    private fun loadInitialPage() {
        initWebView()
        viewBinding.webview.loadUrl(targetUrl)
    }

    /**
     * Returns true when the back press was consumed. On the results page, one press hides the
     * WebView and brings back the search panel and hot words. Once the WebView is already gone,
     * the press falls through to the activity's own back. On any other page it sets mIsBack and
     * steps the WebView back one entry.
     */
    private fun handleWebBack(): Boolean {
        if (viewBinding.webview.canGoBack()) {
            if (viewBinding.webview.url.toString().contains("http://www.baidu.com")) {
                // 如果html界面已经不可见，就不再处理
                if (viewBinding.webview.visibility == View.GONE) {
                    return false
                }
                // show default search panel
                viewBinding.webview.gone()
                viewBinding.tvBack.gone()
                viewBinding.consSearch.show()
                viewBinding.linHotWord.show()
            } else {
                mIsBack = true
                viewBinding.webview.goBack()
            }
            return true
        }
        return false
    }

    private fun performSearch() {
        KeyboardUtils.hideKeyboard(this, viewBinding.etSearch)
        // The typed text wins. If the field is empty, the rotating hint is searched instead. The
        // search-start stat is reported even when both are empty and nothing loads.
        val editResult = viewBinding.etSearch.text
        if (!TextUtils.isEmpty(editResult)) {
            doSearch(editResult.toString())
        } else if (!TextUtils.isEmpty(viewBinding.etSearch.hint)) {
            doSearch(viewBinding.etSearch.hint.toString())
        }
        Stats.inst.reportSearchStart()
    }

    private fun doSearch(keyword: String) {
        taskMgr.setMode(3)
        // The keyword is percent-encoded by Uri.encode, so "a b" becomes "a%20b" in the wd
        // parameter.
        targetUrl = "http://www.baidu.com/s?&ie=utf-8&oe=UTF-8&wd=${Uri.encode(keyword)}"
        viewBinding.webview.loadUrl(targetUrl)
        // Hides the hot words and makes the search panel invisible while showing the WebView and
        // back button. handleWebBack undoes exactly this.
        viewBinding.linHotWord.gone()
        viewBinding.consSearch.invisible()
        viewBinding.webview.show()
        viewBinding.tvBack.show()
    }

    private fun startTimer() {
        // Stopping first means each start begins from a stopped timer, since init and onResume
        // both call this.
        timer.stop()
        timer.start(0, 4000, ::refreshHint)
    }

    private fun refreshHint(time: Long) {
        // Each tick replaces the hint with the manager's next hint, and performSearch falls back
        // to that hint.
        viewBinding.etSearch.hint = hotWordMgr.nextHint()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            // Starting an activity from a non-Activity context such as an application or service
            // requires FLAG_ACTIVITY_NEW_TASK on Android.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
