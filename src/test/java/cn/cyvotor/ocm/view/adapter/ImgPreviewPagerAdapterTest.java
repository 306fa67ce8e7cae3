/*
 * Checks the image preview pager adapter with three URLs, the middle one empty. Each URL must
 * still yield a PhotoView page that instantiateItem adds to the container and that
 * isViewFromObject matches. destroyItem must remove the page from the container, and a tap on any
 * page must finish the activity.
 */
package cn.cyvotor.ocm.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImgPreviewPagerAdapterTest {

    @Test
    public void onePagePerImageAndATapFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImgPreviewPagerAdapter adapter = new ImgPreviewPagerAdapter(
                Arrays.asList("http://127.0.0.1:8765/img/a.png", "", "http://127.0.0.1:8765/img/b.png"), activity);
        FrameLayout pager = new FrameLayout(activity);
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            Object page = adapter.instantiateItem(pager, i);
            assertTrue(page instanceof PhotoView);
            assertTrue(adapter.isViewFromObject(pager.getChildAt(i), page));
        }
        // After page 0 is removed the container holds two children, so index 1 is now the page
        // built for the third URL, b.png.
        adapter.destroyItem(pager, 0, pager.getChildAt(0));
        assertEquals(2, pager.getChildCount());
        assertFalse(activity.isFinishing());
        pager.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }
}
