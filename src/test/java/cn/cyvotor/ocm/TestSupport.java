package cn.cyvotor.ocm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvotor.ocm.server.BackendServer;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.view.bean.LoginInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

/** Shared test helpers: the backend stand-in, waiting on the main looper, logging a user in. */
public final class TestSupport {

    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the backend stand-in afresh on the port of base_url and forgets the saved user and draft. */
    public static void reset() {
        // ButterKnife's click debouncing is re-enabled by a post that a test may leave unrun.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(8765);
        UserManager.clearLoginInfo();
        CommonUtils.clearUploadInfo();
    }

    /** Stops the backend stand-in, so the next call fails as with the server out of reach. */
    public static void serverDown() {
        server.stop();
        server = null;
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

    /** Waits until an activity is started and returns its intent; permission requests are skipped. */
    public static Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void login(String userId, String roleId) {
        UserManager.saveUserInfo(new Gson().fromJson(
                "{\"user_id\":\"" + userId + "\",\"role_id\":\"" + roleId + "\",\"user_head\":\"\"}", LoginInfo.class));
    }

    /** Prints the texts a screen shows, so a run shows what the app holds. */
    public static void dump(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        dump(activity.getWindow().getDecorView());
    }

    private static void dump(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The last code the stand-in sent to the phone, as the user reads it from the SMS; null if none. */
    @SuppressWarnings("unchecked")
    public static String codeSentTo(String phone) throws Exception {
        java.lang.reflect.Field codes = BackendServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        return ((java.util.Map<String, String>) codes.get(server)).get(phone);
    }
}
