/*
 * Holds the cost figures to submit for one work order, identified by id. Each count, state of
 * charge and fee starts at zero and isEnergy starts at "0", so a field left unset holds zero
 * instead of null.
 */
package com.dorvevia.egg.TabMy.Bean;

import com.dorvevia.egg.Base.ReqBaseBean;

public class ReqAddCostBean extends ReqBaseBean {
    public Integer id;              //workid 查看详情返回的id
    public Integer passengerNum=  0;
    public String isEnergy = "0";         //是否有充能流水  0:无 1有
    public Double energyFee = 0D;
    public Integer energyBeforeSoc = 0;
    public Integer energyAfterSoc = 0;
    public Double preEtcBalance = 0D;
    public Double etcFee = 0D;
    public Double etcBalance = 0D;
    public Double travelFee = 0D;
    public Double roomFee = 0D;
    public Double washFee = 0D;
    public Double parkingFee = 0D;
    public Double othersFee = 0D;

    public ReqAddCostBean(){}
}
