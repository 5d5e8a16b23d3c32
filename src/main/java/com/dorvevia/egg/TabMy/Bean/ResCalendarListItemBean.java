/*
 * One day's commissionFee; day is matched against CalendarHeader day-cell tags.
 */
package com.dorvevia.egg.TabMy.Bean;

import java.io.Serializable;

public class ResCalendarListItemBean implements Serializable{
    public Double commissionFee;
    public Integer day;
}
