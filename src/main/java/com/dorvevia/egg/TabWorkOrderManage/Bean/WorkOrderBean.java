package com.dorvevia.egg.TabWorkOrderManage.Bean;

import java.util.List;

/**
 * One page of getOperatorsDispatching: the work-order rows, as in ReminderOrderListBean.
 */
public class WorkOrderBean {

    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String workOrderName;
        public String orderStateDesc;
        /**
         * "-1" = needs a departure reminder.
         */
        public String orderState;
        /**
         * "1" = unread, "2" = read.
         */
        public String readState;
        public String serveDate;
        public String clientName;
        public String licensePlate;
        public String driverName;
        /**
         * "0" = temporary order, otherwise fixed.
         */
        public String orderType;
    }
}
