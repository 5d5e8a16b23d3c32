/*
 * Serializable record of one price entry, holding name strings, boxed ids that can be null, price
 * and unit text, a remark and an update time.
 */
package com.dorvevia.egg.TabPrice.Bean;

import java.io.Serializable;

public class PriceListBean implements Serializable {
    public String tFlag;
    public String aName;
    public String cName;
    public Integer cid;
    public Integer aid;
    public String pName;
    public String upTime;
    public Integer pid;
    public String yPrice;
    public String tPrice;
    public String remark;
    public String pUnit;
}
