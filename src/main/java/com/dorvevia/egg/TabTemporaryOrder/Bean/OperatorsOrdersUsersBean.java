/*
 * Holds a paged list of user entries (name, phone, id) that can pass through a Parcel.
 * writeToParcel writes the list with writeTypedList and then pages as a tagged value. The Parcel
 * constructor rebuilds the list through ListBean.CREATOR and reads pages last, so the two methods
 * must keep that order.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OperatorsOrdersUsersBean implements Parcelable {

    /**
     * Leaves pages and list null.
     */
    public OperatorsOrdersUsersBean() {
    }

    public Integer pages;
    public List<ListBean> list;

    public static class ListBean implements Parcelable {

        public String name;
        public String phone;
        public String id;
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
            parcel.writeString(name);
            parcel.writeString(phone);
            parcel.writeString(id);
        }

        protected ListBean(Parcel in) {    //读取数据
            name = in.readString();
            phone = in.readString();
            id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
        // A null list is written as a length of -1 and comes back null from createTypedArrayList;
        // an empty list comes back empty.
        parcel.writeTypedList(list);
        parcel.writeValue(pages);
    }

    protected OperatorsOrdersUsersBean(Parcel in) {    //读取数据
        list = in.createTypedArrayList(ListBean.CREATOR);
        // The Integer cast survives a null pages because readValue returns null for a value
        // written as null.
        pages = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<OperatorsOrdersUsersBean> CREATOR
            = new Creator<OperatorsOrdersUsersBean>() {

        public OperatorsOrdersUsersBean createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new OperatorsOrdersUsersBean(in);
        }

        public OperatorsOrdersUsersBean[] newArray(int size) {
            return new OperatorsOrdersUsersBean[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }
}
