/*
 * Runs the forgot-password screen: the user enters a phone number, asks for a verification code,
 * and submits a new password twice. Clicks go to the ForgetPresenter, which reads the inputs back
 * through the getters and calls receiveCode, startCountDown, receiveError or changeSuccess. Text
 * watchers on the four inputs re-check the input lengths after every edit to enable or disable the
 * submit button. A 60-second countdown on the get-code label is kept in countDisposable, which is
 * disposed both on error and in onDestroy.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.ForgetContract;
import cn.cyvotor.ocm.presenter.ForgetPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ForgetActivity extends BaseMvpActivity<ForgetContract.View, ForgetPresenter> implements ForgetContract.View {
    /**
     * These fields are package-private so that ForgetActivity_ViewBinding, which is in the same
     * package, can assign them. They stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.txt_getcode)
    TextView txtGetcode;
    @BindView(R.id.code_ll)
    LinearLayout codeLl;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwd_once)
    EditText editPwdOnce;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Holds the subscription from the most recent countdown. Each new countdown overwrites it
     * through the shared observer's onSubscribe.
     */
    private Disposable countDisposable;
    private String forgetCode;

    @Override
    protected void initViewsAndEvents() {
        setTitleName("忘记密码");
        setBackView();
        initEditListener();
    }

    @Override
    public ForgetPresenter initPresenter() {
        return new ForgetPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void receiveCode(String s) {
        forgetCode = s;
    }

        @Override
    public String getPhoneNum() {
        return editPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return editCode.getText().toString();
    }

    @Override
    public String getPwd() {
        return editPwd.getText().toString().trim();
    }

    @Override
    public String getPwdOnce() {
        return editPwdOnce.getText().toString().trim();
    }

    @Override
    public void changeSuccess() {
        finish();
    }

    @Override
    public void startCountDown() {
        // interval emits 0, 1, 2 and so on, one second apart, starting at once. take(60) stops
        // after 0 through 59, and the map turns these into 60 down to 1. The label therefore shows
        // 60秒 at once and 1秒 after about 59 seconds, and onComplete then restores it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe sits before observeOn, so this disable step runs right
                        // when the countdown is subscribed, on the thread that calls
                        // startCountDown. It blocks a second request while the countdown runs.
                        txtGetcode.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void receiveError() {
        // The observer's error branch is called directly to restore the retry label and re-enable
        // it. The timer is then disposed, so that later ticks cannot overwrite the label.
        observer.onError(null);
        if (null != countDisposable && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
    }
    /**
     * 初始化edit的监听
     */
    private void initEditListener() {
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBtnState();
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBtnState();
            }
        });
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBtnState();
            }
        });
        editPwdOnce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBtnState();
            }
        });
    }

    private void setSubmitBtnState() {
        // Enables submit only when the phone has exactly 11 characters, the code has exactly 4,
        // and each password has 6 to 9 characters. For example, a 10-character password disables
        // it. The lengths count the raw text, spaces included, although getPwd and getPwdOnce trim
        // it.
        if (editPhone.length() == 11 && editCode.length() == 4 &&
                editPwd.length() > 5 && editPwd.length() < 10 &&
                editPwdOnce.length() > 5 && editPwdOnce.length() < 10) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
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
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the interval from updating txtGetcode after the activity is gone.
        if (null != countDisposable && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
    }

    @Override
    public Context getMContext() {
        return this;
    }

    /**
     * A single observer is shared by every countdown. Its onError and onComplete both return the
     * label to the retry text and re-enable it.
     */
    Observer<Long> observer = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            countDisposable = disposable;
        }

        @Override
        public void onNext(Long aLong) {
            txtGetcode.setText(aLong + "秒");
        }

        @Override
        public void onError(Throwable throwable) {

            txtGetcode.setText("重新获取");
            txtGetcode.setEnabled(true);
        }

        @Override
        public void onComplete() {
            txtGetcode.setText("重新获取");
            txtGetcode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, and the @BindView fields and the @OnClick routing
        // exist only from this point on.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.txt_getcode, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_getcode:
                // The phone number is passed untrimmed here, the same as getPhoneNum returns it.
                mPresenter.getCode(editPhone.getText().toString());
                break;
            case R.id.submit:
                // Arguments go in the order phone, trimmed password, code. The confirmation field
                // is not passed here.
                mPresenter.changePwd(getPhoneNum(),getPwd(),getCode());
                break;
        }
    }
}
