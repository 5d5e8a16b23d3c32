/*
 * One task of a chosen day; every field starts null, including commissionFee and id.
 */
package com.dorvevia.egg.TabMy.Bean;

import java.io.Serializable;

public class ResTaskOfDayBean implements Serializable{

    public Long startTime ;
    public Long arrivalTime ;
    public String licensePlate;
    public String workOrderName;
    public Double commissionFee ;
    public Integer id;
}
