package com.candy.cmanimlib.main.security

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.R

/** The security scan page of an installed app, opened from an alert. */
class SecurityScanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.security_scan) })
    }
}
