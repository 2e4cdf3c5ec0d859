package com.lanveren.drtrustscaleconnect.repository

/**
 * Has no members. PREFERENCE_NAME is a top-level constant in this package instead.
 */
class DataStoreRepository
