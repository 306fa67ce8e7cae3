/*
 * Connects a MediateReportActivity to its layout. The constructor finds the required feedback box,
 * SoundView and submit button under source and stores them in the activity's fields. The submit
 * button gets a debounced listener that calls the no-argument onViewClicked. unbind nulls those
 * fields and removes the listener, and works only once per binding.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.custom.SoundView;

/**
 * Binds MediateReportActivity's views and wires submit_btn's click to onViewClicked.
 */
public class MediateReportActivity_ViewBinding implements Unbinder {
  private MediateReportActivity target;

  private View submitBtnClick;

  @UiThread
  public MediateReportActivity_ViewBinding(MediateReportActivity target) {
    // Uses the window's decor view as the default lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediateReportActivity_ViewBinding(final MediateReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has a
    // different type.
    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'feedbackEdit'", EditText.class);
    target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnClick = view;
    // Debouncing stops a quick double tap from calling onViewClicked twice before the main thread
    // re-enables clicks.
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
    MediateReportActivity target = this.target;
    // Fails on a second call because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackEdit = null;
    target.soundView = null;
    target.submitBtn = null;

    submitBtnClick.setOnClickListener(null);
    submitBtnClick = null;
  }
}
