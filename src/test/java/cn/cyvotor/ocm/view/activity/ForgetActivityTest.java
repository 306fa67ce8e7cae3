/*
 * Robolectric tests of the password-reset screen. One test walks the whole path: resident home,
 * then login, then ForgetActivity, where it waits for the code sent to the number, sets a new
 * password and checks that only the new password logs in. The other test checks when the submit
 * button becomes enabled and which refusals keep the screen open. Every test starts after
 * TestSupport.reset(). The first test also keeps the login screen alive while ForgetActivity
 * finishes over it, so it can log in again on that same screen.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.click;
import static cn.cyvotor.ocm.view.activity.ApplySteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.view.bean.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Fills all four fields for the fixed number 13800000002, the same number the first test
     * requests a code for. The phone is retyped on every call, so the 11-digit part of the submit
     * rule always holds and only the other three fields decide the button state.
     */
    private static void fill(Activity forget, String code, String pwd, String pwdOnce) {
        type(forget, R.id.edit_phone, "13800000002");
        type(forget, R.id.edit_code, code);
        type(forget, R.id.edit_pwd, pwd);
        type(forget, R.id.edit_pwd_once, pwdOnce);
    }

    @Test
    public void newPasswordWorksForLogin() throws Exception {
        MainUserActivity home = LoginActivityTest.startHome();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivityTest.openLogin(home)).setup().get();
        // switch_txt moves login into its password mode before the forget link is tapped, the way
        // a user reaches it.
        click(login, R.id.switch_txt);
        login.findViewById(R.id.forget).performClick();
        Intent next = TestSupport.nextStarted(login);
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
        type(forget, R.id.edit_phone, "13800000002");
        click(forget, R.id.txt_getcode);
        // Requesting a code disables the get-code view at once, before any code has arrived.
        assertFalse(forget.findViewById(R.id.txt_getcode).isEnabled());
        // The code arrives asynchronously, so the test polls until TestSupport records one for
        // this number and then types that same code back into the form.
        TestSupport.waitFor(() -> TestSupport.codeSentTo("13800000002") != null);
        fill(forget, TestSupport.codeSentTo("13800000002"), "654321", "654321");
        click(forget, R.id.submit);
        TestSupport.waitFor(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password is refused, the new one logs in.
        type(login, R.id.phone_edit, "13800000002");
        // 123456 is the account's old password. After the reset it must be refused with the
        // server's message, and the test polls because login answers asynchronously.
        type(login, R.id.pwd_edit, "123456");
        click(login, R.id.login_btn);
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.pwd_edit, "654321");
        click(login, R.id.login_btn);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A stored user id of 2 shows that the new password 654321 signed in the account behind
        // 13800000002.
        assertEquals("2", UserManager.getUserInfo().getUser_id());
    }

    @Test
    public void submitRuleAndRefusals() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // Ten digits, one short of a mobile number, so the get-code tap is refused with a toast.
        type(forget, R.id.edit_phone, "1380000000");
        click(forget, R.id.txt_getcode);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        // Submit needs 11 digits, a code of 4 and both passwords of 6 to 9 characters.
        fill(forget, "1234", "123456", "123456789");
        assertTrue(forget.findViewById(R.id.submit).isEnabled());
        // Each row breaks exactly one rule: a 3-character code, a 5-character password, or a
        // 10-character confirmation. The button must then be disabled.
        String[][] wrong = {{"123", "123456", "123456"}, {"1234", "12345", "123456"}, {"1234", "123456", "1234567890"}};
        for (String[] w : wrong) {
            fill(forget, w[0], w[1], w[2]);
            assertFalse(forget.findViewById(R.id.submit).isEnabled());
        }

        // Valid lengths but different passwords (123456 and 123456789). Submit is enabled, yet the
        // tap is refused with a toast and the screen does not finish.
        fill(forget, "1234", "123456", "123456789");
        click(forget, R.id.submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }
}
