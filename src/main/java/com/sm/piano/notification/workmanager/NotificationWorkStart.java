/*
 * WorkManager worker for the reminder. doWork builds a notification on the channel that
 * AppUtils.initialize creates, with a tap that starts the app's launcher activity, and posts it.
 * It posts once per run and returns success whether or not posting was allowed, so WorkManager
 * does not retry the work.
 */
package com.sm.piano.notification.workmanager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sm.piano.R;
import com.sm.piano.application.BaseApplication;

import common.module.core.utils.AppUtils;

/**
 * The reminder: posts a notification whose tap opens the app.
 */
public class NotificationWorkStart extends Worker {

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Android 12 and later require the mutability flag. FLAG_UPDATE_CURRENT updates an earlier
        // PendingIntent with request code 0 instead of making another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AppUtils.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        try {
            // The application context is cast to BaseApplication for generateId, and that value
            // becomes the notification id. Posting with the id of a notification already shown
            // replaces it.
            NotificationManagerCompat.from(context).notify(((BaseApplication) context).generateId(), builder.build());
        } catch (SecurityException e) {
            // Notifications are not allowed for this app.
            e.printStackTrace();
        }
        return Result.success();
    }
}
