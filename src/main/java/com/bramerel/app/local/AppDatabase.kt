/*
 * Room database, version 1, with HotPicBean and LocalPicBean tables and PicDao access. db is built
 * once, on first use, from the application context and stored in the file "cm_photos".
 */
package com.bramerel.app.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.LocalPicBean
import com.bramerel.app.core.SdkHost

@Database(entities = [HotPicBean::class, LocalPicBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun picDao(): PicDao

    companion object {
        val db: AppDatabase by lazy {
            Room.databaseBuilder(SdkHost.getApplication(), AppDatabase::class.java, "cm_photos")
                .build()
        }

    }
}
