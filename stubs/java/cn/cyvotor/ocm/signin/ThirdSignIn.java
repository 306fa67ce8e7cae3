package cn.cyvotor.ocm.signin;

import android.app.Activity;

import cn.cyvotor.ocm.R;

/**
 * Stand-in for a third-party (WeChat) sign-in SDK: there is no WeChat app or account here, so it
 * answers at once, on the calling thread, with one fixed account.
 */
public class ThirdSignIn {

    public interface Callback {
        void onSignIn(String uid, String name, String iconUrl);
    }

    public static void signIn(Activity activity, Callback callback) {
        callback.onSignIn("wx_10001", "微信用户", activity.getString(R.string.base_url) + "img/head_wx.png");
    }
}
