package com.bramerel.app.main.uploadmaterial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.app.R
import com.bramerel.app.core.repository.RepositoryImpl
import com.bramerel.app.main.make.PicturesActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Uploads materials: status 1 when it starts, 2 when the server took them, 3 when it failed. */
class UploadMaterialViewModel : ViewModel() {
    fun upload(paths: List<String>, type: Int, topic: String?, onStatus: (Int) -> Unit) {
        onStatus(1)
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) { RepositoryImpl().upload(paths, type, topic) }
            onStatus(if (done) 2 else 3)
        }
    }
}

/** The chosen pictures, each removable, and a last cell that adds more. */
class AddPicAdapter(private val onAdd: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val datas = mutableListOf<Photo>()
    private var onRemove: (Photo, Int) -> Unit = { _, _ -> }

    fun replaceAll(list: MutableList<Photo>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnRemoveListener(listener: (Photo, Int) -> Unit) {
        onRemove = listener
    }

    override fun getItemCount() = datas.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 16, 16, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val photo = datas.getOrNull(position)
        if (photo == null) {
            view.setText(R.string.add_picture)
            view.setOnClickListener { onAdd() }
            return
        }
        view.text = photo.name
        view.setOnClickListener {
            val index = datas.indexOf(photo)
            datas.removeAt(index)
            notifyDataSetChanged()
            onRemove(photo, index)
        }
    }
}

/** A dialog of one text and an "OK" button that runs its action. */
open class TextDialog(context: Context, private val text: Int) : AppCompatDialog(context) {
    private var onOk: () -> Unit = { dismiss() }

    protected fun setOnOk(action: () -> Unit) {
        onOk = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_text)
        findViewById<TextView>(R.id.tv_content)!!.setText(text)
        findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener { onOk() }
    }
}

/** What makes a good material, shown before the first pick. */
class AddPicTipDialog(context: Context) : TextDialog(context, R.string.add_picture_tip) {
    fun setOnConfirmClick(action: () -> Unit) = setOnOk(action)
}

/** Shows the upload running; its button does nothing until the finish action is set, then runs it. */
class UploadDialog(context: Context) : TextDialog(context, R.string.uploading) {
    init {
        setOnOk {}
    }

    fun setOnFinishAction(action: () -> Unit) = setOnOk {
        dismiss()
        action()
    }
}

/** Asks for the topic name of the upload; returns it as "key_topic_name". */
class TopicNameActivity : PicturesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = EditText(this).apply { setHint(R.string.add_topic_name) }
        column.addView(name)
        showButton(R.string.ok) {
            setResult(Activity.RESULT_OK, Intent().putExtra("key_topic_name", name.text.toString()))
            finish()
        }
    }
}

/** Tells that the uploaded materials wait for review. */
class UploadingActivity : PicturesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        column.addView(TextView(this).apply { setText(R.string.uploaded_tip) })
    }
}
