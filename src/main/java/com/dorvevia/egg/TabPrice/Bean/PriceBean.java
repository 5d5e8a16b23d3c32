/*
 * Parcelable holders for an area list: PriceBean wraps a list of ListBean, and each ListBean is a
 * set of area fields kept as strings. Both classes write and read their fields in a fixed order.
 * ListBean's Parcel constructor must read exactly the sequence its writeToParcel writes.
 */
package com.dorvevia.egg.TabPrice.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceBean implements Parcelable {
    public List<ListBean> dataList;

    public PriceBean() {
    }

    protected PriceBean(Parcel in) {
        // Rebuilds the list with ListBean.CREATOR, matching writeTypedList below. A null list
        // written there reads back as null.
        dataList = in.createTypedArrayList(ListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dataList);
    }

    public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel in) {
            return new PriceBean(in);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };

    public static class ListBean implements Parcelable {
        public String areaId;
        public String areaName;
        public String areaAlias;
        public String lgt;
        public String areaLevel;
        public String parentAreaId;
        public String aCount;
        public String lat;

        public ListBean() {
        }

        /**
         * Reads the nine string slots in write order, including lgt in both the fourth and eighth
         * slots, so the value in slot eight is the one kept. A new field must go into the same
         * slot on both sides.
         */
        protected ListBean(Parcel in) {
            areaId = in.readString();
            areaName = in.readString();
            areaAlias = in.readString();
            lgt = in.readString();
            areaLevel = in.readString();
            parentAreaId = in.readString();
            aCount = in.readString();
            lgt = in.readString();
            lat = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaId);
            dest.writeString(areaName);
            dest.writeString(areaAlias);
            dest.writeString(lgt);
            dest.writeString(areaLevel);
            dest.writeString(parentAreaId);
            dest.writeString(aCount);
            dest.writeString(lgt);
            dest.writeString(lat);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
