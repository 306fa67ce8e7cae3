package cn.cyvotor.ocm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.cyvotor.ocm.view.bean.LoginInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

/** Shared test helpers: waiting on the main looper and logging a user in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Waits until the activity starts another one and returns its intent. */
    public static Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void login(String userId, String roleId) {
        UserManager.saveUserInfo(new Gson().fromJson(
                "{\"user_id\":\"" + userId + "\",\"role_id\":\"" + roleId + "\",\"user_head\":\"\"}", LoginInfo.class));
    }
}
