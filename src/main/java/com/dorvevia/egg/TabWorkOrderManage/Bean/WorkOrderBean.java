package com.dorvevia.egg.TabWorkOrderManage.Bean;

import java.util.List;

/**
 * One page of getOperatorsDispatching. The row fields carry the names WorkOrderManageFm reads
 * (its list was copied from the market list).
 */
public class WorkOrderBean {

    public List<ListBean> dataList;

    public static class ListBean {
        public String uid;
        public String orgname;
        public String orgno;
        public String district;
        public String price;
        public String tel;
        public String prodName;
        /**
         * "0" = temporary order, otherwise fixed.
         */
        public String prodType;
        /**
         * "-1" = needs a departure reminder, "1" = unread.
         */
        public String status;
    }
}
