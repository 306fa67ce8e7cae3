/*
 * Shows the current user's mediation cases as one flat list. The presenter fetches cases that the
 * server has grouped, and receiveData merges the items of every group into a single list for
 * ItemMyMediateAdapter. A new fetch starts on first open, on pull-to-refresh, and on any
 * EvaluateEvent. Item buttons either open the evaluation screen or play the case's voice clip. The
 * EventBus registration made in initViewsAndEvents is removed in onDestroy, which also releases
 * MediaBusiness.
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
import cn.cyvotor.ocm.contract.MyMediateContract;
import cn.cyvotor.ocm.event.EvaluateEvent;
import cn.cyvotor.ocm.presenter.MyMediatePresenter;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.view.adapter.ItemMyMediateAdapter;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的调解，服务端分组返回的案件合成一个列表
 */

public class MyMediateActivity extends BaseMvpActivity<MyMediateContract.View, MyMediatePresenter> implements MyMediateContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.my_mediate_refresh)
    SwipeRefreshLayout myMediateRefresh;
    @BindView(R.id.my_mediate_recycle)
    RecyclerView myMediateRecycle;

    /**
     * Kept so receiveData and receiveError can replace the list contents after each request.
     */
    private ItemMyMediateAdapter itemMyMediateAdapter;

    @Override
    protected void initViewsAndEvents() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleName("我的调解");
        setBackView();
        initRecycleView();
        // The first load uses the same method that the swipe gesture calls, so both paths end in
        // receiveData or receiveError.
        onRefresh();
    }

    private void initRecycleView() {
        initRecycleEmptyLayout(myMediateRecycle);
        myMediateRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once here and reused; each response replaces its data instead of
        // creating a new adapter.
        myMediateRecycle.setAdapter(itemMyMediateAdapter = new ItemMyMediateAdapter());
        itemMyMediateAdapter.setOnItemChildClickListener(this);
        myMediateRefresh.setOnRefreshListener(this);
    }

    @Override
    public MyMediatePresenter initPresenter() {
        return new MyMediatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_mediate;
    }

    @Override
    public void receiveData(BaseListGenericResult<MyMediateInfo> result) {
        // Any state other than 1 is handled like a request error.
        if (result.getState() == 1) {
            // Flattens the groups in server order. For example, groups holding 2 and 3 cases
            // become one list of 5, with the first group's cases first.
            List<MyMediateInfo.DataBean> dataBeans = new ArrayList<>();
            for (MyMediateInfo info : result.getData()) {
                dataBeans.addAll(info.getData());
            }
            // The spinner is stopped on both success and error, because neither path is triggered
            // by the swipe itself.
            myMediateRefresh.setRefreshing(false);
            itemMyMediateAdapter.setNewData(dataBeans);
        } else {
            receiveError();
        }
    }

    @Override
    public void receiveError() {
        myMediateRefresh.setRefreshing(false);
        // Clears the old rows first so that the no-response placeholder becomes the only thing
        // shown.
        itemMyMediateAdapter.setNewData(null);
        itemMyMediateAdapter.setEmptyView(mNoResponseView);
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
        mPresenter.getMyMediateData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the merged list set in receiveData, not a single group.
        MyMediateInfo.DataBean item = (MyMediateInfo.DataBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.mediation_evaluate:
                Intent intent = new Intent(this, EvaluateActivity.class);
                // Passes the case id, the avatar address and the name under the keys "id", "url"
                // and "title".
                intent.putExtra("id", item.getOcm_ma_id());
                intent.putExtra("url", item.getUser_head());
                intent.putExtra("title", item.getName());
                startActivity(intent);
                break;
            case R.id.sound_ll:
                // The voice address is "" when the case has no recording.
                MediaBusiness.playSound(this, item.getOcm_ma_desc_voice(), null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateEvent(EvaluateEvent event) {
        // Any evaluation event reloads the whole list. It is delivered on the main thread because
        // the reload ends by touching views.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any clip still playing from this screen.
        MediaBusiness.release();
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
