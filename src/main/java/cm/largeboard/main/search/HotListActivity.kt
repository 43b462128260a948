/*
 * Builds a scrolling vertical list in code and adds one text line per hot word, asking the
 * hot-list manager for 50.
 */
package cm.largeboard.main.search

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.AppFactory
import cm.largeboard.core.hotlist.IHotListMgr

/** The hot search words, ranked. */
class HotListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        // Ranks are numbered from 1, so the word at index 0 shows as "1. word".
        AppFactory.getInstance().createInstance(IHotListMgr::class.java).getHotWords(50).forEachIndexed { i, word ->
            list.addView(TextView(this).apply { text = "${i + 1}. $word" })
        }
    }
}
