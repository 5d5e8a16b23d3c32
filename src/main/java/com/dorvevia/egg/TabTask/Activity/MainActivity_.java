/*
 * Extends MainActivity to load the activity_main layout, look up its views into the inherited
 * fields, attach the click and row listeners, and finally call initUI. During onCreate it installs
 * its own view-changed notifier, registers itself with it, then restores the previous notifier;
 * every setContentView overload fires that notifier, so binding runs once the views exist. It also
 * keeps a map of objects keyed by class and offers an intent builder that starts the screen from a
 * context, a platform fragment or a support fragment.
 */
package com.dorvevia.egg.TabTask.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends MainActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance; each setContentView overload below notifies it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds one object per class key; putting a second object under the same class replaces the
   * first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the static registration in init_ attach this activity to its own notifier
    // rather than to whichever one was current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored, and setting it triggers onViewChanged, so
    // view binding and initUI run at the end of onCreate.
    setContentView(R.layout.activity_main);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lets the notifier look up views through this activity.
    return findViewById(id);

  }

  private void init_(Bundle savedInstanceState) {
    // Registers with the notifier currently installed, which at this point is
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);

    // Binding runs only after the content view is in place, since findViewById finds nothing
    // before that.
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

  public static MainActivity_ .IntentBuilder_ intent(Context context) {
    return new MainActivity_ .IntentBuilder_ (context);
  }

  public static MainActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new MainActivity_ .IntentBuilder_ (fragment);
  }

  public static MainActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new MainActivity_ .IntentBuilder_ (supportFragment);
  }

  @Override
  public <T> T getBean(Class<T> _bean_class) {
    // Unchecked cast of whatever was stored under the class; a class with nothing stored gives
    // null.
    return(T) beans_.get(_bean_class);

  }

  @Override
  public <T> void putBean(Class<T> _bean_class, T _bean) {
    beans_.put(_bean_class, _bean);

  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view missing from the layout comes back null, and the null checks below then skip its
    // listener.
    iv_left = (ImageView) hasViews.internalFindViewById(R.id.iv_left);
    iv_right = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
    tv_center = (TextView) hasViews.internalFindViewById(R.id.tv_center);
    tv_right = (TextView) hasViews.internalFindViewById(R.id.tv_right);
    fl_right = (FrameLayout) hasViews.internalFindViewById(R.id.fl_right);
    lv_task = (MyListViewForEmptyAndNoMore) hasViews.internalFindViewById(R.id.lv_task);
    smart_rl_ = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.smart_rl_);
    tv_tip_bt = (ImageView) hasViews.internalFindViewById(R.id.tv_tip_bt);
    tv_tip = (TextView) hasViews.internalFindViewById(R.id.tv_tip);
    // This button is needed only for its click listener, so it is kept in a local variable.
    View view_bt_toMyTab = hasViews.internalFindViewById(R.id.bt_toMyTab);
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          iv_left();
        }

      }
      );
    }
    if (tv_tip_bt!= null) {
      tv_tip_bt.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // The banner button and bt_toMyTab both go to click, which tells them apart by view id.
          MainActivity_.this.click(view);
        }

      }
      );
    }
    if (view_bt_toMyTab!= null) {
      view_bt_toMyTab.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainActivity_.this.click(view);
        }

      }
      );
    }
    if (lv_task!= null) {
      lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Passes the adapter's object at the tapped position to itemClick.
          MainActivity_.this.itemClick(((ResTaskListItemBean) parent.getAdapter().getItem(position)));
        }
      }
      );
    }
    // Runs last, so initUI sees every field assigned and every listener attached.
    initUI();
  }


  public static class IntentBuilder_
      extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MainActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MainActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), MainActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The start goes to the support fragment first, then the platform fragment, so the result
      // returns to that fragment. Without either, an Activity context starts it for result, and
      // any other context starts it plainly with the request code dropped.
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
      // Returned whichever branch performed the start.
      return new PostActivityStarter(context);
    }

  }

}
