/*
 * Parcelable holder for an ad's image and link strings, so it can be passed in an Intent or
 * Bundle.
 */
package com.dorvevia.egg.Main.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsBean implements Parcelable {

    public String adsImage;
    public String adsUrl;

    public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {

        @Override
        public AdsBean createFromParcel(Parcel source) {
            return new AdsBean(source);
        }

        @Override
        public AdsBean[] newArray(int size) {
            return new AdsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; writeString also carries null values.
        dest.writeString(this.adsImage);
        dest.writeString(this.adsUrl);
    }

    public AdsBean() {
    }

    protected AdsBean(Parcel in) {
        this.adsImage = in.readString();
        this.adsUrl = in.readString();
    }

}
