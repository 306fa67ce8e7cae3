/*
 * Static helpers shared across screens: string and phone checks, the mediation-application draft
 * kept as JSON in SPUtils, time and count formatting, asset reading and starting a phone call. The
 * three draft methods share one key, so they read, overwrite and delete the same stored value.
 */
package cn.cyvotor.ocm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class CommonUtils {

    //申请调解草稿在 SPUtils 中的 key
    private static final String KEY_UPLOAD = "up_load";

    public static boolean isEmpty(String str) {
        // Null and length 0 count as empty; a string of only spaces does not.
        return str == null || str.length() == 0;
    }

    //11 位，1 开头，第二位 3-9
    public static boolean isMobile(String mobile) {
        // matches requires the whole string to fit, so 13000000000 passes, while a second digit of
        // 2 or a twelfth digit fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    //读取草稿，没有时返回新的空草稿
    public static UploadInfo getUploadInfo() {
        String json = SPUtils.getInstance().getString(KEY_UPLOAD);
        if (isEmpty(json)) {
            // A fresh UploadInfo is returned instead of null, so callers can fill it in and save
            // it directly.
            return new UploadInfo();
        }
        return new Gson().fromJson(json, UploadInfo.class);
    }

    public static void saveUploadInfo(UploadInfo uploadInfo) {
        // Replaces any draft already stored under the key.
        SPUtils.getInstance().put(KEY_UPLOAD, new Gson().toJson(uploadInfo));
    }

    public static void clearUploadInfo() {
        SPUtils.getInstance().remove(KEY_UPLOAD);
    }

    //秒 -> mm:ss，例如 75 -> 01:15
    public static String formatTime(int seconds) {
        // Minutes are not folded into hours: 3600 gives 60:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    //showWan 为 true 时，一万及以上显示为 "x.x万"，例如 12345 -> 1.2万
    public static String formatNum(String num, boolean showWan) {
        // Long.parseLong throws NumberFormatException for null or non-numeric input, even when
        // showWan is false.
        long n = Long.parseLong(num);
        if (showWan && n >= 10000) {
            // The #.# pattern keeps at most one decimal and drops a trailing zero: 10000 gives 1万,
            // 15000 gives 1.5万 and 12345 gives 1.2万.
            return new DecimalFormat("#.#").format(n / 10000.0) + "万";
        }
        // Below ten thousand, or with showWan off, the input string is returned as given.
        return num;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth();
    }

    //读取 assets 下的文件，失败时返回空数组
    public static byte[] getAssetsFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e("getAssetsFile " + fileName + " " + e.getMessage());
            return new byte[0];
        }
    }

    //直接拨号，调用前需已有 CALL_PHONE 权限
    public static void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // NEW_TASK is required because the call is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }
}
