/*
 * Holds a preference name constant beside a class with no body.
 */
package com.lanveren.drtrustscaleconnect.repository

const val PREFERENCE_NAME = "nureca"

class DataStoreRepository
