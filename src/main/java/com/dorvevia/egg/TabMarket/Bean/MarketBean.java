/*
 * Carries a page of market listings across Parcel boundaries. MarketBean holds a list of ListBean
 * entries, each a set of string fields about an organization and its product. Both classes write
 * their fields in writeToParcel and read them back in a fixed order through a Parcel constructor
 * reached from CREATOR. The outer list is written with writeTypedList and rebuilt with
 * createTypedArrayList using ListBean.CREATOR.
 */
package com.dorvevia.egg.TabMarket.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MarketBean implements Parcelable {

    /**
     * One listing. Every field is a String, including price, stock and coordinates, so any number
     * parsing is left to callers.
     */
    public static class ListBean implements Parcelable {
        public String orgtype;
        public String address;
        public String totalStocks;
        public String prodType;

        public String uid;
        public String specs;
        public String orgno;

        public String orgname;
        public String price;
        public String district;

        public String lgt;
        public String prodName;
        public String tel;

        public String lat;
        public String status;


        /**
         * Used by Parcel to rebuild ListBean entries, including the elements of MarketBean's list.
         */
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

        @Override
        public int describeContents() {
            // 0 means no file descriptors among the contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The write order must match the read order in ListBean(Parcel) field for field.
            // Parcel stores no field names, so adding or moving a field on one side only shifts
            // every later value. Null strings survive, because writeString records null.
            dest.writeString(this.orgtype);
            dest.writeString(this.address);
            dest.writeString(this.totalStocks);
            dest.writeString(this.prodType);

            dest.writeString(this.uid);
            dest.writeString(this.specs);
            dest.writeString(this.orgno);

            dest.writeString(this.orgname);
            dest.writeString(this.price);
            dest.writeString(this.district);

            dest.writeString(this.lgt);
            dest.writeString(this.prodName);
            dest.writeString(this.tel);

            dest.writeString(this.lat);
            dest.writeString(this.status);
        }

        public ListBean() {
        }

        /**
         * Reads the fifteen strings in exactly the order writeToParcel wrote them.
         */
        protected ListBean(Parcel in) {
            this.orgtype = in.readString();
            this.address = in.readString();
            this.totalStocks = in.readString();
            this.prodType = in.readString();

            this.uid = in.readString();
            this.specs = in.readString();
            this.orgno = in.readString();

            this.orgname = in.readString();
            this.price = in.readString();
            this.district = in.readString();

            this.lgt = in.readString();
            this.prodName = in.readString();
            this.tel = in.readString();

            this.lat = in.readString();
            this.status = in.readString();
        }
    }

    /**
     * Null is preserved through parceling: writeTypedList writes a -1 length, which
     * createTypedArrayList reads back as null.
     */
    public List<ListBean> dataList;

    public MarketBean() {
    }

    public static final Creator<MarketBean> CREATOR = new Creator<MarketBean>() {


        @Override
        public MarketBean createFromParcel(Parcel in) {
            return new MarketBean(in);
        }

        @Override
        public MarketBean[] newArray(int size) {
            return new MarketBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the length, then each ListBean through its own writeToParcel.
        dest.writeTypedList(dataList);
    }


    protected MarketBean(Parcel in) {
        // Builds a new ArrayList, creating each element with ListBean.CREATOR.
        dataList = in.createTypedArrayList(ListBean.CREATOR);
    }
}
