package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.click;
import static cn.cyvotor.ocm.view.activity.MainMediatorActivityTest.card;
import static cn.cyvotor.ocm.view.activity.MainMediatorActivityTest.groupOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.presenter.MediateReportPresenter;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediateReportActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** A destroyed screen releases its recording, as the app's back stack does; the next test starts with none. */
    @After
    public void tearDown() {
        ApplySteps.destroyAll();
    }

    /** Clicks a report action on the case's card and builds the screen it starts. */
    private static MediateReportActivity open(MainMediatorActivity home, String caseId, int action) throws Exception {
        click(card(home, caseId).findViewById(action));
        Intent next = TestSupport.nextStarted(home);
        return ApplySteps.build(MediateReportActivity.class, next);
    }

    private static String title(MediateReportActivity report) {
        return ((TextView) report.findViewById(R.id.title_name)).getText().toString();
    }

    @Test
    public void reportsFromTheCaseCardAndRefreshesTheHome() throws Exception {
        MainMediatorActivity home = MainMediatorActivityTest.home("3", "2");
        MediateReportActivity report = open(home, "3", R.id.superior_coordination);
        assertEquals("上级协调", title(report));
        click(report.submitBtn);
        assertEquals("反馈不能为空！", ShadowToast.getTextOfLatestToast());
        report.feedbackEdit.setText("已请街道协调");
        click(report.submitBtn);
        MediateReportActivity first = report;
        TestSupport.waitFor(first::isFinishing);
        assertEquals("调解中", groupOf(home, "3"));
        assertEquals("联动", title(open(home, "3", R.id.linkage)));

        // mediation completed needs no feedback and moves the case to be rated; ApplyEvent refreshes the home
        report = open(home, "3", R.id.mediation_completed);
        assertEquals("调解完成", title(report));
        click(report.submitBtn);
        TestSupport.waitFor(() -> "待评价".equals(groupOf(home, "3")));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRulesVoiceAndRefusal() throws Exception {
        TestSupport.login("3", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediateReportActivity.class);
        MediateReportActivity report = ApplySteps.build(MediateReportActivity.class,
                intent.putExtra("type", 2).putExtra("id", "3"));
        // superior coordination (1) and linkage (2) need their feedback: text feedback a text, voice feedback a recording
        MediateReportPresenter presenter = new MediateReportPresenter();
        presenter.attachView(report);
        for (int type = 1; type <= 2; type++) {
            presenter.uploadSuperiorTreatmentOrLinkage(type, "", "", 3, "", 1);
            assertEquals("反馈不能为空！", ShadowToast.getTextOfLatestToast());
            presenter.uploadSuperiorTreatmentOrLinkage(type, "", "", 3, "", 2);
            assertEquals("录音文件不能为空！", ShadowToast.getTextOfLatestToast());
        }

        // a recording still running is finished and sent as the voice part
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(report.findViewById(R.id.id_bt_start_luyin));
        byte[] voice = {1, 2, 3, 4};
        Files.write(Paths.get(report.soundView.getSoundFile()), voice);
        click(report.submitBtn);
        MediateReportActivity sent = report;
        TestSupport.waitFor(sent::isFinishing);
        ApplySteps.destroyAll();
        assertArrayEquals(voice, new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:8765/voice/report1.mp3").build()).execute().body().bytes());

        // the stand-in refuses a report on a case not in mediation; the screen shows why and stays
        report = ApplySteps.build(MediateReportActivity.class,
                new Intent(intent).putExtra("type", 1).putExtra("id", "1"));
        report.feedbackEdit.setText("已联系双方");
        click(report.submitBtn);
        TestSupport.waitFor(() -> "调解单不在调解中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
    }
}
