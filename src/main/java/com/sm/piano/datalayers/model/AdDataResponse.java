/*
 * Holds an ad data response (an error flag, a list of AdData entries, a privacy URL and a
 * ChangeStatus) and carries it across Android Parcels. writeToParcel writes the four fields in one
 * fixed order that the Parcel constructor reads back in that same order, so any new field must be
 * added to both at the same place. Before setters run, data is null and privacyUrl is an empty
 * string.
 */
package com.sm.piano.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {

    private boolean isError = false;
    private List<AdData> data = null;
    private String privacyUrl = "";
    private ChangeStatus changeStatus;

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public List<AdData> getData() {
        return data;
    }

    public boolean getIsError() {
        return isError;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true; on reading, any nonzero byte counts as true.
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // unset list stays null after the trip.
        dest.writeTypedList(this.data);
        dest.writeString(this.privacyUrl);
        dest.writeParcelable(this.changeStatus, flags);
    }

    public AdDataResponse() {
    }

    protected AdDataResponse(Parcel in) {
        this.isError = in.readByte() != 0;
        this.data = in.createTypedArrayList(AdData.CREATOR);
        this.privacyUrl = in.readString();
        // The ChangeStatus class loader is passed so the reader can find that class's CREATOR; a
        // null status round-trips as null.
        this.changeStatus = in.readParcelable(ChangeStatus.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this static field, which must be named CREATOR.
     */
    public static final Parcelable.Creator<AdDataResponse> CREATOR = new Parcelable.Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel source) {
            return new AdDataResponse(source);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };
}
