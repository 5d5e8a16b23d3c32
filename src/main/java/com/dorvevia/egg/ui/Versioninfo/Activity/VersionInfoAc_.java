/*
 * Extends the version-info screen with AndroidAnnotations wiring. onCreate installs this
 * activity's notifier, lets the superclass create, and then sets the layout. Each setContentView
 * call notifies listeners, so onViewChanged binds the inherited view fields, attaches the two
 * click handlers and calls init(). The nested IntentBuilder_ starts this activity from a Context
 * or from either kind of Fragment. netToDownload and onRequestPermissionsResult share a flag so
 * that a download request first passes through the permissions dispatcher, and a class-keyed map
 * backs the bean holder methods.
 */
package com.dorvevia.egg.ui.Versioninfo.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Bean.ResUpdateInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VersionInfoAc_
    extends VersionInfoAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this is the current static notifier, which happens during
     * init_, are told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * True from the moment a netToDownload call is handed to the permissions dispatcher until the
     * next netToDownload call or the next permission result.
     */
    private boolean permissionDispatcherCalled_;
    /**
     * Holds one instance per class key; putBean with an existing key replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that registerOnViewChangedListener adds this activity to
        // its own notifier; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view fields are still null during the
        // superclass onCreate and are first bound when this call triggers onViewChanged.
        setContentView(R.layout.dispatch_ac_version_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * savedInstanceState is not read here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the layout is in place, so calling any setContentView
        // again rebinds the fields, reattaches the listeners and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VersionInfoAc_.IntentBuilder_ intent(Context context) {
        return new VersionInfoAc_.IntentBuilder_(context);
    }

    public static VersionInfoAc_.IntentBuilder_ intent(Fragment fragment) {
        return new VersionInfoAc_.IntentBuilder_(fragment);
    }

    public static VersionInfoAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VersionInfoAc_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never put; the unchecked cast holds as long as values
        // enter only through putBean, whose signature ties the value type to the key.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for an id that is absent from the current layout,
        // which leaves that field null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_curr_version = hasViews.internalFindViewById(R.id.tv_curr_version);
        tv_version = hasViews.internalFindViewById(R.id.tv_version);
        tv_update_tip = hasViews.internalFindViewById(R.id.tv_update_tip);
        bt_update = hasViews.internalFindViewById(R.id.bt_update);
        {
            View view = iv_left;
            // The null check skips listener wiring when the layout lacks the view, instead of
            // throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VersionInfoAc_.this.iv_left();
                    }

                }
                );
            }
        }
        {
            View view = bt_update;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The clicked view is passed on, so the superclass handler can branch on
                        // its id.
                        VersionInfoAc_.this.onClick(view);
                    }

                }
                );
            }
        }
        // init() runs after every field above is assigned and the listeners are set, so it can use
        // the views.
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is cleared after the dispatcher sees the result, so the next user-triggered
        // netToDownload starts a fresh permission check.
        VersionInfoAcPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        permissionDispatcherCalled_ = false;
    }

    @Override
    public void netToDownload(ResUpdateInfoBean info) {
        // A call with the flag clear sets it and goes to the permission check. If the dispatcher
        // calls back into this method while the flag is set, that call clears it and runs the
        // superclass download, so the check does not loop.
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            VersionInfoAcPermissionsDispatcher.netToDownloadWithPermissionCheck(this, info);
        } else {
            permissionDispatcherCalled_ = false;
            super.netToDownload(info);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VersionInfoAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VersionInfoAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the builder's context; the fragment itself is kept
            // so startForResult can start from it.
            super(fragment.getActivity(), VersionInfoAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VersionInfoAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Target order is support fragment, then platform fragment, then an Activity context.
            // A plain Context cannot receive a result, so requestCode is dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The return value is built on the context even when a fragment launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
