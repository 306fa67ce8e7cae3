/*
 * Base for the MVP activities. It owns the presenter's attach and detach, one reusable loading
 * dialog, toasts, the title bar and paging helpers for BaseQuickAdapter lists. In onDestroy the
 * dialog is dismissed before the presenter is detached.
 */
package cn.cyvotor.ocm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvotor.ocm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * onCreate sets the layout and attaches the presenter (which may be null). Subclasses bind their
 * views after super.onCreate, so initViewsAndEvents runs later, once, from onPostCreate.
 */
public abstract class BaseMvpActivity<V extends IBaseView, P extends BasePresenter<V>> extends Activity {

    /**
     * Null when initPresenter returns null; every use here checks for that.
     */
    protected P mPresenter;
    //列表加载失败时显示
    protected View mNoResponseView;
    private ProgressDialog mLoadingDialog;

    protected abstract void initViewsAndEvents();

    public abstract P initPresenter();

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // The cast holds only if the subclass implements V; erasure defers any mismatch to the
            // presenter's first use of the view.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before detach keeps a showing dialog from outliving its window.
        baseHideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void setTitleName(String title) {
        // Needs title_name in the layout; without it findViewById returns null and setText throws.
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(title);
    }

    //显示返回键，点击关闭页面
    public void setBackView() {
        View titleBack = findViewById(R.id.titleBack);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void baseShowLoading(String message) {
        // Created lazily and reused, so repeated calls only change the message of the one dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void baseHideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void baseShowToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //后续页返回后：空页结束分页（同被拒的页），否则可再加载下一页
    public void loadMoreDone(BaseQuickAdapter<?, ?> adapter, List<?> page) {
        // An empty page ends loading more; any non-empty page, even a short one, leaves more pages
        // to request.
        if (page.size() == 0) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    //不挂到父布局上，由 adapter.setEmptyView 使用
    public void initRecycleEmptyLayout(RecyclerView recyclerView) {
        mNoResponseView = LayoutInflater.from(this).inflate(R.layout.view_no_response, null);
    }
}
