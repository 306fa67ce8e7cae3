/*
 * Combines a phone field with a clear button and an optional password row in one RelativeLayout,
 * and reports through OnLoginStateListener whether a login button should be enabled. Both text
 * watchers and showPwd call setLoginBtnState, passing whether the password row is visible, so the
 * rule is rechecked on each keystroke and each visibility change. The eye icon toggles password
 * masking, and the forget link opens ForgetActivity. A listener must be registered to receive any
 * state; until then the state is computed and dropped.
 */
package cn.cyvotor.ocm.custom;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.view.activity.ForgetActivity;

/**
 * Describe : 带清除键的edittext
 */

public class CleanEdit extends RelativeLayout implements View.OnClickListener {
    EditText phoneEdit;
    ImageView cleanPhone;
    private ImageView pwd_img;
    private EditText editText;
    private TextView forget;
    private boolean isShow = false;
    private RelativeLayout pwd_rl;
    /**
     * Null until setOnLoginStateListener is called. Every notification checks it, so state changes
     * made before registration are lost, not queued.
     */
    public OnLoginStateListener onLoginStateListener;

    /**
     * The two-argument form is the one used when inflating from XML; both constructors build the
     * same children.
     */
    public CleanEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CleanEdit(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the item layout's children directly to this
        // view, so every findViewById lookup below must come after it.
        LayoutInflater.from(context).inflate(R.layout.item_cleanedit, this);

        phoneEdit = findViewById(R.id.phone_edit);
        cleanPhone = findViewById(R.id.clean_phone);

        pwd_img = findViewById(R.id.pwd_img);
        editText = findViewById(R.id.pwd_edit);
        forget = findViewById(R.id.forget);
        pwd_rl = findViewById(R.id.pwd_rl);
        pwd_img.setOnClickListener(this);
        forget.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the phone field holds at least one character.
                if (s.length() > 0) {
                    cleanPhone.setVisibility(VISIBLE);
                } else {
                    cleanPhone.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password length is checked while pwd_rl is set visible, on screen or not yet.
                setLoginBtnState(pwd_rl.getVisibility() == VISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password edits run the same check as phone edits, so the button state follows
                // either field.
                setLoginBtnState(pwd_rl.getVisibility() == VISIBLE);
            }
        });
        cleanPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also fires the phone watchers, which report not clickable
                // because a length of 0 is not 11.
                phoneEdit.setText("");
                cleanPhone.setVisibility(GONE);
            }
        });
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    public String getPwd() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_img:
                // A text password is the masked state. Any other input type counts as revealed,
                // so the first tap masks it.
                if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Moves the cursor to the end of the text after the input type changes, in
                    // both branches.
                    editText.setSelection(editText.getText().length());
                    pwd_img.setImageResource(R.drawable.icon_eye_normal);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwd_img.setImageResource(R.drawable.icon_eye_gone);
                    editText.setSelection(editText.getText().length());
                }
                break;
            case R.id.forget:
                // Opens the forgotten-password screen from this view's own context.
                getContext().startActivity(new Intent(getContext(), ForgetActivity.class));
                break;
        }
    }

    /**
     * 是否显示密码框
     */
    public void showPwd(boolean show) {
        if (show) {
            pwd_rl.setVisibility(VISIBLE);
        } else {
            pwd_rl.setVisibility(GONE);
        }
        // Rechecks at once, because showing or hiding the row changes the rule even when no text
        // changes.
        setLoginBtnState(show);
    }


    /**
     * 设置登录按钮状态
     */
    private void setLoginBtnState(boolean isShow) {
        // The phone must be exactly 11 characters long; when the password row is hidden, that
        // alone enables the button.
        if (phoneEdit.length() == 11) {
            if (isShow) {
                // Needs more than 4 characters after trimming: "abcd" gives false, while " abcde "
                // trims to 5 and gives true.
                if (getPwd().trim().length() > 4) {
                    //登录可点击
                    if (onLoginStateListener != null)
                        onLoginStateListener.isClick(true);
                } else {
                    if (onLoginStateListener != null)//登录不可点击
                        onLoginStateListener.isClick(false);
                }
            } else {
                if (onLoginStateListener != null)//登录可点击
                    onLoginStateListener.isClick(true);
            }
        } else {
            if (onLoginStateListener != null)//登录不可点击
                onLoginStateListener.isClick(false);
        }
    }

    /**
     * 点击状态对外接口
     */
    public interface OnLoginStateListener {
        /**
         * Receives true when login may be pressed and false otherwise; it is called on every text
         * change in either field and on every showPwd call.
         */
        void isClick(boolean isClick);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, since every call site
     * checks for null.
     */
    public void setOnLoginStateListener(OnLoginStateListener onLoginStateListener) {
        this.onLoginStateListener = onLoginStateListener;
    }

}
