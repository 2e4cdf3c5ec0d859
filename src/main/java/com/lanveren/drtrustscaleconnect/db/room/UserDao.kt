/*
 * Declares the Room queries for two tables, user_details holding PrimaryUserData and
 * family_details holding UserAndFamilyDetails; Room generates the implementation, which callers
 * obtain through UserDatabase.getUserDao.
 */
package com.lanveren.drtrustscaleconnect.db.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails

@Dao
interface UserDao {

    /**
     * With REPLACE, a row whose primary key already exists is overwritten instead of raising a
     * conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(userDetailResponse: PrimaryUserData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFamilyAndUser(userAndFamilyDetails: List<UserAndFamilyDetails>)

    @Query("SELECT * FROM user_details WHERE user_id=:userIdString")
    fun getAllUserData(userIdString:String):LiveData<List<PrimaryUserData>>

    /**
     * Clears every row of user_details for all users; family_details is cleared separately by
     * nukeFamilyTable.
     */
    @Query("DELETE FROM user_details")
    suspend fun nukeTable()

    @Query("DELETE FROM family_details")
    suspend fun nukeFamilyTable()

    @Query("SELECT * FROM family_details")
    fun getAllUserAndFamilyData():LiveData<List<UserAndFamilyDetails>>

    /**
     * Runs synchronously, so it must be called off the main thread, since the UserDatabase builder
     * does not allow main-thread queries.
     */
    @Query("SELECT * FROM user_details WHERE user_id=:userIdString")
    fun getAllUserNonLiveData(userIdString:String):List<PrimaryUserData>

    @Query("SELECT * FROM user_details")
    fun getAllUserData():LiveData<List<PrimaryUserData>>

    @Delete
    suspend fun deleteUser(run:PrimaryUserData)

    @Query("SELECT * FROM family_details WHERE isSelected=:selected")
    fun getSelectedUserAndFamilyData(selected:Boolean):LiveData<List<UserAndFamilyDetails>>

}
