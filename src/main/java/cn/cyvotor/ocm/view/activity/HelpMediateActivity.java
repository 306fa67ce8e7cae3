/*
 * Lists mediation event types in a pull-to-refresh RecyclerView and opens the fill-in form for the
 * one that is tapped. A refresh sets index to 0 and asks HelpMediatePresenter for data, which
 * comes back through receiveData or receiveError. index chooses between replacing the list and
 * appending a page. If the user is not logged in, a tap first opens LoginActivity, and the stored
 * helpMediateInfo is used after a successful result. The activity closes itself whenever an
 * UpLoadEvent is posted, and it unregisters from EventBus on destroy.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.HelpMediateContract;
import cn.cyvotor.ocm.event.UpLoadEvent;
import cn.cyvotor.ocm.presenter.HelpMediatePresenter;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.view.adapter.HelpMediateAdapter;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.HelpMediateInfo;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpMediateActivity extends BaseMvpActivity<HelpMediateContract.View, HelpMediatePresenter> implements HelpMediateContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.problem_recycleview)
    RecyclerView problemRecycleview;
    @BindView(R.id.problem_refresh)
    SwipeRefreshLayout problemRefresh;

    /**
     * A value of 0 means a fresh refresh. Any other value takes the load-more branches in fillData
     * and receiveError.
     */
    private int index = 0;

    private List<HelpMediateInfo> problemBeans;
    private HelpMediateAdapter helpMediateAdapter;
    private HelpMediateInfo helpMediateInfo; //用户登陆后跳转信息


    @Override
    protected void initViewsAndEvents() {
        setTitleName("帮我调解");
        setBackView();
        initRecycleView();
        // The first load starts before EventBus registration, so an UpLoadEvent posted during that
        // gap is not delivered here.
        onRefresh();
        EventBus.getDefault().register(this);
    }

    private void initRecycleView() {
        problemBeans = new ArrayList<>();

        problemRecycleview.setLayoutManager(new LinearLayoutManager(this));
        problemRecycleview.setAdapter(helpMediateAdapter = new HelpMediateAdapter());
        helpMediateAdapter.setOnItemClickListener(this);
        problemRefresh.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comon_problem;
    }

    @Override
    public HelpMediatePresenter initPresenter() {
        return new HelpMediatePresenter();
    }

    @Override
    public void receiveData(BaseListGenericResult<HelpMediateInfo> baseListGenericResult) {
        fillData(baseListGenericResult);
    }

    @Override
    public void receiveError() {
        // On a first-page failure, only the refresh spinner is stopped. Otherwise the
        // pull-to-refresh is re-enabled and the adapter marks loading as ended.
        if (index == 0){
            problemRefresh.setRefreshing(false);
        }else{
            problemRefresh.setEnabled(true);
            helpMediateAdapter.loadMoreEnd(true);
        }
    }



    @Override
    public void showLoading(String msg) {
        baseShowLoading(msg);
    }

    @Override
    public void hideLoading() {
        baseHideLoading();
    }

    @Override
    public void showToast(String msg) {
        baseShowToast(msg);

    }

    @Override
    public Context getMContext() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    @Override
    public void onRefresh() {
        index = 0;
        mPresenter.getHelpMediateData(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The tapped item is saved in a field, because the login path needs it again in
        // onActivityResult.
        helpMediateInfo = (HelpMediateInfo) adapter.getData().get(position);
        if (!BaseApplication.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 1000 is what onActivityResult matches to resume this item after login.
            startActivityForResult(intent, 1000);
        }else{
            UploadInfo uploadInfo = CommonUtils.getUploadInfo();
            // The type id is turned into a string by concatenation, so an id of 7 is stored as
            // "7". The shared upload info is saved before the form opens.
            uploadInfo.setOcm_ma_typeid(helpMediateInfo.getOcm_event_type_id() + "");
            CommonUtils.saveUploadInfo(uploadInfo);
            Intent intent = new Intent(this,FillInformationActivity.class);
            intent.putExtra("title",helpMediateInfo.getOcm_event_type_name());
            startActivity(intent);
        }

    }

    /**
     * 填充Adapter值
     *
     * @param baseListGenericResult
     */
    private void fillData(BaseListGenericResult<HelpMediateInfo> baseListGenericResult) {
        // State 1 counts as success. Any other state goes to receiveError. problemBeans is
        // replaced by the received page each time: setNewData replaces the adapter's list when
        // index is 0, and addData appends to it otherwise.
        if (baseListGenericResult.getState() == 1){
            problemBeans = baseListGenericResult.getData();
            if (index == 0) {
                problemRefresh.setRefreshing(false);
                helpMediateAdapter.setNewData(problemBeans);
            } else {
                helpMediateAdapter.addData(problemBeans);
                problemRefresh.setEnabled(true);
                helpMediateAdapter.loadMoreComplete();
            }
        }else{
            receiveError();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadEvent(UpLoadEvent event) {
        // Delivered on the main thread, so finish runs there.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the logged-in path from onItemClick, using the item saved before the login
        // screen opened. A cancelled login or a different request code does nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            UploadInfo uploadInfo = CommonUtils.getUploadInfo();
            uploadInfo.setOcm_ma_typeid(helpMediateInfo.getOcm_event_type_id() + "");
            CommonUtils.saveUploadInfo(uploadInfo);
            Intent intent = new Intent(this, FillInformationActivity.class);
            intent.putExtra("title", helpMediateInfo.getOcm_event_type_name());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets EventBus drop its reference to this activity, so that no event
        // arrives after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
