/*
 * Looks up the refresh layout and its recycler view in a source view and stores them in the
 * activity's fields; unbind later clears those fields and the held activity.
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

public class MediatorListActivity_ViewBinding implements Unbinder {
  private MediatorListActivity target;

  @UiThread
  public MediatorListActivity_ViewBinding(MediatorListActivity target) {
    // The window's decor view serves as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediatorListActivity_ViewBinding(MediatorListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.problemRecycleview = Utils.findRequiredViewAsType(source, R.id.problem_recycleview, "field 'problemRecycleview'", RecyclerView.class);
    target.problemRefresh = Utils.findRequiredViewAsType(source, R.id.problem_refresh, "field 'problemRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediatorListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemRecycleview = null;
    target.problemRefresh = null;
  }
}
