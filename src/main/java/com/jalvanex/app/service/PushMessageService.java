/*
 * Handles each incoming push by copying its data map into a Bundle, then picks one of two routes
 * by the stored flag forground_notification. When the flag is true the bundle goes out as a local
 * broadcast under the key detail; otherwise a notification is posted whose tap opens
 * NewMainActivity carrying the same bundle under the same key.
 */
package com.jalvanex.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.utils.PreferenceManager;

import java.util.Map;

/**
 * Receives the app's push messages. While NewMainActivity is in front it gets the message's data
 * as the DISPLAY_MESSAGE local broadcast; otherwise a notification opens it with that data.
 */
public class PushMessageService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "push";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data payload is copied; a message carrying just a notification payload yields
        // an empty bundle, shown with the app name as title and no text.
        Bundle detail = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            detail.putString(entry.getKey(), entry.getValue());
        }
        // getBoolean defaults to false, so when the flag was never written the notification path
        // runs.
        if (new PreferenceManager(this).getBoolean("forground_notification")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("com.packagename.DISPLAY_MESSAGE").putExtra("detail", detail));
        } else {
            showNotification(detail);
        }
    }

    private void showNotification(Bundle detail) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating one that already exists leaves it in place,
        // so doing this on every message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(this, NewMainActivity.class).putExtra("detail", detail)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT one PendingIntent is reused, and its extras
        // are replaced by the newest bundle.
        PendingIntent tap = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Id 0 for every post means each new notification replaces the previous one, so only the
        // latest is shown.
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(detail.getString("title", getString(R.string.app_name)))
                .setContentText(detail.getString("message"))
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}
