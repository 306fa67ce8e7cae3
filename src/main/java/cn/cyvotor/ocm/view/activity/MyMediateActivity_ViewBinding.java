/*
 * Looks up MyMediateActivity's refresh layout and recycler view by id and assigns them to its
 * annotated fields, then nulls them again in unbind. A missing view, or one of the wrong type,
 * makes findRequiredViewAsType throw with the field name in the message.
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

/**
 * Binds MyMediateActivity's refresh layout and list and clears them again on unbind.
 */
public class MyMediateActivity_ViewBinding implements Unbinder {
  private MyMediateActivity target;

  @UiThread
  public MyMediateActivity_ViewBinding(MyMediateActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMediateActivity_ViewBinding(MyMediateActivity target, View source) {
    this.target = target;

    target.myMediateRefresh = Utils.findRequiredViewAsType(source, R.id.my_mediate_refresh, "field 'myMediateRefresh'", SwipeRefreshLayout.class);
    target.myMediateRecycle = Utils.findRequiredViewAsType(source, R.id.my_mediate_recycle, "field 'myMediateRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMediateActivity target = this.target;
    // Unbinding works only once; the target is cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMediateRefresh = null;
    target.myMediateRecycle = null;
  }
}
