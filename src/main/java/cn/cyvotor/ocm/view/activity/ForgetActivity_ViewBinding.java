/*
 * Connects ForgetActivity's fields to their views and routes clicks on submit and on the get-code
 * label to onViewClicked. The constructor finds each required view under the root, and unbind
 * undoes all of it exactly once.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View submitClick;
  private View txtGetcodeClick;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the decor view as the root, so that lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLl'", LinearLayout.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editPwdOnce = Utils.findRequiredViewAsType(source, R.id.edit_pwd_once, "field 'editPwdOnce'", EditText.class);
    // Both click routes call the same method with the clicked view, and the activity switches on
    // its id. The debouncing listener filters out rapid repeated clicks, such as a double tap on
    // submit.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_getcode, "field 'txtGetcode' and method 'onViewClicked'");
    target.txtGetcode = Utils.castView(view, R.id.txt_getcode, "field 'txtGetcode'", TextView.class);
    txtGetcodeClick = view;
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
    ForgetActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws instead of nulling fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.codeLl = null;
    target.editPwd = null;
    target.editPwdOnce = null;
    target.submit = null;
    target.txtGetcode = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    submitClick.setOnClickListener(null);
    submitClick = null;
    txtGetcodeClick.setOnClickListener(null);
    txtGetcodeClick = null;
  }
}
