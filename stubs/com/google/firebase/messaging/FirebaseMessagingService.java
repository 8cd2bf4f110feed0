/*
 * Stand-in for Firebase Cloud Messaging. The registry serves com.google.firebase:firebase-messaging,
 * but it cannot run here: it needs a Google project (FirebaseApp options) to get a token and reach
 * the push servers, and it brings Play services and AndroidX versions newer than the build links
 * against. This plain service only hands a message or a token to the subclass; the messages
 * themselves are its input.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
