/*
 * Parcelable model for one entry of the server's app list. Gson fills it, and writeToParcel and
 * the Parcel constructor share the field order appName, appLogo, playStoreUrl.
 */
package com.sm.piano.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the server's list: its name, icon and store link.
 */
public class AdData implements Parcelable {

    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly, because the strings are read back
        // by position.
        dest.writeString(this.appName);
        dest.writeString(this.appLogo);
        dest.writeString(this.playStoreUrl);
    }

    /**
     * No-argument constructor for Gson, which then sets the private fields directly.
     */
    public AdData() {
    }

    protected AdData(Parcel in) {
        this.appName = in.readString();
        this.appLogo = in.readString();
        this.playStoreUrl = in.readString();
    }

    /**
     * Parcelable needs this to rebuild AdData from a parcel and to make arrays of it.
     */
    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel source) {
            return new AdData(source);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}
