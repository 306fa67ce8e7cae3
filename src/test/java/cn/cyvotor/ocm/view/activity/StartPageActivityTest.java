/*
 * Checks that the start page picks the home screen from login state and role, then finishes. With
 * the state TestSupport.reset gives, it opens the resident home, whose list and four counters are
 * checked once loaded. After TestSupport.login("3", "2") a freshly built start page opens the
 * mediator home instead.
 */
package cn.cyvotor.ocm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.view.adapter.MainUserAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so the first routing assertion always sees the reset state and
        // not the login made at the end of this test.
        TestSupport.reset();
    }

    @Test
    public void routesByLoginStateAndRole() throws Exception {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        TestSupport.dump(start);
        // The route is read from the intent the start page launched; isFinishing confirms the
        // start page also closes itself rather than staying under the home screen.
        Intent next = TestSupport.nextStarted(start);
        assertEquals(MainUserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The resident home it opens shows the first page of channel 1 and the counts of the data.
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class, next).setup().get();
        MainUserAdapter adapter = (MainUserAdapter) ((RecyclerView) home.findViewById(R.id.user_main_recycle)).getAdapter();
        // The list fills after setup, so the test polls until the adapter holds the ten rows of
        // the first page before reading item 0.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        TestSupport.dump(home);
        assertEquals(23, adapter.getData().get(0).getNewsId());
        // The counters are TextViews, so each expected count is compared as the string shown, not
        // as a number.
        assertEquals("8", ((TextView) home.findViewById(R.id.contradiction_num_txt)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.mediator_num)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.communtity_num)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.person_num)).getText().toString());

        TestSupport.login("3", "2");
        // A new start page is built because the route is chosen during setup; the finished
        // instance above would not route again.
        start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        next = TestSupport.nextStarted(start);
        assertEquals(MainMediatorActivity.class.getName(), next.getComponent().getClassName());
    }
}
