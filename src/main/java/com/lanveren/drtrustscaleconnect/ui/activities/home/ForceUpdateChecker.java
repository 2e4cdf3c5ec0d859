/*
 * Reads values that Remote Config has already activated. check() calls the listener only when the
 * required flag is true; it passes the store link, the forced flag, and whether the configured
 * version string differs from the installed one. The Builder collects the context and listener,
 * and can build and check in one call.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.home;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Compares the version that Remote Config names (the keys NurecaApplication sets) with this app's
 * version, and tells the listener whether an update is needed and whether it is forced.
 */
public class ForceUpdateChecker {

    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_FORCE_QUIT_UPDATE_REQUIRED = "force_quit_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public interface OnUpdateNeededListener {
        /**
         * updatereq is true when the versions differ; checkifforced is passed on unchanged from
         * the remote flag, even when updatereq is false.
         */
        void onUpdateNeeded(String updateUrl, boolean checkifforced, boolean updatereq);
    }

    private final Context context;
    private final OnUpdateNeededListener onUpdateNeededListener;

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A missing listener or a false required flag ends the check quietly, with no callback at
        // all.
        if (onUpdateNeededListener == null || !remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            return;
        }
        String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
        // This is an exact string comparison, not a numeric one: remote "2.1" against installed
        // "2.1.0" counts as needing an update, just as "2.0" against "2.1" does.
        boolean updateNeeded = !currentVersion.equals(getAppVersion(context));
        onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL),
                remoteConfig.getBoolean(KEY_FORCE_QUIT_UPDATE_REQUIRED), updateNeeded);
    }

    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found yields an empty version, which is then compared like
            // any other.
            return "";
        }
    }

    public static class Builder {
        private final Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Builds the checker and runs check() at once, then returns it so the check can be run
         * again.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }
}
