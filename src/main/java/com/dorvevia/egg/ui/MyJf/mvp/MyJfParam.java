/*
 * Parcelable type with no fields. Both writing and reading are empty, so a parcelled instance
 * comes back as a new empty object.
 */
package com.dorvevia.egg.ui.MyJf.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class MyJfParam implements Parcelable {


    protected MyJfParam(Parcel in) {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android reads the static CREATOR field to unparcel instances. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<MyJfParam> CREATOR = new Creator<MyJfParam>() {
        @Override
        public MyJfParam createFromParcel(Parcel in) {
            return new MyJfParam(in);
        }

        @Override
        public MyJfParam[] newArray(int size) {
            return new MyJfParam[size];
        }
    };
}
