/*
 * Holds app-wide constants in a companion object, read as Constants.NAME without an instance: an
 * API base address, device type tags, database and table names, a page size and date patterns.
 */
package com.lanveren.drtrustscaleconnect.utils

class Constants {
    companion object {
        const val BASE_URL = "https://api.scaleservice.example/"

        /* Device Type */
        const val DEVICE_TYPE_BP = "DEVICE_TYPE_BP"
        const val DEVICE_TYPE_SMART_SCALE = "DEVICE_TYPE_SMART_SCALE"

        const val REALM_SYNC_APP_ID = "REALM_SYNC_APP_ID_PLACEHOLDER"
        const val REALM_DB_NAME = "nureca"
        const val NURECA_DATABASE_NAME = "nureca_db"
        const val USER_TABLE_NAME = "user_table"
        const val REALM_SCHEMA_VERSION: Long = 1

        const val SEARCH_NEWS_TIME_DELAY = 500L

        const val QUERY_PAGE_SIZE = 20

        const val DATE_FORMAT_1 = "dd MMM"
        const val DATE_FORMAT_2 = "dd-MM-yyyy"
        const val DATE_FORMAT_3 = "dd/MM/yyyy"
        const val DATE_FORMAT_4 = "dd MMMM, yyyy"
        /**
         * hh is an hour on the 12-hour clock, so the aa AM/PM marker is what tells morning from
         * evening.
         */
        const val DATE_FORMAT_5 = "hh:mm aa"
        const val DATE_FORMAT_6 = "EEE • dd MMMM, yyyy"
        const val DATE_FORMAT_7 = "dd MMMM, yyyy • EEEE"
    }
}
