/*
 * Fills DisputerInformationActivity's two EditText fields and its submit Button with views found
 * by id, and sends submit clicks to onViewClicked. The click goes through a
 * DebouncingOnClickListener, which drops rapid repeat clicks, so a quick double tap does not start
 * the confirm flow twice. unbind nulls the fields and removes the listener.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

public class DisputerInformationActivity_ViewBinding implements Unbinder {
  private DisputerInformationActivity target;

  /**
   * Holds the submit view so that unbind can detach its click listener.
   */
  private View view7f080035;

  @UiThread
  public DisputerInformationActivity_ViewBinding(DisputerInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisputerInformationActivity_ViewBinding(final DisputerInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.disputerNameEdit = Utils.findRequiredViewAsType(source, R.id.disputer_name_edit, "field 'disputerNameEdit'", EditText.class);
    target.disputerPhoneEdit = Utils.findRequiredViewAsType(source, R.id.disputer_phone_edit, "field 'disputerPhoneEdit'", EditText.class);
    // The view is looked up once and then used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f080035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisputerInformationActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disputerNameEdit = null;
    target.disputerPhoneEdit = null;
    target.btnSubmit = null;

    // The listener is removed before the reference is dropped, so the button can no longer call
    // into the unbound activity.
    view7f080035.setOnClickListener(null);
    view7f080035 = null;
  }
}
