/*
 * Holds the values of an order being edited as a Parcelable so it can travel in an Intent or
 * Bundle: name, date range, departure time, line price, three fees and a detail text, all as
 * strings. writeToParcel flattens the nine fields, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in the same order.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditOrderInfo implements Parcelable {
    public String orderName;//订单名称
    public String startDate;
    public String endDate;
    public String outTime;
    /**
     * Amounts are kept as text; nothing here parses or checks them as numbers, so a blank or
     * non-numeric value passes through unchanged.
     */
    public String linePrice;
    public String serveFee;
    public String commissionFee;
    public String flightRoomFee;
    public String orderDetail;

    public EditOrderInfo(String orderName, String startDate, String endDate, String outTime, String linePrice, String serveFee, String commissionFee, String flightRoomFee, String orderDetail) {
        this.orderName = orderName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.outTime = outTime;
        this.linePrice = linePrice;
        this.serveFee = serveFee;
        this.commissionFee = commissionFee;
        this.flightRoomFee = flightRoomFee;
        this.orderDetail = orderDetail;
    }

    public static final Creator<EditOrderInfo> CREATOR
            = new Creator<EditOrderInfo>() {

        public EditOrderInfo createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new EditOrderInfo(in);
        }

        public EditOrderInfo[] newArray(int size) {
            return new EditOrderInfo[size];
        }

    };

    /**
     * Leaves every field null; writeString and readString accept null, so a partly filled object
     * still round-trips.
     */
    public EditOrderInfo() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器，写入的顺序和读取的顺序需保持一致
        parcel.writeString(orderName);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(outTime);
        parcel.writeString(linePrice);
        parcel.writeString(serveFee);
        parcel.writeString(commissionFee);
        parcel.writeString(flightRoomFee);
        parcel.writeString(orderDetail);
    }

    /**
     * Must read exactly nine strings in writeToParcel's sequence; a field added to one method but
     * not the other shifts every later value into the wrong field.
     */
    protected EditOrderInfo(Parcel in) {    //读取数据
        orderName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        outTime = in.readString();
        linePrice = in.readString();
        serveFee = in.readString();
        commissionFee = in.readString();
        flightRoomFee = in.readString();
        orderDetail = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }
}
