/*
 * Drives the resident's case list under Robolectric: one test files a new case with a voice note
 * through the app's model, opens the list from the home screen's message row, then checks the
 * order, the voice row and its playback. Another checks each state's label, colour and evaluate
 * button, and a third checks the toast and empty list with no network. Every test starts from a
 * reset and the same login, so the seeded cases for that user are known in advance. The 2000dp
 * height lets every row be laid out at once, which the child-count waits and row lookups rely on.
 */
package cn.cyvotor.ocm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.model.DisputerInformationModel;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.view.adapter.ItemMyMediateAdapter;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 12: the resident's cases, reached from the home's message row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyMediateActivityTest {

    /**
     * Runs before each test. It clears TestSupport's shared state, then logs in as user 1, whose
     * cases every assertion below counts.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login("1", "3");
    }

    /**
     * Returns the view with the given id inside the row at the given adapter position.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers first wait on the list's child count.
     */
    static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void messageRowListsMyCasesAndPlaysTheVoiceNote() throws Exception {
        // A case with a voice note, applied for through the app's own model.
        File voice = File.createTempFile("voice", ".mp3");
        // Three bytes are enough to give the voice note an upload body.
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // upLoadInformation is given only a name and a phone, so the rest of the application is
        // set on the stored upload info and saved before the call.
        UploadInfo info = CommonUtils.getUploadInfo();
        info.setOcm_ma_typeid("1");
        info.setOcm_ma_username("张伟");
        info.setOcm_ma_desc_type("2");
        // A length of 75 seconds is 1 min 15 s, which the list later shows as 01:15.
        info.setOcm_ma_desc_voice_time("75");
        info.setSound_path(voice.getPath());
        CommonUtils.saveUploadInfo(info);
        // The upload completes asynchronously, so the test collects its result in a TestObserver
        // and polls until exactly one value has arrived.
        TestObserver<BaseGenericResult> applied = new TestObserver<>();
        new DisputerInformationModel().upLoadInformation("王五", "13800000009", applied);
        TestSupport.waitFor(() -> applied.valueCount() == 1);

        // Right after setup the message row may not yet exist or be shown, so the test polls for
        // both before clicking it.
        ActivityController<MainUserActivity> home = Robolectric.buildActivity(MainUserActivity.class).setup();
        TestSupport.waitFor(() -> home.get().findViewById(R.id.message_rl) != null
                && home.get().findViewById(R.id.message_rl).isShown());
        home.get().findViewById(R.id.message_rl).performClick();
        // Robolectric records a started activity instead of launching it, so the test reads that
        // intent and builds the list screen from it.
        Intent next = TestSupport.nextStarted(home.get());
        assertEquals(MyMediateActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MyMediateActivity> cases = Robolectric.buildActivity(MyMediateActivity.class, next).setup();
        RecyclerView list = cases.get().findViewById(R.id.my_mediate_recycle);
        ItemMyMediateAdapter adapter = (ItemMyMediateAdapter) list.getAdapter();
        // All five rows must be bound before row() can reach them.
        TestSupport.waitFor(() -> list.getChildCount() == 5);
        TestSupport.dump(cases.get());
        // User 1's cases of every group in one list: 1 and the new 9 waiting, 3, 5, 7.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            ids.append(adapter.getData().get(i).getOcm_ma_id()).append(' ');
        }
        // Case 9 is the one just filed; it sorts with case 1 among the waiting cases, ahead of 3,
        // 5 and 7.
        assertEquals("1 9 3 5 7 ", ids.toString());
        // The voice note replaces the written description.
        assertFalse(row(list, 0, R.id.sound_ll).isShown());
        assertTrue(row(list, 0, R.id.dispute_content_txt).isShown());
        assertFalse(row(list, 1, R.id.dispute_content_txt).isShown());
        assertEquals("01:15", ((TextView) row(list, 1, R.id.sound_value)).getText().toString());

        String url = adapter.getData().get(1).getOcm_ma_desc_voice();
        assertEquals("http://127.0.0.1:8765/voice/9.mp3", url);
        // ShadowMediaPlayer only prepares a data source that has media info registered; this one
        // is a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row(list, 1, R.id.sound_ll).performClick();
        assertTrue(MediaBusiness.isPlaying());
        // Destroying the list screen must stop playback, which the next assertion checks.
        cases.destroy();
        assertFalse(MediaBusiness.isPlaying());
        home.destroy();
    }

    @Test
    public void labelColourAndEvaluateButtonFollowTheState() throws Exception {
        ActivityController<MyMediateActivity> cases = Robolectric.buildActivity(MyMediateActivity.class).setup();
        RecyclerView list = cases.get().findViewById(R.id.my_mediate_recycle);
        ItemMyMediateAdapter adapter = (ItemMyMediateAdapter) list.getAdapter();
        // Without the filed case 9, this user has four cases, one per state 1 to 4 in list order.
        TestSupport.waitFor(() -> list.getChildCount() == 4);
        String[] labels = {"等待调解", "调解中", "待评价", "已完成"};
        int[] colours = {R.color.color_mediate, R.color.color_mediation, R.color.color_complete, R.color.app_color};
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, adapter.getData().get(i).getStater());
            TextView label = (TextView) row(list, i, R.id.mediator_type_txt);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(cases.get().getResources().getColor(colours[i]), label.getCurrentTextColor());
            // Only the third row, state 3, shows the evaluate button.
            assertEquals(i == 2, row(list, i, R.id.mediation_evaluate).isShown());
        }
        cases.destroy();
    }

    @Test
    public void withoutNetworkTheListSaysSo() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline before the screen is
        // built.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<MyMediateActivity> cases = Robolectric.buildActivity(MyMediateActivity.class).setup();
        assertEquals(cases.get().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // With no request made, the adapter holds no items.
        assertEquals(0, cases.get().<RecyclerView>findViewById(R.id.my_mediate_recycle).getAdapter().getItemCount());
        cases.destroy();
    }
}
