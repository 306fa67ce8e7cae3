/*
 * Connects a PhoneCodeActivity to its layout. The constructor looks up the help text, the
 * PhoneCode input and the tips text under a root view, stores them in the activity's fields, and
 * wires the help view's click to onViewClicked. unbind undoes both and may run only once per
 * binding.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.custom.PhoneCode;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  private View view2131230892;

  @UiThread
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeActivity_ViewBinding(final PhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", TextView.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.codePhone = Utils.findRequiredViewAsType(source, R.id.code_phone, "field 'codePhone'", PhoneCode.class);
    target.tipsPhoneTxt = Utils.findRequiredViewAsType(source, R.id.tips_phone_txt, "field 'tipsPhoneTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help = null;
    target.codePhone = null;
    target.tipsPhoneTxt = null;

    // Clearing the listener detaches the anonymous listener from the view; that listener holds the
    // activity.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
  }
}
