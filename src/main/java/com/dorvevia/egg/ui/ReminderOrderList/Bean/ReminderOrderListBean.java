/*
 * Carries one page of reminder order results, with paging counters and a list of order rows, and
 * lets both the page and each row travel between Android components through Parcel. The outer
 * writeToParcel writes seven ints and then the row list, and the Parcel constructor reads them
 * back in the same order. The nested rows do the same with their own fields. Each CREATOR is what
 * Parcel uses to rebuild an instance, so it must stay public, static, final and named CREATOR.
 */
package com.dorvevia.egg.ui.ReminderOrderList.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReminderOrderListBean implements Parcelable {

    public int pageNum;
    public int pageSize;
    public int size;
    public int startRow;
    public int endRow;
    public int total;
    public int pages;
    public List<ListBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.size);
        dest.writeInt(this.startRow);
        dest.writeInt(this.endRow);
        dest.writeInt(this.total);
        dest.writeInt(this.pages);
        // writeTypedList stores the size first, or -1 for a null list, and then each row through
        // ListBean.writeToParcel; createTypedArrayList on the reading side turns -1 back into
        // null.
        dest.writeTypedList(this.list);
    }

    public ReminderOrderListBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field in one method without the other shifts every later read.
     */
    protected ReminderOrderListBean(Parcel in) {
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.size = in.readInt();
        this.startRow = in.readInt();
        this.endRow = in.readInt();
        this.total = in.readInt();
        this.pages = in.readInt();
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<ReminderOrderListBean> CREATOR = new Parcelable.Creator<ReminderOrderListBean>() {
        @Override
        public ReminderOrderListBean createFromParcel(Parcel source) {
            return new ReminderOrderListBean(source);
        }

        @Override
        public ReminderOrderListBean[] newArray(int size) {
            return new ReminderOrderListBean[size];
        }
    };

    public static class ListBean implements Parcelable {
        /**
         * check is neither written to nor read from the parcel, so a row rebuilt from a Parcel
         * always has check false.
         */
        public boolean check;
        public String orderType;
        public String readState;
        public int clientId;
        public String clientName;
        public String orderTypeDesc;
        public String orderState;
        public String licensePlate;
        public int driverId;
        public String workOrderName;
        public String orderStateDesc;
        public String startTime;
        public String driverName;
        public int id;
        public String serveDate;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderType);
            dest.writeString(this.readState);
            dest.writeInt(this.clientId);
            dest.writeString(this.clientName);
            dest.writeString(this.orderTypeDesc);
            dest.writeString(this.orderState);
            dest.writeString(this.licensePlate);
            dest.writeInt(this.driverId);
            dest.writeString(this.workOrderName);
            dest.writeString(this.orderStateDesc);
            dest.writeString(this.startTime);
            dest.writeString(this.driverName);
            dest.writeInt(this.id);
            dest.writeString(this.serveDate);
        }

        public ListBean() {
        }

        /**
         * Field order here mirrors ListBean.writeToParcel one for one, with ints and strings mixed
         * as written; a mismatch makes readInt and readString pick up the wrong slots.
         */
        protected ListBean(Parcel in) {
            this.orderType = in.readString();
            this.readState = in.readString();
            this.clientId = in.readInt();
            this.clientName = in.readString();
            this.orderTypeDesc = in.readString();
            this.orderState = in.readString();
            this.licensePlate = in.readString();
            this.driverId = in.readInt();
            this.workOrderName = in.readString();
            this.orderStateDesc = in.readString();
            this.startTime = in.readString();
            this.driverName = in.readString();
            this.id = in.readInt();
            this.serveDate = in.readString();
        }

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
}
