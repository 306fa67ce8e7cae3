/*
 * Fills RelatedCasesActivity's list and swipe-refresh fields from views found under a root, and
 * clears them again in unbind. There are no click bindings here.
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

public class RelatedCasesActivity_ViewBinding implements Unbinder {
  private RelatedCasesActivity target;

  @UiThread
  public RelatedCasesActivity_ViewBinding(RelatedCasesActivity target) {
    // Using the decor view as root means the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelatedCasesActivity_ViewBinding(RelatedCasesActivity target, View source) {
    this.target = target;

    target.relatecaseRecycle = Utils.findRequiredViewAsType(source, R.id.relatecase_recycle, "field 'relatecaseRecycle'", RecyclerView.class);
    target.relatecaseRefresh = Utils.findRequiredViewAsType(source, R.id.relatecase_refresh, "field 'relatecaseRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedCasesActivity target = this.target;
    // A second unbind is an error, not a no-op, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatecaseRecycle = null;
    target.relatecaseRefresh = null;
  }
}
