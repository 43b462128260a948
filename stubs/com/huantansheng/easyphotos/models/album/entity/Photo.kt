// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: its photo
// entity, and puzzle layouts and a puzzle view that really lay out, draw and edit the pieces.
package com.huantansheng.easyphotos.models.album.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picture on the device. */
class Photo(
    @JvmField var name: String,
    @JvmField val uri: Uri,
    @JvmField var path: String,
    @JvmField val time: Long,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val size: Long,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeLong(time)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(size)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is Photo && other.path == path

    override fun hashCode() = path.hashCode()

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(source: Parcel) = Photo(
            source.readString()!!, source.readParcelable(Uri::class.java.classLoader)!!, source.readString()!!,
            source.readLong(), source.readInt(), source.readInt(), source.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
