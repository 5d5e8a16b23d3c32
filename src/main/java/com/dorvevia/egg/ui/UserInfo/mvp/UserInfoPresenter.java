/*
 * Presenter that only sets its model type to UserInfoModel.
 */
package com.dorvevia.egg.ui.UserInfo.mvp;

import com.dorvevia.egg.Base.mvp.BasePresenter;

public class UserInfoPresenter extends BasePresenter<UserInfoModel> {
    @Override
    protected UserInfoModel createModel() {
        // Each call builds a new model instance.
        return new UserInfoModel();
    }
}
