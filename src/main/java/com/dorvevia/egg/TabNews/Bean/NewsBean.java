/*
 * A Parcelable list of news entries, so a page of results can be put in a Bundle or Intent. Each
 * ListBean carries ten string fields describing one item. NewsBean writes its list with
 * writeTypedList and reads it back through ListBean.CREATOR, which rebuilds each item with the
 * Parcel constructor.
 */
package com.dorvevia.egg.TabNews.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsBean implements Parcelable {

    public List<ListBean> dataList;

    public static class ListBean  implements Parcelable {

        public String brief;
        public String contentAddr;
        public String infoClsId;
        public String infoClsName;
        public String infoSource;
        public String releaseTime;
        public String seqno;
        public String title;
        public String titleUrl;
        public String viewCount;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.brief);
            dest.writeString(this.contentAddr);
            dest.writeString(this.infoClsId);
            dest.writeString(this.infoClsName);
            dest.writeString(this.infoSource);
            dest.writeString(this.releaseTime);
            dest.writeString(this.seqno);
            dest.writeString(this.title);
            dest.writeString(this.titleUrl);
            dest.writeString(this.viewCount);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.brief = in.readString();
            this.contentAddr = in.readString();
            this.infoClsId = in.readString();
            this.infoClsName = in.readString();
            this.infoSource = in.readString();
            this.releaseTime = in.readString();
            this.seqno = in.readString();
            this.title = in.readString();
            this.titleUrl = in.readString();
            this.viewCount = in.readString();
        }

        /**
         * Used by the outer class's Parcel constructor to rebuild each list element.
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
        // A null list is written as a negative length, and createTypedArrayList then gives null
        // back rather than an empty list.
        dest.writeTypedList(this.dataList);
    }

    public NewsBean() {
    }

    protected NewsBean(Parcel in) {
        this.dataList = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
