/*
 * One row of the task history list; every field starts null, including id and the two times.
 */
package com.dorvevia.egg.TabMy.Bean;

import com.dorvevia.egg.Base.ResUtilDictBean;

import java.io.Serializable;

public class ResHistoryTaskListItemBean implements Serializable {

    public Long startTime ;
    public Long arrivalTime ;
    public String licensePlate;
    public String startStationName ;
    public String waySite;
    public String endStationName;
    public Integer id;
    public ResUtilDictBean fillCostDict;
}
