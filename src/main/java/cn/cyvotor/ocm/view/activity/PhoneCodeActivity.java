/*
 * Runs the SMS-code login screen for the phone number passed in the "phone" extra. Once PhoneCode
 * reports a complete code, it goes with the number to the presenter's codeLogin. The resend button
 * asks the presenter for a new code with getCode. A 60-step countdown starts as soon as the screen
 * opens; it disables the resend button and relabels it each second. The countdown's Disposable is
 * captured by the shared observer and disposed in onDestroy. The presenter reports back through
 * codeError, goToMain and the contract's countDown.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.PhoneCodeContract;
import cn.cyvotor.ocm.custom.PhoneCode;
import cn.cyvotor.ocm.presenter.PhoneCodePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 描述：输入短信验证码登录，手机号来自 "phone"
 */

public class PhoneCodeActivity extends BaseMvpActivity<PhoneCodeContract.View, PhoneCodePresenter> implements PhoneCodeContract.View {
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.code_phone)
    PhoneCode codePhone;
    @BindView(R.id.tips_phone_txt)
    TextView tipsPhoneTxt;

    /**
     * Read once in initViewsAndEvents and then used by both the login call and the resend call.
     */
    private String phone;
    /**
     * 重新获取的倒计时，onDestroy 时释放
     */
    private Disposable countDisposable;

    @Override
    protected void initViewsAndEvents() {
        setTitleName("输入验证码");
        setBackView();
        phone = getIntent().getStringExtra("phone");
        tipsPhoneTxt.setText("验证码已发送至" + phone);
        codePhone.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                // Called only with the full code, so the presenter never receives a partial entry.
                mPresenter.codeLogin(phone, code);
            }

            @Override
            public void onInput() {
                // PhoneCode 自己会隐藏错误提示
            }
        });
        // bindphoneGetcode is a public field of PhoneCode; its label and enabled state are driven
        // by the countdown below.
        codePhone.bindphoneGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getCode(phone);
            }
        });
        // 登录页刚发过验证码，先开始倒计时
        countDown();
        codePhone.showSoftInput();
    }

    @Override
    public PhoneCodePresenter initPresenter() {
        return new PhoneCodePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    public void receiveCode(String code) {
        // 验证码由短信发出，这里不用保存
    }

    @Override
    public void codeError() {
        // Lets PhoneCode show its own error state; the typed digits are handled there.
        codePhone.isCodeError(true);
    }

    @Override
    public void goToMain() {
        // After a successful login, control passes to LoginActivity's shared post-login step.
        LoginActivity.afterLogin(this);
    }

    @Override
    public void countDown() {
        // 60 到 1 每秒一次，结束后恢复可点
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        // interval(0, 1) emits 0, 1, … and take(60) keeps 60 values, so the label
                        // runs 60, 59, … 1. The first tick comes at once and the last at about 59
                        // seconds, after which onComplete fires.
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The button is disabled at subscription, before the first tick, so it
                        // cannot be tapped again while the countdown starts.
                        codePhone.bindphoneGetcode.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * One observer serves every countDown call. Each new subscription overwrites countDisposable,
     * so onDestroy disposes only the most recent countdown.
     */
    private Observer<Long> observer = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            countDisposable = disposable;
        }

        @Override
        public void onNext(Long aLong) {
            // For example, a tick value of 60 shows "60s后重新获取".
            codePhone.bindphoneGetcode.setText(aLong + "s后重新获取");
        }

        @Override
        public void onError(Throwable throwable) {
            // An error resets the button exactly as completion does, so it is never left disabled.
            codePhone.bindphoneGetcode.setText("重新获取");
            codePhone.bindphoneGetcode.setEnabled(true);
        }

        @Override
        public void onComplete() {
            codePhone.bindphoneGetcode.setText("重新获取");
            codePhone.bindphoneGetcode.setEnabled(true);
        }
    };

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a countdown that never subscribed, and isDisposed skips one that
        // has already ended.
        if (null != countDisposable && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
    }

    @OnClick(R.id.help)
    public void onViewClicked() {
        // Only shows a hint; it does not change the countdown.
        showToast("请确认手机号正确，60秒后可重新获取验证码");
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
