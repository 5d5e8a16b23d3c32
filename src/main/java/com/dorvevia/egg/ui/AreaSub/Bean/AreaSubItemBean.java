/*
 * Carries one area entry's ids and names, plus an imgFlag read and written through a getter and
 * setter.
 */
package com.dorvevia.egg.ui.AreaSub.Bean;

public class AreaSubItemBean {

    public Integer    imgFlag;
    public Integer    id;
    public String cid;
    public String aid;
    public String cName;
    public String aName;


    public Integer getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(Integer imgFlag) {
        this.imgFlag = imgFlag;
    }
}
