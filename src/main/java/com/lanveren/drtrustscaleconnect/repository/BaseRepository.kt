/*
 * Declares an abstract class with no members and no constructor parameters.
 */
package com.lanveren.drtrustscaleconnect.repository

abstract class BaseRepository
