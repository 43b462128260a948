/*
 * Inflates the money header layout, binds its coin text, count text and work button, and shows
 * count over targetCount after each change to either. Once start is called, the tick runnable on
 * the view's own queue adds one to count each second and posts itself again until count reaches
 * targetCount. stop removes it, and start calls stop first, so a second start restarts the chain
 * instead of adding another.
 */
package cm.largeboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import cm.largeboard.R

/**
 * The money tab's header: the coin balance with the cash-out bar, and the work counter, which
 * counts up by one a second while started until it reaches its target.
 */
class MoneyHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val coinText: TextView
    private val countText: TextView
    private val workButton: TextView
    private val tick = object : Runnable {
        override fun run() {
            // The chain ends by itself at the target: at 499/500, one more tick shows 500/500 and
            // does not post again.
            if (count < targetCount) {
                count++
                showCount()
                postDelayed(this, 1000)
            }
        }
    }

    /**
     * The initializer sets the backing field without the setter; later sets redraw at once. A
     * target below count shows e.g. 600/500 and makes isCountFull true, and raising it again does
     * not restart a finished tick.
     */
    var targetCount = 500
        set(value) {
            field = value
            showCount()
        }

    var count = 0
        private set

    /** Sets the counter. */
    var countNum: Int
        get() = count
        set(value) {
            // Neither starts nor stops the tick; a value at or above targetCount makes the next
            // tick end the chain.
            count = value
            showCount()
        }

    var canClick = false
        set(value) {
            field = value
            // The button's enabled state follows this property only through this setter; the
            // initial false is not applied when the layout is inflated.
            workButton.isEnabled = value
        }

    /**
     * Inflation must come before the findViewById calls, and showCount needs countText, so the
     * first text is 0/500.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_money_header, this)
        coinText = findViewById(R.id.tv_coin)
        countText = findViewById(R.id.tv_count)
        workButton = findViewById(R.id.btn_do_work)
        showCount()
    }

    private fun showCount() {
        countText.text = "$count/$targetCount"
    }

    /**
     * Uses >= so a count pushed past the target through countNum still reads as full.
     */
    fun isCountFull(): Boolean = count >= targetCount

    fun start() {
        stop()
        postDelayed(tick, 1000)
    }

    fun stop() = removeCallbacks(tick)

    fun updateCoin(coin: Int) {
        coinText.text = coin.toString()
    }

    fun setOnCashBarClickListener(listener: () -> Unit) =
        findViewById<TextView>(R.id.btn_cash).setOnClickListener { listener() }

    fun setOnDoWorkClickListener(listener: () -> Unit) = workButton.setOnClickListener { listener() }
}
