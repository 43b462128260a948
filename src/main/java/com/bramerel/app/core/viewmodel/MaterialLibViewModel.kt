/*
 * Loads paged lists of material items and downloads material images into app storage, exposing
 * each result as LiveData. fetchMaterialData chooses a repository call by type and runs it on the
 * IO dispatcher. downloadMaterialImage collects a download flow and hands each response body to
 * storeMaterialImage, which copies it to disk and yields the saved path or null. The repository is
 * built on first use and shared by both calls.
 */
package com.bramerel.app.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.http.downloadFile
import com.bramerel.app.core.repository.Repository
import com.bramerel.app.core.repository.RepositoryImpl
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import okhttp3.ResponseBody

class MaterialLibViewModel : ViewModel() {

    private val repository: Repository by lazy { RepositoryImpl() }

    val refreshData = MutableLiveData(false)
    var chickenSoupList = MutableLiveData<List<CategoryListBean>>()
    var mattingList = MutableLiveData<List<CategoryListBean>>()
    var stickerList = MutableLiveData<List<CategoryListBean>>()

    /**
     * Type 0 fetches matting, 1 stickers and 2 chicken soup, all with page size 4; any other type
     * emits nothing, so observers never receive a value.
     */
    fun fetchMaterialData(type: Int = 0, page: Int, filter: Int): LiveData<ArtItem?> {
        return liveData {
            when (type) {
                0 -> emit(withContext(Dispatchers.IO) {
                    repository.fetchMattingData(
                        page,
                        4,
                        filter
                    )
                })
                1 -> emit(withContext(Dispatchers.IO) {
                    repository.fetchStickerData(
                        page,
                        4,
                        filter
                    )
                })
                2 -> emit(withContext(Dispatchers.IO) {
                    repository.fetchChickenSoupData(
                        page,
                        4,
                        filter
                    )
                })
            }
        }
    }

    /**
     * The pageType numbering differs from fetchMaterialData's type: pageType 2 goes to the soup
     * folder through the else branch, while pageType 6 goes to matting.
     */
    fun downloadMaterialImage(url: String, pageType: Int): LiveData<String?> {
        return liveData {
            downloadFile(url)
                .catch {
                    // a failed download emits null
                    emit(null)
                }
                .collectLatest {
                    val result = withContext(Dispatchers.IO) {
                        storeMaterialImage(url, it, pageType)
                    }
                    emit(result)
                }
        }
    }

    /**
     * Writes the body to bgimage/<folder>/<last URL segment> under the app's files dir and returns
     * that path, or null when body is null or the copy throws.
     */
    private fun storeMaterialImage(url: String, body: ResponseBody?, pageType: Int): String? {
        // For "a/b.png" this gives "b.png"; a URL with no slash keeps the whole string, because
        // lastIndexOf returns -1.
        val fileName = url.substring(url.lastIndexOf("/") + 1)
        val cacheDir = File(SdkHost.getApplication().filesDir, "bgimage")
        if (!cacheDir.exists()) {
            // mkdir creates one level only, so bgimage must exist before the type folder below it
            // is made.
            cacheDir.mkdir()
        }

        // pageType 0 and 6 share the matting folder, 1 uses sticker, and every other value uses
        // soup.
        val typeDir = when (pageType) {
            0 -> {
                File(cacheDir, "matting")
            }
            1 -> {
                File(cacheDir, "sticker")
            }
            6 -> {
                File(cacheDir, "matting")
            }
            else -> {
                File(cacheDir, "soup")
            }
        }
        if (!typeDir.exists()) {
            typeDir.mkdir()
        }
        val destFile = File(typeDir, fileName)
        // An existing file of the same name is replaced, and an empty file is created even when
        // body is null.
        if (destFile.exists()) {
            destFile.delete()
        }
        destFile.createNewFile()
        if (body != null) {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = body.byteStream()
                outputStream = FileOutputStream(destFile)
                val buffer = ByteArray(1024)

                var length = inputStream.read(buffer)
                while (length != -1) {
                    outputStream.write(buffer, 0, length)
                    length = inputStream.read(buffer)
                }

                outputStream.flush()
                outputStream.close()
                inputStream.close()
            } catch (e: Exception) {
                // The partly written file is removed so that no truncated image stays behind.
                destFile.delete()
                return null
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: Exception) {
                }
            }
        }
        // A null body returns null even though the empty file created above remains.
        return destFile.absolutePath.takeIf { body != null }
    }
}
