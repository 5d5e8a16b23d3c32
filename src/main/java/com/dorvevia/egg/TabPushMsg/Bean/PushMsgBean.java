/*
 * Carries a page of push messages as a Parcelable: an int read flag for the whole page plus a list
 * of message items, and each item is itself Parcelable. PushMsgManageFm receives it from the
 * push-message request and hands dataList to the list adapter. Both classes write and read their
 * fields by position, so each writeToParcel order must match the order its Parcel constructor
 * reads.
 */
package com.dorvevia.egg.TabPushMsg.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushMsgBean implements Parcelable {

    /**
     * 操作状态
     * 0,未读
     * 1,已读
     */
    public int readstatus;

    /**
     * Message items for one page. The fragment uses the size of this list as the page length when
     * it decides whether more pages exist.
     */
    public List<ListBean> dataList;

    /**
     * One message. Every field here is a String, readstatus included, whereas the outer class
     * keeps readstatus as an int.
     */
    public static class ListBean implements Parcelable {
        /**
         * 时间
         */
        public String createtime;

        /**
         * 操作状态
         * 0,未读
         * 1,已读
         */
        public String readstatus;

        /**
         * 标识
         */
        public String seqno;

        /**
         * 主题
         */
        public String title;

        /**
         * 内容
         */
        public String body;

        /**
         * 消息类型
         * 1为报价消息
         * 其他为系统消息
         */
        public String msgtype;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings in a fixed order. The Parcel constructor below reads them back in this
            // same order, so adding or reordering a field means changing both places.
            dest.writeString(this.createtime);
            dest.writeString(this.readstatus);
            dest.writeString(this.seqno);
            dest.writeString(this.title);
            dest.writeString(this.body);
            dest.writeString(this.msgtype);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.createtime = in.readString();
            this.readstatus = in.readString();
            this.seqno = in.readString();
            this.title = in.readString();
            this.body = in.readString();
            this.msgtype = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.dataList);
        dest.writeInt(this.readstatus);
    }

    public PushMsgBean() {
    }

    protected PushMsgBean(Parcel in) {
        // Reads the list before the int, mirroring the order in writeToParcel.
        this.dataList = in.createTypedArrayList(PushMsgBean.ListBean.CREATOR);
        this.readstatus = in.readInt();
    }

    public static final Parcelable.Creator<PushMsgBean> CREATOR = new Parcelable.Creator<PushMsgBean>() {
        @Override
        public PushMsgBean createFromParcel(Parcel source) {
            return new PushMsgBean(source);
        }

        @Override
        public PushMsgBean[] newArray(int size) {
            return new PushMsgBean[size];
        }
    };
}
