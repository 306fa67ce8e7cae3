/*
 * Tests the code-login screen. The first test goes from the home screen to login, types a phone,
 * opens the code screen that login starts and enters the code sent to that phone. That finishes
 * the code screen with RESULT_OK, logs the user in and, for one role, starts the mediator home.
 * Feeding that result back to login finishes login too. The second test checks the four digit
 * slots, the delete key, a dropped fifth digit and a rejected code.
 */
package cn.cyvotor.ocm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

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
public class PhoneCodeActivityTest {

    @Before
    public void setUp() {
        // Clears shared state, so each test starts logged out with no codes sent.
        TestSupport.reset();
    }

    /**
     * Each setText replaces the field's text with one digit, so the screen has to move every
     * change into the next slot, as it would for one key pressed at a time.
     */
    private static void enter(Activity activity, String digits) {
        EditText input = activity.findViewById(R.id.et_code);
        for (char c : digits.toCharArray()) {
            input.setText(String.valueOf(c));
        }
    }

    private static String slots(Activity activity) {
        return "" + ((TextView) activity.findViewById(R.id.tv_code1)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.tv_code2)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.tv_code3)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.tv_code4)).getText();
    }

    @Test
    public void codeLoginClosesLoginAndRoutesByRole() throws Exception {
        // Each row holds a phone, the user id it logs in as, and the screen it must start next, or
        // null where none is checked.
        String[][] users = {{"13800000001", "1", null}, {"13700000001", "5", MainMediatorActivity.class.getName()}};
        for (String[] user : users) {
            MainUserActivity home = LoginActivityTest.startHome();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivityTest.openLogin(home)).setup().get();
            ApplySteps.type(login, R.id.phone_edit, user[0]);
            ApplySteps.click(login, R.id.login_btn);
            Intent toCode = TestSupport.nextStarted(login);
            PhoneCodeActivity code = Robolectric.buildActivity(PhoneCodeActivity.class, toCode).setup().get();
            assertEquals("验证码已发送至" + user[0], ((TextView) code.findViewById(R.id.tips_phone_txt)).getText().toString());
            // The resend label counts down and is off meanwhile.
            assertFalse(code.findViewById(R.id.bindphone_getcode).isEnabled());

            // codeSentTo returns the code recorded for that phone when login asked for one.
            enter(code, TestSupport.codeSentTo(user[0]));
            TestSupport.waitFor(code::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
            assertEquals(user[1], UserManager.getUserInfo().getUser_id());
            if (user[2] != null) {
                assertEquals(user[2], TestSupport.nextStarted(code).getComponent().getClassName());
            }
            // Robolectric does not deliver activity results between screens, so the code screen's
            // RESULT_OK is handed to login by hand.
            shadowOf(login).receiveResult(toCode, Activity.RESULT_OK, null);
            assertTrue(login.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            // Logging out lets the next phone in the loop start from a fresh login.
            UserManager.clearLoginInfo();
        }
    }

    @Test
    public void fourSlotsDeleteKeyAndWrongCode() throws Exception {
        // Built straight from an intent, so no code was ever requested for this phone.
        PhoneCodeActivity code = Robolectric.buildActivity(PhoneCodeActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        enter(code, "123");
        assertEquals("1|2|3|", slots(code));
        EditText input = code.findViewById(R.id.et_code);
        // A real key press sends both down and up; the delete clears the third slot.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("1|2||", slots(code));

        // The fourth digit logs in; no code was sent, so the code is wrong; a fifth is dropped.
        enter(code, "789");
        // After 1 and 2, digits 7 and 8 fill slots three and four, and 9 finds no free slot.
        assertEquals("1|2|7|8", slots(code));
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves no user stored and keeps the screen open.
        assertNull(UserManager.getUserInfo());
        assertFalse(code.isFinishing());
    }
}
