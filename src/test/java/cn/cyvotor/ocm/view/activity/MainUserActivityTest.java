/*
 * Robolectric tests of the resident home. They cover the header counts and banner, the tools row,
 * news paging and refresh, where slides, tools and news rows lead, an empty first page, the row
 * layouts of MainUserAdapter, number and date formatting, and the double-back exit from both
 * homes. openHome follows the launcher's started intent, with the storage permissions already
 * granted, and waits for the first ten news items. open, adapter and row are small helpers for
 * following intents and reaching list rows. Image checks read, by reflection, the model of the
 * Glide request kept in a view's tag.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.DateUtils;
import cn.cyvotor.ocm.view.adapter.MainUserAdapter;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The resident home: header, news paging, what its rows, slides and tools open, leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainUserActivityTest {

    /**
     * Base URL from which the expected image, news and help URLs are built.
     */
    static final String BASE = "http://127.0.0.1:8765/";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The launcher's countdown opens the home; waits for its first page. */
    static MainUserActivity openHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainUserActivity.permissions_EXTERNAL);
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class, TestSupport.nextStarted(start)).setup().get();
        // Ten items fill the first page.
        TestSupport.waitFor(() -> adapter(home, R.id.user_main_recycle).getData().size() == 10);
        return home;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Follows the next intent the given activity started, asserts its target class, and builds
        // that activity from it.
        Intent next = TestSupport.nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static BaseQuickAdapter<?, ?> adapter(Activity activity, int listId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter();
    }

    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // Polls because the holder appears only once the list has laid out after the scroll.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The url Glide was last asked to load into the view. */
    static Object loaded(View view) throws Exception {
        // Depends on Glide keeping its request in the view's tag and on that request class
        // declaring a field named model. setAccessible lets a non-public field be read. A null tag
        // or a missing field throws.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void homeShowsHeaderAndPagesNews() throws Exception {
        TestSupport.login("1", "3");
        MainUserActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.user_main_recycle);
        MainUserAdapter news = (MainUserAdapter) list.getAdapter();

        ViewGroup banner = home.findViewById(R.id.banner);
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        // The banner's second child is the title view; at slide index 2 it shows the third slide's
        // title.
        slides.setCurrentItem(2, false);
        assertEquals("人民调解宣传月启动", ((TextView) banner.getChildAt(1)).getText().toString());

        // the resident has four cases: the message row shows them and opens MyMediateActivity
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_rl).getVisibility());
        assertEquals("张伟", text(home, R.id.name_txt));
        // The tip count shows the four cases of user 1.
        assertEquals("4", text(home, R.id.tips_num_txt));
        home.findViewById(R.id.message_rl).performClick();
        assertEquals(MyMediateActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());

        RecyclerView tools = home.findViewById(R.id.tool_recycle);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            // Each tool row is laid out in turn before its label is read.
            names.add(((TextView) row(tools, i).findViewById(R.id.tool_name_txt)).getText().toString());
        }
        assertEquals("[常见问题, 相关案例, 法律知识, 解纷流程]", names.toString());

        // pages of 10, 10 and 3; the refused fourth page ends load-more (no row after the news)
        for (int size : new int[]{20, 23}) {
            // Each scroll to the last item reaches the load-more row and appends the next page:
            // 10, then 20, then 23.
            list.scrollToPosition(news.getItemCount() - 1);
            TestSupport.waitFor(() -> news.getData().size() == size);
        }
        list.scrollToPosition(news.getItemCount() - 1);
        // The fourth page is refused, so the load-more row disappears and the count is 1 header
        // plus 23 news.
        TestSupport.waitFor(() -> news.getItemCount() == 1 + 23);
        // News come newest first, so the last of the 23 has id 1, and after the refresh the first
        // has id 23.
        assertEquals(1, news.getData().get(22).getNewsId());

        // a refresh replaces the list with page 0; its load-more row may then append page 1 again
        List<UserHomeInfo.DataListBean> paged = news.getData();
        home.onRefresh();
        TestSupport.waitFor(() -> news.getData() != paged);
        assertEquals(23, news.getData().get(0).getNewsId());
    }

    @Test
    public void rowsSlidesAndFourthToolOpenNewsDetail() throws Exception {
        MainUserActivity home = openHome();
        assertEquals(View.GONE, home.findViewById(R.id.message_rl).getVisibility());
        ViewPager slides = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);

        // slide type 0 opens nothing, type 1 its action as url, type 2 its news id
        slides.setCurrentItem(1, false);
        // Maps each slide's loaded image URL to the intent its click started, so slides are
        // checked by image whatever the child order. The pager at item 1 keeps that slide and both
        // neighbours attached, giving three entries.
        Map<Object, Intent> opened = new HashMap<>();
        for (int i = 0; i < slides.getChildCount(); i++) {
            slides.getChildAt(i).performClick();
            opened.put(loaded(slides.getChildAt(i)), shadowOf(home).getNextStartedActivity());
        }
        assertEquals(3, opened.size());
        // The type-0 slide started nothing, so its entry is null.
        assertNull(opened.get(BASE + "img/banner1.png"));
        assertEquals(NewsDetailActivity.class.getName(), opened.get(BASE + "img/banner2.png").getComponent().getClassName());
        assertEquals(BASE + "news/help.html", opened.get(BASE + "img/banner2.png").getStringExtra("url"));
        // A type-1 slide puts its action into both the url and the id extra.
        assertEquals(BASE + "news/help.html", opened.get(BASE + "img/banner2.png").getStringExtra("id"));
        assertEquals("23", opened.get(BASE + "img/banner3.png").getStringExtra("id"));
        assertEquals(BASE + "news/23.html", opened.get(BASE + "img/banner3.png").getStringExtra("url"));

        // Tool index 3, the fourth tool, opens the help page in NewsDetailActivity.
        row(home.findViewById(R.id.tool_recycle), 3).performClick();
        NewsDetailActivity help = open(home, NewsDetailActivity.class);
        assertEquals("解纷流程", text(help, R.id.title_name));
        assertEquals(BASE + "news/help.html", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Adapter position 2 is the second news item, because position 0 is the header; it has id
        // 22.
        row(home.findViewById(R.id.user_main_recycle), 2).performClick();
        NewsDetailActivity detail = open(home, NewsDetailActivity.class);
        assertEquals("22", detail.getIntent().getStringExtra("id"));
        assertEquals(BASE + "news/22.html", shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void emptyFirstPageShowsNoDataFooterAndHidesMessageRow() throws Exception {
        MainUserActivity home = openHome();
        // A page with no news, 12345 mediators and 12345 users, and no user events.
        BaseGenericResult<UserHomeInfo> empty = new Gson().fromJson("{\"state\":1,\"data\":{\"dataList\":[],"
                + "\"merge\":{\"mediator\":12345,\"user\":12345},\"userEvents\":{\"eventSize\":0}}}",
                new TypeToken<BaseGenericResult<UserHomeInfo>>() { }.getType());
        home.receiveHomeData(empty);
        // Delivered twice, so a repeated empty page must still show one footer; the count of 2 is
        // the header plus that footer.
        home.receiveHomeData(empty);
        RecyclerView list = home.findViewById(R.id.user_main_recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        ViewGroup footer = (ViewGroup) row(list, 1);
        assertEquals(1, footer.getChildCount());
        assertEquals("暂无数据", ((TextView) footer.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.message_rl).getVisibility());
        // With abbreviation on, 12345 becomes 1.2万 for mediators, while the person count is shown
        // unformatted.
        assertEquals("1.2万", text(home, R.id.mediator_num));
        assertEquals("12345", text(home, R.id.person_num));

        // A later first page with news shows no footer.
        home.onRefresh();
        TestSupport.waitFor(() -> adapter(home, R.id.user_main_recycle).getData().size() >= 10);
        int news = adapter(home, R.id.user_main_recycle).getData().size();
        assertEquals(1 + news + 1, list.getAdapter().getItemCount()); // header, news, load-more row
    }

    @Test
    public void newsRowLayoutByImgTypeAndImageSplit() throws Exception {
        // A plain Activity only supplies the context for inflating rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserHomeInfo.DataListBean> items = new Gson().fromJson("["
                + "{imgType:0,newsPublishDate:'2019-03-23 09:23:00'},{imgType:1,newsImg:'a,b'},"
                + "{imgType:2,newsImg:'c,d'},{imgType:3,newsImg:'e,f'},{imgType:1,newsImg:''},"
                + "{imgType:7,communityName:'张庄社区'}]",
                new TypeToken<List<UserHomeInfo.DataListBean>>() { }.getType());
        // Rows are created and bound through the adapter directly, without a RecyclerView.
        MainUserAdapter adapter = new MainUserAdapter(items);
        FrameLayout parent = new FrameLayout(activity);
        int[] types = new int[items.size()];
        List<BaseViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            types[i] = adapter.getItemViewType(i);
            BaseViewHolder holder = adapter.createViewHolder(parent, types[i]);
            adapter.bindViewHolder(holder, i);
            rows.add(holder);
        }
        // imgType 0 to 3 maps to view types 20 to 23, and the unknown type 7 falls back to 20.
        // imgType 1 with an empty image string still gives 21.
        assertArrayEquals(new int[]{20, 21, 22, 23, 21, 20}, types);
        // The publish time is shortened to month-day.
        assertEquals("03-23", ((TextView) rows.get(0).getView(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, rows.get(0).getView(R.id.tv_news_source).getVisibility());
        assertEquals("a", loaded(rows.get(1).getView(R.id.iv_news)));
        assertEquals("c", loaded(rows.get(2).getView(R.id.iv_news1)));
        assertEquals("d", loaded(rows.get(2).getView(R.id.iv_news2)));
        // Image strings are split on commas; the three-image row gets an empty string for its
        // missing third image.
        assertEquals("", loaded(rows.get(2).getView(R.id.iv_news3)));
        assertEquals("e", loaded(rows.get(3).getView(R.id.iv_news)));
        // An empty image string hides the single image view.
        assertEquals(View.GONE, rows.get(4).getView(R.id.iv_news).getVisibility());
        assertEquals("张庄社区", ((TextView) rows.get(5).getView(R.id.tv_news_source)).getText().toString());
    }

    @Test
    public void formatNumAndNewsTime() throws Exception {
        // formatNum switches to the 万 unit at 10000; 9999 is left as it is.
        assertEquals("1万", CommonUtils.formatNum("10000", true));
        assertEquals("9999", CommonUtils.formatNum("9999", true));
        assertEquals("01-02", DateUtils.formatNewsTime("2019-01-02 09:02:00"));
        // A date in another format throws ParseException instead of returning text.
        try {
            DateUtils.formatNewsTime("2019/01/02");
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void backTwiceLeavesEitherHome() throws Exception {
        MainUserActivity home = openHome();
        // Logging in as a mediator after the resident home is open lets the launcher open the
        // mediator home too, so both homes go through the same loop.
        TestSupport.login("3", "2");
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        MainMediatorActivity mediator = open(start, MainMediatorActivity.class);
        for (Activity screen : new Activity[]{home, mediator}) {
            // The first back shows the exit toast and keeps the screen open; a second back
            // finishes it.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
        }
    }
}
