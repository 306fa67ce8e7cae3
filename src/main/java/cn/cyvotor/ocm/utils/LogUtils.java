/*
 * Logging shortcuts over android.util.Log that use the default tag "ocm" unless a tag is given.
 * The getResult variants turn any object into JSON with Gson and log it at debug level, with an
 * optional prefix.
 */
package cn.cyvotor.ocm.utils;

import android.util.Log;

import com.google.gson.Gson;

public class LogUtils {

    private static final String TAG = "ocm";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    //打印接口返回的对象（json）
    public static void getResult(Object result) {
        Log.d(TAG, new Gson().toJson(result));
    }

    public static void getResult(String prefix, Object result) {
        Log.d(TAG, prefix + new Gson().toJson(result));
    }
}
