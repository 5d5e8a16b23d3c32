/*
 * Detail of one past task. Text fields start as empty strings, and kilometre, state of charge,
 * passenger and fee fields start at zero. The four Long times, orderStateDict, isEnergy,
 * isFillCost, id and gpsId start null. Its cost fields and id match ReqAddCostBean's by name and
 * type.
 */
package com.dorvevia.egg.TabMy.Bean;

import com.dorvevia.egg.Base.ResUtilDictBean;

import java.io.Serializable;

public class ResHistoryTaskDetailBean implements Serializable{

    public String driverName= "";
    public String licensePlate= "";
    public String workOrderName= "";
    public String startStationName= "";
    public String waySite= "";
    public String endStationName= "";
    public String companyContacts= "";
    public String companyTelphone= "";
    public String remark= "";
    /**
     * These times start null, not zero, so unboxing them before they are set throws.
     */
    public Long outTime ;
    public Long startTime ;
    public Long arrivalTime ;
    public Long backTime ;
    public Integer lastBackKm= 0;
    public Integer outKm= 0;
    public Integer backKm= 0;
    public Integer outSoc= 0;
    public Integer backSoc= 0;
    public Integer passengerNum= 0;
    public Double preEtcBalance = 0D;
    public Double energyFee = 0D;
    public Integer energyBeforeSoc= 0;
    public Integer energyAfterSoc= 0;
    public Double etcFee = 0D;
    public Double etcBalance = 0D;
    public Double travelFee = 0D;
    public Double parkingFee = 0D;
    public Double roomFee = 0D;
    public Double washFee = 0D;
    public Double othersFee = 0D;
    public ResUtilDictBean orderStateDict;
    public String isEnergy;
    public String isFillCost;
    public Integer id;
    public Integer gpsId;
}
