/*
 * Stand-in for the Getui push SDK's long-running push service. The app declares an empty subclass
 * in its manifest; this stand-in keeps no connection, so the service does nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
