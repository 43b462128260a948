/*
 * Lets the user pick up to ten photos, choose one of three material categories and optionally name
 * a topic, then passes the photo paths to the view model for upload. Both result launchers are
 * registered once in onCreate, and before each launch the matching callback field (callbackResult
 * or callbackTopic) is replaced, so the fixed registration lambda sends the result to the current
 * handler. The adapter's data list is the only store of chosen photos: it preselects photos in the
 * picker, decides whether submit is enabled and supplies the upload paths. picType and topicName
 * are read only when submit is pressed.
 */
package com.bramerel.app.main.uploadmaterial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.databinding.ActivityUploadMaterialBinding
import com.bramerel.app.log.UploadMaterialLog
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity

class UploadMaterialActivity : BaseActivity(), View.OnClickListener {

    private val viewModel by viewModels<UploadMaterialViewModel>()

    private val binding by lazy {
        ActivityUploadMaterialBinding.inflate(layoutInflater)
    }

    private val addPicAdapter by lazy {
        AddPicAdapter(blockSelectPic)
    }

    // 默认类型 壁纸
    private var picType = TYPE_BACKGROUND
    /**
     * Becomes true as soon as the tip dialog is shown, so later taps open the picker directly even
     * if the tip was closed without confirming.
     */
    private var tipShown = false

    // 壁纸 插图(贴纸) 鸡汤
    private fun checkType(view: View) {
        // All three are cleared first so that exactly one category looks selected; a view that is
        // none of the three leaves nothing selected and picType unchanged.
        binding.rlBackground.isSelected = false
        binding.rlPaster.isSelected = false
        binding.rlChickenSoup.isSelected = false
        when(view) {
            binding.rlBackground -> {
                binding.rlBackground.isSelected = true
                picType = TYPE_BACKGROUND
            }
            binding.rlPaster -> {
                binding.rlPaster.isSelected = true
                // The paster option stores 4, a value with no named constant in the companion
                // object.
                picType = 4
            }
            binding.rlChickenSoup -> {
                binding.rlChickenSoup.isSelected = true
                picType = TYPE_CHICKEN_SOUP
            }
        }
    }

    private fun initRecyclerView() {
        // Four columns per row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        // After a removal, submit stays enabled only while the adapter still holds at least one
        // photo.
        binding.recyclerView.adapter = addPicAdapter
        // 监听删除
        addPicAdapter.setOnRemoveListener { _, _ ->
            binding.btnSubmit.isEnabled = !addPicAdapter.datas.isNullOrEmpty()
        }
    }

    /**
     * Starts as a no-op and is replaced by selectPic before each launch.
     */
    private var callbackResult: (List<Photo>?) -> Unit = {}
    private lateinit var launcher: ActivityResultLauncher<List<Photo>>
    lateinit var launcherTopic: ActivityResultLauncher<Unit>
    private var callbackTopic: (String?) -> Unit = {}

    /**
     * The launchers are lateinit, so this must run before any click handler calls launch.
     */
    private fun registerActivityResults() {
        launcher = registerForActivityResultX(contract) {
            callbackResult(it)
        }
        launcherTopic = registerForActivityResultX(contractTopic) {
            callbackTopic(it)
        }
    }

    // 首次选图前先弹出提示
    private val blockSelectPic: () -> Unit = {
        if (!tipShown) {
            val tipDialog = AddPicTipDialog(this@UploadMaterialActivity)
            // The picker opens only from the confirm action, which also closes the tip.
            tipDialog.setOnConfirmClick { selectPic(); tipDialog.dismiss() }
            tipDialog.show()
            tipShown = true
        } else {
            selectPic()
        }
    }

    private fun selectPic() {
        // A null result, such as no extra in the returned intent, leaves the current photos
        // unchanged. A non-null list replaces all of them, so the picker returns the whole
        // selection, not additions.
        callbackResult = { photos ->
            photos?.let {
                addPicAdapter.replaceAll(photos.toMutableList())
            }
            binding.btnSubmit.isEnabled = !addPicAdapter.datas.isNullOrEmpty()
        }
        // The current photos are passed so the picker can show them as already selected.
        launcher.launch(addPicAdapter.datas)
    }

    private fun setClickListeners(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }

    private val contract = PhotoSelectContract()

    // 自定义 ActivityResultContract, 选择图片
    class PhotoSelectContract : ActivityResultContract<List<Photo>, List<Photo>?>() {

        override fun createIntent(context: Context, input: List<Photo>): Intent {
            val intent = Intent(context, AlbumMultiSelectActivity::class.java)
            intent.putExtra(PhotoConst.selectModeKey(), Entry.SELECT_MULTIPLE)
            intent.putParcelableArrayListExtra(
                PhotoConst.selectedPhotosKey(),
                if (input.isEmpty()) {
                    null
                } else {
                    ArrayList(input)
                }
            )
            intent.putExtra(PhotoConst.maxCountKey(), 10)
            // 5*1024*1024L is 5,242,880, stored under the max-size key.
            intent.putExtra(PhotoConst.maxSizeKey(), 5*1024*1024L)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Photo>? {
            // resultCode is not checked; a missing intent or extra yields null. Each array element
            // is cast to Photo, so any other type throws ClassCastException.
            val arr = intent?.getParcelableArrayExtra(PhotoConst.resultKey())
            return arr?.let {
                val photos = ArrayList<Photo>(arr.size)
                arr.forEach {
                    photos.add(it as Photo)
                }
                photos
            }
        }

    }

    private var topicName: String? = null

    // 自定义 ActivityResultContract, 输入topicName
    private val contractTopic = object : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            // The intent is built from the activity, not from the context argument.
            return Intent(this@UploadMaterialActivity, TopicNameActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // Null when there is no intent or no extra, which the topic callback treats as "keep
            // the old name".
            return intent?.getStringExtra("key_topic_name")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = 0xFFFFFFFF.toInt()
        // A white status bar with dark icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(binding.root)
        registerActivityResults()
        setClickListeners(binding.imageBack, binding.rlBackground, binding.rlPaster, binding.rlChickenSoup, binding.textAddTopicName
            , binding.btnSubmit)
        initRecyclerView()
        // Selecting the background category here keeps the highlighted view in step with the
        // default picType.
        checkType(binding.rlBackground)
        UploadMaterialLog.onPageCreate()
    }

    override fun onInitHook() {}

    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no branch.
        when(v?.id ?: 0) {
            R.id.imageBack -> {
                finish()
            }
            R.id.rlBackground -> {
                checkType(binding.rlBackground)
            }
            R.id.rlPaster -> {
                checkType(binding.rlPaster)
            }
            R.id.rlChickenSoup -> {
                checkType(binding.rlChickenSoup)
            }
            R.id.textAddTopicName ->{
                // If no name has ever been returned, the label falls back to the default add-topic
                // string.
                callbackTopic = {
                    topicName = it ?: topicName
                    binding.textAddTopicName.text = topicName ?: resources.getString(R.string.add_topic_name)
                }
                launcherTopic.launch(Unit)
            }
            R.id.btnSubmit -> {
                val uploadDialog = UploadDialog(this)
                // The callback status drives the dialog: 1 shows it, 2 logs the upload and sets
                // the dialog's finish action, which opens UploadingActivity and closes this
                // screen. Other values are ignored.
                viewModel.upload(addPicAdapter.datas.map { it.path }, picType, topicName) {
                    if (it == 1) {
                        uploadDialog.show()
                    } else if (it == 2) {
                        UploadMaterialLog.onUploaded()
                        uploadDialog.setOnFinishAction {
                            startActivity(Intent(this, UploadingActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        // 1默认 2鸡汤  3背景图 4插件
        const val TYPE_DEFAULT = 1
        const val TYPE_CHICKEN_SOUP = 2
        const val TYPE_BACKGROUND = 3
    }
}
