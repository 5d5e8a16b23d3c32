/*
 * Main screen hosting five tab fragments in a ViewPager, with TextView menu items whose selected
 * state tracks the current page. Tabs change on menu clicks and on new intents carrying
 * "currentNeedShowItem". The push-message tab carries a badge that is shown or hidden from an
 * unread-status request, made in init, on every click and on every resume. An ad dialog is fetched
 * once in init. A second BACK press within two seconds calls CaApplication's onTerminate.
 */
package com.dorvevia.egg.Main.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.CaApplication;
import com.dorvevia.egg.Main.Bean.AdsBean;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.TabData.Fragment.TabDataFm;
import com.dorvevia.egg.TabMine.Fragment.TabMineFm;
import com.dorvevia.egg.TabNews.Fragment.NewsManageFm;
import com.dorvevia.egg.TabPrice.Fragment.PriceFm;
import com.dorvevia.egg.TabPushMsg.Bean.PushMsgBean;
import com.dorvevia.egg.TabPushMsg.Fragment.PushMsgManageFm;
import com.dorvevia.egg.Util.Adapter.BaseFragmentPagerAdapter;
import com.dorvevia.egg.Util.Dialog.DialogForAds;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.StringUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.widgit.NoScrollViewPager;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAc {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Page indices. They must match the order of the fragment list and the titles array in
     * setupViewPager.
     */
    public static final int START_AT_DATA = 0;
    public static final int START_AT_DORVEVIA_PRICE = 1;
    public static final int START_AT_NEWS = 2;
    public static final int START_AT_PUSHMSG = 3;
    public static final int START_AT_MINE = 4;

    NoScrollViewPager viewpager;

    TextView tv_data;

    TextView tv_dorvevia_price;

    TextView tv_news;

    TextView tv_push_msg;

    TextView rlMineCenter;

    TextView tv_readState;

    private TextView mSelectedTvMenuItem;

    private BadgeView badge;

    /**
     * Requires viewpager, tv_data and tv_push_msg to be set. initBadge runs before loadData so the
     * unread-count callback finds the badge, and dialogForAds is created before netToGetAds for
     * the same reason.
     */
    protected void init() {

        mSelectedTvMenuItem = tv_data;
        mSelectedTvMenuItem.setSelected(true);
        viewpager.setNoScroll(true);
        setupViewPager(viewpager);
        initBadge();
        loadData();

        dialogForAds = new DialogForAds(this);
        netToGetAds();
    }

    DialogForAds dialogForAds;

    protected void onClick(View view) {
        // Runs before the switch, so every click routed here refreshes the badge, even for ids
        // that match no case.
        loadData();
        switch (view.getId()) {
            case R.id.tv_data:
                onNavigationItemSelected(START_AT_DATA);
                break;
            case R.id.tv_dorvevia_price:
                onNavigationItemSelected(START_AT_DORVEVIA_PRICE);
                break;
            case R.id.tv_news:
                onNavigationItemSelected(START_AT_NEWS);
                break;
            case R.id.tv_push_msg:
                onNavigationItemSelected(START_AT_PUSHMSG);
                break;
            case R.id.rl_mine_center:
                LogUtils.i(TAG, "rl_mine_center : " + view.getId());
                onNavigationItemSelected(START_AT_MINE);
                break;
        }
    }

    private void onNavigationItemSelected(int position) {
        // Selecting the current tab does nothing. Positions outside 0 to 4 fall through the switch
        // and are ignored.
        if (viewpager.getCurrentItem() == position) {
            return;
        }
        switch (position) {
            case START_AT_DATA:
            case START_AT_DORVEVIA_PRICE:
            case START_AT_NEWS:
            case START_AT_PUSHMSG:
            case START_AT_MINE:
                viewpager.setCurrentItem(position);
                break;
        }
    }

    private long currentBackPressedTime = 0;

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK key-down is consumed. Auto-repeat events and other keys go to super.
        if (event.getRepeatCount() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    exitBy2Click();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupViewPager(ViewPager viewPager) {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The menu highlight follows the pager rather than the click, so page changes from
            // changeFragment move it too. The previous item is deselected before the new one is
            // selected.
            @Override public void onPageSelected(int position) {
                if (mSelectedTvMenuItem != null) {
                    mSelectedTvMenuItem.setSelected(false);
                }
                switch (position) {
                    case START_AT_DATA:
                        mSelectedTvMenuItem = tv_data;
                        mSelectedTvMenuItem.setSelected(true);
                        break;
                    case START_AT_DORVEVIA_PRICE:
                        mSelectedTvMenuItem = tv_dorvevia_price;
                        mSelectedTvMenuItem.setSelected(true);
                        break;
                    case START_AT_NEWS:
                        mSelectedTvMenuItem = tv_news;
                        mSelectedTvMenuItem.setSelected(true);
                        break;
                    case START_AT_PUSHMSG:
                        mSelectedTvMenuItem = tv_push_msg;
                        mSelectedTvMenuItem.setSelected(true);
                        break;
                    case START_AT_MINE:
                        mSelectedTvMenuItem = rlMineCenter;
                        mSelectedTvMenuItem.setSelected(true);
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        // titles[position] and list.get(position) share the START_AT_* order.
        String[] titles = new String[] {
                "大数据",
                "查蛋价",
                "资讯",
                "消息",
                "个人中心"
        };

        List<BaseFm> list = new ArrayList<>();
        list.add(TabDataFm.newInstance(null));
        list.add(PriceFm.newInstance(null));
        list.add(NewsManageFm.newInstance(null));
        list.add(PushMsgManageFm.newInstance(null));
        list.add(TabMineFm.newInstance(null));

        viewPager.setAdapter(new BaseFragmentPagerAdapter<BaseFm>(getSupportFragmentManager(), list) {
            @Override public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With five pages, any page is at most four away from another, so a limit of 5 keeps every
        // fragment alive and switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(5);
    }

    public void exitBy2Click() {
        // Example: the first press at 10000 ms with the stored time 0 gives 10000 > 2000, so the
        // time is recorded and the toast shown. A press at 11500 gives 1500, so onTerminate runs.
        // A press at 13000 instead gives 3000 and restarts the window.
        if (System.currentTimeMillis() - currentBackPressedTime > 2000) {
            currentBackPressedTime = System.currentTimeMillis();
            ToastUtils.showShort("再按一次退出程序");
        } else {
            CaApplication.getInstance().onTerminate();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOnNewIntent(intent);
    }

    private void handleOnNewIntent(Intent intent) {
        if (intent == null) return;
        // When the extra is absent, the position is START_AT_DATA. For example, an extra of 3
        // moves to the message page, and onPageSelected then highlights tv_push_msg.
        int position = intent.getIntExtra("currentNeedShowItem", START_AT_DATA);
        changeFragment(position);
    }

    private void changeFragment(int position) {
        // Guards calls that arrive before viewpager is set; a position equal to the current page
        // is skipped.
        if (viewpager == null) return;
        int currentItem = viewpager.getCurrentItem();
        if (currentItem == position) return;

        if (currentItem >= 0) {
            viewpager.setCurrentItem(position);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void launch(Activity activity) {
        // Starts MainActivity_, so the launched instance is that subclass rather than this class.
        MainActivity_.intent(activity).start();
    }

    private void loadData() {
        // Asks for readStatus "0" with an empty msgType; the callback only toggles the badge.
        ParamsMap map = new ParamsMap();
        map.put("readStatus", "0");
        map.put("msgType", "");
        netToGetPushMsg(map);
    }

    private void netToGetPushMsg(ParamsMap map) {
        ApiUtil.req(this, false, NetWorkManager.getRequest().getPushMsgReadStatus(map), new ApiUtil.CallBack<PushMsgBean>() {
            @Override
            public void success(PushMsgBean response) {
                try {
                    // A null response hides the badge, and readstatus > 0 shows it, so 3 shows and
                    // 0 hides. A failure in unSuccess leaves the badge as it was.
                    if (response == null) {
                        badge.hide();
                        return;
                    }
                    if (response.readstatus > 0) {
                        badge.show();
                    } else {
                        badge.hide();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void unSuccess(ApiException e) {

            }
        });
    }

    @Override
    public void onResume() {
        // Refreshes the badge each time the activity comes back to the foreground.
        loadData();
        super.onResume();
    }

    private void netToGetAds() {
        ApiUtil.req(this, false, NetWorkManager.getRequest().getAds(new ParamsMap()), new ApiUtil.CallBack<AdsBean>() {
            @Override
            public void success(AdsBean response) {
                try {
                    LogUtils.i(response.adsImage);
                    // The dialog shows only when adsImage is non-empty; otherwise an open dialog
                    // is dismissed.
                    if (!StringUtils.isEmpty(response.adsImage)) {
                        dialogForAds.setImgUrl(response.adsImage, getApplicationContext());
                        dialogForAds.setImageClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click opens adsUrl in UtilWebView and closes the dialog. With
                                // an empty adsUrl the click does nothing and the dialog stays
                                // open.
                                if (!StringUtils.isEmpty(response.adsUrl)) {
                                    UtilWebView.launch(MainActivity.this, "", response.adsUrl);
                                    dialogForAds.dismiss();
                                }
                            }
                        });
                        dialogForAds.show();
                    } else {
                        dialogForAds.dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }

    public void initBadge() {
        // The badge is anchored to tv_push_msg: 20 by 20, red with white text, at the top right
        // with margins 30 and 0, built with the application context.
        badge = new BadgeView(this.getApplicationContext(), tv_push_msg);
        badge.setBadgeMargin(30, 0);
        badge.setWidth(20);
        badge.setHeight(20);
        badge.setTextColor(Color.WHITE);
        badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge.setBadgeBackgroundColor(Color.RED);
    }
}
