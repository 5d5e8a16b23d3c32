/*
 * Holds area groups, each pairing pName and pid with its list of AreaSubItemBean entries.
 */
package com.dorvevia.egg.ui.AreaSub.Bean;

import java.util.List;

public class AreaSubBean {

    public List<SubListBean> dataList;

    public static class SubListBean {

        public String pName;
        public String pid;
        public List<AreaSubItemBean> areas;
    }
}
