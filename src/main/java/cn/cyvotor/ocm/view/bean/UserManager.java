/*
 * Saves the logged-in user as one Gson JSON string under a single SPUtils key. Saving overwrites
 * the earlier user, reading parses the string back, and clearing removes the key.
 */
package cn.cyvotor.ocm.view.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

/**
 * 登录用户信息，以 json 保存在 SPUtils 的 "user_info" 中
 */
public class UserManager {

    private static final String KEY_USER = "user_info";

    public static void saveUserInfo(LoginInfo loginInfo) {
        SPUtils.getInstance().put(KEY_USER, new Gson().toJson(loginInfo));
    }

    //未登录返回 null
    public static LoginInfo getUserInfo() {
        String json = SPUtils.getInstance().getString(KEY_USER, "");
        // A missing key reads as the empty default, which is the logged-out case, so callers must
        // handle null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, LoginInfo.class);
    }

    public static void clearLoginInfo() {
        SPUtils.getInstance().remove(KEY_USER);
    }
}
