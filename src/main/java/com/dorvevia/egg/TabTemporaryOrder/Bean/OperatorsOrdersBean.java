/*
 * Holds one page of order summaries as plain public fields: the page count and rows of state, id,
 * name, start date and time, state text and client name.
 */
package com.dorvevia.egg.TabTemporaryOrder.Bean;

import java.util.List;

public class OperatorsOrdersBean {

    public Integer pages;
    public List<ListBean> list;

    public  static class ListBean {

        public String orderState;
        public String id;
        public String orderName;
        public String startDate;
        public String startTime;
        public String orderStateDesc;
        public String clientName;
    }
}
