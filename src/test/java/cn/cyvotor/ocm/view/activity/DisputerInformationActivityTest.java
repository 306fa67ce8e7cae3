/*
 * Checks DisputerInformationActivity against a draft saved through CommonUtils. A malformed phone
 * for the other party is refused after the confirm dialog and the screen stays. The typed fields
 * survive in the draft when the screen is reopened, and a valid phone moves on to SubmitActivity.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisputerInformationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // User 1 with role 3 is the resident account that the other application tests also log in
        // as.
        TestSupport.login("1", "3");
    }

    @After
    public void tearDown() {
        ApplySteps.destroyAll();
    }

    @Test
    public void wrongDisputerPhoneIsRefusedAndTheFieldsAreKept() throws Exception {
        // The draft as FillInformationActivity leaves it.
        UploadInfo draft = new UploadInfo();
        draft.setOcm_ma_typeid("1");
        draft.setOcm_ma_username("张伟");
        draft.setOcm_ma_phone("13800000001");
        CommonUtils.saveUploadInfo(draft);

        DisputerInformationActivity disputer = build(DisputerInformationActivity.class, null);
        type(disputer, R.id.disputer_name_edit, "刘强");
        // Ten digits, one short of a mobile number, so the check after the confirm dialog refuses
        // it.
        type(disputer, R.id.disputer_phone_edit, "1360000000");
        click(disputer, R.id.btn_submit);
        answer("确认提交吗？", AlertDialog.BUTTON_POSITIVE);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A refusal starts no activity, so the user stays on this screen to correct the phone.
        assertNull(shadowOf(disputer).getNextStartedActivity());
        disputer.finish();

        // Back on the screen the typed fields come from the draft; a right phone goes through.
        DisputerInformationActivity again = build(DisputerInformationActivity.class, null);
        assertEquals("刘强", text(again, R.id.disputer_name_edit));
        assertEquals("1360000000", text(again, R.id.disputer_phone_edit));
        type(again, R.id.disputer_phone_edit, "13600000009");
        click(again, R.id.btn_submit);
        answer("确认提交吗？", AlertDialog.BUTTON_POSITIVE);
        SubmitActivity submit = next(again, SubmitActivity.class);
        // Once SubmitActivity is reached, the draft's applicant name reads back empty.
        assertEquals("", CommonUtils.getUploadInfo().getOcm_ma_username());
        click(submit, R.id.submit_btn);
        // The button on the submit screen only has to finish it.
        assertTrue(submit.isFinishing());
    }
}
