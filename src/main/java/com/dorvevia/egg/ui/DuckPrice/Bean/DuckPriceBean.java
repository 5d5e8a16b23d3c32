/*
 * Carries one page of duck price results, a page count plus a list of price rows, in a form that
 * can be written to and rebuilt from an Android Parcel. Both classes follow the same pattern:
 * writeToParcel writes fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. The outer writeToParcel hands each row to ListBean's own writeToParcel
 * through writeTypedList. The outer constructor rebuilds the rows through ListBean.CREATOR. The
 * public fields are set from outside; nothing here validates them.
 */
package com.dorvevia.egg.ui.DuckPrice.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DuckPriceBean implements Parcelable {
    /**
     * Number of pages the result spans; a bean built with the no-arg constructor has 0 here.
     */
    public int pages;
    public List<ListBean> dataList;

    /**
     * One price row. Ids and growrate are boxed, so they can be null, while every price and date
     * value is kept as text.
     */
    public static class ListBean implements Parcelable {
        public Integer pid;
        public Integer cid;
        public Integer aid;
        public String pname;
        public String cname;
        public String aname;
        public String areatype;
        public Double growrate;
        public String pdate;
        public String price;
        public String proclassify;
        public String protype;
        public String remark;
        public String seq;
        public String specs;
        public String status;
        public String unit;
        public String yprice;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the wire format. The Parcel constructor reads the same 18 fields in
         * the same sequence, so adding, removing or moving a field must be done in both places, or
         * every later field is read into the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boxed ids and growrate are written as values, so a missing one comes back null
            // after reading.
            dest.writeValue(this.pid);
            dest.writeValue(this.cid);
            dest.writeValue(this.aid);
            dest.writeString(this.pname);
            dest.writeString(this.cname);
            dest.writeString(this.aname);
            dest.writeString(this.areatype);
            dest.writeValue(this.growrate);
            dest.writeString(this.pdate);
            dest.writeString(this.price);
            dest.writeString(this.proclassify);
            dest.writeString(this.protype);
            dest.writeString(this.remark);
            dest.writeString(this.seq);
            dest.writeString(this.specs);
            dest.writeString(this.status);
            dest.writeString(this.unit);
            dest.writeString(this.yprice);
        }

        /**
         * Leaves every field null, for rows that are filled in directly rather than read from a
         * Parcel.
         */
        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.pid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.aid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.pname = in.readString();
            this.cname = in.readString();
            this.aname = in.readString();
            this.areatype = in.readString();
            this.growrate = (Double) in.readValue(Double.class.getClassLoader());
            this.pdate = in.readString();
            this.price = in.readString();
            this.proclassify = in.readString();
            this.protype = in.readString();
            this.remark = in.readString();
            this.seq = in.readString();
            this.specs = in.readString();
            this.status = in.readString();
            this.unit = in.readString();
            this.yprice = in.readString();
        }

        /**
         * Besides serving the platform's Parcelable lookup, this instance is what the outer class
         * passes to createTypedArrayList to rebuild each row.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page count goes first and the row list second; the outer Parcel constructor reads
        // them in the same order.
        dest.writeInt(this.pages);
        // writeTypedList writes the list size and then each row. A null list is written as -1, and
        // reading it back gives null rather than an empty list.
        dest.writeTypedList(this.dataList);
    }

    public DuckPriceBean() {
    }

    protected DuckPriceBean(Parcel in) {
        this.pages = in.readInt();
        this.dataList = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<DuckPriceBean> CREATOR = new Creator<DuckPriceBean>() {
        @Override
        public DuckPriceBean createFromParcel(Parcel source) {
            return new DuckPriceBean(source);
        }

        @Override
        public DuckPriceBean[] newArray(int size) {
            return new DuckPriceBean[size];
        }
    };
}
