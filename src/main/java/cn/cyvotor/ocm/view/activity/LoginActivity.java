/*
 * Login screen with two phone-based modes and a third-party option. The CleanEdit's password row
 * decides the mode. When the row is hidden, code login is used: the button asks the presenter for
 * a code, and receiveCode then opens PhoneCodeActivity for a result. When the row is shown,
 * password login goes through the presenter. turnToMain runs afterLogin, a package-visible static
 * method. It posts the finish event, opens the mediator home unless the role is "3", and closes
 * the screen with RESULT_OK. onActivityResult also closes this screen when PhoneCodeActivity
 * returns RESULT_OK.
 */
package cn.cyvotor.ocm.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.LoginContract;
import cn.cyvotor.ocm.custom.CleanEdit;
import cn.cyvotor.ocm.event.FinishMainUserActivityEvent;
import cn.cyvotor.ocm.presenter.LoginPresenter;
import cn.cyvotor.ocm.signin.ThirdSignIn;
import cn.cyvotor.ocm.view.bean.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：登录（验证码登录 / 密码登录 / 第三方登录）
 */

public class LoginActivity extends BaseMvpActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    /**
     * PhoneCodeActivity 的请求码，它登录成功后本页也带 RESULT_OK 关闭。
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * These fields are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.clean_edit)
    CleanEdit cleanEdit;
    @BindView(R.id.switch_txt)
    TextView switchTxt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.third_login)
    Button thirdLogin;

    @Override
    protected void initViewsAndEvents() {
        setTitleName("登录");
        setBackView();
        // 手机号和密码合格时 CleanEdit 才让登录按钮可点
        cleanEdit.setOnLoginStateListener(new CleanEdit.OnLoginStateListener() {
            @Override
            public void isClick(boolean isClick) {
                loginBtn.setEnabled(isClick);
            }
        });
        // 默认验证码登录，密码行隐藏
        cleanEdit.showPwd(false);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * CleanEdit 自己也用密码行是否显示来区分两种登录方式。
     */
    private boolean isPwdShown() {
        // isShown is true only when the row and all its ancestors are visible; the mode is read
        // fresh at each click instead of being kept in a field.
        return cleanEdit.findViewById(R.id.pwd_rl).isShown();
    }

    @Override
    public String getPhoneNumber() {
        return cleanEdit.getPhone();
    }

    @Override
    public String getPwd() {
        return cleanEdit.getPwd();
    }

    @Override
    public void receiveCode(String code) {
        // 验证码由短信发出，这里只进入输入页
        skipToCode(getPhoneNumber());
    }

    @Override
    public void skipToCode(String phone) {
        Intent intent = new Intent(this, PhoneCodeActivity.class);
        intent.putExtra("phone", phone);
        // REQUEST_CODE ties the returned result back to onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void loginError() {
        // 服务端的提示已由 presenter 显示
    }

    @Override
    public void turnToMain() {
        afterLogin(this);
    }

    /**
     * 登录成功后（本页和 PhoneCodeActivity）：用户信息已保存，首页按角色处理事件；
     * 角色不是 "3" 时打开调解员首页，带 RESULT_OK 关闭登录页。
     */
    static void afterLogin(Activity activity) {
        // The event is posted first, and then the role decides whether another screen opens.
        EventBus.getDefault().post(new FinishMainUserActivityEvent());
        // Example: role id "3" only posts the event and closes this screen; any other role id,
        // such as "1", also opens MainMediatorActivity.
        if (!UserManager.getUserInfo().getRole_id().equals("3")) {
            activity.startActivity(new Intent(activity, MainMediatorActivity.class));
        }
        // The result is set before finish so that the opener receives RESULT_OK.
        activity.setResult(RESULT_OK);
        activity.finish();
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
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhoneCodeActivity 已发事件并打开对应首页
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.switch_txt, R.id.login_btn, R.id.third_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_txt:
                // The toggle flips the current visibility, and the switch text then names the
                // other mode; for example, showing the password row sets the text to 验证码登录.
                boolean showPwd = !isPwdShown();
                cleanEdit.showPwd(showPwd);
                switchTxt.setText(showPwd ? "验证码登录" : "密码登录");
                break;
            case R.id.login_btn:
                // In code mode this only requests a code; the code screen opens later from
                // receiveCode.
                if (isPwdShown()) {
                    mPresenter.loginByPwd(getPhoneNumber(), getPwd());
                } else {
                    mPresenter.getCode(getPhoneNumber());
                }
                break;
            case R.id.third_login:
                // ThirdSignIn calls back with the account's uid, name and avatar URL, which go to
                // the presenter tagged "wechat".
                ThirdSignIn.signIn(this, new ThirdSignIn.Callback() {
                    @Override
                    public void onSignIn(String uid, String name, String iconUrl) {
                        mPresenter.loginByThird(uid, name, iconUrl, "wechat");
                    }
                });
                break;
        }
    }

    @Override
    public Context getMContext() {
        // Supplies this activity as the contract View's context.
        return this;
    }
}
