/*
 * Serializable holder for an update-check reply: whether an update is needed, its texts, its
 * download URL and its version.
 */
package com.dorvevia.egg.Start.Bean;

import java.io.Serializable;

public class ResUpdateInfoBean implements Serializable {

    public String isNeedUpdate;
    public String updContentDesc;
    public String downloadUrl;
    public String clientVer;
    public String updateTitle;
    public Integer versionCode;
    public String currentContentDesc;

}
