/*
 * Holds the message and code of a response header and lets it travel through an Android Parcel.
 */
package com.dorvevia.egg.Util.Network.Response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络请求头
 */

public class Head  implements Parcelable {
    public String msg;//错误信息
    public String code;

    /**
     * Reads msg then code; this order must match writeToParcel, or the two strings come back
     * swapped.
     */
    protected Head(Parcel in) {
        msg = in.readString();
        code = in.readString();
    }

    public static final Creator<Head> CREATOR = new Creator<Head>() {
        @Override
        public Head createFromParcel(Parcel in) {
            return new Head(in);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(code);
    }
}
