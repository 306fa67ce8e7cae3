/*
 * Exercises the application form (FillInformationActivity) and its voice recorder SoundView under
 * Robolectric. A SystemClock shadow makes sleep really wait, so the recorder's tick threads run in
 * real time. Each test starts from a fresh server and the resident login, and builds its screens
 * through ApplySteps so teardown destroys them. It reads the saved draft back through
 * CommonUtils.getUploadInfo. The tests cover the field check order, keeping or dropping the draft
 * on leaving, switching between text and voice with the dialogs that recording or listening bring
 * up, re-recording, and a voice case that is uploaded and then played from the case list.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.custom.SoundView;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.view.adapter.ItemMyMediateAdapter;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** FillInformationActivity and its SoundView (jobs 10 and 11): checks, draft, text/voice, recording. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FillInformationActivityTest.SleepingSystemClock.class)
public class FillInformationActivityTest {

    /**
     * Robolectric's SystemClock.sleep only moves the clock, so SoundView's 200 ms tick threads would
     * spin through five minutes at once; here they also wait the time, as on a device.
     */
    @Implements(SystemClock.class)
    public static class SleepingSystemClock extends ShadowPausedSystemClock {
        /**
         * Replaces SystemClock.sleep for every thread while these tests run, including the
         * recorder's tick threads.
         */
        @Implementation
        protected static void sleep(long millis) {
            // Moves Robolectric's paused clock first, so code that reads uptime sees the time
            // pass, then blocks the thread for the same span.
            ShadowPausedSystemClock.sleep(millis);
            // The deadline is fixed up front, so an interrupted wait resumes only for what is
            // left; a 200 ms sleep interrupted after 50 ms waits about 150 ms more.
            long end = System.currentTimeMillis() + millis;
            boolean interrupted = false;
            for (long left = millis; left > 0; left = end - System.currentTimeMillis()) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    interrupted = true; // like SystemClock.sleep: keep sleeping, then restore the flag
                }
            }
            // The interrupt is raised again only after the full span, so a caller that polls the
            // flag still sees it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Resident login (user 1, role 3); a recording goes into the draft only for this role.
        TestSupport.login("1", "3");
    }

    @After
    public void tearDown() {
        ApplySteps.destroyAll();
    }

    /**
     * Opens the form directly with a title extra, skipping the type list; a draft saved by an
     * earlier open is restored.
     */
    private static FillInformationActivity open() {
        return build(FillInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillInformationActivity.class).putExtra("title", "邻里纠纷"));
    }

    /**
     * Registers a media length for a path so that ShadowMediaPlayer can prepare and play it; the 0
     * is the preparation delay.
     */
    private static void playable(String path, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void voiceDescriptionIsRecordedUploadedAndPlayable() throws Exception {
        HelpMediateActivity help = build(HelpMediateActivity.class, null);
        RecyclerView types = help.findViewById(R.id.problem_recycleview);
        // Once loaded from the server the type list holds six rows, and row 0 opens the form.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 6);
        clickRow(types, 0, 0);
        FillInformationActivity fill = next(help, FillInformationActivity.class);
        fillForm(fill, "张伟", "13800000001");
        click(fill, R.id.sound_txt);
        SoundView sound = fill.findViewById(R.id.sound_view);

        // The first tap asks for the microphone; the grant, handed on to SoundView, starts recording.
        click(sound, R.id.id_bt_start_luyin);
        // Without the permission, the tap only requests it with SoundView's code, so nothing
        // records yet.
        assertEquals(SoundView.CODE_RECORD, shadowOf(fill).getLastRequestedPermission().requestCode);
        assertFalse(sound.isRecording);
        shadowOf(fill.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The test delivers the grant itself, because Robolectric does not answer permission
        // requests on its own.
        fill.onRequestPermissionsResult(SoundView.CODE_RECORD, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(sound.isRecording);
        // Waits until the timer shows one second, so the recording has run at least that long.
        TestSupport.waitFor(() -> "00:01".equals(text(fill, R.id.id_tv_time)));
        click(sound, R.id.id_cpb);
        // The record thread, asleep at the stop, counts no tick after it and changes nothing.
        Field ticks = SoundView.class.getDeclaredField("mTime");
        ticks.setAccessible(true);
        int recorded = ticks.getInt(sound);
        // 400 ms is two tick periods, long enough for a tick that was pending at the stop to have
        // happened.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录音完成", text(fill, R.id.id_tv_record_zy));
        assertEquals(recorded, ticks.getInt(sound));
        UploadInfo draft = CommonUtils.getUploadInfo();
        // A voice description is type 2 and a text one type 1. The one-second recording is saved
        // as the string 1.
        assertEquals("2", draft.getOcm_ma_desc_type());
        assertTrue(draft.getSound_path().endsWith(".mp3") && new File(draft.getSound_path()).exists());
        assertEquals("1", draft.getOcm_ma_desc_voice_time());

        // Try-listen plays the recording; a file shorter than the recorded time ends back at 试听.
        playable(draft.getSound_path(), 400);
        click(sound, R.id.try_ll);
        assertTrue(MediaBusiness.isPlaying());
        TestSupport.waitFor(() -> "试听".equals(text(fill, R.id.id_tv_try_listen)));
        assertFalse(sound.isListening);

        // Files the voice draft. For user 1 the list then holds five cases, and the new one, id 9,
        // is expected at index 1.
        submit(fill, "刘强", "13600000009");
        MyMediateActivity mine = build(MyMediateActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.my_mediate_recycle);
        ItemMyMediateAdapter cases = (ItemMyMediateAdapter) list.getAdapter();
        TestSupport.waitFor(() -> cases.getData().size() == 5);
        MyMediateInfo.DataBean added = cases.getData().get(1);
        assertEquals("9", added.getOcm_ma_id());
        // The recording was uploaded and is served under voice/9.mp3, with the same length in
        // seconds as the draft.
        assertTrue(added.getOcm_ma_desc_voice().endsWith("voice/9.mp3"));
        assertEquals(draft.getOcm_ma_desc_voice_time(), added.getOcm_ma_desc_voice_time());
        // Releases the player used for try-listen, so the row starts its own playback of the
        // uploaded URL.
        MediaBusiness.release();
        playable(added.getOcm_ma_desc_voice(), 1000);
        clickRow(list, 1, R.id.sound_ll);
        assertTrue(MediaBusiness.isPlaying());
    }

    /** Taps next, expecting the given message and no next screen. */
    private static void refused(FillInformationActivity fill, String message) {
        click(fill, R.id.btn_next);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fill).getNextStartedActivity());
    }

    @Test
    public void nextChecksTheFieldsInScreenOrder() throws Exception {
        FillInformationActivity fill = open();
        refused(fill, "请输入您的姓名");
        // A name of only spaces counts as empty, so the name is trimmed before the check.
        type(fill, R.id.fill_name_edit, "  ");
        refused(fill, "请输入您的姓名");
        type(fill, R.id.fill_name_edit, "张伟");
        refused(fill, "请输入正确的手机号码");
        // Eleven digits, but starting with 12, which the phone check refuses; the 13 number below
        // passes.
        type(fill, R.id.fill_phone_edit, "12800000001");
        refused(fill, "请输入正确的手机号码");
        type(fill, R.id.fill_phone_edit, "13800000001");
        refused(fill, "请选择您的所在地区");
        // Picking with -1 keeps the picker's starting city and county, which is enough for the
        // region check.
        pickRegion(fill, -1);
        refused(fill, "请输入您的联系地址");
        type(fill, R.id.fill_address_edit, "幸福路1号院");
        // The description is not checked.
        click(fill, R.id.btn_next);
        next(fill, DisputerInformationActivity.class);
    }

    @Test
    public void draftIsRestoredAfterSavingAndClearedWithoutSaving() throws Exception {
        // Nothing filled in: leaving asks nothing.
        FillInformationActivity fill = open();
        click(fill, R.id.titleBack);
        assertTrue(fill.isFinishing());

        fill = open();
        fillForm(fill, "张伟", "13800000001");
        // Picking city row 1 replaces the region that fillForm chose, and the draft's ocm_ma_j
        // then reads 121.
        pickRegion(fill, 1);
        assertEquals("石佛镇石佛社区", text(fill, R.id.fill_region_edit));
        assertEquals("121", CommonUtils.getUploadInfo().getOcm_ma_j());
        // The hardware back key and the title back button lead to the same save prompt, as the
        // rest of this test shows.
        fill.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer("是否保存页面内容", AlertDialog.BUTTON_POSITIVE);
        assertTrue(fill.isFinishing());

        FillInformationActivity again = open();
        assertEquals("张伟", text(again, R.id.fill_name_edit));
        assertEquals("13800000001", text(again, R.id.fill_phone_edit));
        assertEquals("石佛镇石佛社区", text(again, R.id.fill_region_edit));
        assertEquals("幸福路1号院", text(again, R.id.fill_address_edit));
        assertEquals("邻居装修噪音", text(again, R.id.des_edit));

        click(again, R.id.titleBack);
        answer("是否保存页面内容", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        // Declining the save clears the draft, so a fresh open shows an empty name.
        assertEquals("", text(open(), R.id.fill_name_edit));
    }

    @Test
    public void descriptionTogglesBetweenTextAndVoice() throws Exception {
        // With the permission granted up front, the first start tap records at once without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FillInformationActivity fill = open();
        View card = fill.findViewById(R.id.card_edit);
        SoundView sound = fill.findViewById(R.id.sound_view);
        View toggle = fill.findViewById(R.id.sound_txt);
        click(toggle);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertEquals("切换文字描述", text(fill, R.id.sound_txt));
        assertEquals("2", CommonUtils.getUploadInfo().getOcm_ma_desc_type());
        click(toggle); // nothing going on: back at once
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("切换语音描述", text(fill, R.id.sound_txt));
        assertEquals("1", CommonUtils.getUploadInfo().getOcm_ma_desc_type());

        // While recording, going back asks first; cancel goes on recording.
        click(toggle);
        click(sound, R.id.id_bt_start_luyin);
        click(toggle);
        answer("确定停止录音吗？", AlertDialog.BUTTON_NEGATIVE);
        TestSupport.waitFor(() -> "00:01".equals(text(fill, R.id.id_tv_time)));
        // Stopping after a second completes a recording that the draft keeps as a voice
        // description.
        click(sound, R.id.id_cpb);

        // A kept voice description comes back as voice, with its recording.
        FillInformationActivity again = open();
        // kept is the first recording's path; it is made unplayable further down to prove that a
        // new file is used.
        String kept = CommonUtils.getUploadInfo().getSound_path();
        assertEquals(View.GONE, again.findViewById(R.id.card_edit).getVisibility());
        assertEquals("录音完成", text(again, R.id.id_tv_record_zy));
        assertEquals(View.VISIBLE, again.findViewById(R.id.try_ll).getVisibility());

        // A playback that runs to its end leaves the recorder idle, so going back asks nothing.
        playable(sound.getSoundFile(), (sound.getSoundFileTime() + 2) * 1000);
        click(sound, R.id.try_ll);
        TestSupport.waitFor(() -> !MediaBusiness.isPlaying() && "试听".equals(text(fill, R.id.id_tv_try_listen)));
        // Nothing is recording or playing, so this switch to text needs no dialog, and the next
        // tap returns to voice.
        click(toggle);
        assertEquals(View.VISIBLE, card.getVisibility());
        click(toggle);

        // While listening, going back asks to stop it; confirm stops the playback.
        playable(sound.getSoundFile(), 1000);
        click(sound, R.id.try_ll);
        assertTrue(sound.isListening && MediaBusiness.isPlaying());
        click(toggle);
        answer("确定停止试听吗？", AlertDialog.BUTTON_POSITIVE);
        // Confirming stops the player and switches to text, and the draft's type goes back to 1.
        assertFalse(sound.isListening || MediaBusiness.isPlaying());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("1", CommonUtils.getUploadInfo().getOcm_ma_desc_type());

        // Stopping a new recording to go back to text keeps that recording in the draft.
        click(toggle);
        // A restart must be confirmed before the start button records again.
        click(sound, R.id.restart_ll);
        answer("你确定要重录吗?", AlertDialog.BUTTON_POSITIVE);
        click(sound, R.id.id_bt_start_luyin);
        click(toggle);
        answer("确定停止录音吗？", AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", CommonUtils.getUploadInfo().getOcm_ma_desc_type());
        // The stopped new recording replaces the path in the draft even though the description
        // type is now text.
        assertEquals(sound.getSoundFile(), CommonUtils.getUploadInfo().getSound_path());

        // The kept recording taken back by 重录 is gone: try-listen plays the new one.
        ShadowMediaPlayer.addException(DataSource.toDataSource(kept), new IOException("deleted"));
        SoundView keptView = again.findViewById(R.id.sound_view);
        click(keptView, R.id.restart_ll);
        answer("你确定要重录吗?", AlertDialog.BUTTON_POSITIVE);
        click(keptView, R.id.id_bt_start_luyin);
        click(keptView, R.id.id_cpb);
        playable(keptView.getSoundFile(), 1000);
        click(keptView, R.id.try_ll);
        assertTrue(MediaBusiness.isPlaying());
    }

    @Test
    public void reRecordingStartsOverAndStoppingItGoesBackToText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FillInformationActivity fill = open();
        SoundView sound = fill.findViewById(R.id.sound_view);
        click(fill, R.id.sound_txt);
        // Only a resident's recording goes into the draft.
        TestSupport.login("3", "2");
        click(sound, R.id.id_bt_start_luyin);
        click(sound, R.id.id_cpb);
        String path = sound.getSoundFile();
        assertTrue(path.endsWith(".mp3"));
        assertEquals("", CommonUtils.getUploadInfo().getSound_path());

        click(sound, R.id.restart_ll);
        answer("你确定要重录吗?", AlertDialog.BUTTON_POSITIVE);
        // A confirmed re-record deletes the file and resets the view's path, label and try-listen
        // button.
        assertFalse(new File(path).exists());
        assertEquals("", sound.getSoundFile());
        assertEquals("点击开始录制", text(fill, R.id.id_tv_record_zy));
        assertEquals(View.GONE, fill.findViewById(R.id.try_ll).getVisibility());

        // Confirming the stop of a recording goes back to text.
        click(sound, R.id.id_bt_start_luyin);
        click(fill, R.id.sound_txt);
        answer("确定停止录音吗？", AlertDialog.BUTTON_POSITIVE);
        // The confirmed stop ends the recording before the form switches back to text.
        assertFalse(sound.isRecording);
        assertEquals(View.VISIBLE, fill.findViewById(R.id.card_edit).getVisibility());
        assertEquals("1", CommonUtils.getUploadInfo().getOcm_ma_desc_type());

        // A resident's recording taken back by 重录 leaves the draft: going on files the case without it.
        TestSupport.login("1", "3");
        click(fill, R.id.sound_txt);
        click(sound, R.id.restart_ll);
        answer("你确定要重录吗?", AlertDialog.BUTTON_POSITIVE);
        click(sound, R.id.id_bt_start_luyin);
        // The second restart takes back the file just recorded. submit then only has to reach
        // SubmitActivity with the text description that fillForm types in.
        click(sound, R.id.id_cpb);
        click(sound, R.id.restart_ll);
        answer("你确定要重录吗?", AlertDialog.BUTTON_POSITIVE);
        fillForm(fill, "张伟", "13800000001");
        submit(fill, "刘强", "13600000009");
    }
}
