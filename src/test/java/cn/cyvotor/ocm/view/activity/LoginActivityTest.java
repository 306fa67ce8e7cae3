/*
 * Robolectric tests of LoginActivity: password, code and third-party sign-in, the enabling rule of
 * the login button, refusal messages, and logout from either home. startHome and openLogin are
 * shared with ForgetActivityTest. Together they build the launcher, follow its started intent to
 * the resident home, and tap the avatar to get the login intent. Outcomes are checked through the
 * user stored in UserManager, the activity's result code and the intents it starts. Replies arrive
 * asynchronously, so the tests poll with TestSupport.waitFor.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.answer;
import static cn.cyvotor.ocm.view.activity.ApplySteps.click;
import static cn.cyvotor.ocm.view.activity.ApplySteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.view.bean.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The resident home the launcher opens when nobody is logged in. */
    static MainUserActivity startHome() throws Exception {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The home is built from the intent the launcher actually started, so the test fails if
        // the launcher routes elsewhere.
        return Robolectric.buildActivity(MainUserActivity.class, TestSupport.nextStarted(start)).setup().get();
    }

    /**
     * Taps the avatar of a logged-out home and returns the intent it started, after asserting that
     * it targets LoginActivity. Callers build login from this intent so its result can later be
     * fed back to the home.
     */
    static Intent openLogin(Activity home) throws Exception {
        click(home, R.id.user_img);
        Intent intent = TestSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds login from the given intent, switches it to password mode and signs in with the
     * shared password 123456. It returns only after the screen finishes with RESULT_OK, so the
     * user is already stored when it returns.
     */
    private LoginActivity loginByPwd(Intent intent, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        click(login, R.id.switch_txt);
        type(login, R.id.phone_edit, phone);
        type(login, R.id.pwd_edit, "123456");
        click(login, R.id.login_btn);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return login;
    }

    @Test
    public void passwordLoginFromAvatarRoutesByRoleAndLogoutClearsUser() throws Exception {
        // A resident stays on the home, which gets RESULT_OK; the avatar then logs out.
        MainUserActivity home = startHome();
        Intent toLogin = openLogin(home);
        LoginActivity login = loginByPwd(toLogin, "13800000001");
        assertEquals("1", UserManager.getUserInfo().getUser_id());
        assertFalse(home.isFinishing());
        // Robolectric does not deliver activity results by itself, so login's result is handed to
        // the home by hand. With a user now stored, the next avatar tap asks for logout instead of
        // opening login.
        shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, null);
        click(home, R.id.user_img);
        answer("是否退出此账号？", AlertDialog.BUTTON_POSITIVE);
        assertNull(UserManager.getUserInfo());

        // A mediator gets the mediator home; the login event closes the resident home.
        home = startHome();
        // 13900000001 is a mediator account (role 2). Its login finishes the resident home, and
        // login itself starts the mediator home.
        login = loginByPwd(openLogin(home), "13900000001");
        assertEquals("2", UserManager.getUserInfo().getRole_id());
        assertTrue(home.isFinishing());
        Intent next = TestSupport.nextStarted(login);
        assertEquals(MainMediatorActivity.class.getName(), next.getComponent().getClassName());
        MainMediatorActivity mediator = Robolectric.buildActivity(MainMediatorActivity.class, next).setup().get();
        click(mediator, R.id.user_img);
        answer("是否退出此账号？", AlertDialog.BUTTON_POSITIVE);
        assertNull(UserManager.getUserInfo());
        // Logging out from the mediator home starts the resident home and finishes the mediator
        // home.
        assertEquals(MainUserActivity.class.getName(), TestSupport.nextStarted(mediator).getComponent().getClassName());
        assertTrue(mediator.isFinishing());
    }

    @Test
    public void thirdPartyLoginSignsInTheSameAccountEachTime() throws Exception {
        // Runs twice with the login cleared in between. The second third-party sign-in must return
        // the same user 6 with role 3 as the first.
        for (int i = 0; i < 2; i++) {
            MainUserActivity home = startHome();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, openLogin(home)).setup().get();
            click(login, R.id.third_login);
            TestSupport.waitFor(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertEquals("6", UserManager.getUserInfo().getUser_id());
            assertEquals("3", UserManager.getUserInfo().getRole_id());
            UserManager.clearLoginInfo();
        }
    }

    @Test
    public void loginButtonNeedsElevenDigitsAndAPasswordOfFiveWhenShown() {
        // Built without an intent, the screen starts in code mode, where only the phone decides
        // the button state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = login.findViewById(R.id.login_btn);
        type(login, R.id.phone_edit, "1380000000");
        assertFalse(button.isEnabled());
        type(login, R.id.phone_edit, "13800000001");
        assertTrue(button.isEnabled());
        click(login, R.id.switch_txt);
        // In password mode the button stays disabled until the password has at least five
        // characters: 4 fails, 5 passes.
        assertFalse(button.isEnabled());
        type(login, R.id.pwd_edit, "1234");
        assertFalse(button.isEnabled());
        type(login, R.id.pwd_edit, "12345");
        assertTrue(button.isEnabled());
        // Clearing the phone disables the button again, even with a valid password.
        login.findViewById(R.id.clean_phone).performClick();
        assertFalse(button.isEnabled());
    }

    @Test
    public void refusalsShowTheirMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Code login: a number that is no mobile number, then a second request within two minutes,
        // which still opens the code screen.
        type(login, R.id.phone_edit, "12345678901");
        click(login, R.id.login_btn);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_edit, "13800000001");
        // Two code requests in a row: each one still starts PhoneCodeActivity with the phone
        // extra, and the second leaves the two-minute warning as the latest toast.
        for (int i = 0; i < 2; i++) {
            click(login, R.id.login_btn);
            Intent code = TestSupport.nextStarted(login);
            assertEquals(PhoneCodeActivity.class.getName(), code.getComponent().getClassName());
            assertEquals("13800000001", code.getStringExtra("phone"));
        }
        assertEquals("验证码两分钟内有效，请勿重复请求", ShadowToast.getTextOfLatestToast());

        // Password login with a wrong password shows the server's message and stays.
        click(login, R.id.switch_txt);
        // The number is still 13800000001 from above; only the password is wrong.
        type(login, R.id.pwd_edit, "654321");
        click(login, R.id.login_btn);
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getUserInfo());
        assertFalse(login.isFinishing());

        // A code request that finds no server ends its loading and stays.
        TestSupport.serverDown();
        click(login, R.id.switch_txt);
        click(login, R.id.login_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
