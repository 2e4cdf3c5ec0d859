package com.lanveren.drtrustscaleconnect.ui.activities.home;

/** A host of HomeScreenFragment that takes the user the home screen shows. */
public interface setUserToHome {
}
