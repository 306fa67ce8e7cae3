/*
 * Assigns HelpMediateActivity's RecyclerView and SwipeRefreshLayout fields from the view
 * hierarchy, and clears them on unbind. It adds no click routing, because the activity listens for
 * item taps and refreshes itself.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

public class HelpMediateActivity_ViewBinding implements Unbinder {
  private HelpMediateActivity target;

  @UiThread
  public HelpMediateActivity_ViewBinding(HelpMediateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpMediateActivity_ViewBinding(HelpMediateActivity target, View source) {
    this.target = target;

    target.problemRecycleview = Utils.findRequiredViewAsType(source, R.id.problem_recycleview, "field 'problemRecycleview'", RecyclerView.class);
    target.problemRefresh = Utils.findRequiredViewAsType(source, R.id.problem_refresh, "field 'problemRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpMediateActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemRecycleview = null;
    target.problemRefresh = null;
  }
}
