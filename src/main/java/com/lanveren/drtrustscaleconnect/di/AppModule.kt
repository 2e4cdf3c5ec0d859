/*
 * Hilt module in the singleton component that supplies one app-wide preferences DataStore, one
 * Room UserDatabase stored as "nureca_db", and that database's user DAO; the DAO provider receives
 * the database from the provider below, so both share one instance.
 */
package com.lanveren.drtrustscaleconnect.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import com.lanveren.drtrustscaleconnect.db.nurecaDataStore
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences>  =
        context.nurecaDataStore

    @Provides
    @Singleton
    fun provideRunningDatabase(@ApplicationContext app: Context) =
        Room.databaseBuilder(
            app,
            UserDatabase::class.java,
            "nureca_db"
        ).build()

    @Provides
    @Singleton
    fun provideUserDao(db: UserDatabase) = db.getUserDao()
}
