/*
 * Extends TypeSelectAc to bind its views, and adds an intent builder to start it, using the
 * AndroidAnnotations runtime. onCreate makes this instance's notifier current, registers this
 * activity on it through init_, restores the previous notifier and then inflates the type-select
 * layout. That inflation notifies the listener, so onViewChanged looks up the header views and
 * both type buttons, attaches click listeners and then calls init. IntentBuilder_ starts the
 * activity from a Context or either kind of Fragment.
 */
package com.dorvevia.egg.ui.AreaSub.Activity;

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

public final class TypeSelectAc_
  extends TypeSelectAc
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Holds the listener that init_ registers; only this instance's setContentView calls notify it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-class bean store for BeanHolder; putting the same class twice keeps the later object.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While this notifier is current, the static registration in init_ adds this activity to it;
    // the previous notifier is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged and therefore init, including the login check.
    setContentView(R.layout.activity_type_select);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // The target type must match the view found.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Any later setContentView call reruns onViewChanged and init, which can open the login screen
    // again.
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

  public static TypeSelectAc_.IntentBuilder_ intent(Context context) {
    return new TypeSelectAc_.IntentBuilder_(context);
  }

  public static TypeSelectAc_.IntentBuilder_ intent(Fragment fragment) {
    return new TypeSelectAc_.IntentBuilder_(fragment);
  }

  public static TypeSelectAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new TypeSelectAc_.IntentBuilder_(fragment);
  }

  @Override
  public<T extends Object> T getBean(Class<T> clazz) {
    // Unchecked cast; returns null for a class that was never put.
    return ((T) beans_.get(clazz));
  }

  @Override
  public<T extends Object> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Superclass fields; an id missing from the layout leaves its field null and skips its
    // listener.
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    iv_right = hasViews.internalFindViewById(R.id.iv_right);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    tv_right = hasViews.internalFindViewById(R.id.tv_right);
    fl_right = hasViews.internalFindViewById(R.id.fl_right);
    View view_bt_type_chicken = hasViews.internalFindViewById(R.id.bt_type_chicken);
    View view_bt_type_duck = hasViews.internalFindViewById(R.id.bt_type_duck);
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TypeSelectAc_.this.iv_left();
        }

      }
      );
    }
    if (view_bt_type_chicken!= null) {
      view_bt_type_chicken.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // Both type buttons call TypeSelectAc's onClick, which chooses the type by view id.
          TypeSelectAc_.this.onClick(view);
        }

      }
      );
    }
    if (view_bt_type_duck!= null) {
      view_bt_type_duck.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TypeSelectAc_.this.onClick(view);
        }

      }
      );
    }
    // Runs after all the views above are set, because init writes tv_center.
    init();
  }

  /**
   * Builds the launch Intent for TypeSelectAc_; launch uses it with an Activity context.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<TypeSelectAc_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TypeSelectAc_.class);
    }

    /**
     * Uses the fragment's activity as the context and keeps the fragment as the receiver of any
     * result.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TypeSelectAc_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), TypeSelectAc_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is tried first, then a platform fragment, then an Activity context.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so requestCode is ignored
            // here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
