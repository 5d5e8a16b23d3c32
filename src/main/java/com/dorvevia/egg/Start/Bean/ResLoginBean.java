/*
 * Serializable holder for a login reply: driver id, name, key and a login-password flag.
 */
package com.dorvevia.egg.Start.Bean;

import java.io.Serializable;

public class ResLoginBean implements Serializable {

    public Integer driverId;
    public Integer hasLoginPwd;
    public String driverName;
    public String key;

}
