/*
 * Empty BaseModel subclass that adds no fields or methods of its own.
 */
package com.dorvevia.egg.ui.UserInfo.mvp;

import com.dorvevia.egg.Base.mvp.BaseModel;

public class UserInfoModel extends BaseModel {
}
