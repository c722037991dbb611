/*
 * Fetches store_listing.json through ServerClient, parses it into Listing and reports its name,
 * version and update date, plus whether that version is newer than the installed versionName.
 * isNewer compares the versions as numbers, part by part. Nothing is reported when the body does
 * not parse, has no version, or the activity is finishing.
 */
package common.module.core.update;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import common.module.core.utils.ServerClient;

/**
 * Reads the app's store listing from the server and tells whether a newer version is published.
 */
public class PlayStoreChecker {

    public interface OnVersionChecked {
        void onChecked(String name, String version, String updateDate, boolean isPublish);
    }

    /**
     * Gson fills these fields by their JSON names; any name missing from the JSON leaves its field
     * null.
     */
    static class Listing {
        String name;
        String version;
        String updateDate;
    }

    private final Activity activity;

    public PlayStoreChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls back on the main thread once the listing is in; nothing when it cannot be read.
     */
    public void checkPlayStoreVersion(PackageInfo packageInfo, OnVersionChecked callback) {
        ServerClient.fetch(activity, "store_listing.json", body -> {
            Listing listing = null;
            try {
                listing = new Gson().fromJson(body, Listing.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checking isFinishing keeps the callback from reaching a screen that is closing.
            if (listing == null || listing.version == null || activity.isFinishing()) {
                return;
            }
            // Without package info the listing is still reported, with isPublish false.
            boolean isPublish = packageInfo != null && isNewer(listing.version, packageInfo.versionName);
            callback.onChecked(listing.name, listing.version, listing.updateDate, isPublish);
        });
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. 1.0.10 is newer than 1.0.9.
     */
    static boolean isNewer(String listed, String installed) {
        String[] a = listed.split("\\.");
        // A null installed version has no parts, so each of its parts compares as 0; for example,
        // a listed 1.0 is then newer.
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        // Missing parts count as 0, so 2.1 and 2.1.0 are equal and give false, while 2.1.1 against
        // 2.1 gives true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-digits are dropped first, so 3-beta reads as 3. A part with no digits becomes
            // empty and gives 0, and so does a part too long for an int.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
