/*
 * Holds one page of search results and carries it between Android components as a Parcel.
 * SearchBean writes its page count and then its ListBean rows. Each ListBean writes its twelve
 * fields in a fixed order, and its Parcel constructor reads them back in that same order. Both
 * classes expose a CREATOR, and SearchBean's constructor uses ListBean's to rebuild the row list.
 */
package com.dorvevia.egg.ui.Search.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchBean implements Parcelable {

    /**
     * pages : 0
     * dataList : [{"pid":0,"cid":0,"aid":0,"tFlag":"","pUnit":"","yPrice":"","remark":"","upTime":"","pName":"","cName":"","aName":"","tSearch":""}]
     */
    public int pages;
    /**
     * Rows of the page. A null list survives a parcel round trip, because writeTypedList marks a
     * null list and createTypedArrayList gives null back.
     */
    public List<ListBean> dataList;


    /**
     * One result row, with three boxed ids and nine text fields.
     */
    public static class ListBean implements Parcelable {
        /**
         * pid : 0
         * cid : 0
         * aid : 0
         * tFlag :
         * pUnit :
         * yPrice :
         * remark :
         * upTime :
         * pName :
         * cName :
         * aName :
         * tSearch :
         */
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
        public String tSearch;

        public ListBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // pid, cid and aid are written as values, so a missing one comes back null.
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
            dest.writeString(this.tSearch);
        }


        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method but not the other shifts every later value; for
         * example, a new string written after pid would be read back as cid.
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
            this.tSearch = in.readString();
        }

        /**
         * Lets Parcel and typed lists rebuild rows; newArray only sizes an empty array.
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

    public SearchBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pages);
        dest.writeTypedList(this.dataList);
    }


    /**
     * Reads pages before dataList to match writeToParcel; the rows are built through
     * ListBean.CREATOR.
     */
    protected SearchBean(Parcel in) {
        this.pages = in.readInt();
        this.dataList = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<SearchBean> CREATOR = new Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel source) {
            return new SearchBean(source);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };
}
