/*
 * AndroidAnnotations subclass of AddCustomerAc that inflates the layout, binds the view fields and
 * starts the screen. onCreate registers this activity as a listener on its own
 * OnViewChangedNotifier, runs the base onCreate, then sets the content view. Each setContentView
 * call notifies the listener, and onViewChanged then finds the title bar and form views, wires the
 * back icon and calls init. IntentBuilder_ builds the launch intent and starts it from a support
 * fragment, a platform fragment or an activity. A per-instance map stores beans by class.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddCustomerAc_
  extends AddCustomerAc
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The instance notifier is swapped in for init_ and the base onCreate, so registrations made
    // during them go to this activity's notifier; the previous notifier is restored before the
    // layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the base onCreate, so fields such as htl_telphone are still
    // null while that runs; this call triggers the binding and init.
    setContentView(R.layout.dispatch_ac_add_customer);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each overload notifies after the view is set, so every call rebinds the fields and runs init
    // again.
    super.setContentView(layoutResID);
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

  public static AddCustomerAc_ .IntentBuilder_ intent(Context context) {
    return new AddCustomerAc_ .IntentBuilder_(context);
  }

  public static AddCustomerAc_ .IntentBuilder_ intent(Fragment fragment) {
    return new AddCustomerAc_ .IntentBuilder_(fragment);
  }

  public static AddCustomerAc_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new AddCustomerAc_ .IntentBuilder_(fragment);
  }

  @Override
  @SuppressWarnings(value = "unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null for a class that was never stored. The cast is unchecked, so the stored object
    // must really be of the requested type.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null if the layout lacks that id. Only the back icon is null-checked before
    // use, while init relies on htl_telphone and tv_right being present.
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    iv_right = hasViews.internalFindViewById(R.id.iv_right);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    tv_right = hasViews.internalFindViewById(R.id.tv_right);
    fl_right = hasViews.internalFindViewById(R.id.fl_right);
    htl_clientName = hasViews.internalFindViewById(R.id.htl_clientName);
    htl_companyContacts = hasViews.internalFindViewById(R.id.htl_companyContacts);
    htl_telphone = hasViews.internalFindViewById(R.id.htl_telphone);
    htl_invoiceName = hasViews.internalFindViewById(R.id.htl_invoiceName);
    htl_taxNum = hasViews.internalFindViewById(R.id.htl_taxNum);
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          AddCustomerAc_.this.iv_left();
        }

      }
      );
    }
    // init runs last, after every field has been assigned.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AddCustomerAc_ .IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AddCustomerAc_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AddCustomerAc_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), AddCustomerAc_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is tried first, then the platform fragment, so the result goes back
      // to the fragment that asked for it; otherwise an Activity context is used.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive a result, so the intent is started plainly and
            // the request code is dropped.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
