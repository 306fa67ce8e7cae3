/*
 * Shows a paged, pull-to-refresh community list and opens a detail screen for a tapped item,
 * reusing the common-problem layout and its view ids. The set-up in initViewsAndEvents ends with
 * onRefresh, which asks the presenter for page 0. Refresh and load-more both change the shared
 * index before calling getCommunityListData. The reply arrives in receiveData or receiveError,
 * where index decides between replacing and appending the list.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.CommunityListContract;
import cn.cyvotor.ocm.presenter.CommunityListPresenter;
import cn.cyvotor.ocm.view.adapter.CommunityListAdapter;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：社区列表
 */

public class CommunityListActivity extends BaseMvpActivity<CommunityListContract.View, CommunityListPresenter> implements CommunityListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.problem_recycleview)
    RecyclerView problemRecycleview;

    @BindView(R.id.problem_refresh)
    SwipeRefreshLayout problemRefresh;

    private CommunityListAdapter communityListAdapter;
    private List<UserHomeInfo.DataListBean> communityBean;

    /**
     * Zero-based page number. 0 means the next reply replaces the list, and anything above 0 means
     * it is appended. For example, refresh sends 0 and the first load-more sends 1.
     */
    private int index = 0;


    @Override
    protected void initViewsAndEvents() {
        setTitleName("社区");
        setBackView();
        initRecycleView();
        // The first screenful is requested the same way as a pull-down refresh.
        onRefresh();
    }

    private void initRecycleView() {
        communityBean = new ArrayList<>();
        problemRecycleview.setLayoutManager(new LinearLayoutManager(this));
        communityListAdapter = new CommunityListAdapter();
        problemRecycleview.setAdapter(communityListAdapter);

        communityListAdapter.setOnItemClickListener(this);
        problemRefresh.setOnRefreshListener(this);
        // The adapter watches this RecyclerView's scrolling to decide when to call
        // onLoadMoreRequested.
        communityListAdapter.setOnLoadMoreListener(this, problemRecycleview);
    }

    @Override
    public CommunityListPresenter initPresenter() {
        return new CommunityListPresenter();
    }

    @Override
    public void receiveData(BaseGenericResult<UserHomeInfo> result) {
        fillData(result);
    }

    @Override
    public void receiveError() {
        // On a first-page failure only the spinner stops. On a later-page failure refresh is
        // re-enabled and the adapter's load-more is ended.
        if (index == 0) {
            problemRefresh.setRefreshing(false);
        } else {
            problemRefresh.setEnabled(true);
            communityListAdapter.loadMoreEnd(true);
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
        // With index at 0, fillData will replace the list instead of appending.
        index = 0;
        mPresenter.getCommunityListData(index);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the call, so the reply is appended as page index.
        index++;
        mPresenter.getCommunityListData(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data spans every loaded page, so position maps to the tapped row.
        // communityBean holds only the latest page.
        UserHomeInfo.DataListBean dataListBean = (UserHomeInfo.DataListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // Concatenating with "" gives the same string as String.valueOf, so the detail screen
        // receives the id in the same form as from the common-problem list.
        intent.putExtra("id",dataListBean.getNewsId()+"");
        intent.putExtra("url", dataListBean.getNewsUrl());
        startActivity(intent);
    }

    private void fillData(BaseGenericResult<UserHomeInfo> result) {
        // Only a state of 1 is success. Any other value is routed to receiveError.
        if (result.getState() == 1) {
            communityBean = result.getData().getDataList();
            // Page 0 stops the spinner and sets the whole list. Later pages are added, and the
            // adapter and the new page are passed to the base class's loadMoreDone.
            if (index == 0) {
                problemRefresh.setRefreshing(false);
                communityListAdapter.setNewData(communityBean);
            } else {
                communityListAdapter.addData(communityBean);
                problemRefresh.setEnabled(true);
                loadMoreDone(communityListAdapter, communityBean);
            }
        } else {
            receiveError();
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the common-problem layout, which provides the problem_recycleview and
        // problem_refresh ids bound here.
        return R.layout.activity_comon_problem;
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
