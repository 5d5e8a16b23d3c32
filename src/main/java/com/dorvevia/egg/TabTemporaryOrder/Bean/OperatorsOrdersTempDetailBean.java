/*
 * Models a temporary order's full detail as a three-level tree. At the top are the order's own
 * fields; below them is a list of order lines (route, stations, service dates, prices, vehicle
 * count); under each line is a list of flights with driver, vehicle, times and fees. Every value
 * is a public string, and no method touches them, so all filling and reading happens outside these
 * classes.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import java.util.List;

public class OperatorsOrdersTempDetailBean {

    public String orderType;
    public String remark;
    public String endDate;
    public String startDate;
    public String orderState;
    public String userId;
    public String invoiceName;
    public String id;
    public String orderCode;
    public String businessName;
    public String invoiceId;
    public String companyContacts;
    public String businessUser;
    public String bussCode;
    public String clientId;
    public String settlementType;
    public String orgId;
    public String crtUser;
    public String crtDate;
    public String flightNum;
    public String modDate;
    public String settlementCycle;
    public String orderName;
    public String clientName;
    public String modUser;
    public String lineType;
    public String delFlag;
    public String companyTelphone;
    /**
     * Null until assigned, so code that walks the lines has to handle a missing list.
     */
    public List<OrderLinesBean> orderLines;

    /**
     * One route within the order; orderId and the order's id are separate strings, and nothing
     * here checks that they match.
     */
    public static class OrderLinesBean {

        public String orderId;
        public String carNumber;
        public String serveStartDate;
        public String monthPrice;
        public String startAreaId;
        public String createUser;
        public String updateTime;
        public String endStationName;
        public String serveEndDate;
        public String waySite;
        public String startCityAreaId;
        public String id;
        public String startProvinceAreaId;
        public String endAreaId;
        public String orgId;
        public String userId;
        public String lineCode;
        public String lineDesc;
        public String lineName;
        public String lineType;
        public String oncePrice;
        public String linePrice;
        public String endProvinceAreaId;
        public String startStationName;
        public String companyContacts;
        public String endCityAreaId;
        public String createTime;
        public String isMonthly;
        public String lineState;
        public String updateUser;
        public String companyTelphone;
        /**
         * Null until assigned, like orderLines.
         */
        public List<LineFlightsBean> lineFlights;

        /**
         * One trip on a line; lineId and orderId repeat the parent keys as text, and serveFee,
         * commissionFee and flightRoomFee carry the same names as the fee fields in EditOrderInfo.
         */
        public static class LineFlightsBean {

            public String flightCode;
            public String startTime;
            public String sameIndustryTax;
            public String updateTime;
            public String flightCycle;
            public String carRentPrice;
            public String licensePlate;
            public String flightState;
            public String driverPhone;
            public String id;
            public String driverName;
            public String isLoan;
            public String passengerNum;
            public String carSupplierId;
            public String lineId;
            public String orderId;
            public String orgId;
            public String createUser;
            public String updateUser;
            public String vehicleId;
            public String createTime;
            public String arrivalTime;
            public String driverId;
            public String serveFee;
            public String commissionFee;
            public String flightRoomFee;

        }
    }
}
