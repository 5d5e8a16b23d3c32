/*
 * Carries a paged list of invoice entries between Android components as a Parcelable: a nullable
 * page count plus entries that each hold a name, an id and a tax number. The outer object writes
 * the typed entry list first and the page count second, and its Parcel constructor reads them back
 * in that same order. Each entry does the same with its three strings, so any field added must be
 * written and read at the same position in both methods.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description  运营商开票信息
 */
public class UperatorsOrdersInvoicesBean implements Parcelable {

    /**
     * Boxed Integer so a missing page count stays null; writeValue and readValue carry that null
     * across the Parcel.
     */
    public Integer pages;
    public List<ListBean> list;


    /**
     * One invoice entry; its CREATOR is what the outer class hands to createTypedArrayList when it
     * rebuilds the list.
     */
    public static class ListBean  implements Parcelable {

        public String invoiceName;
        public String invoiceId;
        public String taxNum;

        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.invoiceName);
            dest.writeString(this.invoiceId);
            dest.writeString(this.taxNum);
        }

        /**
         * Reads must follow the write order exactly (name, id, tax number), or the strings land in
         * the wrong fields.
         */
        protected ListBean(Parcel in) {
            this.invoiceName = in.readString();
            this.invoiceId = in.readString();
            this.taxNum = in.readString();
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

    public UperatorsOrdersInvoicesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes before pages, matching the read order in the Parcel constructor below.
        dest.writeTypedList(this.list);
        dest.writeValue(this.pages);
    }

    protected UperatorsOrdersInvoicesBean(Parcel in) {
        // A null list written by writeTypedList comes back here as null rather than as an empty
        // list.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
        this.pages = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<UperatorsOrdersInvoicesBean> CREATOR = new Parcelable.Creator<UperatorsOrdersInvoicesBean>() {
        @Override
        public UperatorsOrdersInvoicesBean createFromParcel(Parcel source) {
            return new UperatorsOrdersInvoicesBean(source);
        }

        @Override
        public UperatorsOrdersInvoicesBean[] newArray(int size) {
            return new UperatorsOrdersInvoicesBean[size];
        }
    };
}
