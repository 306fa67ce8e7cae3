/*
 * Fills CommunityListActivity's list and refresh-layout fields with views looked up by id, and
 * nulls them in unbind. Without a source view, the activity window's decor view is searched. A
 * missing or wrongly typed view makes findRequiredViewAsType fail with a message naming the field.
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

public class CommunityListActivity_ViewBinding implements Unbinder {
  private CommunityListActivity target;

  @UiThread
  public CommunityListActivity_ViewBinding(CommunityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityListActivity_ViewBinding(CommunityListActivity target, View source) {
    this.target = target;

    target.problemRecycleview = Utils.findRequiredViewAsType(source, R.id.problem_recycleview, "field 'problemRecycleview'", RecyclerView.class);
    target.problemRefresh = Utils.findRequiredViewAsType(source, R.id.problem_refresh, "field 'problemRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemRecycleview = null;
    target.problemRefresh = null;
  }
}
