/*
 * Drives EvaluateActivity, the rating screen, both from MyMediateActivity and on its own. What was
 * sent is read from the app's log under the tag ocm rather than from the server. One test follows
 * case 5 from its evaluate button through the rating to the refreshed list. One checks that each
 * star lights the stars up to it and sets the score. One checks that with no active network
 * nothing is sent and the screen stays.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.MyMediateActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.view.adapter.ItemMyMediateAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: rating a case in state 3 from the resident's cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EvaluateActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login("1", "3");
    }

    /** The json of the last rating the app sent, as its model logs it. */
    private static String lastRating() {
        String sent = null;
        // Keeps the last matching entry, so an earlier rating in the same test is overridden; the
        // result is null when none was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ocm")) {
            if (item.msg.contains("ocm_process_userScoring")) {
                sent = item.msg;
            }
        }
        return sent;
    }

    private static Intent rateCase5() {
        // Opens the rating screen straight for case 5, with no title or head-image extras.
        return new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("id", "5");
    }

    @Test
    public void ratingSendsFiveStarsAndTheCommentAndMyCasesRefresh() throws Exception {
        // The list is built through its own controller so that it can be destroyed at the end of
        // the test.
        ActivityController<MyMediateActivity> cases = Robolectric.buildActivity(MyMediateActivity.class).setup();
        RecyclerView list = cases.get().findViewById(R.id.my_mediate_recycle);
        ItemMyMediateAdapter adapter = (ItemMyMediateAdapter) list.getAdapter();
        // For user 1 the list holds four cases, and index 2 is case 5, whose row has the evaluate
        // button.
        TestSupport.waitFor(() -> list.getChildCount() == 4);
        String head = adapter.getData().get(2).getUser_head();
        row(list, 2, R.id.mediation_evaluate).performClick();
        Intent next = TestSupport.nextStarted(cases.get());
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertEquals("张伟", next.getStringExtra("title"));
        // The head image URL points at the local server on port 8765 and must pass unchanged into
        // the url extra.
        assertTrue(head.startsWith("http://127.0.0.1:8765/"));
        assertEquals(head, next.getStringExtra("url"));

        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
        TestSupport.dump(evaluate);
        assertEquals("张伟", ((TextView) evaluate.findViewById(R.id.evaluate_name_txt)).getText().toString());
        ((EditText) evaluate.findViewById(R.id.evaluate_edit)).setText(" 很耐心 ");
        evaluate.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(evaluate::isFinishing);
        // No star was tapped, so the score sent is the starting 5. The JSON ends with the score,
        // the case id and the trimmed comment, in that order.
        assertTrue(lastRating(), lastRating().endsWith(
                "\"ocm_process_userScoring\":\"5\",\"ocm_process_ma_id\":\"5\",\"ocm_process_comment\":\"很耐心\"}"));

        // EvaluateEvent refreshes the list: case 5 is done and its button is gone.
        TestSupport.waitFor(() -> adapter.getData().get(2).getStater() == 4
                && "已完成".equals(((TextView) row(list, 2, R.id.mediator_type_txt)).getText().toString()));
        // After the refresh, case 5 still sits at index 2, and its row now hides the evaluate
        // button.
        assertEquals("5", adapter.getData().get(2).getOcm_ma_id());
        assertFalse(row(list, 2, R.id.mediation_evaluate).isShown());
        // Destroying the list screen keeps it from receiving events in later tests.
        cases.destroy();
    }

    @Test
    public void tappingStarNLightsOneToNAndSendsN() throws Exception {
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rateCase5()).setup().get();
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        // Tapping 5, 1, 4 and then 2 checks both raising and lowering the score. The last tap, 2,
        // is the score that submit must send.
        for (int n : new int[]{5, 1, 4, 2}) {
            evaluate.findViewById(stars[n - 1]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncing lets the next click through
            for (int i = 1; i <= 5; i++) {
                ImageView star = evaluate.findViewById(stars[i - 1]);
                // Each star is identified by the resource its drawable was created from. Stars 1
                // to n show the clicked icon and the rest the default one; after tapping 4, stars
                // 1 to 4 are lit and star 5 is plain.
                assertEquals("star " + i + " after tapping " + n,
                        i <= n ? R.drawable.icon_click_star : R.drawable.icon_default_star,
                        shadowOf(star.getDrawable()).getCreatedFromResId());
            }
        }
        evaluate.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(evaluate::isFinishing);
        assertTrue(lastRating(), lastRating().contains("\"ocm_process_userScoring\":\"2\""));
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the app's connectivity check fails before any request is
        // made.
        shadowOf(manager).setActiveNetworkInfo(null);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rateCase5()).setup().get();
        evaluate.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in later tests
        assertEquals(evaluate.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
        // No rating line in the log shows that nothing reached the model.
        assertNull(lastRating());
    }
}
