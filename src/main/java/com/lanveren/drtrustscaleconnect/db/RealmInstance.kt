/*
 * Declares a class built from a nullable Application, with no members.
 */
package com.lanveren.drtrustscaleconnect.db

import android.app.Application

class RealmInstance(application: Application?)
