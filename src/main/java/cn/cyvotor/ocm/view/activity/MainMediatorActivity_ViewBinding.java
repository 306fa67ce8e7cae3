/*
 * Finds the activity's views by id, assigns them to its fields, and puts debounced click listeners
 * on help_answer and user_img that call onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it throws IllegalStateException if it is called a second time.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MainMediatorActivity_ViewBinding implements Unbinder {
  private MainMediatorActivity target;

  /**
   * Keeps the user_img view so that unbind can remove its click listener.
   */
  private View view2131231175;

  /**
   * Keeps the help_answer view so that unbind can remove its click listener.
   */
  private View view2131230893;

  @UiThread
  public MainMediatorActivity_ViewBinding(MainMediatorActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainMediatorActivity_ViewBinding(final MainMediatorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.mediatorTitle = Utils.findRequiredViewAsType(source, R.id.mediator_title, "field 'mediatorTitle'", TextView.class);
    target.mediatorMainRecycle = Utils.findRequiredViewAsType(source, R.id.mediator_main_recycle, "field 'mediatorMainRecycle'", RecyclerView.class);
    target.mediatorRefresh = Utils.findRequiredViewAsType(source, R.id.mediator_refresh, "field 'mediatorRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.help_answer, "field 'helpAnswer' and method 'onViewClicked'");
    target.helpAnswer = Utils.castView(view, R.id.help_answer, "field 'helpAnswer'", LinearLayout.class);
    view2131230893 = view;
    // Debounced so that rapid repeated taps do not open several dialogs or activities through
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", RoundedImageView.class);
    view2131231175 = view;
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
    MainMediatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the exception above.
    this.target = null;

    target.mediatorTitle = null;
    target.mediatorMainRecycle = null;
    target.mediatorRefresh = null;
    target.helpAnswer = null;
    target.userImg = null;

    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
  }
}
