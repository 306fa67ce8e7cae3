/*
 * End-to-end tests of filing a mediation case from the help screen. A logged-out resident is sent
 * through login first, while a logged-in mediator goes straight to the form. Each test goes from
 * StartPageActivity to a home, opens HelpMediateActivity, taps a row in its six-item problem list,
 * and fills and submits FillInformationActivity with the ApplySteps helpers. It then checks that
 * the new case appears in the right list. Activities built through ApplySteps are destroyed after
 * every test.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.view.adapter.ItemMyMediateAdapter;
import cn.cyvotor.ocm.view.adapter.MediatorMainAdapter;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 and 18: applying for mediation from the resident home (through login) and from the mediator home. */
@RunWith(RobolectricTestRunner.class)
public class HelpMediateActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Destroys the activities ApplySteps built, so screens from one test are not left running
        // into the next.
        ApplySteps.destroyAll();
    }

    @Test
    public void residentAppliesFromTheStartThroughLogin() throws Exception {
        MainUserActivity home = next(build(StartPageActivity.class, null), MainUserActivity.class);
        // The home first shows a count of 8, the total before this test files a case; later the
        // count must reach 9.
        TestSupport.waitFor(() -> "8".equals(text(home, R.id.contradiction_num_txt)));
        click(home, R.id.help_answer);
        HelpMediateActivity help = next(home, HelpMediateActivity.class);
        RecyclerView types = help.findViewById(R.id.problem_recycleview);
        // The problem types load asynchronously, so six rows must be present before a row index
        // can be clicked.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 6);

        // Logged out, a tap goes to login (result 1000); coming back without logging in opens nothing.
        clickRow(types, 1, 0);
        LoginActivity login = next(help, LoginActivity.class);
        // Hands a cancelled result from login back to help. The loop then drains every further
        // started intent and accepts only ones without a component, proving that no screen was
        // opened.
        shadowOf(help).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);
        for (Intent started; (started = shadowOf(help).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // at most the login screen's permission request
        }

        clickRow(types, 1, 0);
        login = next(help, LoginActivity.class);
        // The login screen may open in either mode, and switch_txt toggles between them, so it is
        // clicked only when the password row is hidden.
        if (!login.findViewById(R.id.pwd_rl).isShown()) {
            click(login, R.id.switch_txt);
        }
        type(login, R.id.phone_edit, "13800000001");
        type(login, R.id.pwd_edit, "123456");
        click(login, R.id.login_btn);
        TestSupport.waitFor(login::isFinishing);
        // Passes login's actual result code (RESULT_OK) back to help, which then opens the form
        // for the type tapped before login. Row 1 carries type id 2.
        shadowOf(help).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        FillInformationActivity fill = next(help, FillInformationActivity.class);
        assertEquals("婚姻家庭纠纷", text(fill, R.id.title_name));
        assertEquals("2", CommonUtils.getUploadInfo().getOcm_ma_typeid());

        fillForm(fill, "张伟", "13800000001");
        // The region shown here without being typed reappears later as the start of the stored
        // address of the new case.
        assertEquals("孙旗屯乡张庄社区", text(fill, R.id.fill_region_edit));
        submit(fill, "刘强", "13600000009");
        // UpLoadEvent closed the form screens and refreshed the home; the draft is gone.
        assertTrue(help.isFinishing() && fill.isFinishing());
        assertEquals("", CommonUtils.getUploadInfo().getOcm_ma_username());
        TestSupport.waitFor(() -> "9".equals(text(home, R.id.contradiction_num_txt)));

        // The new case (9) waits among the resident's cases, after the older waiting one (1).
        MyMediateActivity mine = build(MyMediateActivity.class, null);
        // Built on its own rather than through the home, to read the resident's cases straight
        // from the adapter.
        ItemMyMediateAdapter cases = (ItemMyMediateAdapter) ((RecyclerView) mine.findViewById(R.id.my_mediate_recycle)).getAdapter();
        // Five cases: the resident's four plus the new one. Index 1 places case 9 right after the
        // older waiting case.
        TestSupport.waitFor(() -> cases.getData().size() == 5);
        MyMediateInfo.DataBean added = cases.getData().get(1);
        assertEquals("9", added.getOcm_ma_id());
        assertEquals("婚姻家庭纠纷", added.getOcm_event_type_name());
        assertEquals("孙旗屯乡张庄社区幸福路1号院", added.getOcm_ma_add());
        assertEquals("邻居装修噪音", added.getOcm_ma_desc());
    }

    @Test
    public void mediatorFilesFromTheHelpEntryOfTheMediatorHome() throws Exception {
        // Stores user 3 with role 2 before the launcher runs, so StartPageActivity routes to the
        // mediator home instead of the resident home.
        TestSupport.login("3", "2");
        MainMediatorActivity home = next(build(StartPageActivity.class, null), MainMediatorActivity.class);
        MediatorMainAdapter groups = (MediatorMainAdapter) ((RecyclerView) home.findViewById(R.id.mediator_main_recycle)).getAdapter();
        // Before filing, the home shows four groups, with two cases in the first (waiting) group.
        TestSupport.waitFor(() -> groups.getData().size() == 4);
        assertEquals(2, groups.getData().get(0).getData().size());

        click(home, R.id.help_answer);
        HelpMediateActivity help = next(home, HelpMediateActivity.class);
        RecyclerView types = help.findViewById(R.id.problem_recycleview);
        // Same six-item problem list as on the resident path; row 3 is the type that titles the
        // form.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 6);
        // Logged in, the tap opens the form at once.
        clickRow(types, 3, 0);
        FillInformationActivity fill = next(help, FillInformationActivity.class);
        assertEquals("劳动争议", text(fill, R.id.title_name));
        fillForm(fill, "王芳", "13800000003");
        submit(fill, "", "");
        assertTrue(help.isFinishing() && fill.isFinishing());

        // The mediator home refreshed: the case waits to be taken.
        TestSupport.waitFor(() -> groups.getData().get(0).getData().size() == 3);
        // The new case is appended at index 2 of the waiting group, after the two it held before.
        MyMediateInfo.DataBean added = groups.getData().get(0).getData().get(2);
        assertEquals("9", added.getOcm_ma_id());
        assertEquals("王芳", added.getName());
        assertEquals("劳动争议", added.getOcm_event_type_name());
    }
}
