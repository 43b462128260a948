package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2

/** Shows which page of how many is current, as "3/10". */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun select(position: Int, count: Int) {
        text = "${position + 1}/$count"
    }
}

/** Keeps the indicator on the pager's current page. */
class IndicatorBinder(private val pager: ViewPager2, private val indicator: ViewPagerIndicator) {
    fun attach() {
        val update = { indicator.select(pager.currentItem, pager.adapter?.itemCount ?: 0) }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = update()
        })
        update()
    }
}
