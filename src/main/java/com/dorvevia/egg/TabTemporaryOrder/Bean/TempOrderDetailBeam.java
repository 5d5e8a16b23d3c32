/*
 * Flattens one temporary order, one of its lines and one of its flights into a single Parcelable
 * of 38 string fields; orderLinesId and lineFlightsId hold the ids of that line and flight.
 * writeToParcel writes every field in declaration order, and the Parcel constructor reads them in
 * exactly that order, so CREATOR can rebuild an equal copy.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TempOrderDetailBeam implements Parcelable {
    public String id;//订单ID
    public String orderName;//订单名称
    public String clientName;//客户单位
    public String companyContacts;//联系人
    public String companyTelphone;//联系电话
    public String invoiceName;//发票抬头
    public String startDate;//开始日期
    public String endDate;//结束日期
    public String outTime;//出车时间
    public String businessName;//业务员
    public String startStationName;//起点名称
    public String waySite;//途经站点
    public String endStationName;//终点名称
    public String linePrice;//线路价格
    public String passengerNum;//乘车人数量
    public String startTime;//发车时间
    public String arrivalTime;//到达时间
    public String licensePlate;//车牌
    public String driverName;//司机
    public String commissionFee;//管理费用
    public String flightRoomFee;//签房费用
    public String serveFee;//服务费
    public String orderState;//订单状态
    public String remark;//订单备注
    /**
     * Ids travel alongside the matching names (clientId with clientName, invoiceId with
     * invoiceName, businessUserId with businessName), so both survive a round trip.
     */
    public String clientId;//客户单位ID
    public String invoiceId;//发票抬头ID
    public String carNumber;//车辆数
    public String lineType;//线路类型
    public String driverId;//司机ID
    public String vehicleId;//车辆ID
    public String businessUserId;//业务员ID
    public String serveStartDate;//服务开始日期
    public String serveEndDate;//服务结束日期
    public String driverTelphone;//司机电话
    public String orderLinesId;//线路id
    public String lineFlightsId;//行程id
    public String orderCode;//订单编号
    /**
     * Kept as text like every other field; nothing here converts it to a boolean.
     */
    public String isLoan;//是否需要签房

    /**
     * Leaves all 38 fields null; writeString and readString carry null through, so unset fields
     * stay null after a round trip.
     */
    public TempOrderDetailBeam() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {    //序列化流写到Parcel容器
        parcel.writeString(id);
        parcel.writeString(orderName);
        parcel.writeString(clientName);
        parcel.writeString(companyContacts);
        parcel.writeString(companyTelphone);
        parcel.writeString(invoiceName);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(outTime);
        parcel.writeString(businessName);
        parcel.writeString(startStationName);
        parcel.writeString(waySite);
        parcel.writeString(endStationName);
        parcel.writeString(linePrice);
        parcel.writeString(passengerNum);
        parcel.writeString(startTime);
        parcel.writeString(arrivalTime);
        parcel.writeString(licensePlate);
        parcel.writeString(driverName);
        parcel.writeString(commissionFee);
        parcel.writeString(flightRoomFee);
        parcel.writeString(serveFee);
        parcel.writeString(orderState);
        parcel.writeString(remark);
        parcel.writeString(clientId);
        parcel.writeString(invoiceId);
        parcel.writeString(carNumber);
        parcel.writeString(lineType);
        parcel.writeString(driverId);
        parcel.writeString(vehicleId);
        parcel.writeString(businessUserId);
        parcel.writeString(serveStartDate);
        parcel.writeString(serveEndDate);
        parcel.writeString(driverTelphone);
        parcel.writeString(orderLinesId);
        parcel.writeString(lineFlightsId);
        parcel.writeString(orderCode);
        parcel.writeString(isLoan);

    }

    /**
     * Reads the 38 strings by position and never by name, so every value depends on matching the
     * write sequence exactly, down to isLoan as the last read.
     */
    protected TempOrderDetailBeam(Parcel in) {    //读取数据
        id = in.readString();
        orderName = in.readString();
        clientName = in.readString();
        companyContacts = in.readString();
        companyTelphone = in.readString();
        invoiceName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        outTime = in.readString();
        businessName = in.readString();
        startStationName = in.readString();
        waySite = in.readString();
        endStationName = in.readString();
        linePrice = in.readString();
        passengerNum = in.readString();
        startTime = in.readString();
        arrivalTime = in.readString();
        licensePlate = in.readString();
        driverName = in.readString();
        commissionFee = in.readString();
        flightRoomFee = in.readString();
        serveFee = in.readString();
        orderState = in.readString();
        remark = in.readString();
        clientId = in.readString();
        invoiceId = in.readString();
        carNumber = in.readString();
        lineType = in.readString();
        driverId = in.readString();
        vehicleId = in.readString();
        businessUserId = in.readString();
        serveStartDate = in.readString();
        serveEndDate = in.readString();
        driverTelphone = in.readString();
        orderLinesId = in.readString();
        lineFlightsId = in.readString();
        orderCode = in.readString();
        isLoan = in.readString();

    }

    /**
     * Parcel and Bundle call createFromParcel to rebuild the object and newArray when they need a
     * typed array of it.
     */
    public static final Creator<TempOrderDetailBeam> CREATOR
            = new Creator<TempOrderDetailBeam>() {

        public TempOrderDetailBeam createFromParcel(Parcel in) {  //反序列化，从Parcel创建对象
            return new TempOrderDetailBeam(in);
        }

        public TempOrderDetailBeam[] newArray(int size) {
            return new TempOrderDetailBeam[size];
        }

    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }
}
