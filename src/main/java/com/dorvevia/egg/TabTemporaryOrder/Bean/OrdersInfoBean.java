/*
 * Assembles an order from client, contact, invoice, organisation, salesperson and remark fields
 * plus one line holding the route, service dates, price, vehicle count and flights. Objects are
 * built only through constructors or field assignment; nothing here parses, validates or
 * serializes. The nesting runs from the order to a single OrderLinesBean and from that line to a
 * list of LineFlightsBean, so an order carries at most one line, but that line may carry many
 * flights.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import java.util.List;

public class OrdersInfoBean {

    public String userId;
    public String key;
    public String clientName;
    public String orderName;
    public String clientId;
    public String companyContacts;
    public String companyTelphone;
    public String invoiceId;
    public String orgId;
    public String businessUser;
    public String remark;
    /**
     * A single line object, not a list, although the matching field in the detail bean is a list.
     */
    public OrderLinesBean orderLines;

    /**
     * Takes twelve values by position and nearly all are Strings, so swapping two arguments still
     * compiles and stores values in the wrong fields.
     */
    public OrdersInfoBean(String userId, String key, String clientName, String orderName, String clientId, String companyContacts, String companyTelphone, String invoiceId, String orgId, String businessUser, String remark, OrderLinesBean orderLines) {
        this.userId = userId;
        this.key = key;
        this.clientName = clientName;
        this.orderName = orderName;
        this.clientId = clientId;
        this.companyContacts = companyContacts;
        this.companyTelphone = companyTelphone;
        this.invoiceId = invoiceId;
        this.orgId = orgId;
        this.businessUser = businessUser;
        this.remark = remark;
        this.orderLines = orderLines;
    }

    public static class OrderLinesBean {

        public String id;
        public String startStationName;
        public String waySite;
        public String endStationName;
        public String serveStartDate;
        public String serveEndDate;
        public String linePrice;
        public String carNumber;
        public String lineType;
        public List<LineFlightsBean> lineFlights;

        /**
         * Leaves every field, including lineFlights, null.
         */
        public OrderLinesBean() {
        }

        /**
         * Leaves id and lineFlights null, unlike the ten-argument form below, which sets both.
         */
        public OrderLinesBean(String startStationName, String waySite, String endStationName, String serveStartDate, String serveEndDate, String linePrice, String carNumber, String lineType) {
            this.startStationName = startStationName;
            this.waySite = waySite;
            this.endStationName = endStationName;
            this.serveStartDate = serveStartDate;
            this.serveEndDate = serveEndDate;
            this.linePrice = linePrice;
            this.carNumber = carNumber;
            this.lineType = lineType;
        }

        /**
         * Stores the given lineFlights reference itself, so later changes to that list show
         * through this line.
         */
        public OrderLinesBean(String id, String startStationName, String waySite, String endStationName, String serveStartDate, String serveEndDate, String linePrice, String carNumber, String lineType, List<LineFlightsBean> lineFlights) {
            this.id = id;
            this.startStationName = startStationName;
            this.waySite = waySite;
            this.endStationName = endStationName;
            this.serveStartDate = serveStartDate;
            this.serveEndDate = serveEndDate;
            this.linePrice = linePrice;
            this.carNumber = carNumber;
            this.lineType = lineType;
            this.lineFlights = lineFlights;
        }

        /**
         * One trip on the line; it refers to its vehicle and driver by id strings and carries the
         * fee amounts as text.
         */
        public static class LineFlightsBean {

            public String id;
            public String isLoan;
            public String passengerNum;
            public String vehicleId;
            public String driverId;
            public String commissionFee;
            public String flightRoomFee;
            public String startTime;
            public String arrivalTime;
            public String serveFee;

            public LineFlightsBean() {
            }

            /**
             * Takes ten String parameters in a row, so a swap such as startTime with arrivalTime
             * is not caught by the compiler.
             */
            public LineFlightsBean(String id, String isLoan, String passengerNum, String vehicleId, String driverId, String commissionFee, String flightRoomFee, String startTime, String arrivalTime, String serveFee) {
                this.id = id;
                this.isLoan = isLoan;
                this.passengerNum = passengerNum;
                this.vehicleId = vehicleId;
                this.driverId = driverId;
                this.commissionFee = commissionFee;
                this.flightRoomFee = flightRoomFee;
                this.startTime = startTime;
                this.arrivalTime = arrivalTime;
                this.serveFee = serveFee;
            }
        }
    }
}
