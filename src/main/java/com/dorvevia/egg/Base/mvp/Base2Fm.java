/*
 * Fragment base that creates its optional presenter in onAttach and destroys and clears it in
 * onDetach; createPresenter returns null here, so only an overriding subclass gets a presenter.
 */
package com.dorvevia.egg.Base.mvp;

import android.app.Activity;
import android.util.Log;

import com.dorvevia.egg.Base.BaseFm;

public class Base2Fm<T extends BasePresenter> extends BaseFm {

    private T presenter;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }

        Log.i("Base2Fm", "onAttach show "+getClass().getName());
    }

    @Override public void onDetach() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDetach();
    }

    @SuppressWarnings("unchecked") T createPresenter() {
        return null;
    }
}
