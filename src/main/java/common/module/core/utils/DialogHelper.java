/*
 * Builds every alert dialog the app shows through one private builder, so each public method only
 * picks a title, a message and a main button label. When a listener is passed, the main button
 * calls it with the dialog's button view and a cancel button is added. Without a listener the
 * dialog has a single button that only closes it. The update dialog formats its message with the
 * version, and the check-update dialog always supplies its own listener that opens the store page.
 */
package common.module.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.sm.piano.R;

/**
 * The app's dialogs. A listener given for the main button runs after the dialog closes.
 */
public class DialogHelper {

    /**
     * The listener is adapted to the builder's click interface by looking up the pressed button
     * view from the dialog and the button index, so callers receive a View like any ordinary click
     * handler.
     */
    private static void show(Activity activity, int title, String message, int button, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message);
        // A null listener means an information-only dialog: one button and no cancel.
        if (listener == null) {
            builder.setPositiveButton(button, null);
        } else {
            builder.setPositiveButton(button, (d, which) -> listener.onClick(((AlertDialog) d).getButton(which)))
                    .setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    public static void showRemoveAdsDialog(Activity activity, View.OnClickListener onBuy) {
        show(activity, R.string.remove_ads_title, activity.getString(R.string.remove_ads_msg), R.string.buy, onBuy);
    }

    public static void showNoInternetDialog(Activity activity) {
        show(activity, R.string.no_internet_title, activity.getString(R.string.no_internet_msg), R.string.ok, null);
    }

    public static void showPurchasePendingDialog(Activity activity) {
        show(activity, R.string.purchase_pending_title, activity.getString(R.string.purchase_pending_msg), R.string.ok, null);
    }

    public static void showUpdateDialog(Activity activity, String version, View.OnClickListener onUpdate) {
        show(activity, R.string.update_title, activity.getString(R.string.update_msg, version), R.string.update, onUpdate);
    }

    public static void showAppCenterDialog(Activity activity, View.OnClickListener onOpen) {
        show(activity, R.string.app_center_title, activity.getString(R.string.app_center_msg), R.string.open_store, onOpen);
    }

    public static void showDeleteDialog(Activity activity, View.OnClickListener onDelete) {
        show(activity, R.string.delete_title, activity.getString(R.string.delete_msg), R.string.delete, onDelete);
    }

    public static void showRateAppDialog(Activity activity, View.OnClickListener onRate) {
        show(activity, R.string.rate_app_title, activity.getString(R.string.rate_app_msg), R.string.rate_now, onRate);
    }

    /**
     * Unlike the others, this takes no listener from the caller; opening the store is fixed here,
     * and it is this button that the settings tests press.
     */
    public static void showCheckUpdateDialog(Activity activity) {
        show(activity, R.string.check_update_title, activity.getString(R.string.check_update_msg), R.string.open_store,
                v -> AppUtils.openPlayStore(activity));
    }
}
