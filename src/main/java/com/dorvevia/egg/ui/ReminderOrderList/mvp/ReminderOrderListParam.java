/*
 * Implements Parcelable with no state: writeToParcel writes nothing and the Parcel constructor
 * reads nothing.
 */
package com.dorvevia.egg.ui.ReminderOrderList.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class ReminderOrderListParam implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The only constructor is protected and takes a Parcel, so code outside this package and its
     * subclasses gets instances only through CREATOR.
     */
    protected ReminderOrderListParam(Parcel in) {
    }

    public static final Parcelable.Creator<ReminderOrderListParam> CREATOR = new Parcelable.Creator<ReminderOrderListParam>() {
        @Override
        public ReminderOrderListParam createFromParcel(Parcel source) {
            return new ReminderOrderListParam(source);
        }

        @Override
        public ReminderOrderListParam[] newArray(int size) {
            return new ReminderOrderListParam[size];
        }
    };
}
