/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields an empty instance. CREATOR rebuilds instances through the
 * protected constructor and allocates arrays of the requested size.
 */
package com.dorvevia.egg.ui.Versioninfo.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfoParam implements Parcelable {

    protected VersionInfoParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VersionInfoParam> CREATOR = new Creator<VersionInfoParam>() {
        @Override
        public VersionInfoParam createFromParcel(Parcel in) {
            return new VersionInfoParam(in);
        }

        @Override
        public VersionInfoParam[] newArray(int size) {
            return new VersionInfoParam[size];
        }
    };
}
