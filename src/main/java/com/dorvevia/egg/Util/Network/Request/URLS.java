package com.dorvevia.egg.Util.Network.Request;

import com.dorvevia.egg.Util.DataSave.ServerSetData;

/**
 * The API host. The setting ServerSetData.SERVER_URL overrides the default; both must be absolute
 * and end in "/".
 */
public class URLS {

    public static final String API_BASE_URL = "https://api.app-site.example/";

    /**
     * The base URL in effect: the server setting when set, otherwise API_BASE_URL.
     */
    public static String apiBaseUrl() {
        return ServerSetData.getMMKV().getString(ServerSetData.SERVER_URL, API_BASE_URL);
    }
}
