/*
 * Holds a paged list of drivers (id, name, phone) that can pass through a Parcel. writeToParcel
 * writes the list with writeTypedList, which calls each ListBean's own writeToParcel and stores no
 * class names, and then writes pages as a tagged value. The Parcel constructor reverses this by
 * building the list through ListBean.CREATOR and then reading pages.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OperatorsOrdersDriversBean implements Parcelable {

    public Integer pages;
    public List<ListBean> list;

    /**
     * Leaves list and pages null until they are filled.
     */
    public OperatorsOrdersDriversBean() {
    }

    public static class ListBean implements Parcelable{

        public String id;
        public String driverName;
        public String driverPhone;

        public ListBean() {

        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
            parcel.writeString(id);
            parcel.writeString(driverName);
            parcel.writeString(driverPhone);
        }

        public static final Creator<ListBean> CREATOR
                = new Creator<ListBean>() {

            public ListBean createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
                return new ListBean(in);
            }

            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }

        };


        /**
         * Reads id, name and phone in the order writeToParcel wrote them.
         */
        protected ListBean(Parcel in) {    //读取数据
            id = in.readString();
            driverName = in.readString();
            driverPhone = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null, so a missing list stays missing.
        parcel.writeTypedList(list);
        parcel.writeValue(pages);
    }

    protected OperatorsOrdersDriversBean(Parcel in) {    //读取数据
        // Depends on ListBean.CREATOR reading exactly what ListBean.writeToParcel wrote; otherwise
        // the following pages value would be read from the wrong position.
        list=in.createTypedArrayList(ListBean.CREATOR);
        pages=(Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<OperatorsOrdersDriversBean> CREATOR
            = new Creator<OperatorsOrdersDriversBean>() {

        public OperatorsOrdersDriversBean createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new OperatorsOrdersDriversBean(in);
        }

        public OperatorsOrdersDriversBean[] newArray(int size) {
            return new OperatorsOrdersDriversBean[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }
}
