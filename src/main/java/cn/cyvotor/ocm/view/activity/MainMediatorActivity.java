/*
 * Shows a paged, pull-to-refresh list of MyMediateInfo entries that MediatorMainPresenter fetches
 * and MediatorMainAdapter renders. The page counter index is the shared state. onRefresh resets it
 * to 0 and onLoadMoreRequested increments it, and receiveMainData and receiveError branch on it to
 * either replace the list or append to it. Adapter callbacks open confirmation dialogs that lead
 * either to a phone call, gated by the CALL_PHONE runtime permission, or to a presenter order
 * request. EventBus login, upload and apply events also trigger refreshes, so the activity
 * registers in initViewsAndEvents and unregisters in onDestroy.
 */
package cn.cyvotor.ocm.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.MediatorMainContract;
import cn.cyvotor.ocm.dialog.PopupDialog;
import cn.cyvotor.ocm.event.ApplyEvent;
import cn.cyvotor.ocm.event.FinishMainUserActivityEvent;
import cn.cyvotor.ocm.event.UpLoadEvent;
import cn.cyvotor.ocm.presenter.MediatorMainPresenter;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.GlideUtils;
import cn.cyvotor.ocm.view.adapter.MediatorMainAdapter;
import cn.cyvotor.ocm.view.bean.BaseListGenericResult;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainMediatorActivity extends BaseMvpActivity<MediatorMainContract.View, MediatorMainPresenter>
        implements MediatorMainContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Request code used both for the CALL_PHONE permission request and for the app-settings dialog
     * shown after a permanent denial.
     */
    public static final int REQUEST_PHONE = 10000;
    @BindView(R.id.mediator_title)
    TextView mediatorTitle;
    @BindView(R.id.mediator_main_recycle)
    RecyclerView mediatorMainRecycle;
    @BindView(R.id.mediator_refresh)
    SwipeRefreshLayout mediatorRefresh;
    @BindView(R.id.help_answer)
    LinearLayout helpAnswer;
    @BindView(R.id.user_img)
    RoundedImageView userImg;
    /**
     * Holds only the most recent page returned by the presenter, because it is reassigned on each
     * successful response; the accumulated rows live in the adapter through setNewData and
     * addData.
     */
    private List<MyMediateInfo> dataListBeans;
    private MediatorMainAdapter mediatorMainAdapter;
    /**
     * Zero-based page number sent to the presenter: 0 means a fresh load, and anything higher is a
     * load-more page.
     */
    private int index = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint. It is static, so it is shared by all instances of
     * this activity in the process.
     */
    private static long DOUBLE_CLICK_TIME;
    /**
     * Number kept across the asynchronous permission request so that onPermissionsGranted can dial
     * it.
     */
    private String mPhone;

    /**
     * Pausing here leaves MediaBusiness in its paused state, which onResume checks in order to
     * restart playback when the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (MediaBusiness.isPlaying()) {
            MediaBusiness.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MediaBusiness.isPause()) {
            MediaBusiness.resume();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        if (BaseApplication.isLogin()) {
            // Role id "4" hides the help entry and any other role shows it; when logged out
            // neither branch runs, so the layout's own visibility applies.
            if (UserManager.getUserInfo().getRole_id().equals("4")) {
                helpAnswer.setVisibility(View.GONE);
            } else {
                helpAnswer.setVisibility(View.VISIBLE);
            }
            GlideUtils.with(MainMediatorActivity.this, UserManager.getUserInfo().getUser_head(), userImg);
        }
        initRecycleView();
        // Loads page 0 as soon as the list is set up.
        onRefresh();
    }

    /**
     * Sets up the list's empty-state layout, layout manager and adapter, and makes this activity
     * the refresh and load-more listener. The adapter's call and confirm callbacks each show a
     * PopupDialog first; only the positive button proceeds, and the negative buttons do nothing.
     */
    private void initRecycleView() {
        initRecycleEmptyLayout(mediatorMainRecycle);
        dataListBeans = new ArrayList<>();
        mediatorMainRecycle.setLayoutManager(new LinearLayoutManager(this));
        mediatorMainRecycle.setAdapter(mediatorMainAdapter = new MediatorMainAdapter());
        mediatorMainAdapter.setOnItemClickListener(this);
        mediatorMainAdapter.setOnItemChildClickListener(this);
        mediatorRefresh.setOnRefreshListener(this);
        mediatorMainAdapter.setOnLoadMoreListener(this, mediatorMainRecycle);
        mediatorMainAdapter.setCallPhoneAndConfirmListener(new MediatorMainAdapter.CallPhoneAndConfirmListener() {
            @Override
            public void OnCallPhoneListener(String string) {
                PopupDialog.create(MainMediatorActivity.this, "温馨提示", "确定拨打" + string + "?",
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dialing needs both this confirmation and the permission check.
                                checkPerm(string);
                            }
                        }, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, true, true, false).show();
            }

            @Override
            public void OnConfirmOrder(String mediate_id) {
                PopupDialog.create(MainMediatorActivity.this, "温馨提示", "您确认处理此矛调单吗？",
                        "是", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When the order request is reported as successful,
                                // getMediateOrderSuccess reloads page 0.
                                mPresenter.getMediateOrder(mediate_id);
                            }
                        }, "否", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, true, true, false).show();
            }
        });
    }


    /**
     * Stores the number before asking for permission, because the grant arrives later through
     * onPermissionsGranted, which does not receive the number. If the permission is already held,
     * it dials at once.
     */
    private void checkPerm(String phone) {
        this.mPhone = phone;
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            CommonUtils.callPhone(phone);
        } else {
            EasyPermissions.requestPermissions(this, "拨打电话需要权限", REQUEST_PHONE, perms);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mediator_main;
    }

    @Override
    public MediatorMainPresenter initPresenter() {
        return new MediatorMainPresenter();
    }

    /**
     * If the first page fails, it stops the refresh spinner, clears the list and shows the
     * no-response view. If a load-more page fails, it turns pull-to-refresh back on
     * (onLoadMoreRequested turned it off) and ends load-more.
     */
    @Override
    public void receiveError() {
        if (index == 0) {
            mediatorRefresh.setRefreshing(false);
            mediatorMainAdapter.setNewData(null);
            mediatorMainAdapter.setEmptyView(mNoResponseView);
        } else {
            mediatorRefresh.setEnabled(true);
            mediatorMainAdapter.loadMoreEnd(true);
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

    /**
     * State 1 counts as success, and any other state goes to receiveError. Page 0 replaces the
     * adapter data and later pages are appended, then loadMoreDone decides how load-more finishes.
     * For example, after onLoadMoreRequested moves index from 0 to 1, the rows of page 1 go below
     * those of the first page.
     */
    @Override
    public void receiveMainData(BaseListGenericResult<MyMediateInfo> result) {
        if (result.getState() == 1) {
            dataListBeans = result.getData();
            if (index == 0) {
                mediatorRefresh.setRefreshing(false);
                mediatorMainAdapter.setNewData(dataListBeans);
            } else {
                mediatorMainAdapter.addData(dataListBeans);
                mediatorRefresh.setEnabled(true);
                loadMoreDone(mediatorMainAdapter, dataListBeans);
            }
        } else {
            receiveError();
        }
    }

    @Override
    public void getMediateOrderSuccess() {
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the onViewClicked handler to this activity's window.
        ButterKnife.bind(this);
    }


    /**
     * Resetting to page 0 makes receiveMainData replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        index = 0;
        mPresenter.getMediatorMainData(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Pull-to-refresh is off while a load-more page is pending, so a refresh cannot reset index in
     * the middle of the request; receiveMainData or receiveError turns it back on.
     */
    @Override
    public void onLoadMoreRequested() {
        index = index + 1;
        mediatorRefresh.setEnabled(false);
        mPresenter.getMediatorMainData(index);
    }

    /**
     * Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        CommonUtils.callPhone(mPhone);
    }

    /**
     * Only a permanent denial leads to the dialog that offers the system settings screen; after an
     * ordinary denial nothing happens and the call is not placed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请")
                    .setRationale("应用需要拨打手机号权限,需要打开设置页面么?")
                    .setPositiveButton("确认").setNegativeButton("取消").setRequestCode(REQUEST_PHONE).build().show();
        }
    }

    /**
     * After a login event, role id "2" stays here, reloads the list and refreshes the avatar; any
     * other role closes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FinishMainUserActivityEvent event) {
        if (UserManager.getUserInfo().getRole_id().equals("2")) {
            onRefresh();
            GlideUtils.with(MainMediatorActivity.this, UserManager.getUserInfo().getUser_head(), userImg);
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadEvent(UpLoadEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplySuccessEvent(ApplyEvent event) {
        onRefresh();
    }

    /**
     * help_answer opens HelpMediateActivity. When logged out, user_img opens LoginActivity. When
     * logged in, it asks for confirmation; the positive button clears the login data, opens
     * MainUserActivity and finishes this activity.
     */
    @OnClick({R.id.help_answer, R.id.user_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_answer:
                startActivity(new Intent(MainMediatorActivity.this, HelpMediateActivity.class));
                break;
            case R.id.user_img:
                if (!BaseApplication.isLogin()) {
                    startActivity(new Intent(MainMediatorActivity.this, LoginActivity.class));
                } else {
                    PopupDialog.create(MainMediatorActivity.this, "温馨提示", "是否退出此账号？",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserManager.clearLoginInfo();
                                    Intent intent = new Intent(MainMediatorActivity.this, MainUserActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, true, true, false).show();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the last hint finishes the activity; otherwise it shows
        // the hint and records the time. For example, presses at 10000 and 11500 exit, while
        // presses at 10000 and 12500 show the hint twice. Back is consumed in both cases.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - DOUBLE_CLICK_TIME) > 2000) {
                baseShowToast("再次点击退出应用");
                DOUBLE_CLICK_TIME = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registration in initViewsAndEvents, and MediaBusiness releases
        // its audio here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaBusiness.release();
    }

    @Override
    public Context getMContext() {
        return MainMediatorActivity.this;
    }
}
