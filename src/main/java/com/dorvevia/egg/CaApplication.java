package com.dorvevia.egg;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open activities (BaseAc/Base2Ac add and remove themselves) and the application
 * instance that BaseSF and the UtilCode helpers use as their Context.
 */
public class CaApplication extends Application {

    public static List<RxAppCompatActivity> activities = new ArrayList<>();

    private static CaApplication instance;

    static {
        // SmartRefreshLayout v2 has no built-in header/footer; without them autoRefresh never
        // reaches onRefresh.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static CaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
    }

    /**
     * Called directly by MainActivity.exitBy2Click (the framework never calls it): finishes every
     * open activity and ends the process.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        for (RxAppCompatActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
