/*
 * Serializable holder of an integer id and a message string.
 */
package com.dorvevia.egg.TabTask.Bean;

import java.io.Serializable;

public class ResAlertMsg implements Serializable {
    public Integer id;
    public String msg;

}
