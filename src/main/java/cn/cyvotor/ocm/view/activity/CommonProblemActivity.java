/*
 * Shows a paged, pull-to-refresh list of common-problem entries and opens a detail screen for a
 * tapped entry. initViewsAndEvents sets up the RecyclerView, adapter and listeners, then calls
 * onRefresh to request page 0 from the presenter. A refresh resets the shared index to 0 and each
 * load-more request increments it. The presenter answers through receiveData or receiveError, and
 * both check index to decide whether the list is replaced or extended.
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
import cn.cyvotor.ocm.contract.CommonProblemContract;
import cn.cyvotor.ocm.presenter.CommonProblemPresenter;
import cn.cyvotor.ocm.view.adapter.CommonProblemAdapter;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：常见问题
 */

public class CommonProblemActivity extends BaseMvpActivity<CommonProblemContract.View, CommonProblemPresenter> implements CommonProblemContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.problem_recycleview)
    RecyclerView problemRecycleview;

    @BindView(R.id.problem_refresh)
    SwipeRefreshLayout problemRefresh;

    private CommonProblemAdapter commonProblemAdapter;
    private List<UserHomeInfo.DataListBean> problemBeans;

    /**
     * Zero-based page number sent to the presenter. At 0 the next answer replaces the list; any
     * higher value appends to it. For example, a refresh sends 0, and two load-more requests then
     * send 1 and 2.
     */
    private int index = 0;


    @Override
    protected void initViewsAndEvents() {
        setTitleName("常见问题");
        setBackView();
        initRecycleView();
        // The first page is loaded through the same path as a pull-down, so the initial load and a
        // refresh both reset index.
        onRefresh();
    }

    private void initRecycleView() {
        problemBeans = new ArrayList<>();
        problemRecycleview.setLayoutManager(new LinearLayoutManager(this));
        commonProblemAdapter = new CommonProblemAdapter();
        problemRecycleview.setAdapter(commonProblemAdapter);

        commonProblemAdapter.setOnItemClickListener(this);
        problemRefresh.setOnRefreshListener(this);
        // Passing the RecyclerView lets the adapter notice scrolling near the end and call
        // onLoadMoreRequested.
        commonProblemAdapter.setOnLoadMoreListener(this, problemRecycleview);
    }

    @Override
    public CommonProblemPresenter initPresenter() {
        return new CommonProblemPresenter();
    }

    @Override
    public void receiveData(BaseGenericResult<UserHomeInfo> result) {
        fillData(result);
    }

    @Override
    public void receiveError() {
        // A failed first page only stops the refresh spinner. A failed later page re-enables
        // pull-to-refresh and ends the adapter's load-more.
        if (index == 0) {
            problemRefresh.setRefreshing(false);
        } else {
            problemRefresh.setEnabled(true);
            commonProblemAdapter.loadMoreEnd(true);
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
        // Resetting index before the request makes fillData treat the reply as a new first page.
        index = 0;
        mPresenter.getProblemData(index);
    }

    @Override
    public void onLoadMoreRequested() {
        // The index is advanced before the request, so the reply is handled as page index and
        // appended.
        index++;
        mPresenter.getProblemData(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's data, which holds every page shown so far.
        // problemBeans holds only the last page received.
        UserHomeInfo.DataListBean dataListBean = (UserHomeInfo.DataListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The news id is passed as a string extra under "id", with the page URL under "url".
        intent.putExtra("id", String.valueOf(dataListBean.getNewsId()));
        intent.putExtra("url", dataListBean.getNewsUrl());
        startActivity(intent);
    }

    private void fillData(BaseGenericResult<UserHomeInfo> result) {
        // Only a state of 1 counts as success. Any other state goes through the same handling as a
        // failed request.
        if (result.getState() == 1) {
            problemBeans = result.getData().getDataList();
            // Page 0 replaces the whole list and stops the spinner. Later pages are appended, and
            // the adapter and new page are handed to the base class's loadMoreDone.
            if (index == 0) {
                problemRefresh.setRefreshing(false);
                commonProblemAdapter.setNewData(problemBeans);
            } else {
                commonProblemAdapter.addData(problemBeans);
                problemRefresh.setEnabled(true);
                loadMoreDone(commonProblemAdapter, problemBeans);
            }
        } else {
            receiveError();
        }
    }

    @Override
    public int getLayoutId() {
        // The community list uses this layout too and binds the same two view ids.
        return R.layout.activity_comon_problem;
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
