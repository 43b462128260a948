/*
 * Creates a folder with its parents; succeeds when it already exists.
 */
package lib.photo.app.util

import java.io.File

object FileUtils {
    fun createDir(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }
}
