/*
 * Parcelable type with no fields. Writing puts nothing into the parcel and reading takes nothing
 * out, so every instance round-trips as an empty object.
 */
package com.dorvevia.egg.ui.Message.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageParam implements Parcelable {


    protected MessageParam(Parcel in) {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android looks up the static CREATOR field to rebuild instances from a parcel. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<MessageParam> CREATOR = new Creator<MessageParam>() {
        @Override
        public MessageParam createFromParcel(Parcel in) {
            return new MessageParam(in);
        }

        @Override
        public MessageParam[] newArray(int size) {
            return new MessageParam[size];
        }
    };
}
