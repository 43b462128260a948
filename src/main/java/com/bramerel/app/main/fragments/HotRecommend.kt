/*
 * Loads the hot recommendation bean on the IO dispatcher and lists each group that has a picture
 * list as a tappable name. A tap opens the material page with that group's pictures, starting at
 * index 0, with source "hot". The fragment keeps the last loaded bean so getDetentionPic can pick
 * from it later. Before the load, or when the load yields null, there is nothing to pick.
 */
package com.bramerel.app.main.fragments

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.HotRecommendBean
import com.bramerel.app.core.repository.RepositoryImpl
import com.bramerel.app.main.art.MaterialActivity
import kotlinx.coroutines.Dispatchers

/** The hot recommended pictures from the server. */
class HotRecommendViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each call builds a new LiveData and so makes a new repository request; the result, null
     * included, is emitted as it is.
     */
    fun getHotRecommendData(): LiveData<HotRecommendBean?> = liveData(Dispatchers.IO) {
        emit(RepositoryImpl().getHotRecommend())
    }
}

/**
 * The hot recommended groups: each group's name opens its pictures on the material page.
 */
class HotRecommendFragment : Fragment() {
    private val viewModel: HotRecommendViewModel by viewModels()
    private var groups: HotRecommendBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getHotRecommendData().observe(viewLifecycleOwner) { bean ->
            groups = bean
            // Groups with a null picture list get no row.
            bean?.group_list?.forEach { group ->
                val pics = group.pic_list ?: return@forEach
                (view as LinearLayout).addView(TextView(view.context).apply {
                    text = group.group_name
                    setOnClickListener { MaterialActivity.start(context, pics, 0, "hot") }
                })
            }
        }
    }

    /** A picture to offer when the user leaves: a random one of the loaded groups, or null. */
    fun getDetentionPic(): HotPicBean? {
        // Only groups with a non-empty list are candidates, so the !! and random below cannot meet
        // a null or empty list. The chosen picture is then tagged with its group.
        val group = groups?.group_list?.filter { !it.pic_list.isNullOrEmpty() }?.randomOrNull() ?: return null
        return group.pic_list!!.random().also { it.group = group }
    }
}
