/*
 * Checks, requests and explains runtime permissions as static helpers around the AndroidX compat
 * calls. hasPermissions is true only when every listed permission is granted, so an empty array
 * gives true. At most one explanation dialog is held, in the static field. showDialog dismisses
 * any earlier dialog first, and dismissDialog clears the reference whether or not the dialog was
 * still showing.
 */
package common.module.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sm.piano.R;

public class PermissionHelper {
    /**
     * Only the most recent explanation dialog, replaced on every showDialog call; being static, it
     * is shared by all activities.
     */
    private static AlertDialog dialog;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would still ask for at least one of the permissions.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Stops at the first permission that needs a rationale; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Explains a refused permission; each button closes the dialog, then runs its listener.
     */
    public static void showDialog(Activity activity, String title, String message,
                                  View.OnClickListener positive, View.OnClickListener negative,
                                  boolean cancelable) {
        // Closing the previous dialog first keeps two explanation dialogs from stacking when a
        // refusal is handled twice.
        dismissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.allow, (d, which) -> positive.onClick(((AlertDialog) d).getButton(which)))
                .setNegativeButton(R.string.cancel, (d, which) -> negative.onClick(((AlertDialog) d).getButton(which)))
                .show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next call starts with no
        // reference.
        dialog = null;
    }
}
