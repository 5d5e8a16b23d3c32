/*
 * onCreate fills model from the subclass's createModel and onDestroy clears it, so model is null
 * outside that span.
 */
package com.dorvevia.egg.Base.mvp;

/**
 * MVP's Presenter，持有Model并随生命周期创建和释放
 */

public abstract class BasePresenter<T extends BaseModel> {

    protected T model;

    public void onCreate() {
        model = createModel();
    }

    public void onDestroy() {
        model = null;
    }

    protected abstract T createModel();
}
