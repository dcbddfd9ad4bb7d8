/*
 * Turns a reminder alarm broadcast into a notification. onReceive acts only on intents whose
 * action equals AppConstants.ACTION, the action AppConstants.setNotification puts on its alarms,
 * then reads the "issound" preference, treated as true when unset, and passes the NAME extra and
 * the id extra, 1 when absent, to one of two builders. The two builders differ only in whether the
 * default notification sound is attached.
 */
package com.solterio.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.solterio.R;
import com.solterio.UsernameActivity;

public class AlarmReceiver extends BroadcastReceiver {
    int NOTIFICATION_COUNT = 0;

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals(AppConstants.ACTION)) {
            boolean isSound = Preferences.getValue_Boolean(context, "issound", true);
            if (isSound) {
                simpleNotification(context, intent.getStringExtra("NAME"), intent.getIntExtra("id", 1));
            } else {
                nosoundsimpleNotification(context, intent.getStringExtra("NAME"), intent.getIntExtra("id", 1));
            }
        }
    }

    public void simpleNotification(Context context, String msg, int id) {

        // id doubles as the request code, so each id gets its own PendingIntent; tapping the
        // notification opens UsernameActivity, and setAutoCancel removes it after the tap.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, new Intent(context, UsernameActivity.class), 0);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title is "FUZZY" followed by the id, e.g. id 7 gives "FUZZY7".
        Notification noti = new Notification.Builder(context).setContentTitle("FUZZY" + id).setContentText(msg)
                .setSmallIcon(R.drawable.ic_launcher).setContentIntent(contentIntent).setAutoCancel(true)
                .setSound(soundUri).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under id means a later notification with the same id replaces this one rather
        // than adding another.
        notificationManager.notify(id, noti);


    }

    public void nosoundsimpleNotification(Context context, String msg, int id) {

        PendingIntent contentIntent = PendingIntent.getActivity(context, id, new Intent(context, UsernameActivity.class), 0);


        // Same as simpleNotification except that no sound is set.
        Notification noti = new Notification.Builder(context).setContentTitle("FUZZY" + id).setContentText(msg)
                .setSmallIcon(R.drawable.ic_launcher).setContentIntent(contentIntent).setAutoCancel(true).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, noti);


    }


}
