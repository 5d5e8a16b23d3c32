/*
 * Parcelable with no fields: writing it stores nothing and reading it consumes nothing, so it can
 * be passed in an Intent or Bundle only as a marker.
 */
package com.dorvevia.egg.ui.Setting.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingParam implements Parcelable {

    protected SettingParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettingParam> CREATOR = new Creator<SettingParam>() {
        @Override
        public SettingParam createFromParcel(Parcel in) {
            return new SettingParam(in);
        }

        @Override
        public SettingParam[] newArray(int size) {
            return new SettingParam[size];
        }
    };
}
