/*
 * Shows a confirmation screen after a submission, with a back control and one button that simply
 * closes the screen. It supplies a SubmitPresenter to the MVP base class but never calls it here.
 * Loading and toast requests are forwarded to the base helpers.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.SubmitContract;
import cn.cyvotor.ocm.presenter.SubmitPresenter;

public class SubmitActivity extends BaseMvpActivity<SubmitContract.View, SubmitPresenter> implements SubmitContract.View {

    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit;
    }

    @Override
    public Context getMContext() {
        return this;
    }

    @Override
    protected void initViewsAndEvents() {
        setBackView();
        setTitleName("提交成功");
    }

    @Override
    public SubmitPresenter initPresenter() {
        return new SubmitPresenter();
    }

    @Override
    public void receiveError() {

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
        // Binding fills submitBtn and attaches onViewClicked to it through
        // SubmitActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // The button only finishes; nothing is sent or saved here.
        finish();
    }
}
