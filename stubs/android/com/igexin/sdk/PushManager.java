/*
 * Stand-in for the Getui push SDK's entry point: a plain local push service with no connection.
 * initialize() makes a client id (random once, then kept in SharedPreferences), creates the app's
 * declared GTIntentService subclass and hands it the id through onReceiveClientId on the main
 * looper, as the SDK does once it has registered.
 */
package com.igexin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS_SUFFIX = "_getui";
    private static final String KEY_CID = "cid";

    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        final Context app = context.getApplicationContext();
        final String cid = clientId(app);
        Class<?> serviceClass = declaredService(app, GTIntentService.class);
        if (serviceClass == null) {
            log("no GTIntentService subclass declared in the manifest");
            return;
        }
        final GTIntentService service;
        try {
            service = (GTIntentService) serviceClass.newInstance();
        } catch (Exception e) {
            log("cannot create " + serviceClass.getName() + ": " + e);
            return;
        }
        service.attach(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                log("clientid = " + cid);
                service.onReceiveClientId(app, cid);
            }
        });
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /**
     * Throws when the manifest declares no PushService or no GTIntentService subclass.
     */
    public void checkManifest(Context context) throws GetuiPushException {
        Context app = context.getApplicationContext();
        if (declaredService(app, PushService.class) == null) {
            throw new GetuiPushException("no PushService subclass declared in AndroidManifest.xml");
        }
        if (declaredService(app, GTIntentService.class) == null) {
            throw new GetuiPushException("no GTIntentService subclass declared in AndroidManifest.xml");
        }
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system's notification settings screen for this app.
     */
    public void openNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String clientId(Context app) {
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + PREFS_SUFFIX, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).apply();
        }
        return cid;
    }

    /**
     * The first service in the app's manifest whose class extends base, or null.
     */
    private static Class<?> declaredService(Context app, Class<?> base) {
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.services == null) {
            return null;
        }
        for (ServiceInfo service : info.services) {
            try {
                Class<?> c = Class.forName(service.name, false, app.getClassLoader());
                if (base.isAssignableFrom(c)) {
                    return c;
                }
            } catch (ClassNotFoundException e) {
                // a declared class that is not in the app: not ours to check
            }
        }
        return null;
    }

    private void log(String s) {
        Log.i(TAG, s);
        if (logger != null) {
            logger.log(s);
        }
    }
}
