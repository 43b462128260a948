/*
 * Requests page 1 of material types 0, 1 and 2 and adds a row for each returned material to one
 * scrolling column, in the order the responses arrive. A tap on a row whose material has a url
 * starts the view model's image download for that type. The empty observer keeps the returned
 * LiveData active for this page's lifecycle.
 */
package com.bramerel.app.main.material

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bramerel.app.core.viewmodel.MaterialLibViewModel

/** The material library: the first page of cut-outs, stickers and sayings; a tap saves one. */
class MaterialLibActivity : AppCompatActivity() {
    private val viewModel: MaterialLibViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        for (type in 0..2) {
            viewModel.fetchMaterialData(type, 1, 0).observe(this) { item ->
                item?.list?.forEach { material ->
                    list.addView(TextView(this).apply {
                        text = material.name
                        setOnClickListener { material.url?.let { viewModel.downloadMaterialImage(it, type).observe(this@MaterialLibActivity) {} } }
                    })
                }
            }
        }
    }
}
