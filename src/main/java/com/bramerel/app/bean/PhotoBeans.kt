package com.bramerel.app.bean

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/** A material of the material pages; some show a lock badge until unlocked. */
interface MaterialItem : Serializable {
    fun showBadge(): Boolean
}

/** An item that the material pages can open, as the daily pictures are. */
interface IDailyItem : MaterialItem

/** A hot picture; lock 1 shows the badge. Kept in the local database once made. */
@Entity(tableName = "hot_pic")
class HotPicBean : IDailyItem {
    @PrimaryKey
    var pic_id: String = ""
    var group_name: String? = null
    var pic_url: String? = null
    var imageUrl: String? = null
    var lock: Int = 0
    var localUrlPath: String? = null

    @Ignore
    var group: HotGroupBean? = null

    override fun showBadge() = lock == 1

    override fun equals(other: Any?) = other is HotPicBean && other.pic_id == pic_id

    override fun hashCode() = pic_id.hashCode()
}

/** A group of hot pictures; cover_id names its cover. */
class HotGroupBean : Serializable {
    var group_name: String? = null
    var cover_id: String? = null
    var pic_list: List<HotPicBean>? = null
}

class HotRecommendBean : Serializable {
    var group_list: List<HotGroupBean>? = null
}

/** A picture the user made, kept in the local database. */
@Entity(tableName = "local_pic")
class LocalPicBean {
    @PrimaryKey
    var path: String = ""
    var time: Long = 0
}

/** One material of the material library. */
class CategoryListBean : Serializable {
    var id: Int = 0
    var name: String? = null
    var url: String? = null
}

/** A page of the material library. */
class ArtItem : Serializable {
    var list: List<CategoryListBean>? = null
    var has_more: Boolean = false
}

/** A named group of filters, each a file to download. */
class FilterGroups : Serializable {
    var name: String? = null
    var filters: List<String>? = null
}

/** The clipped portrait: its bounds in the clip, the clip's file and the original picture's. */
class PortraitInfo(
    val left: Int, val top: Int, val right: Int, val bottom: Int,
    val pathClip: String, val pathOrigin: String,
) : Serializable
