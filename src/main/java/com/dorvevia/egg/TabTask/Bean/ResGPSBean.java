/*
 * Serializable pair of nullable integer readings, each described by its field comment.
 */
package com.dorvevia.egg.TabTask.Bean;

import java.io.Serializable;

public class ResGPSBean implements Serializable {
    public Integer soc;//电量
    public Integer mileage;//续航公里数

}
