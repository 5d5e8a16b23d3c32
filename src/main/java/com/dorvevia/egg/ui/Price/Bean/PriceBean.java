/*
 * Carries a Parcelable result of an int pages value and a list of ListBean rows, each row holding
 * three nullable Integer ids and nine strings. writeToParcel and the Parcel constructor of each
 * class must touch the same fields in the same order, because a Parcel holds no field names.
 * Rebuilding the outer object delegates each row to ListBean.CREATOR.
 */
package com.dorvevia.egg.ui.Price.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceBean implements Parcelable {

    public int pages;
    public List<ListBean> dataList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pages);
        // A null dataList survives the round trip: writeTypedList records it as null and
        // createTypedArrayList then returns null instead of an empty list.
        dest.writeTypedList(this.dataList);
    }

    public PriceBean() {
    }

    /**
     * Reads pages and then the list, the same order writeToParcel wrote them, so adding a field
     * means adding it at the same spot in both methods.
     */
    protected PriceBean(Parcel in) {
        this.pages = in.readInt();
        this.dataList = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<PriceBean> CREATOR = new Parcelable.Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel source) {
            return new PriceBean(source);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };

    /**
     * One row of the price list; every field is public and any of them may be null after
     * parceling.
     */
    public static class ListBean implements Parcelable {

        public Integer pid;
        public Integer cid;
        public Integer aid;
        public String tFlag;
        public String pUnit;
        public String yPrice;
        public String remark;
        public String upTime;
        public String pName;
        public String cName;
        public String aName;
        public String tPrice;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue is used for the Integer ids so null survives, which writeInt could not
            // do; readValue in the constructor restores them as Integer or null.
            dest.writeValue(this.pid);
            dest.writeValue(this.cid);
            dest.writeValue(this.aid);
            dest.writeString(this.tFlag);
            dest.writeString(this.pUnit);
            dest.writeString(this.yPrice);
            dest.writeString(this.remark);
            dest.writeString(this.upTime);
            dest.writeString(this.pName);
            dest.writeString(this.cName);
            dest.writeString(this.aName);
            dest.writeString(this.tPrice);
        }

        public ListBean() {
        }

        /**
         * The twelve reads mirror the twelve writes one for one: three Integers first, then the
         * nine strings in declaration order. Swapping two string lines on only one side would
         * silently move values between fields.
         */
        protected ListBean(Parcel in) {
            this.pid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.aid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tFlag = in.readString();
            this.pUnit = in.readString();
            this.yPrice = in.readString();
            this.remark = in.readString();
            this.upTime = in.readString();
            this.pName = in.readString();
            this.cName = in.readString();
            this.aName = in.readString();
            this.tPrice = in.readString();
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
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
}
