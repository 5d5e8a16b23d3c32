/*
 * Process-wide store for user and login values in its own preferences file; the public constants
 * are the keys callers pass to the inherited encode and decode methods, and getMMKV returns one
 * lazily created instance.
 */
package com.dorvevia.egg.Util.DataSave;

public class UserMsgData extends BaseSF {

    private static final String SAVE_KEY = "user_save_key";

    public static final String USER_PHONE = "user_phone";
    public static final String HAS_LOGIN_PWD = "has_login_pwd";
    public static final String DRIVER_ID = "driver_id";
    public static final String PUSH_ID = "push_id";
    public static final String KEY = "key";
    public static final String DRIVER_NAME = "driver_name";

    private static UserMsgData kv;

    UserMsgData() {
        super(SAVE_KEY);
    }

    public static UserMsgData getMMKV() {
        // Creation happens under the class lock, so two threads calling at once still share a
        // single instance.
        synchronized (UserMsgData.class) {
            if (kv == null) {
                kv = new UserMsgData();
            }
        }
        return kv;
    }
}
