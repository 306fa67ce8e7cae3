/*
 * Shows a paged, pull-to-refresh list of news items for one channel taken from the launching
 * intent, and opens a detail page when an item is tapped. Refresh and load-more both ask the
 * presenter for a page by channel and index. The presenter answers through receiveHomeData or
 * receiveError, and the shared index tells those callbacks whether to replace the list or append
 * to it. While one kind of request is in flight, the other gesture is switched off.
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
import cn.cyvotor.ocm.contract.RelatedCasesContract;
import cn.cyvotor.ocm.presenter.RelatedCasesPresenter;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.utils.RecycleViewDivider;
import cn.cyvotor.ocm.view.adapter.MainUserAdapter;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelatedCasesActivity extends
        BaseMvpActivity<RelatedCasesContract.View, RelatedCasesPresenter>
        implements RelatedCasesContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.relatecase_recycle)
    RecyclerView relatecaseRecycle;
    @BindView(R.id.relatecase_refresh)
    SwipeRefreshLayout relatecaseRefresh;

    /**
     * Zero-based page requested most recently. onRefresh resets it and onLoadMoreRequested
     * increments it.
     */
    private int index = 0;
    /**
     * Channel sent to the presenter. It is 3 when the intent carries no id.
     */
    private int channel = 3;
    private MainUserAdapter relateCaseAdapter;
    private List<UserHomeInfo.DataListBean> relaDataListBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relatedcases;
    }

    @Override
    public Context getMContext() {
        return this;
    }

    @Override
    protected void initViewsAndEvents() {
        // The int extra "id" selects both channel and title. Values other than 3, 4 or 5 set no
        // title here.
        channel = getIntent().getIntExtra("id", 3);
        if (channel == 3) {
            setTitleName("法律知识");
        } else if(channel==4) {
            setTitleName("解纷流程");
        }else if(channel==5){
            setTitleName("相关案例");
        }
        setBackView();
        // initRecycleView must run first: onRefresh uses the adapter it creates, and the first
        // page is requested right away.
        initRecycleView();
        onRefresh();
    }

    private void initRecycleView() {
        relaDataListBeans = new ArrayList<>();
        initRecycleEmptyLayout(relatecaseRecycle);
        relatecaseRecycle.setLayoutManager(new LinearLayoutManager(this));
        relatecaseRecycle.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.color_baseline)));
        relateCaseAdapter = new MainUserAdapter(relaDataListBeans);
        relatecaseRecycle.setAdapter(relateCaseAdapter);
        relateCaseAdapter.setOnItemClickListener(this);
        relatecaseRefresh.setOnRefreshListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the list scrolls
        // near its end.
        relateCaseAdapter.setOnLoadMoreListener(this, relatecaseRecycle);
    }

    @Override
    public RelatedCasesPresenter initPresenter() {
        return new RelatedCasesPresenter();
    }

    @Override
    public void onRefresh() {
        index = 0;
        // Load-more is off while page 0 is in flight, so a scroll cannot bump index and make the
        // reply look like a later page.
        relateCaseAdapter.setEnableLoadMore(false);
        mPresenter.getHomeData(channel,index);
    }

    @Override
    public void onLoadMoreRequested() {
        index++;
        // Swipe refresh is off during load-more, so a refresh cannot reset index to 0 mid-request.
        // Both the success path and the error path turn it back on.
        relatecaseRefresh.setEnabled(false);
        mPresenter.getHomeData(channel,index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        UserHomeInfo.DataListBean dataListBean = (UserHomeInfo.DataListBean) adapter
                .getData().get(i);
        Intent articleactivity = new Intent(this, NewsDetailActivity.class);
        articleactivity.putExtra("id", String.valueOf(dataListBean.getNewsId()));
        articleactivity.putExtra("url", dataListBean.getNewsUrl());
        startActivity(articleactivity);
    }

    @Override
    public void receiveHomeData(BaseGenericResult<UserHomeInfo> result) {
        fillWealthNews(result);
    }

    @Override
    public void receiveError() {
        // If the first page fails, the list is cleared and mNoResponseView is shown. If a later
        // page fails, paging ends and the list keeps what it has.
        if (index == 0) {
            relatecaseRefresh.setRefreshing(false);
            relateCaseAdapter.setNewData(null);
            relateCaseAdapter.setEmptyView(mNoResponseView);
        } else {
            relatecaseRefresh.setEnabled(true);
            relateCaseAdapter.loadMoreEnd(true);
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
        // Binding creates RelatedCasesActivity_ViewBinding, which fills the two @BindView fields
        // from the window.
        ButterKnife.bind(this);
    }

    private void fillWealthNews(BaseGenericResult<UserHomeInfo> result) {
        // State 1 is taken as success. Any other state goes through receiveError, which again
        // branches on index.
        if (result.getState()==1){
            relaDataListBeans=result.getData().getDataList();
            LogUtils.d("relaDataListBeans"+relaDataListBeans.size());
            if (index==0){
                relatecaseRefresh.setRefreshing(false);
                // For page 0 the new list replaces the adapter's data. For example, after pages 0
                // to 2 are loaded, a refresh shows only the fresh page 0.
                relateCaseAdapter.setNewData(relaDataListBeans);
            }else{
                relateCaseAdapter.addData(relaDataListBeans);
                relatecaseRefresh.setEnabled(true);
                loadMoreDone(relateCaseAdapter, relaDataListBeans);
            }
        }else{
            receiveError();
        }
    }

}
