/*
 * Extends AreaSubAc to bind its views, and adds an intent builder to start it, using the
 * AndroidAnnotations runtime. onCreate makes this instance's notifier current so that init_
 * registers this activity on it, then restores the previous notifier and inflates the layout. Each
 * setContentView variant notifies that notifier, which calls onViewChanged. onViewChanged looks up
 * the views, attaches the click listeners and finally calls init. IntentBuilder_ carries the
 * target class and can start it from a Context, a platform Fragment or a support Fragment.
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

public final class AreaSubAc_
  extends AreaSubAc
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Holds the listener that init_ registers; only this instance's setContentView calls notify it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-class bean store for BeanHolder: one object per class key, and a second put for the same
   * class replaces the first.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this notifier current lets the static registerOnViewChangedListener call in init_ add
    // this activity to it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The earlier notifier is put back so this one is current only while this activity registers.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflated after super.onCreate, so the type extra is already read when onViewChanged calls
    // init and the first request goes out.
    setContentView(R.layout.activity_areasub);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // The caller's target type must match the actual view, or a ClassCastException surfaces at
    // the assignment.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView call reruns onViewChanged, so a second call rebinds the views and runs
    // init again.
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

  public static AreaSubAc_.IntentBuilder_ intent(Context context) {
    return new AreaSubAc_.IntentBuilder_(context);
  }

  public static AreaSubAc_.IntentBuilder_ intent(Fragment fragment) {
    return new AreaSubAc_.IntentBuilder_(fragment);
  }

  public static AreaSubAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new AreaSubAc_.IntentBuilder_(fragment);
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
    // These fields are declared in the superclass; an id missing from the layout leaves its field
    // null.
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    iv_right = hasViews.internalFindViewById(R.id.iv_right);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    tv_right = hasViews.internalFindViewById(R.id.tv_right);
    fl_right = hasViews.internalFindViewById(R.id.fl_right);
    etSearch = hasViews.internalFindViewById(R.id.etSearch);
    View view_bt_areasub_submit = hasViews.internalFindViewById(R.id.bt_areasub_submit);
    View view_bt_areasub_cancel = hasViews.internalFindViewById(R.id.bt_areasub_cancel);
    View view_tv_search = hasViews.internalFindViewById(R.id.tv_search);
    View view_iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
    // Each listener is attached only if its view exists, so a missing view is skipped rather than
    // throwing.
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          AreaSubAc_.this.iv_left();
        }

      }
      );
    }
    if (view_bt_areasub_submit!= null) {
      view_bt_areasub_submit.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // All four buttons route to AreaSubAc's single onClick, which branches on the view id.
          AreaSubAc_.this.onClick(view);
        }

      }
      );
    }
    if (view_bt_areasub_cancel!= null) {
      view_bt_areasub_cancel.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          AreaSubAc_.this.onClick(view);
        }

      }
      );
    }
    if (view_tv_search!= null) {
      view_tv_search.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          AreaSubAc_.this.onClick(view);
        }

      }
      );
    }
    if (view_iv_delete!= null) {
      view_iv_delete.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          AreaSubAc_.this.onClick(view);
        }

      }
      );
    }
    // Runs last, after every field above is assigned, because init uses tv_center and etSearch.
    init();
  }

  /**
   * Builds the launch Intent for AreaSubAc_; extras set on it, such as type, reach the new
   * activity through getIntent.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<AreaSubAc_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AreaSubAc_.class);
    }

    /**
     * Uses the fragment's activity as the context and keeps the fragment so a result can go back
     * to it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AreaSubAc_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), AreaSubAc_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is tried first, then a platform fragment, then an Activity context, so
      // the result goes to whichever one starts the activity.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so it starts the activity
            // plainly and requestCode goes unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
