/*
 * A Parcelable that has no fields: it writes nothing and reads nothing. Its only constructor is
 * protected and takes a Parcel, so outside the package and subclasses new instances come from
 * CREATOR.
 */
package com.dorvevia.egg.ui.Price.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceParam implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PriceParam(Parcel in) {
    }

    public static final Parcelable.Creator<PriceParam> CREATOR = new Parcelable.Creator<PriceParam>() {
        @Override
        public PriceParam createFromParcel(Parcel source) {
            return new PriceParam(source);
        }

        @Override
        public PriceParam[] newArray(int size) {
            return new PriceParam[size];
        }
    };

}
