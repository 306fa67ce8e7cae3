/*
 * Robolectric tests of the mediator home. They cover the grouped case list and its paging, the
 * buttons each card shows for its state, voice-note playback across lifecycle changes, the hidden
 * help entry for role 4, logout, calling a party behind a confirmation and the CALL_PHONE
 * permission, and taking cases, including one that another mediator took first. Extra cases are
 * created through RetrofitManager's service before the home loads. The outer RecyclerView is laid
 * out by hand in layoutAt so that inner card views exist before they are clicked. Confirmation
 * dialogs are answered with confirm, which also drains the main looper.
 */
package cn.cyvotor.ocm.view.activity;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.net.RetrofitManager;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.view.adapter.MediatorMainAdapter;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMediatorActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The mediator home of a logged-in user as the app opens it, once its first page is in. */
    static MainMediatorActivity home(String userId, String roleId) throws Exception {
        // The user is stored before the activity is built, so the home opens for that role.
        TestSupport.login(userId, roleId);
        MainMediatorActivity home = Robolectric.buildActivity(MainMediatorActivity.class).setup().get();
        // Returns only once the first page has filled the group list, so callers can look up cases
        // at once.
        TestSupport.waitFor(() -> !groups(home).isEmpty());
        return home;
    }

    static List<MyMediateInfo> groups(MainMediatorActivity home) {
        // Reads the group list straight from the adapter; each MyMediateInfo holds a title and its
        // cases. A refresh installs a new list object, and the paging test detects the reload by
        // comparing identity.
        return ((MediatorMainAdapter) home.mediatorMainRecycle.getAdapter()).getData();
    }

    /** The title of the group the case is listed under, or null. */
    static String groupOf(MainMediatorActivity home, String caseId) {
        for (MyMediateInfo g : groups(home)) {
            for (MyMediateInfo.DataBean c : g.getData()) {
                if (c.getOcm_ma_id().equals(caseId)) {
                    return g.getTitle();
                }
            }
        }
        return null;
    }

    /** Lays the list out at the case's group and returns the case's card in the group's inner list. */
    static View card(MainMediatorActivity home, String caseId) {
        List<MyMediateInfo> groups = groups(home);
        for (int g = 0; g < groups.size(); g++) {
            for (int r = 0; r < groups.get(g).getData().size(); r++) {
                if (groups.get(g).getData().get(r).getOcm_ma_id().equals(caseId)) {
                    // The outer position g has to be laid out first. Its holder contains a nested
                    // group_recycle, and row r of that list is the case card.
                    // findViewHolderForAdapterPosition gives null for rows that are not laid out.
                    RecyclerView inner = layoutAt(home, g).itemView.findViewById(R.id.group_recycle);
                    return inner.findViewHolderForAdapterPosition(r).itemView;
                }
            }
        }
        // Fails the test instead of returning null when no group lists the case.
        throw new AssertionError("case " + caseId + " not listed");
    }

    /** The names of the card's take, report and completed views that are shown. */
    private static String shown(View card) {
        StringBuilder names = new StringBuilder();
        // Checks three views in a fixed order and joins the resource names of the visible ones
        // with spaces. A finished case, for example, gives "confirmed_cl mediator_completed", and
        // a card showing none of them gives an empty string.
        for (int id : new int[]{R.id.confirm_order_tv, R.id.confirmed_cl, R.id.mediator_completed}) {
            if (card.findViewById(id).getVisibility() == View.VISIBLE) {
                names.append(names.length() == 0 ? "" : " ").append(card.getResources().getResourceEntryName(id));
            }
        }
        return names.toString();
    }

    static RecyclerView.ViewHolder layoutAt(MainMediatorActivity home, int position) {
        RecyclerView outer = home.mediatorMainRecycle;
        // Measures and lays out the list at its current size right after scrolling, so the holder
        // for the position exists without waiting for a frame. Laying out the load-more row this
        // way also makes it request the next page.
        outer.scrollToPosition(position);
        outer.measure(View.MeasureSpec.makeMeasureSpec(outer.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(outer.getHeight(), View.MeasureSpec.EXACTLY));
        outer.layout(outer.getLeft(), outer.getTop(), outer.getRight(), outer.getBottom());
        return outer.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the button of the latest AlertDialog (PopupDialog) and returns its message. */
    static String confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click, while the dialog is still current, and is returned
        // so the caller can assert on it.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        // Idles the main looper so work posted by the button runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Applies for a new waiting case, with a voice note of 75 s when one is given. */
    private static void apply(String phone, MultipartBody.Part voice) {
        MediaType text = MediaType.parse("text/plain");
        // Posts straight to the service and blocks on the first reply, so the case exists before
        // any home loads. The JSON sets a voice length of 75 seconds, which the card later shows
        // as 01:15. A null voice part files a text-only case.
        RetrofitManager.getInstance().getService().applyMediate(voice, RequestBody.create(text, "k"),
                RequestBody.create(text, "{\"ocm_ma_userid\":\"1\",\"ocm_ma_typeid\":\"1\",\"ocm_ma_username\":\"王五\","
                        + "\"ocm_ma_phone\":\"" + phone + "\",\"ocm_ma_desc\":\"噪音\",\"ocm_ma_desc_voice_time\":\"75\"}"))
                .blockingFirst();
    }

    @Test
    public void listsCasesGroupedByServerAndPages() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five extra waiting cases, with phones 13500000000 to 13500000004.
            apply("1350000000" + i, null);
        }
        MainMediatorActivity home = home("3", "2");
        // page 0 holds 10 cases: 7 waiting, case 3 in mediation, cases 5 and 6 to be rated
        assertEquals(3, groups(home).size());
        assertEquals("待接单", groups(home).get(0).getTitle());
        assertEquals(7, groups(home).get(0).getData().size());
        assertEquals("调解中", groupOf(home, "3"));
        // Role 2 sees the help entry; the role-4 test expects it hidden.
        assertEquals(View.VISIBLE, home.helpAnswer.getVisibility());
        // each card shows what its state allows: take it (1), report on it (2), and once done the marker too (3, 4)
        assertEquals("confirm_order_tv", shown(card(home, "2")));
        assertEquals("confirmed_cl", shown(card(home, "3")));
        assertEquals("confirmed_cl mediator_completed", shown(card(home, "5")));

        // the load-more row asks for page 1, which appends case 7's group; page 2 answers "no more"
        layoutAt(home, groups(home).size());
        TestSupport.waitFor(() -> groups(home).size() == 4);
        assertEquals("已完成", groupOf(home, "7"));
        // Position 4 is the load-more row again. After page 2 answers "no more", the adapter
        // counts only the four groups.
        layoutAt(home, 4);
        TestSupport.waitFor(() -> home.mediatorMainRecycle.getAdapter().getItemCount() == 4);
        assertEquals("confirmed_cl mediator_completed", shown(card(home, "7")));
        assertTrue(home.mediatorRefresh.isEnabled());

        // pull to refresh replaces the list with page 0; its load-more row may then append page 1 again
        List<MyMediateInfo> paged = groups(home);
        home.onRefresh();
        // Identity inequality shows that the refreshed page has replaced the paged list.
        TestSupport.waitFor(() -> groups(home) != paged);
        assertEquals("待接单", groups(home).get(0).getTitle());
        assertEquals(7, groups(home).get(0).getData().size());
    }

    @Test
    public void playsAVoiceNoteAndPausesItWhileAway() throws Exception {
        // Files a case with a three-byte mp3 part; it becomes case 9.
        apply("13500000000", MultipartBody.Part.createFormData("ocm_ma_desc_voice", "9.mp3",
                RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{1, 2, 3})));
        TestSupport.login("3", "2");
        ActivityController<MainMediatorActivity> controller = Robolectric.buildActivity(MainMediatorActivity.class).setup();
        MainMediatorActivity home = controller.get();
        TestSupport.waitFor(() -> !groups(home).isEmpty());
        View card = card(home, "9");
        // With a voice note, the card hides the text description and shows the length, 75 s
        // written as 01:15.
        assertEquals(View.GONE, card.findViewById(R.id.dispute_content_txt).getVisibility());
        assertEquals("01:15", ((TextView) card.findViewById(R.id.sound_value)).getText().toString());
        // Registers the voice URL with ShadowMediaPlayer (1000 ms long, no preparation delay) so
        // that playback can start when the sound row is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8765/voice/9.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        card.findViewById(R.id.sound_ll).performClick();
        assertTrue(MediaBusiness.isPlaying());
        // Pausing the activity pauses the shared MediaBusiness player, resuming restarts it, and
        // stop plus destroy leaves it not playing.
        controller.pause();
        assertTrue(MediaBusiness.isPause());
        controller.resume();
        assertTrue(MediaBusiness.isPlaying());
        controller.stop().destroy();
        assertFalse(MediaBusiness.isPlaying());
    }

    @Test
    public void role4HidesHelpAndLogoutOpensResidentHome() throws Exception {
        MainMediatorActivity home = home("5", "4");
        assertEquals(View.GONE, home.helpAnswer.getVisibility());
        // The avatar asks for logout. Accepting clears the user and starts the resident home.
        home.userImg.performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainUserActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        assertNull(UserManager.getUserInfo());
    }

    @Test
    public void callsAPartyAfterConfirmAndPermission() throws Exception {
        MainMediatorActivity home = home("3", "2");
        String[] perms = {Manifest.permission.CALL_PHONE};
        card(home, "1").findViewById(R.id.call_phone).performClick();
        // Confirming the call dialog requests CALL_PHONE with REQUEST_PHONE instead of dialling
        // right away.
        assertEquals("确定拨打13800000001?", confirm(AlertDialog.BUTTON_POSITIVE));
        assertEquals(MainMediatorActivity.REQUEST_PHONE, shadowOf(home).getLastRequestedPermission().requestCode);
        // refused for good: the settings prompt opens, nothing is dialled
        home.onRequestPermissionsResult(MainMediatorActivity.REQUEST_PHONE, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        assertNull(dialled());

        card(home, "1").findViewById(R.id.call_phone).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        // The permission is granted in the shadow application before the result is reported, so
        // any later check also sees it held. The pending call then dials the first party.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        home.onRequestPermissionsResult(MainMediatorActivity.REQUEST_PHONE, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:13800000001", dialled());

        // with the permission held, another party is dialled at once
        card(home, "2").findViewById(R.id.call_phone).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:13800000002", dialled());
    }

    /** The number of the next ACTION_CALL started (CommonUtils.callPhone starts it from the application). */
    private static String dialled() {
        Intent next;
        // Reads started activities from the application, skipping and consuming non-call intents
        // until the first ACTION_CALL. Returns null when no call was started, which is what the
        // denied case expects.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return next.getDataString();
            }
        }
        return null;
    }

    @Test
    public void takesCasesAndKeepsRefusalOfATakenOne() throws Exception {
        MainMediatorActivity home = home("3", "2");
        // Taking case 1 after confirmation moves it into the in-mediation group once the reply
        // arrives.
        card(home, "1").findViewById(R.id.confirm_order_tv).performClick();
        assertEquals("您确认处理此矛调单吗？", confirm(AlertDialog.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> "调解中".equals(groupOf(home, "1")));

        // mediator 4 takes case 2 meanwhile: the stand-in refuses with state 0, the app shows why and reloads
        View stale = card(home, "2");
        // User 4 takes case 2 directly through the service, without going through the home.
        RetrofitManager.getInstance().getService().getMediateOrder("k", "{\"ocm_ma_id\":\"2\",\"user_id\":\"4\"}").blockingFirst();
        stale.findViewById(R.id.confirm_order_tv).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        // After the refusal the list reloads with case 2 in no group, and the toast gives the
        // reason.
        TestSupport.waitFor(() -> groupOf(home, "2") == null);
        assertEquals("该调解单已被接单", ShadowToast.getTextOfLatestToast());
    }
}
