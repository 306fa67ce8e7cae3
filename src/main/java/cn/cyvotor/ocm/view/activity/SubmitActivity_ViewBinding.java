/*
 * Finds the required submit button under a root view, stores it in the activity, and routes its
 * clicks to onViewClicked. Clicks go through ButterKnife's debouncing listener, which ignores
 * repeat clicks in quick succession. unbind clears the field and the listener, and throws if
 * called twice.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

public class SubmitActivity_ViewBinding implements Unbinder {
  private SubmitActivity target;

  private View view2131231086;

  @UiThread
  public SubmitActivity_ViewBinding(SubmitActivity target) {
    // Using the decor view as root means the activity's content view must already be set before
    // this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitActivity_ViewBinding(final SubmitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131231086 = view;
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
    SubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;

    // Removing the listener releases its hold on the activity.
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
  }
}
