package com.lanveren.drtrustscaleconnect.ui.activities.home;

/** Told by HomeActivity when the family-member (guest) switcher is tapped. */
public interface HomeGuestInterface {
    void OpenGuestInterface();
}
