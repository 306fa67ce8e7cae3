/*
 * Application subclass that keeps a static handle to itself and answers login questions from the
 * stored user info.
 */
package cn.cyvotor.ocm.base;

import android.app.Application;
import android.content.Context;

import cn.cyvotor.ocm.view.bean.LoginInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import com.blankj.utilcode.util.Utils;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SPUtils 等工具类需要先初始化
        Utils.init(this);
    }

    //应用级 Context，给没有 Activity 的地方用（网络、拨号）
    public static Context getContext() {
        // Returns null if called before onCreate has run.
        return instance;
    }

    public static boolean isLogin() {
        // Being logged in means only that UserManager holds user info.
        return UserManager.getUserInfo() != null;
    }

    //当前用户 id，未登录为 ""
    public static String getCurrentUserId() {
        LoginInfo info = UserManager.getUserInfo();
        return info == null ? "" : info.getUser_id();
    }
}
