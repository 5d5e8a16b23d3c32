/*
 * Parcelable record of the logged-in user, all strings, so it can be passed between components.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order.
 */
package com.dorvevia.egg.Main.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息bean
 *
 * 密钥 : key
 * 机构id : orgId
 * 用户名字 : name
 * 是否有登录密码 : hasLoginPwd
 * 推送ID : pushId
 * 手机号 : phoneNo
 */
public class LoginInfo implements Parcelable {
    public String userId;
    public String key;
    public String orgId;
    public String name;
    public String hasLoginPwd;
    public String pushId;
    public String phoneNo;

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {

        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the constructor below. A new field must go at the same
        // position in both, or every later field reads a shifted value.
        dest.writeString(this.userId);
        dest.writeString(this.key);
        dest.writeString(this.orgId);
        dest.writeString(this.name);
        dest.writeString(this.hasLoginPwd);
        dest.writeString(this.pushId);
        dest.writeString(this.phoneNo);
    }

    public LoginInfo() {
    }

    protected LoginInfo(Parcel in) {
        this.userId = in.readString();
        this.key = in.readString();
        this.orgId = in.readString();
        this.name = in.readString();
        // hasLoginPwd is a string, not a boolean, so whatever text was stored is restored as is.
        this.hasLoginPwd = in.readString();
        this.pushId = in.readString();
        this.phoneNo = in.readString();
    }
}
