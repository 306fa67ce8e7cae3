/*
 * Connects MainUserActivity's annotated view fields to views found by id under a root view, and
 * sends clicks on the avatar and the help card to onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. unbind reverses the work by clearing the fields and
 * detaching both click listeners.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

public class MainUserActivity_ViewBinding implements Unbinder {
  private MainUserActivity target;

  /**
   * Kept so unbind can remove the listener from the same view instance it was attached to.
   */
  private View view2131231175;

  private View view2131230893;

  @UiThread
  public MainUserActivity_ViewBinding(MainUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainUserActivity_ViewBinding(final MainUserActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type, and the field
    // name goes into the message.
    target.userMainRecycle = Utils.findRequiredViewAsType(source, R.id.user_main_recycle, "field 'userMainRecycle'", RecyclerView.class);
    target.userrefresh = Utils.findRequiredViewAsType(source, R.id.userrefresh, "field 'userrefresh'", SwipeRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", ImageView.class);
    view2131231175 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_answer, "field 'helpAnswer' and method 'onViewClicked'");
    target.helpAnswer = Utils.castView(view, R.id.help_answer, "field 'helpAnswer'", CardView.class);
    view2131230893 = view;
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
    MainUserActivity target = this.target;
    // A second unbind fails loudly instead of touching state that is already cleared; target is
    // nulled first so every later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userMainRecycle = null;
    target.userrefresh = null;
    target.title = null;
    target.userImg = null;
    target.helpAnswer = null;

    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
  }
}
