/*
 * Binds EvaluateActivity's views from a root view: each required view is looked up by id, cast and
 * stored into the activity's fields. The submit button and the five star images also get a
 * debouncing click listener that forwards to the activity's onViewClicked. Those six clickable
 * views are kept in fields of their own so unbind can later detach their listeners. The
 * constructor must run before unbind, and unbind works once only: a second call throws.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private EvaluateActivity target;

  /**
   * The submit button, kept so unbind can remove its listener; the five fields below hold the star
   * views for the same reason.
   */
  private View view2131231083;

  private View view2131231075;

  private View view2131231076;

  private View view2131231077;

  private View view2131231078;

  private View view2131231079;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the failure message if the layout has no view with this
    // id.
    target.evaluateHeadImg = Utils.findRequiredViewAsType(source, R.id.evaluate_head_img, "field 'evaluateHeadImg'", RoundedImageView.class);
    target.evaluateEdit = Utils.findRequiredViewAsType(source, R.id.evaluate_edit, "field 'evaluateEdit'", EditText.class);
    target.evaluateNameTxt = Utils.findRequiredViewAsType(source, R.id.evaluate_name_txt, "field 'evaluateNameTxt'", TextView.class);
    // The view is found first and cast separately because the same instance is needed both as the
    // field value and as the target of the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131231083 = view;
    // Quick repeated taps are dropped by the debouncing listener before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All six listeners call the same onViewClicked with the clicked view, so the activity can
    // only tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.star1, "field 'star1' and method 'onViewClicked'");
    target.star1 = Utils.castView(view, R.id.star1, "field 'star1'", ImageView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star2, "field 'star2' and method 'onViewClicked'");
    target.star2 = Utils.castView(view, R.id.star2, "field 'star2'", ImageView.class);
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star3, "field 'star3' and method 'onViewClicked'");
    target.star3 = Utils.castView(view, R.id.star3, "field 'star3'", ImageView.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star4, "field 'star4' and method 'onViewClicked'");
    target.star4 = Utils.castView(view, R.id.star4, "field 'star4'", ImageView.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "field 'star5' and method 'onViewClicked'");
    target.star5 = Utils.castView(view, R.id.star5, "field 'star5'", ImageView.class);
    view2131231079 = view;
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
    // Copies the target and nulls the field before clearing, so a second unbind hits the check
    // above and throws instead of clearing twice.
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateHeadImg = null;
    target.evaluateEdit = null;
    target.evaluateNameTxt = null;
    target.submit = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;

    // Detaching each listener drops the anonymous listener that captures the activity, so the view
    // no longer keeps it reachable.
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
  }
}
