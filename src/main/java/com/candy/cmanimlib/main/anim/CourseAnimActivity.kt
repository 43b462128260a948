package com.candy.cmanimlib.main.anim

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.R

/**
 * The optimizing animation page of a function (1 boost, 2 cool, 3 battery, 11 network, 0 clean
 * with its size), opened from an alert.
 */
class CourseAnimActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        val names = resources.getStringArray(R.array.course_anim_names)
        val name = names.getOrElse(type) { "" }
        setContentView(TextView(this).apply { text = listOfNotNull(name, intent.getStringExtra(EXTRA_SIZE)).joinToString(" ") })
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_SIZE = "size"
        const val EXTRA_CHARGING = "charging"
        const val EXTRA_FROM = "from"

        private fun start(activity: Activity, type: Int, from: String, extras: Intent.() -> Unit = {}) {
            activity.startActivity(
                Intent(activity, CourseAnimActivity::class.java).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_FROM, from).apply(extras)
            )
        }

        @JvmStatic
        fun launch(activity: Activity, type: Int, from: String) = start(activity, type, from)

        /** The clean page, with the size that was cleaned. */
        @JvmStatic
        fun launchClean(activity: Activity, type: Int, size: String, from: String) =
            start(activity, type, from) { putExtra(EXTRA_SIZE, size) }

        /** The battery page, while charging or not. */
        @JvmStatic
        fun launchBattery(activity: Activity, type: Int, charging: Boolean, from: String) =
            start(activity, type, from) { putExtra(EXTRA_CHARGING, charging) }
    }
}
