/*
 * Serializable holder for one task's details: names, stations, contacts, times, outbound and
 * return readings, charging figures and fees. Every numeric field is a boxed type that starts as
 * null, so a missing value stays distinct from zero. orderStateDict carries the order state as a
 * dictionary entry.
 */
package com.dorvevia.egg.TabTask.Bean;

import com.dorvevia.egg.Base.ResUtilDictBean;

import java.io.Serializable;

public class ResTaskDetailBean implements Serializable {
    public Integer id = null;

    public String workOrderName;

    public String licensePlate;

    public Long startTime = null;

    public Long arrivalTime = null;

    public String driverName;

    public String companyTelphone;
    public String companyContacts;
    public String remark;

    public String waySite;//用车途经地
    public String startStationName;//出发站名称
    public String endStationName;//目的站名称
    /**
     * isFillCost and isEnergy are Strings, not booleans, so any check on them has to compare text.
     */
    public String isFillCost;
    public String isEnergy;

    public ResUtilDictBean orderStateDict;

//出车信息(out)
    public Integer gpsId = null;//设备id
    public Integer lastBackKm=null;//整车里程
    public Long outTime = null;//出库检时间
    public Integer outSoc = null;//出库电量
    public Integer outKm = null;//出库检里程

    //回车信息
    public Long backTime = null;//归还时间
    public Integer backSoc = null;//电量
    public Integer backKm = null;//里程

    public Integer passengerNum=null;//乘车人数

    //出车加电信息
    public Double preEtcBalance=null;//余额
    public Double energyFee=null;//电费
    public Integer energyBeforeSoc=null;//加电前
    public Integer energyAfterSoc=null;//加电后

    //高速费
    public Double etcFee = null;//高速费
    public Double etcBalance = null;

    //其他费用
    public Double travelFee = null;//差旅费
    public Double parkingFee = null;//停车费
    public Double roomFee = null;//住宿费
    public Double washFee = null;//清洗费
    public Double othersFee = null;//其他费用


}
