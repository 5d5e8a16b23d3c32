/*
 * Holds one page of notices as plain public fields; the nested row type can also be written to and
 * rebuilt from a Parcel.
 */
package com.dorvevia.egg.ui.Message.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of notices from getOperatorsMessages: the page count and the rows.
 */
public class MessageBean {

    public int pages;
    public List<ListBean> list;

    /**
     * One notice. Parcelable (and only Parcelable) because MessageDetailAc receives it as an
     * intent extra.
     */
    public static class ListBean implements Parcelable {
        public String title;
        public String publishTime;
        public String publisher;
        public String content;

        public ListBean() {
        }

        /**
         * Reads the four strings back in the order writeToParcel wrote them; changing the order on
         * only one side would shift values, e.g. a title landing in publishTime.
         */
        protected ListBean(Parcel in) {
            this.title = in.readString();
            this.publishTime = in.readString();
            this.publisher = in.readString();
            this.content = in.readString();
        }

        @Override
        public int describeContents() {
            // None of the fields are file descriptors, so no special contents flag is reported.
            return 0;
        }

        /**
         * Same order as ListBean(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.publishTime);
            dest.writeString(this.publisher);
            dest.writeString(this.content);
        }

        /**
         * Android looks this field up by name when it unparcels the extra, so it has to stay
         * public, static and named CREATOR.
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
}
