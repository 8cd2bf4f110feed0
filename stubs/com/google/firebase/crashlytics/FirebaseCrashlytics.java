/*
 * Stand-in for Firebase Crashlytics (not served by the package registry): only the members the app
 * calls. Reports do nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    public void log(String message) {
    }
}
