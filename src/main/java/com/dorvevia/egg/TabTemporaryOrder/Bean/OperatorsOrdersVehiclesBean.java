/*
 * Holds a paged list of vehicles (plate, id, seat count) that can pass through a Parcel. The outer
 * object writes a typed list and then pages, and reading mirrors this through ListBean.CREATOR.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OperatorsOrdersVehiclesBean implements Parcelable {

    public Integer pages;
    public List<ListBean> list;

    public OperatorsOrdersVehiclesBean() {
    }

    public static class ListBean implements Parcelable {

        public String licensePlate;
        public String id;
        /**
         * Seat count is text, not a number; nothing here converts or validates it.
         */
        public String seatNum;

        public static final Creator<ListBean> CREATOR
                = new Creator<ListBean>() {

            public ListBean createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
                return new ListBean(in);
            }

            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }

        };

        public ListBean() {

        }


        @Override
        public void writeToParcel(Parcel parcel, int i) {   //序列化流写到Parcel容器
            // Writes in plate, id, seats order, which the Parcel constructor below must mirror
            // exactly.
            parcel.writeString(licensePlate);
            parcel.writeString(id);
            parcel.writeString(seatNum);
        }

        protected ListBean(Parcel in) {    //读取数据
            licensePlate = in.readString();
            id = in.readString();
            seatNum = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
        // Unlike the client list, writeTypedList records no class name per entry, so reading must
        // go through this ListBean's CREATOR rather than a class loader.
        parcel.writeTypedList(list);
        parcel.writeValue(pages);
    }

    protected OperatorsOrdersVehiclesBean(Parcel in) {    //读取数据
        list = in.createTypedArrayList(ListBean.CREATOR);
        // pages is read after the list; readValue yields null when pages was null.
        pages = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<OperatorsOrdersVehiclesBean> CREATOR
            = new Creator<OperatorsOrdersVehiclesBean>() {

        public OperatorsOrdersVehiclesBean createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new OperatorsOrdersVehiclesBean(in);
        }

        public OperatorsOrdersVehiclesBean[] newArray(int size) {
            return new OperatorsOrdersVehiclesBean[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }
}
