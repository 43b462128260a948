package cm.lib.tool

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's activities.
 */
abstract class CMBaseActivity : AppCompatActivity()
