/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a fresh empty instance. CREATOR lets Android rebuild it from a
 * Parcel.
 */
package com.dorvevia.egg.ui.Search.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParam implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SearchParam(Parcel in) {

    }

    public static final Creator<SearchParam> CREATOR = new Creator<SearchParam>() {
        @Override
        public SearchParam createFromParcel(Parcel source) {
            return new SearchParam(source);
        }

        @Override
        public SearchParam[] newArray(int size) {
            return new SearchParam[size];
        }
    };
}
