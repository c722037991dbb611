/*
 * Static helpers that keep no state of their own: the notification channel, connectivity and
 * installer checks, store and settings intents, the recordings folder and its file names, asset
 * reading, and share intents. The channel id here is the one NotificationWorkStart posts to.
 * getRecordingDir is the one place the recordings folder is chosen; createAppFolder creates that
 * folder and createRecordingFilePath names files inside it. Every method works only from the
 * Context or Activity passed in.
 */
package common.module.core.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sm.piano.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    /**
     * Must match between the channel created in initialize and the notifications built in
     * NotificationWorkStart.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "reminder";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final String RECORDING_FOLDER = "Recordings";
    /**
     * 24 × 60 = 1440 minutes, which is one day.
     */
    private static final long NOTIFICATION_DELAY_MINUTES = 24 * 60;

    /**
     * The library's one-time set-up: the reminder's notification channel.
     */
    public static void initialize(Context context) {
        // Notification channels exist only from Android 8.0, and calling this again with the same
        // id does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network, and that counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isFromPlayStore(Context context) {
        // True only when the reported installer is the Play Store package; any other installer, or
        // none, gives false.
        return PLAY_STORE_PACKAGE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * Opens the app's details screen; the answer comes back to onActivityResult under requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPlayStore(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(context)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static String getStoreLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static long getNotificationDelayMinutes() {
        return NOTIFICATION_DELAY_MINUTES;
    }

    public static void createAppFolder(Context context) {
        // mkdirs also creates missing parent folders and does nothing when the folder already
        // exists.
        new File(getRecordingDir(context)).mkdirs();
    }

    public static String getRecordingDir(Context context) {
        // External app storage can be unavailable, and a null there falls back to internal
        // storage.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, RECORDING_FOLDER).getAbsolutePath();
    }

    /**
     * A new file name in dir, named after the current time, that no file there has yet.
     */
    public static String createRecordingFilePath(String dir) {
        // Locale.US keeps the stamp in ASCII digits whatever the device language.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "Piano_" + stamp + ".3gp");
        // Two recordings in the same second: when Piano_<stamp>.3gp exists, _1, then _2 and so on
        // are tried until a name is free.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "Piano_" + stamp + "_" + i + ".3gp");
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns null when the asset cannot be opened or read, so callers must check for null.
     */
    public static String readAssetFile(Context context, String name) {
        try {
            return readText(context.getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so a UTF-8 character split across
            // two reads still decodes whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when reading throws, and the exception still reaches the
            // caller.
            in.close();
        }
    }

    public static void shareFile(Activity activity, String subject, String title, String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding its own permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    public static void shareFiles(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        // All the URIs travel as one EXTRA_STREAM list, so a single chooser shares them together.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    public static void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The message and the web store link go on separate lines, the link added by getStoreLink.
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + getStoreLink(activity));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }
}
