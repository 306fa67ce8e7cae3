/*
 * Screen where a mediator reports on a case with text, a voice recording, or both.
 * initViewsAndEvents reads the report type and case id from the intent and sets the title.
 * Submitting stops any recording in progress, then passes the type, trimmed text, recording path,
 * numeric case id and feedback kind to the presenter. receiveSuccess posts ApplyEvent and closes
 * the screen. SoundView receives permission results and the destroy call from this activity.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.MediateReportContract;
import cn.cyvotor.ocm.custom.SoundView;
import cn.cyvotor.ocm.event.ApplyEvent;
import cn.cyvotor.ocm.presenter.MediateReportPresenter;
import cn.cyvotor.ocm.utils.CommonUtils;

import io.reactivex.annotations.NonNull;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：调解员上报案件，"type" 1 上级协调、2 联动、3 调解完成，"id" 为案件 id；文字或语音反馈
 */

public class MediateReportActivity extends BaseMvpActivity<MediateReportContract.View, MediateReportPresenter> implements MediateReportContract.View {
    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;
    @BindView(R.id.sound_view)
    SoundView soundView;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Report type 1, 2 or 3, passed unchanged to the presenter.
     */
    private int type;
    /**
     * Case id as text; it is parsed to an int only on submit.
     */
    private String id;

    @Override
    protected void initViewsAndEvents() {
        // A missing type defaults to 1; a value outside 1 to 3 leaves the title unset.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        if (type == 1) {
            setTitleName("上级协调");
        } else if (type == 2) {
            setTitleName("联动");
        } else if (type == 3) {
            setTitleName("调解完成");
        }
        setBackView();
    }

    @Override
    public MediateReportPresenter initPresenter() {
        return new MediateReportPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mediate_report;
    }

    @Override
    public String getSoundFile() {
        String path = soundView.getSoundFile();
        // Null becomes "", so the isEmpty check on submit and the presenter always get a non-null
        // path.
        return CommonUtils.isEmpty(path) ? "" : path;
    }

    @Override
    public String getFeedBack() {
        // trim drops surrounding whitespace, so a blank box sends an empty string.
        return feedbackEdit.getText().toString().trim();
    }

    @Override
    public void receiveSuccess() {
        // 调解员首页收到后刷新
        EventBus.getDefault().post(new ApplyEvent());
        showToast("提交成功");
        finish();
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
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // 正在录音时先结束，再上传录好的文件
        if (soundView.isRecording) {
            soundView.recordFinish();
        }
        // 没有录音为文字反馈（1），否则为语音反馈（2）
        String soundFile = getSoundFile();
        // Integer.parseInt throws NumberFormatException when id is absent or not numeric. Example:
        // with nothing recorded, soundFile is "" and the kind is 1; with a recording, its path is
        // sent and the kind is 2.
        mPresenter.uploadSuperiorTreatmentOrLinkage(type, getFeedBack(), soundFile,
                Integer.parseInt(id), "", soundFile.isEmpty() ? 1 : 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 录音权限由 SoundView 申请，结果交给它处理
        soundView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundView.onDestroy();
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
