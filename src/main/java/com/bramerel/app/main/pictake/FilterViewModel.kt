/*
 * Fetches filter group data and downloads filter files for a screen, returning each result as a
 * new LiveData whose block runs once it has an active observer. requestFilter reads from the
 * repository on the IO dispatcher. downFilterGroup collects the download flow, writes each body to
 * the filter directory on the IO dispatcher through storeFilterGroup, and emits the saved path. A
 * flow error or a failed write is emitted as null.
 */
package com.bramerel.app.main.pictake

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bramerel.app.bean.FilterGroups
import com.bramerel.app.core.http.downloadFile
import com.bramerel.app.core.repository.Repository
import com.bramerel.app.core.repository.RepositoryImpl
import com.bramerel.app.util.FileUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class FilterViewModel : ViewModel() {

    /**
     * Created on first use and shared by every LiveData this view model returns.
     */
    private val repository: Repository by lazy { RepositoryImpl() }

    fun requestFilter(filterGroupName: String): LiveData<FilterGroups?> =
        liveData {
            emit(withContext(Dispatchers.IO) { repository.getFilterGroups(filterGroupName) })
        }

    fun downFilterGroup(context: Context, url: String): LiveData<Any?> =
        liveData {
            // collectLatest cancels the block still running for an earlier body when a newer one
            // arrives.
            downloadFile(url)
                .catch {
                    //catch操作符和try-catch一个道理
                    emit(null)
                }
                .collectLatest {
                    //这里是主线程
                    val path =
                        withContext(Dispatchers.IO) { storeFilterGroup(context, url, it) }
                    emit(path)
                }
        }

    // Writes the body into the filter directory, named after the last URL segment, and returns the
    // file path, or null when there is no body or the copy fails.
    private fun storeFilterGroup(context: Context, url: String, body: ResponseBody?): Any? {
        // The name is everything after the last slash: "a/b/warm.zip" gives "warm.zip", a URL with
        // no slash is used whole, and a trailing slash gives an empty name.
        val filterName = url.substring(url.lastIndexOf("/") + 1)
        val file = File(FileUtil.getFilterDir(context), filterName)
        // This runs before the null check, so a null body still removes any earlier copy.
        if (file.exists()) {
            file.delete()
        }
        if (body == null) {
            return null
        }
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            file.createNewFile()
            inputStream = body.byteStream()
            outputStream = FileOutputStream(file)
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            val buffer = ByteArray(1024)
            var length = inputStream.read(buffer)
            while (length != -1) {
                outputStream.write(buffer, 0, length)
                length = inputStream.read(buffer)
            }
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            // Errors are logged, not rethrown; the partial file is removed.
            Log.e("WS==--", e.message.toString())
            e.printStackTrace()
            file.delete()
            return null
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: Exception) {
                Log.e("WS==--", e.message.toString())
                e.printStackTrace()
            }
        }
        // Reached only after a full copy, and this path is what downFilterGroup emits.
        return file.absolutePath
    }
}
