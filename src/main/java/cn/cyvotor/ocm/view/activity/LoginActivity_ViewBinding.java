/*
 * Connects a LoginActivity to its layout. The constructor finds each required view under source
 * and stores it in the activity's field. It also gives the three clickable views debounced
 * listeners that pass on the clicked view. Those views are kept in fields so that unbind can null
 * the activity's fields and detach the listeners. unbind works only once per binding.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.custom.CleanEdit;

/**
 * Binds LoginActivity's views and sends clicks on switch_txt, login_btn and third_login to its one
 * onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View switchTxtClick;
  private View loginBtnClick;
  private View thirdLoginClick;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a CleanEdit; the quoted text names the field in that message.
    target.cleanEdit = Utils.findRequiredViewAsType(source, R.id.clean_edit, "field 'cleanEdit'", CleanEdit.class);
    view = Utils.findRequiredView(source, R.id.switch_txt, "field 'switchTxt' and method 'onViewClicked'");
    target.switchTxt = Utils.castView(view, R.id.switch_txt, "field 'switchTxt'", TextView.class);
    // Kept so that unbind can remove this listener.
    switchTxtClick = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables them, so a quick
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login, "field 'thirdLogin' and method 'onViewClicked'");
    target.thirdLogin = Utils.castView(view, R.id.third_login, "field 'thirdLogin'", Button.class);
    thirdLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cleanEdit = null;
    target.switchTxt = null;
    target.loginBtn = null;
    target.thirdLogin = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    switchTxtClick.setOnClickListener(null);
    switchTxtClick = null;
    loginBtnClick.setOnClickListener(null);
    loginBtnClick = null;
    thirdLoginClick.setOnClickListener(null);
    thirdLoginClick = null;
  }
}
