/*
 * Holds a paged list of client entries (id, name, contact, phone) that can pass through a Parcel.
 * The outer object writes its list with writeList, which stores each ListBean as a generic value
 * tagged with its class, and then writes the page count as a boxed value. The Parcel constructor
 * reads them back in the same list-then-pages order, using ListBean's class loader to resolve the
 * entries. Each ListBean writes and reads its four strings in matching order.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OperatorsOrdersClientsBean implements Parcelable{

    public Integer pages;
    public List<ListBean> list;

    /**
     * Leaves list and pages null; only the Parcel constructor allocates a list.
     */
    public OperatorsOrdersClientsBean() {
    }



    public static class ListBean implements Parcelable{

        public String clientId;
        public String clientName;
        public String companyContacts;
        public String telphone;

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
        public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
            parcel.writeString(clientId);
            parcel.writeString(clientName);
            parcel.writeString(companyContacts);
            parcel.writeString(telphone);
        }

        protected ListBean(Parcel in) {    //读取数据
            clientId = in.readString();
            clientName = in.readString();
            companyContacts = in.readString();
            telphone = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
        parcel.writeList(list);
        parcel.writeValue(pages);
    }

    protected OperatorsOrdersClientsBean(Parcel in) {    //读取数据
        // readList adds into an existing list rather than returning one, so an empty ArrayList is
        // created first.
        list = new ArrayList<ListBean>();
        in.readList(list,ListBean.class.getClassLoader());
        // writeValue stores a type tag ahead of the number, so a null pages comes back as null
        // instead of failing the Integer cast.
        pages = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<OperatorsOrdersClientsBean> CREATOR
            = new Creator<OperatorsOrdersClientsBean>() {

        public OperatorsOrdersClientsBean createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new OperatorsOrdersClientsBean(in);
        }

        public OperatorsOrdersClientsBean[] newArray(int size) {
            return new OperatorsOrdersClientsBean[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }
}
