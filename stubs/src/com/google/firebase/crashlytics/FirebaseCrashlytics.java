package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics, the maker's hosted crash-report service: it needs the maker's
 * Firebase project and Google's servers, neither of which a build here has. It keeps the one switch
 * the app sets (TkApplication turns collection on); reports go nowhere. The app's own crash file is
 * com.quanovik.tk.CrashReporter's.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the flag in memory and sends nothing. Crashlytics itself also saves this setting
     * across launches and uploads reports while it is on.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
