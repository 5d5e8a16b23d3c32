/*
 * Checks the request layer that every screen uses. outcome runs an Observable reply through
 * ApiUtil.req without dialogs and waits for either callback, and reply parses a head/body JSON
 * into a Response<String>. Cases cover EGG200 with and without a body, a refusal carrying its own
 * message, a reply without a head, and a connection failure. The other tests cover MMKV defaults
 * for absent keys and ParamsMap's checking put overloads.
 */
package com.dorvevia.egg;

import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Util.DataSave.ServerSetData;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.Network.Response.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** What every request rests on: reply codes through ApiUtil, and ParamsMap's checks. */
public class RequestRulesTest extends AppTest {

    private static Object[] outcome(Observable<Response<String>> reply) {
        // A one-element array carries the result out of the anonymous callback; a null body is
        // stored as "success(null)" so that got[0] != null still marks completion.
        Object[] got = new Object[1];
        ApiUtil.req(RuntimeEnvironment.getApplication(), false, false, reply, new ApiUtil.CallBack<String>() {
            @Override public void success(String data) { got[0] = data == null ? "success(null)" : data; }
            @Override public void unSuccess(ApiException e) { got[0] = e; }
        });
        waitUntil(() -> got[0] != null);
        return got;
    }

    private static Response<String> reply(String json) {
        // Gson's plain fromJson accepts unquoted names and values, so the test JSON is written in
        // that lenient form.
        return new Gson().fromJson(json, new TypeToken<Response<String>>() { }.getType());
    }

    @Test
    public void replyCodesReachTheCallback() {
        assertEquals("body", outcome(Observable.just(reply("{head:{code:EGG200},body:body}")))[0]);
        assertEquals("success(null)", outcome(Observable.just(reply("{head:{code:EGG200}}")))[0]);

        ApiException refused = (ApiException) outcome(Observable.just(reply("{head:{code:EGG409,msg:最多订阅5个地区}}")))[0];
        assertEquals("EGG409", refused.getCode());
        assertEquals("最多订阅5个地区", refused.getDisplayMessage());

        // A reply with no head comes back as code 1001, and a thrown ConnectException as 1002.
        assertEquals("1001", ((ApiException) outcome(Observable.just(reply("{body:x}")))[0]).getCode());
        assertEquals("1002", ((ApiException) outcome(Observable.<Response<String>>error(new ConnectException()))[0]).getCode());
    }

    @Test
    public void missingStoredObjectsGiveTheDefault() {
        LoginInfo none = new LoginInfo();
        // For an absent key, the given default instance itself is returned.
        assertSame(none, ServerSetData.getMMKV().decodeParcelable("nothing", LoginInfo.class, none));
        assertEquals("none", ServerSetData.getMMKV().decodeSerializable("nothing", String.class, "none"));
    }

    @Test
    public void paramsMapChecksStopTheRequestWithAMessage() {
        ParamsMap ok = new ParamsMap();
        // The value is trimmed before it is checked and stored (" 张三 " becomes "张三") and is
        // checked against the bounds 1 and 10.
        ok.put("name", " 张三 ", "请输入姓名", false, 1, 10);
        ok.put("phone", "13800000000", "手机号格式错误", "1\\d{10}");
        assertFalse(ok.flag);
        assertEquals("张三", ok.get("name"));
        // A new ParamsMap already holds appSystem=android without any put.
        assertEquals("android", ok.get("appSystem"));

        ParamsMap empty = new ParamsMap();
        empty.put("name", "  ", "请输入姓名", false, 1, 10);
        // A blank value fails once trimmed: flag becomes true and the given message is toasted.
        assertTrue(empty.flag);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Once flag is set, later puts store nothing and show no toast, so the first message stays
        // on screen.
        empty.put("remark", "later");
        assertNull(empty.get("remark"));
        empty.put("city", "郑州", "请输入城市", false, 1, 10);
        empty.put("weight", 5.0, "请输入重量", false, 0.0, 10.0);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());   // the first failure stays shown

        ParamsMap badPhone = new ParamsMap();
        // With a null message, the toast falls back to the field name followed by a fixed text.
        badPhone.put("phone", "12345", null, "1\\d{10}");
        assertTrue(badPhone.flag);
        assertEquals("phone字段内容不符合规则", ShadowToast.getTextOfLatestToast());
    }
}
