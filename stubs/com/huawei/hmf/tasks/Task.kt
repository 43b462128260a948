// Stand-in for Huawei's ML Kit (com.huawei.hms.mlsdk, com.huawei.hmf.tasks), which no registry
// serves: image segmentation that keeps the pixels unlike the picture's border colour as the
// foreground and gives the matching grey mask.
package com.huawei.hmf.tasks

/** The result of an analysis, or its failure, handed to the listeners added for it. */
class Task<T>(private val result: T?, private val error: Exception?) {
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        if (error == null) listener(result!!)
        return this
    }

    fun addOnFailureListener(listener: (Exception?) -> Unit): Task<T> {
        if (error != null) listener(error)
        return this
    }
}
