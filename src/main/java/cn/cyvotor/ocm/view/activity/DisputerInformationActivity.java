/*
 * Collects the disputant's name and phone for an upload record kept through CommonUtils, and
 * submits them after a confirmation. On start, both fields are filled from the saved UploadInfo.
 * Every text change then reads, updates and saves that record again, so the input stays saved
 * after leaving the screen. The confirm dialog's positive button sends the trimmed values to the
 * presenter. On success the record is cleared, UpLoadEvent is posted, SubmitActivity opens and
 * this screen finishes.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.DisputerInformationContract;
import cn.cyvotor.ocm.dialog.PopupDialog;
import cn.cyvotor.ocm.event.UpLoadEvent;
import cn.cyvotor.ocm.presenter.DisputerInformationPresenter;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：纠纷人信息
 */

public class DisputerInformationActivity extends BaseMvpActivity<DisputerInformationContract.View, DisputerInformationPresenter> implements DisputerInformationContract.View {

    @BindView(R.id.disputer_name_edit)
    EditText disputerNameEdit;
    @BindView(R.id.disputer_phone_edit)
    EditText disputerPhoneEdit;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void initViewsAndEvents() {
        setTitleName("纠纷人信息");
        setBackView();
        initEditEvents();
        LogUtils.d("jsonObject=="+ CommonUtils.getUploadInfo().getOcm_ma_j());


    }

    @Override
    public DisputerInformationPresenter initPresenter() {
        return new DisputerInformationPresenter();
    }

    private void initEditEvents() {
        // A saved value is copied into its field only when CommonUtils.isEmpty says it is not
        // empty.
        UploadInfo uploadInfo = CommonUtils.getUploadInfo();
        if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_dispute_name())) {
            disputerNameEdit.setText(uploadInfo.getOcm_ma_dispute_name());
        }
        if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_dispute_phone())) {
            disputerPhoneEdit.setText(uploadInfo.getOcm_ma_dispute_phone());
        }

        // The watchers are added after the prefill, so the setText calls above do not write the
        // same values back.
        disputerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change fetches the record, sets the name and saves the whole record at
                // once, so every keystroke is persisted.
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setOcm_ma_dispute_name(s.toString());
                CommonUtils.saveUploadInfo(uploadInfo);

            }
        });
        disputerPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setOcm_ma_dispute_phone(s.toString());
                CommonUtils.saveUploadInfo(uploadInfo);

            }
        });
    }

    @Override
    public String getDisputerName() {
        // Trimmed before it is sent. The saved draft keeps the untrimmed text from the watcher.
        return disputerNameEdit.getText().toString().trim();
    }

    @Override
    public String getDisputerPhone() {
        return disputerPhoneEdit.getText().toString().trim();
    }

    @Override
    public void receiveError() {

    }

    @Override
    public void receiveSuccess() {
        // After success the saved draft is cleared and UpLoadEvent is posted for subscribers.
        // SubmitActivity then opens, and finish keeps Back from returning to this form.
        CommonUtils.clearUploadInfo();
        EventBus.getDefault().post(new UpLoadEvent());
        startActivity(new Intent(this,SubmitActivity.class));
        finish();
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

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The trailing booleans are passed straight to PopupDialog, which defines what they mean.
        // The cancel listener is empty, so it adds no action of its own.
        PopupDialog.create(this, "温馨提示", "确认提交吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and phone are read when the user confirms, not when the dialog opens.
                mPresenter.upLoadInformation(getDisputerName(),getDisputerPhone());
            }
        }, "取消",  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true, true, false).show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disputer_information;
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
