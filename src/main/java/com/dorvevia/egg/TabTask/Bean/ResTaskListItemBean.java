/*
 * Serializable row of the task list; TaskListAdapter reads its times, names and stateDict, where
 * id "1" selects the first layout.
 */
package com.dorvevia.egg.TabTask.Bean;

import com.dorvevia.egg.Base.ResUtilDictBean;

import java.io.Serializable;

public class ResTaskListItemBean implements Serializable {

    public String licensePlate;//车牌号
    public String workOrderName;

    public Integer id;
    public Long startTime;
    public Long arrivalTime;

    public ResUtilDictBean stateDict;
    public ResUtilDictBean orderStateDict;

    public ResUtilDictBean fillCostDict;


}
