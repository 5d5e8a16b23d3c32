/*
 * The activity that is actually started for the message list. It sets the content layout, finds
 * views into the fields of MessageAc and its base, attaches click handlers and then calls init.
 * During onCreate it makes its own OnViewChangedNotifier current so this activity registers with
 * it, then restores the previous one. Every setContentView overload fires notifyViewChanged, which
 * calls onViewChanged. It also holds a class-keyed bean store and an intent builder that can start
 * the activity from a context or from either fragment type.
 */
package com.dorvevia.egg.ui.Message.Activity;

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

public final class MessageAc_
  extends MessageAc
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Per-activity notifier; init_ registers this activity on it, and the setContentView overloads
   * notify it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * One bean per class: putBean with a class already present replaces the earlier bean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object >();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener adds to whichever notifier is current. So this one is made
    // current for init_ and super.onCreate, and the earlier one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate. Setting the layout is what triggers onViewChanged and so init,
    // which means views are null while the base onCreate runs.
    setContentView(com.dorvevia.egg.R.layout.dispatch_ac_message);
  }

  @Override
  public <T extends View > T internalFindViewById(int id) {
    // The caller's expected type must match the view with that id, or a ClassCastException is
    // thrown where the result is used.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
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

  public static MessageAc_.IntentBuilder_ intent(Context context) {
    return new MessageAc_.IntentBuilder_(context);
  }

  public static MessageAc_.IntentBuilder_ intent(Fragment fragment) {
    return new MessageAc_.IntentBuilder_(fragment);
  }

  public static MessageAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new MessageAc_.IntentBuilder_(fragment);
  }

  @Override
  public<T> T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  @Override
  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any id missing from the layout leaves its field null, so later code using that field fails.
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    iv_right = hasViews.internalFindViewById(R.id.iv_right);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    tv_right = hasViews.internalFindViewById(R.id.tv_right);
    fl_right = hasViews.internalFindViewById(R.id.fl_right);
    smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
    lv = hasViews.internalFindViewById(R.id.lv);
    View view_cUserInfo = hasViews.internalFindViewById(R.id.cUserInfo);
    // The null checks let a layout omit these views without a crash here.
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          iv_left();
        }

      }
      );
    }
    if (view_cUserInfo!= null) {
      view_cUserInfo.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // Clicks on the cUserInfo view are routed to MessageAc.onClick.
          MessageAc_.this.onClick(view);
        }

      }
      );
    }
    // Called last so that every field above is assigned before initBar uses smart_rl_, lv and
    // tv_center.
    init();
  }

  /**
   * Remembers which kind of fragment, if any, created it, so a result is delivered to that
   * fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MessageAc_.IntentBuilder_> {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, MessageAc_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached, since its host activity from getActivity becomes the
      // builder's context.
      super(fragment.getActivity(), MessageAc_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), MessageAc_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of choice: support fragment, then platform fragment, then an Activity context. A
      // context that is not an Activity gets a plain startActivity, so requestCode is ignored and
      // no result comes back.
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
      return new PostActivityStarter(context);
    }

  }

}
