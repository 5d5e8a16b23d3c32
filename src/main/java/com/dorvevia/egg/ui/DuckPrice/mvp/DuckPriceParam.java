/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through a Parcel adds no data. Only the protected constructor is
 * declared, so instances come from CREATOR or from subclasses.
 */
package com.dorvevia.egg.ui.DuckPrice.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class DuckPriceParam implements Parcelable {



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected DuckPriceParam(Parcel in) {
    }

    public static final Creator<DuckPriceParam> CREATOR = new Creator<DuckPriceParam>() {
        @Override
        public DuckPriceParam createFromParcel(Parcel source) {
            return new DuckPriceParam(source);
        }

        @Override
        public DuckPriceParam[] newArray(int size) {
            return new DuckPriceParam[size];
        }
    };
}
