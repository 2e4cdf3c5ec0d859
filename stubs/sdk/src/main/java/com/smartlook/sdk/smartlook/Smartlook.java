// Stand-in for the Smartlook SDK's com.smartlook.sdk.smartlook.Smartlook (session recording): keeps the API key
// it is started with; nothing is recorded.
package com.smartlook.sdk.smartlook;

public final class Smartlook {
    private static volatile String apiKey;

    private Smartlook() {
    }

    public static void setupAndStartRecording(String apiKey) {
        Smartlook.apiKey = apiKey;
    }
}
