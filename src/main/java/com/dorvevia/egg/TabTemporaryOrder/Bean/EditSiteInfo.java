/*
 * Holds a route's start station, way-point text and end station as a Parcelable. The three strings
 * are written and read in the same start, way, end order so CREATOR can rebuild the object from a
 * Parcel.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditSiteInfo implements Parcelable {
    public String startStationName;//起点名称
    public String waySite;
    public String endStationName;

    public static final Creator<EditSiteInfo> CREATOR
            = new Creator<EditSiteInfo>() {

        public EditSiteInfo createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new EditSiteInfo(in);
        }

        public EditSiteInfo[] newArray(int size) {
            return new EditSiteInfo[size];
        }

    };

    public EditSiteInfo() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
        parcel.writeString(startStationName);
        parcel.writeString(waySite);
        parcel.writeString(endStationName);
    }

    /**
     * The read order must match writeToParcel; swapping two reads would silently exchange the
     * station names.
     */
    protected EditSiteInfo(Parcel in) {    //读取数据
        startStationName = in.readString();
        waySite = in.readString();
        endStationName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
