/*
 * Holds a status change notice (description, button text, store URL, logo string and a changed
 * flag) and makes it parcelable, so it can travel inside AdDataResponse. writeToParcel writes the
 * four strings and then the flag as a byte, and the Parcel constructor reads them back in that
 * order. Since all four are strings, swapping two writes without swapping the matching reads would
 * silently exchange their values rather than fail.
 */
package com.sm.piano.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {

    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    private boolean isStatusChanged;

    public String getAppLogo() {
        return appLogo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Named with an "Is" prefix to match the field, not as a standard boolean getter.
     */
    public boolean getIsStatusChanged() {
        return isStatusChanged;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsStatusChanged(boolean isStatusChanged) {
        this.isStatusChanged = isStatusChanged;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.playStoreUrl);
        dest.writeString(this.appLogo);
        // True becomes byte 1 and false byte 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isStatusChanged ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all four strings null and the flag false until setters run.
     */
    public ChangeStatus() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: description, button text, store URL,
     * logo, then the flag.
     */
    protected ChangeStatus(Parcel in) {
        this.description = in.readString();
        this.buttonText = in.readString();
        this.playStoreUrl = in.readString();
        this.appLogo = in.readString();
        this.isStatusChanged = in.readByte() != 0;
    }

    /**
     * Found by AdDataResponse's readParcelable through the ChangeStatus class loader when the
     * nested status is read back.
     */
    public static final Parcelable.Creator<ChangeStatus> CREATOR = new Parcelable.Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel source) {
            return new ChangeStatus(source);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };
}
