/*
 * Turns incoming Firebase Cloud Messaging data messages into a system notification.
 * onMessageReceived picks out the alert text and hands it to sendNotification, which builds a
 * notification that plays the default sound and reopens MainActivity when tapped.
 */
package com.solterio.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.solterio.MainActivity;
import com.solterio.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFcmListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the "alert" entry of the data payload is displayed; any other keys are ignored,
        // and a message without one shows nothing.
        if (remoteMessage.getData().get("alert") != null)
            sendNotification(remoteMessage.getData().get("alert"));
    }

    private void sendNotification(String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities stacked above an existing MainActivity, so the tap
        // returns to it instead of piling more screens on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Fuzzy")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 means each new alert replaces the one already shown instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
