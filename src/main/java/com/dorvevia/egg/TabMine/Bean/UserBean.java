/*
 * Holds the user profile returned by the user-info request; TabMineFm reads the subscription
 * counts, points, SMS count, mobile, nickname and uid from these public fields.
 */
package com.dorvevia.egg.TabMine.Bean;

public class UserBean {
    public String uid;
    public String mobile;
    public String nickName;
    public String userName;
    public Integer msgCount;
    public Integer jfCount;
    public int integral;

    public String status;
    public String email;
    public String ctype;
    public String wxPushStatus;
    public String appPushStatus;
    public String sex;
    public String mobilePushStatus;
    public String logoUrl;
    public String ycPushStatus;
    public Integer sbDuckSize;
    public Integer sbSize;
    public Integer appMsgCount;
}
