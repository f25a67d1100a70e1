// Plain stand-in for Firebase Cloud Messaging's service base: the messaging host can't be had, so
// the host delivers a push by calling onMessageReceived on the app's service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
