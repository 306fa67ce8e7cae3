/*
 * Collects a person's name, phone, region, address and a text or voice description into an
 * UploadInfo draft, then moves on to DisputerInformationActivity. Every edit reads the draft
 * through CommonUtils, changes one field and saves it back, and initDefault fills the form from
 * that draft on entry. The region list arrives from the presenter in receiveRegionSuccess and
 * feeds the picker opened by selectRegion. While the screen is resumed a dim wake lock keeps it
 * on. EventBus is registered so that an UpLoadEvent closes the screen, and SoundView gets the
 * pause, destroy and permission callbacks forwarded to it.
 */
package cn.cyvotor.ocm.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.FillInformationContract;
import cn.cyvotor.ocm.custom.SoundView;
import cn.cyvotor.ocm.dialog.PopupDialog;
import cn.cyvotor.ocm.event.UpLoadEvent;
import cn.cyvotor.ocm.presenter.FillInformationPresenter;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.BaseGenericResult;
import cn.cyvotor.ocm.view.bean.UploadInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FillInformationActivity extends BaseMvpActivity<FillInformationContract.View, FillInformationPresenter> implements FillInformationContract.View {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.sound_view)
    SoundView soundView;
    @BindView(R.id.fill_name_edit)
    EditText fillNameEdit;
    @BindView(R.id.fill_phone_edit)
    EditText fillPhoneEdit;
    @BindView(R.id.fill_region_edit)
    TextView fillRegionEdit;
    @BindView(R.id.fill_address_edit)
    EditText fillAddressEdit;
    @BindView(R.id.des_edit)
    EditText desEdit;
    @BindView(R.id.card_edit)
    CardView cardEdit;
    @BindView(R.id.sound_txt)
    TextView soundTxt;

    /**
     * Stays null until receiveRegionSuccess runs, so a picker opened before the region request
     * answers gets null data.
     */
    private ArrayList<Province> regionData;

    private PowerManager.WakeLock wakeLock;

    private boolean isInputMSG = false;

    /**
     * Initial city and county for the picker; each pick overwrites them, so reopening the picker
     * selects the last choice.
     */
    private String cityName = "孙旗屯乡";
    private String countyName = "张庄社区";

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void initViewsAndEvents() {

        // The title comes from the launching intent's "title" extra.
        setTitleName(getIntent().getStringExtra("title"));

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My lock");
        // Not reference counted, so the acquire in every onResume does not stack up, and one
        // release frees the lock.
        wakeLock.setReferenceCounted(false);

        UploadInfo uploadInfo = CommonUtils.getUploadInfo();
        // Guarantees a description type before initDefault compares it with "1"; an empty type
        // becomes "1", the text-description mode.
        if (CommonUtils.isEmpty(uploadInfo.getOcm_ma_desc_type())){
            uploadInfo.setOcm_ma_desc_type("1");
            CommonUtils.saveUploadInfo(uploadInfo);
        }

        // Runs before initEditEvent, so filling the fields from the draft does not fire the
        // watchers and save the draft again.
        initDefault();

        initEditEvent();

        EventBus.getDefault().register(this);

        // The answer arrives in receiveRegionSuccess, or in receiveError on failure.
        mPresenter.getRegionInfo();
    }

    private void initDefault(){
        UploadInfo uploadInfo = CommonUtils.getUploadInfo();
        if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_username())){
            fillNameEdit.setText(uploadInfo.getOcm_ma_username());
            // Puts the cursor after the restored name.
            fillNameEdit.setSelection(uploadInfo.getOcm_ma_username().length());
        }
        if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_phone())){
            fillPhoneEdit.setText(uploadInfo.getOcm_ma_phone());
        }
        if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_j())){
            // The region is only shown when ocm_ma_j is set, and the text shown is the stored
            // ocm_ma_w string that the picker saves with it.
            fillRegionEdit.setText(uploadInfo.getOcm_ma_w());
        }if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_add())){
            fillAddressEdit.setText(uploadInfo.getOcm_ma_add());
        }if (!CommonUtils.isEmpty(uploadInfo.getOcm_ma_desc())){
            desEdit.setText(uploadInfo.getOcm_ma_desc());
        }
        // Text mode is shown when the type is "1" or no recording path exists; for example, type
        // "2" with an empty sound path still shows the text card.
        if (uploadInfo.getOcm_ma_desc_type().equals("1") || CommonUtils.isEmpty(uploadInfo.getSound_path())){
            cardEdit.setVisibility(View.VISIBLE);
            soundView.setVisibility(View.GONE);
            soundTxt.setText(getString(R.string.sound));
        }else {
            soundTxt.setText(getString(R.string.sound_text));
            cardEdit.setVisibility(View.GONE);
            soundView.setVisibility(View.VISIBLE);
            // Voice mode hands SoundView the saved duration and file path; the duration string is
            // parsed as an integer.
            soundView.isHaveSound(Integer.valueOf(uploadInfo.getOcm_ma_desc_voice_time()),uploadInfo.getSound_path());
        }
    }

    private void initEditEvent() {
        fillNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The draft is re-read on every change, so fields saved elsewhere since the last
                // edit are kept instead of being overwritten by an old copy.
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setOcm_ma_username(s.toString());
                CommonUtils.saveUploadInfo(uploadInfo);
            }
        });

        fillPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setOcm_ma_phone(s.toString());
                CommonUtils.saveUploadInfo(uploadInfo);
            }
        });

        fillAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setOcm_ma_add(s.toString());
                CommonUtils.saveUploadInfo(uploadInfo);
            }
        });

        desEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setOcm_ma_desc(s.toString());
                CommonUtils.saveUploadInfo(uploadInfo);
            }
        });

        soundView.setFinishListener(new SoundView.onListener() {
            @Override
            public void OnSoundFinishListener() {

            }

            @Override
            public void OnSoundEmptyListener() {
                // 重录 deleted the recording, so the draft drops it and no missing file is sent.
                UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                uploadInfo.setSound_path("");
                uploadInfo.setOcm_ma_desc_voice_time("");
                CommonUtils.saveUploadInfo(uploadInfo);
            }
        });
    }

    @Override
    public FillInformationPresenter initPresenter() {
        return new FillInformationPresenter();
    }

    @Override
    public void receiveRegionSuccess(BaseGenericResult result) {
        // A new list is made on each answer, replacing any earlier region data.
        regionData = new ArrayList<>();

        // The result data is turned into JSON with Gson, read as one object and wrapped in a
        // one-element array, so parseArray yields a list holding a single Province.
        JSONObject objects = JSON.parseObject(new Gson().toJson(result.getData()));
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(objects);
        String regionJson = JSON.toJSONString(jsonArray);

        LogUtils.d("receiveRegionSuccess" + regionJson);

        regionData.addAll(JSON.parseArray(regionJson, Province.class));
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
    public void onResume() {
        super.onResume();
        if (wakeLock != null) {
            // The ten-minute timeout frees the lock even if onPause never runs.
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null) {
            // With reference counting off, this one release frees the lock however many times
            // onResume acquired it.
            wakeLock.release();
        }
        if (soundView != null){
            // Lets SoundView stop its own work when the screen leaves the foreground.
            soundView.onPause();
        }
    }

    @OnClick({R.id.btn_next, R.id.fill_region_edit, R.id.titleBack, R.id.sound_txt})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_next:
                // The checks run in order (name, phone, region, address) and stop at the first
                // failure; the description and the recording are not required.
                if (fillNameEdit.getText().toString().trim().equals("")) {
                    showToast("请输入您的姓名");
                    return;
                }
                // The phone must pass CommonUtils.isMobile, not just be non-empty.
                if (!CommonUtils.isMobile(fillPhoneEdit.getText().toString().trim())) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (fillRegionEdit.getText().toString().trim().equals("")){
                    showToast("请选择您的所在地区");
                    return;
                }
                if (fillAddressEdit.getText().toString().trim().equals("")){
                    showToast("请输入您的联系地址");
                    return;
                }

                // An active recording is finished before leaving, so the next screen starts with
                // it stopped.
                if (soundView.isRecording){
                    soundView.recordFinish();
                }

                // Nothing is passed in the intent; the next screen reads the data from the saved
                // draft.
                startActivity(new Intent(this, DisputerInformationActivity.class));
                break;
            case R.id.fill_region_edit:
                selectRegion();
                break;
            case R.id.titleBack:
                // "保存" only finishes, because every edit has already been saved; "不保存" clears the
                // draft before finishing.
                if (isFillInMSG()) {
                    PopupDialog.create(this, "温馨提示", "是否保存页面内容", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, "不保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.clearUploadInfo();
                            finish();
                       }
                    }, true, true, false).show();
                }else {
                    finish();
                }
                break;
            case R.id.sound_txt:
                final UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                // A visible text card means text mode: the tap switches to voice mode, type "2".
                if (cardEdit.getVisibility() == View.VISIBLE){
                    uploadInfo.setOcm_ma_desc_type("2");
                    soundTxt.setText(getString(R.string.sound_text));
                    cardEdit.setVisibility(View.GONE);
                    soundView.setVisibility(View.VISIBLE);
                }else {
                    LogUtils.d("sound_txt====" + soundView.isRecording + soundView.isListening);
                    // Voice mode has three cases. Recording alone asks before stopping, listening
                    // alone asks before stopping playback, and neither switches back at once. If
                    // both flags are true, none of the branches runs.
                    if (soundView.isRecording && !soundView.isListening){
                        PopupDialog.create(this, "温馨提示", "确定停止录音吗？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cardEdit.setVisibility(View.VISIBLE);
                                soundView.setVisibility(View.GONE);
                                soundView.recordFinish();
                                soundTxt.setText(getString(R.string.sound));
                                // recordFinish has saved the recording into the draft, so the type
                                // goes into that draft, not into the copy read before it.
                                UploadInfo recorded = CommonUtils.getUploadInfo();
                                recorded.setOcm_ma_desc_type("1");
                                CommonUtils.saveUploadInfo(recorded);
                            }
                        }, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true, true, false).show();
                    }
                    if (soundView.isListening && !soundView.isRecording){
                        PopupDialog.create(this, "温馨提示", "确定停止试听吗？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Works on the draft copy read when the tap started and saves it
                                // once the user confirms.
                                uploadInfo.setOcm_ma_desc_type("1");
                                cardEdit.setVisibility(View.VISIBLE);
                                soundView.setVisibility(View.GONE);
                                soundView.tryListenVoice();
                                soundTxt.setText(getString(R.string.sound));
                                CommonUtils.saveUploadInfo(uploadInfo);
                            }
                        }, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true, true, false).show();
                    }

                    // Nothing is playing or recording, so the screen goes back to text mode
                    // without asking.
                    if (!soundView.isListening && !soundView.isRecording){
                        uploadInfo.setOcm_ma_desc_type("1");
                        cardEdit.setVisibility(View.VISIBLE);
                        soundView.setVisibility(View.GONE);
                        soundTxt.setText(getString(R.string.sound));
                    }

                }
                // Saves straight away, so the type set in the first and last branches is stored;
                // the dialog branches save again only if the user confirms.
                CommonUtils.saveUploadInfo(uploadInfo);

                break;
        }
    }

    private boolean isFillInMSG(){
        // True if any form field is non-blank after trimming or SoundView holds a sound file; this
        // decides whether leaving asks about saving.
        return !fillNameEdit.getText().toString().trim().equals("")
                || !fillPhoneEdit.getText().toString().trim().equals("")
                || !fillRegionEdit.getText().toString().trim().equals("")
                || !fillAddressEdit.getText().toString().trim().equals("")
                || !desEdit.getText().toString().trim().equals("")
                || !CommonUtils.isEmpty(soundView.getSoundFile());
    }

    @Override
    public void receiveError() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and it is always consumed: either the save prompt
        // appears or the screen finishes. Other keys go to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (isFillInMSG()) {
                PopupDialog.create(this, "温馨提示", "是否保存页面内容", "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "不保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.clearUploadInfo();
                        finish();
                    }
                }, true, true, false).show();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadEvent(UpLoadEvent event) {
        // Runs on the main thread, so finishing is safe from any poster; an upload event from
        // later screens closes this one too.
        finish();
    }

    private void selectRegion(){
        try {
            // Any exception while building or showing the picker, for example from missing region
            // data, is only logged, and the tap then does nothing visible.
            AddressPicker picker = new AddressPicker(this, regionData);
            picker.setCanLoop(true);
            picker.setHideProvince(true);
            picker.setWheelModeEnable(false);
            // The province wheel is hidden, so only the city and county fields matter; those come
            // from the last pick or the defaults.
            picker.setSelectedItem("高新区", cityName, countyName);

            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {

                    cityName = city.getAreaName();
                    countyName = county.getAreaName();

                    // The shown text joins city and county with no separator. ocm_ma_j stores the
                    // county id and ocm_ma_w stores the joined text, and initDefault restores
                    // both.
                    String regionStr = cityName + countyName;
                    fillRegionEdit.setText(regionStr);

                    UploadInfo uploadInfo = CommonUtils.getUploadInfo();
                    uploadInfo.setOcm_ma_j(county.getAreaId());
                    uploadInfo.setOcm_ma_w(regionStr);
                    CommonUtils.saveUploadInfo(uploadInfo);
                }
            });
            picker.show();
        }catch (Exception e){
            LogUtils.d("excepton" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            // Nulling the lock after release stops the onResume and onPause null checks from
            // touching it again.
            wakeLock.release();
            wakeLock = null;
        }
        if (soundView != null){
            soundView.onDestroy();
        }
        // Pairs with the register call in initViewsAndEvents, so no events reach the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 录音权限由 SoundView 申请，结果交给它处理
        soundView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutId() {
        // The layout whose ids the @BindView fields above refer to.
        return R.layout.activity_fill_information;
    }

    @Override
    public Context getMContext() {
        // Gives the presenter this activity as its context.
        return FillInformationActivity.this;
    }
}
