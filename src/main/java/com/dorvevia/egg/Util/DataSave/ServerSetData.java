/*
 * Process-wide store for server settings, backed by its own preferences file through BaseSF;
 * getMMKV hands out one shared instance, created on first use.
 */
package com.dorvevia.egg.Util.DataSave;

public class ServerSetData extends BaseSF {

    private static final String SAVE_KEY = "server_set_data";
    public static final String SERVER_URL = "server_url";
    private static ServerSetData kv;

    ServerSetData() {
        super(SAVE_KEY);
    }

    public static ServerSetData getMMKV() {
        // The class lock makes sure concurrent first calls build only one instance.
        synchronized (ServerSetData.class) {
            if (kv == null) {
                kv = new ServerSetData();
            }
        }
        return kv;
    }
}
