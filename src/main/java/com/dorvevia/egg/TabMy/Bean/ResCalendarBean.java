/*
 * Holds a count, a commissionFee and the per-day items that CalendarHeader.updateViewOfCalendar
 * writes into day cells.
 */
package com.dorvevia.egg.TabMy.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResCalendarBean implements Serializable {

    public Integer count;
    public Double commissionFee;
    public ArrayList<ResCalendarListItemBean> list;

}
