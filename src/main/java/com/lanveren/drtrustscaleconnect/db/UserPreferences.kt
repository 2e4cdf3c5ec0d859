/*
 * Keeps login tokens, account ids and a few app flags in a Preferences DataStore, and exposes each
 * one as a Flow that emits again whenever the file changes. The property getters map the shared
 * data stream to one key each. The suspend save and set methods each make an atomic edit of a
 * single key. Five of the values are also copied into the SharedPreferences file java_file_access
 * so that code outside coroutines can read them. Every instance uses the same process-wide
 * DataStore, so separate UserPreferences objects see each other's writes.
 */
package com.lanveren.drtrustscaleconnect.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** One DataStore on the file "nureca" for the whole process, as DataStore requires. */
internal val Context.nurecaDataStore: DataStore<Preferences> by preferencesDataStore(name = "nureca")

class UserPreferences(context: Context) {

    // Only the application context is kept, so an Activity passed in is not retained by this
    // object.
    private val applicationContext = context.applicationContext
    private val dataStore : DataStore<Preferences> = applicationContext.nurecaDataStore

    // Each access builds a new Flow that emits null until the key is written and null again after
    // clear(). A read error reaches the collector, because only isFirstTimeOpen catches errors.
    val authToken: Flow<String?>
        get() = dataStore.data.map { it[KEY_AUTH] }
    val idToken: Flow<String?>
        get() = dataStore.data.map { it[KEY_ID] }
    val refreshToken: Flow<String?>
        get() = dataStore.data.map { it[KEY_REFRESH_TOKEN] }
    val user_id: Flow<String?>
        get() = dataStore.data.map { it[USER_ID] }
    val sessionToken: Flow<String?>
        get() = dataStore.data.map { it[SESSION_ID] }
    val groupId: Flow<String?>
        get() = dataStore.data.map { it[GROUP_ID] }
    // The catch replaces any read error with empty preferences, so this falls back to true, the
    // same result as a missing key. On a fresh install it emits true until setFirstTimeOpen(false)
    // is stored.
    val isFirstTimeOpen: Flow<Boolean>
        get() = dataStore.data
            .catch { emit(emptyPreferences()) }.map { it[FIRST_TIME_OPENED] ?: true }
    val userName: Flow<String?>
        get() = dataStore.data.map { it[USER_NAME] }
    // A null here means the flag was never set, which is different from false.
    val isEmailAdded: Flow<Boolean?>
        get() = dataStore.data.map { it[IS_EMAIL_ADDED] }

     suspend fun saveAuthToken(authToken: String) {
         // Mirrors the value into plain SharedPreferences under its own key name, which
         // CustomInterceptor sends. apply() updates it in memory at once and writes the file
         // asynchronously; it comes before the DataStore write, so whoever sees the token there
         // sends it too.
         val sharedPreferences = applicationContext.getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
         with(sharedPreferences.edit()) {
             putString("auth_token", authToken)
             apply()
         }
        dataStore.edit { it[KEY_AUTH] = authToken }
    }
    suspend fun saveIdToken(idToken: String){
        // Here the mirror write runs inside the edit transform, so it is issued before the
        // DataStore write is committed, as in saveAuthToken and unlike the other save methods.
        dataStore.edit {
            it[KEY_ID]=idToken
            val sharedPreferences = applicationContext.getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
            with(sharedPreferences.edit()) {
                putString("key_Id", idToken)
                apply()
            }
        }
    }

    // Here the DataStore edit is awaited first, so the mirror copy is written only after that
    // commit. If edit throws, the SharedPreferences value stays unchanged.
    suspend fun saveRefreshToken(refreshToken: String){
        dataStore.edit { it[KEY_REFRESH_TOKEN] = refreshToken }
        val sharedPreferences = applicationContext.getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString("refresh_token", refreshToken)
            apply()
        }
    }
    suspend fun saveUserId(userId: String){
        dataStore.edit { it[USER_ID] = userId }
        val sharedPreferences = applicationContext.getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString("user_id", userId)
            apply()
        }
    }
    // The session id is stored only in DataStore and is never copied to java_file_access.
    suspend fun saveSessionId(sessionId: String){
        dataStore.edit { it[SESSION_ID] = sessionId }
    }
    suspend fun saveGroupId(groupId: String){
        dataStore.edit { it[GROUP_ID] = groupId }
        val sharedPreferences = applicationContext.getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString("group_id", groupId)
            apply()
        }
    }
    suspend fun setFirstTimeOpen(isFirstTime: Boolean){
        dataStore.edit { it[FIRST_TIME_OPENED] = isFirstTime }
    }
    suspend fun saveUserName(userName: String){
        dataStore.edit { it[USER_NAME] = userName }
    }
    suspend fun setIsEmailAdded(isAdded: Boolean){
        dataStore.edit { it[IS_EMAIL_ADDED] = isAdded }
    }
    // Every DataStore key is removed in one edit, but values already copied into java_file_access
    // are not touched here.
    suspend fun clear(){
        dataStore.edit { it.clear() }
    }

    companion object{
        /**
         * These strings are the stored names, so renaming one leaves earlier values unreadable.
         * The mirror sometimes uses different names, such as key_auth here against auth_token and
         * GROUP_ID against group_id.
         */
        internal val KEY_AUTH = stringPreferencesKey("key_auth")
        internal val KEY_ID = stringPreferencesKey("key_Id")
        internal val KEY_REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        internal val IS_EMAIL_ADDED = booleanPreferencesKey("is_email_added")
        internal val USER_NAME = stringPreferencesKey("user_name")
        internal val SESSION_ID = stringPreferencesKey("session_id")
        internal val GROUP_ID = stringPreferencesKey("GROUP_ID")
        internal val USER_ID = stringPreferencesKey("user_id")
        internal val FIRST_TIME_OPENED = booleanPreferencesKey("first_time_opened")


    }
}
