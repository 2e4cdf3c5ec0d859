package com.lanveren.drtrustscaleconnect.ui.activities.home;

/** Told by HomeActivity when the day picker (calendar) is tapped. */
public interface HomeCalendarInterface {
    void OpenCalendarInterface();
}
