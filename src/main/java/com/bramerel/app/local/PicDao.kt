package com.bramerel.app.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.bramerel.app.bean.HotPicBean

/** The photo module's database access. */
@Dao
interface PicDao {
    /** Keeps a made material, replacing its earlier row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHotPic(bean: HotPicBean)
}
