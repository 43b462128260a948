package com.bramerel.app.main.art

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.core.http.download
import com.bramerel.app.core.http.head
import com.bramerel.app.local.AppDatabase
import com.bramerel.app.utils.AdRequestHelper
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * A material's size, its local copy (files/material/<name>) and its download.
 */
class MaterialViewModel : ViewModel() {
    val fileSize = MutableLiveData<Long?>()

    private fun localFile(context: Context, url: String) =
        File(File(context.filesDir, "material").apply { mkdirs() }, url.substringAfterLast('/'))

    /** The size in KB that the server gives for the material, or null. */
    fun loadMaterialSize(url: String) {
        viewModelScope.launch {
            val length = withContext(Dispatchers.IO) { head(url)?.get("Content-Length")?.firstOrNull()?.toLongOrNull() }
            fileSize.value = length?.div(1024)
        }
    }

    suspend fun getLocalMaterialPath(context: Context, url: String): String? = withContext(Dispatchers.IO) {
        localFile(context, url).takeIf { it.length() > 0 }?.absolutePath
    }

    /** Downloads the material to its local copy; the path, or null when it failed. */
    fun downloadMaterial(context: Context, url: String): LiveData<String?> = liveData {
        download(url).collect { bytes ->
            emit(bytes?.let { withContext(Dispatchers.IO) { localFile(context, url).apply { writeBytes(it) }.absolutePath } })
        }
    }

    /** Keeps the made material in the local database. */
    fun saveMaterial(bean: HotPicBean) {
        viewModelScope.launch(Dispatchers.IO) { AppDatabase.db.picDao().insertHotPic(bean) }
    }
}

/**
 * The material pages; when adPosition is set, the slide ad takes that page and the materials
 * from there on sit one page later.
 */
class MaterialAdapter(private val onClick: (String?, MaterialItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val datas = mutableListOf<MaterialItem>()
    var adPosition = -1

    fun addAll(list: List<MaterialItem>) {
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun getMaterial(position: Int): MaterialItem? =
        if (position == adPosition) null else datas.getOrNull(if (adPosition in 0 until position) position - 1 else position)

    fun indexOfMaterial(item: MaterialItem): Int {
        val index = datas.indexOf(item)
        return if (index >= 0 && adPosition in 0..index) index + 1 else index
    }

    /** Shows the loaded slide ad again in its page. */
    fun refreshAdView() = notifyItemChanged(adPosition)

    override fun getItemCount() = datas.size + if (adPosition >= 0) 1 else 0

    override fun getItemViewType(position: Int) = if (position == adPosition) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 1) FrameLayout(parent.context) else ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (view is FrameLayout) {
            AdRequestHelper.getMediationMgr().showAdView("view_ad_slide", view)
            return
        }
        val item = getMaterial(position) as? HotPicBean ?: return
        Glide.with(view).load(item.imageUrl).into(view as ImageView)
        view.setOnClickListener { onClick(item.pic_url, item) }
    }
}
