/*
 * Paged list of mediators with pull-to-refresh and load-more. onRefresh resets index to 0 and
 * onLoadMoreRequested increments it, and each asks the presenter for that page. Results arrive in
 * receiveData, and fillData replaces the adapter's items for page 0 or appends them for later
 * pages. A result whose state is not 1 goes through receiveError instead. receiveError stops the
 * refresh spinner on page 0 and ends load-more on later pages.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.MediatorListContract;
import cn.cyvotor.ocm.presenter.MediatorListPresenter;
import cn.cyvotor.ocm.view.adapter.MediatorListAdapter;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MediatorListInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：调解员列表
 */

public class MediatorListActivity extends BaseMvpActivity<MediatorListContract.View, MediatorListPresenter> implements MediatorListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * This screen shares the common problem layout, which is why the bound ids are problem_*.
     */
    @BindView(R.id.problem_recycleview)
    RecyclerView problemRecycleview;

    /**
     * Pull-to-refresh container; this activity is its listener.
     */
    @BindView(R.id.problem_refresh)
    SwipeRefreshLayout problemRefresh;

    /**
     * Holds the rows on screen; setNewData and addData change its contents.
     */
    private MediatorListAdapter mediatorListAdapter;
    /**
     * Holds only the most recent page, not the whole list, because each successful result
     * reassigns it.
     */
    private List<MediatorListInfo> mediatorBeans;

    /**
     * index is the page number. 0 replaces the list with the next result, and any higher value
     * appends to it.
     */
    private int index = 0;


    @Override
    protected void initViewsAndEvents() {
        setTitleName("调解员");
        setBackView();
        initRecycleView();
        // The first load goes through onRefresh, so it starts at page 0.
        onRefresh();
    }

    private void initRecycleView() {
        mediatorBeans = new ArrayList<>();
        problemRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mediatorListAdapter = new MediatorListAdapter();
        problemRecycleview.setAdapter(mediatorListAdapter);

        problemRefresh.setOnRefreshListener(this);
        // The adapter requests more pages as the recycler scrolls toward its end.
        mediatorListAdapter.setOnLoadMoreListener(this, problemRecycleview);
    }

    @Override
    public MediatorListPresenter initPresenter() {
        return new MediatorListPresenter();
    }

    @Override
    public void receiveData(BaseListGenericResult<MediatorListInfo> result) {
        fillData(result);
    }

    @Override
    public void receiveError() {
        // On the first page only the spinner stops. On a later page load-more is ended.
        if (index == 0) {
            problemRefresh.setRefreshing(false);
        } else {
            // Pull-to-refresh is turned back on when a later page finishes, whether it succeeded
            // or failed.
            problemRefresh.setEnabled(true);
            // loadMoreEnd(true) stops load-more and hides the end footer.
            mediatorListAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoading(String message) {
        baseShowLoading(message);
    }

    @Override
    public void hideLoading() {
        baseHideLoading();
    }

    @Override
    public void showToast(String message) {
        baseShowToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Starting again at 0 makes the next result replace the whole list.
        index = 0;
        mPresenter.getMediatorListData(index);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after the first page, index goes from 0 to 1 and page 1 is requested; the next
        // load-more asks for page 2.
        index++;
        mPresenter.getMediatorListData(index);
    }

    private void fillData(BaseListGenericResult<MediatorListInfo> result) {
        // Any state other than 1 is handled exactly like a request error.
        if (result.getState() == 1) {
            mediatorBeans = result.getData();
            if (index == 0) {
                problemRefresh.setRefreshing(false);
                // setNewData swaps in this page as the entire list.
                mediatorListAdapter.setNewData(mediatorBeans);
            } else {
                mediatorListAdapter.addData(mediatorBeans);
                problemRefresh.setEnabled(true);
                loadMoreDone(mediatorListAdapter, mediatorBeans);
            }
        } else {
            receiveError();
        }
    }

    @Override
    public int getLayoutId() {
        // Reuses the common problem layout.
        return R.layout.activity_comon_problem;
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
