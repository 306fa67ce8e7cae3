/*
 * Home screen for the user role: it loads news pages from MainUserPresenter into a RecyclerView
 * and, for each first page, rebuilds a header with a banner, four counters, an events row and a
 * tool grid. Requests go out through mPresenter.getHomeData(index), and replies come back through
 * receiveHomeData into fillWealthNews. The index field is shared paging state: onRefresh resets it
 * to 0, onLoadMoreRequested advances it, and it decides whether a reply replaces the list or is
 * appended. Upload and login events, logging out from the avatar, and a successful return from the
 * login screen all lead back to onRefresh.
 */
package cn.cyvotor.ocm.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseApplication;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.MainUserContract;
import cn.cyvotor.ocm.dialog.PopupDialog;
import cn.cyvotor.ocm.event.FinishMainUserActivityEvent;
import cn.cyvotor.ocm.event.UpLoadEvent;
import cn.cyvotor.ocm.presenter.MainUserPresenter;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.GlideImgLoader;
import cn.cyvotor.ocm.utils.GlideUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.utils.RecycleViewDivider;
import cn.cyvotor.ocm.view.adapter.MainUserAdapter;
import cn.cyvotor.ocm.view.adapter.ToolsAdapter;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.HomeInfo;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainUserActivity extends BaseMvpActivity<MainUserContract.View, MainUserPresenter>
        implements MainUserContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        EasyPermissions.PermissionCallbacks {

    //权限请求REQUEST_CODE
    public static final int REQUEST_EXTERNAL = 10000;
    //所有需要申请的权限集合
    public static String[] permissions_EXTERNAL = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    // 返回已授予的权限
    public String[] checkPermission() {
        // Keeps only those entries of permissions_EXTERNAL that are already granted, in their
        // original order; initViewsAndEvents compares the resulting length with the two
        // permissions it needs.
        List<String> grantedList = new ArrayList<>();
        for (String permission : permissions_EXTERNAL) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permission);
            }
        }

        return grantedList.toArray(new String[grantedList.size()]);
    }

    @Override
    protected void initViewsAndEvents() {
        // If either permission is missing, both are requested together; the system result arrives
        // in onRequestPermissionsResult with REQUEST_EXTERNAL as its code.
        if (checkPermission().length != 2) {
            ActivityCompat.requestPermissions(this, permissions_EXTERNAL, REQUEST_EXTERNAL);
        }
        // Paired with the unregister in onDestroy, so the two @Subscribe methods receive events
        // only between these calls.
        EventBus.getDefault().register(this);
        initRecycleView();
        // Comes after initRecycleView because the reply handler writes into the adapter and lists
        // created there.
        onRefresh();
        // The avatar loads only when logged in; onResume repeats this so the image is current
        // whenever the screen returns.
        if (BaseApplication.isLogin()) {
            GlideUtils.with(this, UserManager.getUserInfo().getUser_head(), userImg);
        }
    }


    private static final String TAG = "MainUserActivity";

    @BindView(R.id.user_main_recycle)
    RecyclerView userMainRecycle;
    @BindView(R.id.userrefresh)
    SwipeRefreshLayout userrefresh;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.help_answer)
    CardView helpAnswer;

    private MainUserAdapter mainUserAdapter;
    /**
     * Holds only the most recent page, because fillWealthNews replaces it with each reply's list
     * rather than adding to it.
     */
    private List<UserHomeInfo.DataListBean> dataListBeans;
    private Banner banner;
    private List<String> bannerPics;
    private List<String> bannerTitles;

    /**
     * Page cursor passed to getHomeData; 0 makes the reply rebuild the header and replace the
     * list, and any higher value appends.
     */
    private int index = 0;
    /**
     * Inflated once and reused as the footer whenever a first page comes back empty.
     */
    View nodataView;
    /**
     * Help-page URL from the latest first-page reply, opened by the fourth tool tile.
     */
    private String processH5;

    /**
     * Creates the backing lists and the adapter, then routes the adapter's item clicks,
     * pull-to-refresh and load-more to this activity.
     */
    private void initRecycleView() {
        dataListBeans = new ArrayList<>();
        bannerPics = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        nodataView = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);

        userMainRecycle.setLayoutManager(new LinearLayoutManager(this));
        userMainRecycle.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_baseline)));
        userMainRecycle.setAdapter(mainUserAdapter = new MainUserAdapter(dataListBeans));

        mainUserAdapter.setOnItemClickListener(this);
        userrefresh.setOnRefreshListener(this);
        mainUserAdapter.setOnLoadMoreListener(this, userMainRecycle);
    }

    /**
     * Builds a new header from a first-page reply and installs it on the adapter; processH5 is
     * stored first so the fourth tool tile opens this reply's URL.
     */
    private void recyclerViewAddHeader( UserHomeInfo data) {
        processH5 = data.getHelpH5();
        View topView = LayoutInflater.from(this).inflate(R.layout.head_user_main, null, false);
        initBanner(data, topView);
        initCounts(data, topView);
        initMessageRow(data, topView);
        initTools(topView);
        mainUserAdapter.setHeaderView(topView);
    }

    private void initMessageRow(UserHomeInfo data, View topView) {
        RelativeLayout messageRl=topView.findViewById(R.id.message_rl);
        LogUtils.d("messageMethod"+(data.getUserEvents()!=null));
        // The row is shown only when an events object exists and reports at least one event; a
        // null object or a count of zero hides it with GONE, so it takes no space.
        if (data.getUserEvents()!=null&&data.getUserEvents().getEventSize()>0){
            messageRl.setVisibility(View.VISIBLE);
            TextView nameTxt=topView.findViewById(R.id.name_txt);
            nameTxt.setText(data.getUserEvents().getName());
            TextView numTxt=topView.findViewById(R.id.tips_num_txt);
            // The count is turned into text by concatenation, because setText with an int treats
            // the value as a string resource id.
            numTxt.setText(""+data.getUserEvents().getEventSize());
            GlideUtils.with(this,data.getUserEvents().getUser_head(),topView.findViewById(R.id.head_img));
            messageRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity( new Intent(MainUserActivity.this, MyMediateActivity.class));
                }
            });
        }else {
            messageRl.setVisibility(View.GONE);
        }
    }

    private void initBanner( final UserHomeInfo homeInfo, View topView) {
        // Without a banner list in the reply, the banner view is left as inflated.
        if (homeInfo.getBanner() != null) {
            // The same two lists are reused on every refresh, so clearing them first prevents
            // images and titles from piling up; both are filled in one loop, so index i in each
            // refers to the same slide.
            bannerPics.clear();
            bannerTitles.clear();
            for (int i = 0; i < homeInfo.getBanner().size(); i++) {
                bannerPics.add(homeInfo.getBanner().get(i).getCarouselImg());
                bannerTitles.add(homeInfo.getBanner().get(i).getCarouselName());
            }
            banner = topView.findViewById(R.id.banner);
            // The height keeps a 75:38 width-to-height ratio: on a 1080 px wide screen it is
            // 1080*38/75 = 547 px, with integer division dropping the .2.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenWidth() * 38 / 75);
            banner.setLayoutParams(layoutParams);

            //设置banner样式
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new GlideImgLoader());
            //设置指示器位置
            banner.setIndicatorGravity(7);
            //设置图片集合
            banner.setImages(bannerPics);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(bannerTitles);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Ignores a click position that falls beyond the current banner list.
                    if (position >= homeInfo.getBanner().size()) {
                        return;
                    }
                    // Type 0 does nothing; type 1 sends the action as both id and url, type 2
                    // sends the news id as id and the action as url, and any other type also does
                    // nothing.
                    if (homeInfo.getBanner().get(position).getActionType() == 0) {
                        return;
                    }
                    LogUtils.d("==getNewsId=" +homeInfo.getBanner().get(position).getNewsId());
                    if (homeInfo.getBanner().get(position).getActionType() == 1) {//跳路外链
                        Intent intent = new Intent(MainUserActivity.this, NewsDetailActivity.class);
                        intent.putExtra("id", homeInfo.getBanner().get(position).getAction());
                        intent.putExtra("url", homeInfo.getBanner().get(position).getAction());
                        startActivity(intent);
                    } else if (homeInfo.getBanner().get(position).getActionType() == 2) {//跳路内链
                        Intent intent = new Intent(MainUserActivity.this, NewsDetailActivity.class);
                        intent.putExtra("id", homeInfo.getBanner().get(position).getNewsId());
                        intent.putExtra("url", homeInfo.getBanner().get(position).getAction());
                        startActivity(intent);
                    }

                }
            });
            //banner开始播放
            banner.start();
        }
    }

    /**
     * Fills the four counters from the merge block; only the mediator and community cards get
     * click handlers, each opening a list screen.
     */
    private void initCounts(UserHomeInfo homeInfo, View topView) {
        ConstraintLayout rl1 = topView.findViewById(R.id.contradiction_cl);
        ConstraintLayout rl2 = topView.findViewById(R.id.mediator_cl);
        ConstraintLayout rl3 = topView.findViewById(R.id.community_cl);
        ConstraintLayout rl4 = topView.findViewById(R.id.person_cl);
        TextView txt1 = topView.findViewById(R.id.contradiction_num_txt);
        TextView txt2 = topView.findViewById(R.id.mediator_num);
        TextView txt3 = topView.findViewById(R.id.communtity_num);
        TextView txt4 = topView.findViewById(R.id.person_num);
        UserHomeInfo.MergeBean merge = homeInfo.getMerge();
        // The first count is shown unchanged, while the other three pass through
        // CommonUtils.formatNum, with a second argument that differs for the user count.
        txt1.setText(merge.getComAnli()+"");

        txt2.setText(CommonUtils.formatNum(merge.getMediator()+"",true));
        txt3.setText(CommonUtils.formatNum(merge.getCommunity()+"",true));
        txt4.setText(CommonUtils.formatNum(merge.getUser()+"",false));

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainUserActivity.this, MediatorListActivity.class));
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainUserActivity.this, CommunityListActivity.class));
            }
        });

    }

    private void initTools(View topView) {
        // The tiles come from the bundled tools.json asset, which fastjson parses into tool beans
        // for a two-column grid.
        String jsonObject = new String(CommonUtils.getAssetsFile(this, "tools.json"));
        List<HomeInfo.DataBean.CommontoolsBean> list = JSON.parseArray(jsonObject, HomeInfo.DataBean.CommontoolsBean.class);
        RecyclerView recyclerView = topView.findViewById(R.id.tool_recycle);
        ToolsAdapter toolsAdapter = new ToolsAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(toolsAdapter);
        toolsAdapter.setNewData(list);
        toolsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are routed by position rather than by tile data, so each case depends on
                // the order of entries in tools.json; positions above 3 do nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(MainUserActivity.this, CommonProblemActivity.class));
                        break;
                    case 1:
                        // Both case tiles open the same screen and differ only in the integer id
                        // extra, 5 here and 3 below.
                        Intent intent = new Intent(MainUserActivity.this, RelatedCasesActivity.class);
                        intent.putExtra("id", 5);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent2 = new Intent(MainUserActivity.this, RelatedCasesActivity.class);
                        intent2.putExtra("id", 3);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(MainUserActivity.this, NewsDetailActivity.class);
                        // The process page has no news id, so it receives an empty id, a fixed
                        // title and the help URL saved from the last first page.
                        intent3.putExtra("id", "");
                        intent3.putExtra("title", "解纷流程");
                        intent3.putExtra("url", processH5);
                        startActivity(intent3);
                        break;
                }


            }
        });

    }

    @Override
    public MainUserPresenter initPresenter() {
        return new MainUserPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_main;
    }

    @Override
    public Context getMContext() {
        return this;
    }

    @Override
    public void receiveHomeData(BaseGenericResult<UserHomeInfo> data) {
        // Every page reply, first or later, is handled by fillWealthNews.
        fillWealthNews(data);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadEvent(UpLoadEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FinishMainUserActivityEvent event) {
        // The activity stays open only when the logged-in role id is "3"; any other role closes
        // it.
        if (!UserManager.getUserInfo().getRole_id().equals("3")) {
        finish();
        }
    }
    @Override
    public void receiveError() {
        // On a first-page failure the spinner stops; on a later page, pull-to-refresh is turned
        // back on after onLoadMoreRequested disabled it. In both cases load-more is ended with its
        // end view hidden.
        if (index == 0) {
            userrefresh.setRefreshing(false);
        } else {
            userrefresh.setEnabled(true);
        }
        mainUserAdapter.loadMoreEnd(true);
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
        // Binds the @BindView fields and the @OnClick handler once the base onCreate has returned.
        ButterKnife.bind(this);
    }


    @Override
    public void onRefresh() {
        // Resets the cursor before the request, so its reply is treated as a first page.
        index = 0;
        mPresenter.getHomeData(index);
    }


    @Override
    public void onLoadMoreRequested() {
        index++;
        // Pull-to-refresh is disabled while a later page loads, so a refresh cannot reset index
        // mid-request; fillWealthNews or receiveError turns it back on.
        userrefresh.setEnabled(false);
        mPresenter.getHomeData(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from adapter.getData() because dataListBeans holds only the latest page, while the
        // adapter holds every loaded row.
        UserHomeInfo.DataListBean detailBean =
                (UserHomeInfo.DataListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("id", String.valueOf(detailBean.getNewsId()));
        intent.putExtra("url", detailBean.getNewsUrl());
        startActivity(intent);
    }

    private void fillWealthNews(BaseGenericResult<UserHomeInfo> data) {
        // Only state 1 counts as success; any other state takes the same path as an error.
        if (data.getState() == 1) {
            dataListBeans =  data.getData().getDataList();
            // First page: stop the spinner, rebuild the header from this reply and replace the
            // adapter's rows.
            if (index == 0) {
                userrefresh.setRefreshing(false);
                recyclerViewAddHeader(data.getData());
                mainUserAdapter.setNewData(dataListBeans);
                // Old footers are removed first, so a first page with news shows none and an
                // empty one shows the no-data footer once.
                mainUserAdapter.removeAllFooterView();
                if (dataListBeans.size() == 0) {
                    mainUserAdapter.addFooterView(nodataView);
                }

            } else {
                // Later page: append its rows, allow pull-to-refresh again, and pass the page to
                // loadMoreDone to settle the load-more state.
                mainUserAdapter.addData(dataListBeans);
                userrefresh.setEnabled(true);
                loadMoreDone(mainUserAdapter, dataListBeans);
            }
        } else {
            receiveError();
        }
    }


    @OnClick({R.id.user_img,R.id.help_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_answer://发布帮我解答
                startActivity(new Intent(this, HelpMediateActivity.class));
                break;
            case R.id.user_img://未登录去登录，已登录提示退出账号
                // Logged out: open login with request code 1000, which onActivityResult matches to
                // reload. Logged in: ask for confirmation, then clear the login, reset the avatar
                // and reload.
                if (!BaseApplication.isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1000);
                } else {
                    PopupDialog.create(this, "温馨提示", "是否退出此账号？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserManager.clearLoginInfo();
                            userImg.setImageResource(R.drawable.icon_my);
                            onRefresh();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the login screen started with code 1000 triggers a reload.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            LogUtils.d("onActivityResult===user");
            onRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar each time the screen returns to the foreground, so a login made
        // elsewhere shows up here.
        if (BaseApplication.isLogin()&&userImg!=null) {
            GlideUtils.with(this, UserManager.getUserInfo().getUser_head(), userImg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static, so the last back-press time is shared by every instance of this activity and
     * survives recreation within the same process.
     */
    private static long DOUBLE_CLICK_TIME = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the recorded one only shows a hint and records the
            // time, while a press within that window finishes the activity. Presses at t=0 and
            // t=1500 ms close it; presses at t=0 and t=2500 ms show the hint twice.
            if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
                baseShowToast("再次点击退出应用");
                DOUBLE_CLICK_TIME = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back is consumed here, so the default back handling never runs; every other key goes to
        // the superclass.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a denied permission can no longer be requested by
        // the app, and it carries REQUEST_EXTERNAL as its request code.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("应用需要存储权限,需要打开设置页面么?")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_EXTERNAL)
                    .build()
                    .show();
        }
    }

}
