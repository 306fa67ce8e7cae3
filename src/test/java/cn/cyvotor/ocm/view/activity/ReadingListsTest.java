/*
 * Opens the reading and directory screens from the user home. It checks each title and first row,
 * that paging stops after one page, and what a row click starts. Helpers from MainUserActivityTest
 * open the home, build the screen a click started, and find a list's adapter and rows. paged waits
 * for the first page, scrolls past its end so the adapter asks for more, and then waits until the
 * extra load-more row has gone. The last test builds a list screen offline and expects a toast and
 * a single failure row.
 */
package cn.cyvotor.ocm.view.activity;

import static cn.cyvotor.ocm.view.activity.ApplySteps.text;
import static cn.cyvotor.ocm.view.activity.MainUserActivityTest.BASE;
import static cn.cyvotor.ocm.view.activity.MainUserActivityTest.adapter;
import static cn.cyvotor.ocm.view.activity.MainUserActivityTest.open;
import static cn.cyvotor.ocm.view.activity.MainUserActivityTest.openHome;
import static cn.cyvotor.ocm.view.activity.MainUserActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Common problems, related cases, legal knowledge, the mediator and community lists. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListsTest {

    @Before
    public void setUp() {
        // Clears shared state, so each test starts from the same seeded lists.
        TestSupport.reset();
    }

    /** Waits for the first page of n rows, then for the refused second page to end load-more. */
    private static BaseQuickAdapter<?, ?> paged(Activity screen, int listId, int n) throws Exception {
        // Shared by all five list screens, since each of their adapters is a BaseQuickAdapter.
        BaseQuickAdapter<?, ?> adapter = adapter(screen, listId);
        TestSupport.waitFor(() -> adapter.getData().size() == n);
        ((RecyclerView) screen.findViewById(listId)).scrollToPosition(n);
        // getItemCount counts a showing load-more row, so it equals n again only once the refused
        // page has ended loading without leaving that row.
        TestSupport.waitFor(() -> adapter.getItemCount() == n);
        return adapter;
    }

    private static String rowText(Activity screen, int listId, int position, int textId) throws Exception {
        return ((TextView) row(screen.findViewById(listId), position).findViewById(textId)).getText().toString();
    }

    @Test
    public void toolsOpenCommonProblemsRelatedCasesAndLegalKnowledge() throws Exception {
        MainUserActivity home = openHome();
        RecyclerView tools = home.findViewById(R.id.tool_recycle);

        // The first tool row opens common problems; rows 1 and 2 open the two channels below.
        row(tools, 0).performClick();
        CommonProblemActivity problems = open(home, CommonProblemActivity.class);
        assertEquals("常见问题", text(problems, R.id.title_name));
        paged(problems, R.id.problem_recycleview, 4);
        assertEquals("Q:调解协议有法律效力吗？", rowText(problems, R.id.problem_recycleview, 0, R.id.problem_txt));

        // For each channel: the screen title, the first row's headline, and the article id its
        // detail screen receives.
        String[][] channels = {{"相关案例", "宅基地界限纠纷调解案例", "504"}, {"法律知识", "相邻关系的法律规定", "304"}};
        for (int tool = 1; tool <= 2; tool++) {
            row(tools, tool).performClick();
            // Both channels open the same screen class, told apart by what the tool click put in
            // its intent.
            RelatedCasesActivity cases = open(home, RelatedCasesActivity.class);
            assertEquals(channels[tool - 1][0], text(cases, R.id.title_name));
            paged(cases, R.id.relatecase_recycle, 4);
            assertEquals(channels[tool - 1][1], rowText(cases, R.id.relatecase_recycle, 0, R.id.tv_news_title));
            row(cases.findViewById(R.id.relatecase_recycle), 0).performClick();
            Intent detail = TestSupport.nextStarted(cases);
            assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail screen gets the article id as a string extra, taken from the first row's
            // data.
            assertEquals(channels[tool - 1][2], detail.getStringExtra("id"));
        }
    }

    @Test
    public void headerCardsOpenMediatorAndCommunityLists() throws Exception {
        MainUserActivity home = openHome();
        home.findViewById(R.id.mediator_cl).performClick();
        MediatorListActivity mediators = open(home, MediatorListActivity.class);
        assertEquals("调解员", text(mediators, R.id.title_name));
        // The mediator and community screens reuse the problem list's view id.
        paged(mediators, R.id.problem_recycleview, 2);
        assertEquals("王建国", rowText(mediators, R.id.problem_recycleview, 0, R.id.mediator_name_txt));
        // The first two mediators show 4 and 2 cases.
        assertEquals("4例", rowText(mediators, R.id.problem_recycleview, 0, R.id.contradiction_num_txt));
        assertEquals("2例", rowText(mediators, R.id.problem_recycleview, 1, R.id.contradiction_num_txt));

        home.findViewById(R.id.community_cl).performClick();
        CommunityListActivity communities = open(home, CommunityListActivity.class);
        assertEquals("社区", text(communities, R.id.title_name));
        paged(communities, R.id.problem_recycleview, 5);
        assertEquals("枫杨社区", rowText(communities, R.id.problem_recycleview, 0, R.id.community_name_txt));
        // The fifth community row opens a web page whose url is BASE plus a news path.
        row(communities.findViewById(R.id.problem_recycleview), 4).performClick();
        assertEquals(BASE + "news/601.html", TestSupport.nextStarted(communities).getStringExtra("url"));
    }

    @Test
    public void noNetworkToastsAndLeavesNoResponseView() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        // The id goes in as an int extra; with no network the screen never requests it.
        RelatedCasesActivity cases = Robolectric.buildActivity(RelatedCasesActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        assertEquals(cases.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        RecyclerView list = cases.findViewById(R.id.relatecase_recycle);
        // The only row left is the adapter's failure row, which offers a pull to refresh.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("加载失败，下拉刷新", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().toString());
    }
}
