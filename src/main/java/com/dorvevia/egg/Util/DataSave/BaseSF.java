/*
 * Wraps one private SharedPreferences file named after the app package, an underscore and the name
 * each subclass passes in. Primitive values are stored directly. Objects go through Gson as JSON
 * strings, so encodeSerializable and encodeParcelable pair with decodeSerializable and
 * decodeParcelable under the same key. Each write, remove and clear opens an editor and calls
 * commit(), which writes synchronously on the calling thread before returning. ServerSetData and
 * UserMsgData each keep one instance and pass their own file name.
 */
package com.dorvevia.egg.Util.DataSave;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dorvevia.egg.CaApplication;

import java.io.Serializable;

public class BaseSF {

    private SharedPreferences sharedPreferences;

    /**
     * Package-private, so instances are made through subclasses in this package; the context comes
     * from CaApplication.getInstance().
     */
    BaseSF(String name) {
        sharedPreferences = getSharedPreferences(CaApplication.getInstance(), name);
    }

    //写入String（key值，传入值）
    public void encode(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        // commit() blocks until the change is written and returns whether it succeeded; the result
        // is ignored here and in each write below.
        editor.commit();
    }

    //写入int（key值，传入值）
    public void encode(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    //写入long（key值，传入值）
    public void encode(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key,value);
        editor.commit();
    }

    //写入boolean（key值，传入值）
    public void encode(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    //Gson序列化类
    public void encodeSerializable(String key, Serializable value) {
        // Gson turns a null value into the text "null", which decodeSerializable reads back as
        // null and so returns its default.
        String valueJson = new Gson().toJson(value);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,valueJson);
        editor.commit();

    }

    //Gson序列化类
    public void encodeParcelable(String key, Object value) {
        // The parameter is typed Object, so any object Gson can serialize is stored here; the
        // Parcelable bound only applies when reading it back.
        String valueJson = new Gson().toJson(value);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,valueJson);
        editor.commit();
    }

    //读取String
    public String decodeString(String key) {
        // Absent keys give null, not an empty string; getString takes an explicit default instead.
        return sharedPreferences.getString(key, null);
    }

    //读取boolean
    public boolean decodeBool(String key) {
        return sharedPreferences.getBoolean(key, false);

    }

    //读取boolean
    public boolean decodeBool(String key,boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);

    }

    //读取int
    public int decodeInt(String key) {
        // Absent keys give -1, so a stored -1 cannot be told apart from a missing key; getInt lets
        // the caller pick another default.
        return sharedPreferences.getInt(key, -1);
    }

    //读取long
    public long decodeLong(String key) {
        // Same -1 default as decodeInt, with the same ambiguity.
        return sharedPreferences.getLong(key, -1);
    }

    //Gson反序列化类
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        // Gson parses the stored string, or "" when the key is absent; a null result gives
        // defaultValue.
        String beanStr = sharedPreferences.getString(key, "");
        // Malformed JSON under the key makes Gson throw instead of returning defaultValue.
        T value = new Gson().fromJson(beanStr, tClass);
        return value == null ? defaultValue : value;
    }

    //Gson反序列化类
    public <T extends Serializable> T decodeSerializable(String key, Class<T> tClass, T defaultValue) {
        // An absent key makes Gson parse "" to null, which gives defaultValue here too.
        String beanStr = sharedPreferences.getString(key, "");
        T value = new Gson().fromJson(beanStr, tClass);
        return value == null ? defaultValue : value;
    }

    //读取From GetString
    public String getString(String key, String defaultStr) {
        return sharedPreferences.getString(key,defaultStr);
    }

    //读取From GetBool
    public boolean getBool(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
    //读取From GetInt
    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key,defaultValue);
    }

    //读取From GetLong
    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key,defaultValue);
    }

    //移除指定数据
    public void remove(String key) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing a key that is not present still commits and leaves the file unchanged.
        editor.remove(key);
        editor.commit();

    }

    //清除全部数据
    public void clear(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only this store's file is emptied; other stores keep their keys.
        editor.clear();
        editor.commit();
    }

    private SharedPreferences getSharedPreferences(Context context, String name) {
        // MODE_PRIVATE limits the file to this app; for package p and name "user_save_key" the
        // file is p_user_save_key.
        return context.getSharedPreferences(context.getPackageName() + "_" + name,
                Context.MODE_PRIVATE);
    }
}
