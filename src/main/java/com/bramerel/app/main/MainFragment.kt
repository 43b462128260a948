/*
 * Builds the photo home in code as a vertical column: one text entry for each name in the
 * photo_functions array, then the hot recommendation fragment, then the guide dialog while guide
 * steps remain. A tap on an entry passes the activity and that entry's index to enterPageByPos on
 * the manager created through SdkHost. The order of the array therefore decides which page each
 * entry opens.
 */
package com.bramerel.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bramerel.app.R
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.function.IFunctionMgr
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.fragments.HotRecommendFragment

/**
 * The photo home: the function entries and the hot recommended pictures, and the guide.
 */
class MainFragment : Fragment() {
    private val hotRecommend = HotRecommendFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // A generated id is needed because the child fragment transaction below adds the
            // recommendation fragment into this container by its id.
            id = View.generateViewId()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val names = resources.getStringArray(R.array.photo_functions)
        names.forEachIndexed { position, name ->
            (view as LinearLayout).addView(TextView(view.context).apply {
                text = name
                setOnClickListener {
                    SdkHost.getInstance().createInstance(IFunctionMgr::class.java).enterPageByPos(requireActivity(), position)
                }
            })
        }
        // commitNow adds the fragment synchronously, so it sits below the entries already added
        // and is in place before the guide shows.
        childFragmentManager.beginTransaction().add(view.id, hotRecommend).commitNow()
        // The next guide step on each open, until all have been shown (-1).
        if (HotGuideDialog.guideStep != -1) HotGuideDialog(requireActivity() as AppCompatActivity).show()
    }

    fun getHotRecommendFragment(): HotRecommendFragment? = hotRecommend
}
