/*
 * Parcelable type for the message-detail package with no fields. writeToParcel writes nothing and
 * the Parcel constructor reads nothing, so instances carry no data between screens.
 */
package com.dorvevia.egg.ui.MessageDetail.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageDetailParam implements Parcelable {


    protected MessageDetailParam(Parcel in) {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android uses the static CREATOR field to rebuild instances from a parcel. newArray returns
     * an array of the requested size with every element null.
     */
    public static final Creator<MessageDetailParam> CREATOR = new Creator<MessageDetailParam>() {
        @Override
        public MessageDetailParam createFromParcel(Parcel in) {
            return new MessageDetailParam(in);
        }

        @Override
        public MessageDetailParam[] newArray(int size) {
            return new MessageDetailParam[size];
        }
    };
}
