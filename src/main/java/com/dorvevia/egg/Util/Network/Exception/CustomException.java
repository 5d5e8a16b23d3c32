/*
 * Maps any Throwable to an ApiException with one of the string codes below and a user-facing
 * message, so callers get one error type for parse, connection and timeout failures.
 */
package com.dorvevia.egg.Util.Network.Exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {
    /**
     * 未知错误
     */
    public static final String UNKNOWN = "1000";
    /**
     * 解析错误
     */
    public static final String PARSE_ERROR = "1001";
    /**
     * 网络错误
     */
    public static final String NETWORK_ERROR = "1002";
    /**
     * 协议出错
     */
    public static final String HTTP_ERROR = "1003";

    /**
     * Checks run in order: parse exceptions give 1001, ConnectException gives 1002 with a
     * server-connection message, an unknown host or socket timeout gives 1002 with a timeout
     * message, and anything else gives 1000; HTTP_ERROR is never returned here.
     */
    public static ApiException handleException(Throwable e){
        if(e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            return new ApiException(PARSE_ERROR, "数据解析错误，稍后再试");
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, "服务器连接失败，稍后再试");
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, "网络连接超时，稍后再试");
        } else {
            return new ApiException(UNKNOWN, "未知错误，稍后再试");
        }

    }
}
