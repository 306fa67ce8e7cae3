package cn.cyvotor.ocm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.cyvotor.ocm.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    public void routesByLoginStateAndRole() throws Exception {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(start);
        assertEquals(MainUserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        TestSupport.login("2", "2");
        start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        next = TestSupport.nextStarted(start);
        assertEquals(MainMediatorActivity.class.getName(), next.getComponent().getClassName());
    }
}
