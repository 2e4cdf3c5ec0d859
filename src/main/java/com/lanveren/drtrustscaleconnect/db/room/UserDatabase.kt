/*
 * Defines the Room database holding both entity tables with Converters applied, and hands out one
 * shared instance per process through the companion's invoke operator.
 */
package com.lanveren.drtrustscaleconnect.db.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails

@Database(
    entities = [PrimaryUserData::class,UserAndFamilyDetails::class],
    version = 1
)
@TypeConverters(Converters::class)

abstract class UserDatabase:RoomDatabase() {
    abstract fun getUserDao():UserDao
    companion object{

        @Volatile
        private var instance:UserDatabase?=null
        private val LOCK=Any()

        /**
         * Double-checked locking: the volatile read skips the lock once the database exists, and
         * the second check inside synchronized stops two threads from each building one.
         */
        operator fun invoke(context: Context) = instance?: synchronized(LOCK){
            instance?: createDatabase(context).also{
                instance = it
            }

        }
        private fun createDatabase(context:Context)=
            Room.databaseBuilder(
                context.applicationContext,UserDatabase::class.java,
                "nureca_db"
            ).build()
    }
}
