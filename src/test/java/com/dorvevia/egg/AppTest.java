package com.dorvevia.egg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.amap.api.maps2d.MapsInitializer;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.DataSave.ServerSetData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the backend stand-in runs in-process on 127.0.0.1 and the app's
 * server setting points at it; helpers pump the main looper until a screen shows its result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void keepCallsLocal() {
        // this machine reaches no host but itself: calls to other hosts (the map and location SDKs
        // call their own) go to a closed local port instead
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = host == null || host.equals("localhost") || host.startsWith("127.");
                return Collections.singletonList(local ? Proxy.NO_PROXY
                        : new Proxy(uri.getScheme().startsWith("socket") ? Proxy.Type.SOCKS : Proxy.Type.HTTP,
                                new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Each test gets a stand-in fresh from its seed, so what one test changes no other sees. */
    @Before
    public void pointAppAtServer() throws IOException {
        server = new BackendServer(0).start();
        // the map SDK's key check would call its host: this machine has no such network
        MapsInitializer.setNetworkEnable(false);
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, server.url());
        LoginManager.getInstance().logout();
        CaApplication.activities.clear();
        // each test has its own storage folders: drop the install provider's paths of an earlier test
        ((java.util.Map<?, ?>) staticField(FileProvider.class, "sCache")).clear();
    }

    private static Object staticField(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the given phone through the stand-in, as LoginAc does, and stores the LoginInfo. */
    public static LoginInfo login(String phone) {
        ParamsMap send = new ParamsMap();
        send.put("mobile", phone);
        NetWorkManager.getRequest().getOperatorsCodeSend(send).blockingFirst();
        ParamsMap login = new ParamsMap();
        login.put("mobile", phone);
        login.put("code", server.lastCode(phone));
        LoginInfo info = NetWorkManager.getRequest().getOperatorsCodeLogin(login).blockingFirst().body;
        LoginManager.getInstance().saveLoginInfo(info);
        return info;
    }

    /** Reads a field (a bound view, a list) the way the screen holds it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            main.poll(50);
        }
    }

    /** Advances the app's clock (timers posted with a delay). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next activity the app starts, and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The newest dialog of that class that is showing, or null. */
    @SuppressWarnings("unchecked")
    public static <D extends Dialog> D showing(Class<D> type) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return (D) shown.get(i);
        }
        return null;
    }

    /** Waits until a dialog of that class has shown a text containing the given one, and returns it. */
    @SuppressWarnings("unchecked")
    public static <D extends Dialog> D dialogSaying(Class<D> type, String text) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return (D) found[0];
    }

    /** The texts a user sees in a view tree, in order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
