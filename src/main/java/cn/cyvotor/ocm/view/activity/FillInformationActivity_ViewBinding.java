/*
 * Connects the fill-in form's views to a FillInformationActivity and routes four clickable views
 * to its onViewClicked method. The constructor looks up each view under a root view, assigns it to
 * the activity's field, and attaches debouncing click listeners that forward the clicked view. The
 * clickable views are also kept in this object, so that unbind can later detach their listeners.
 * unbind clears every field it set and may run only once.
 */
package cn.cyvotor.ocm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.custom.SoundView;

public class FillInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FillInformationActivity target;

  /**
   * References to the clickable views. They are held only so that unbind can remove their
   * listeners, since titleBack has no matching field on the activity.
   */
  private View soundTxtClick;
  private View btnNextClick;
  private View fillRegionEditClick;
  private View titleBackClick;

  @UiThread
  public FillInformationActivity_ViewBinding(FillInformationActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInformationActivity_ViewBinding(final FillInformationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the layout or the
    // view is not of the requested type, so a layout edit breaks here at bind time.
    target.fillNameEdit = Utils.findRequiredViewAsType(source, R.id.fill_name_edit, "field 'fillNameEdit'", EditText.class);
    target.fillPhoneEdit = Utils.findRequiredViewAsType(source, R.id.fill_phone_edit, "field 'fillPhoneEdit'", EditText.class);
    target.fillAddressEdit = Utils.findRequiredViewAsType(source, R.id.fill_address_edit, "field 'fillAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sound_txt, "field 'soundTxt' and method 'onViewClicked'");
    target.soundTxt = Utils.castView(view, R.id.sound_txt, "field 'soundTxt'", TextView.class);
    soundTxtClick = view;
    // The debouncing listener filters out rapid repeated clicks before they reach the activity.
    // Every click route passes the clicked view on, so the activity can tell the sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desEdit = Utils.findRequiredViewAsType(source, R.id.des_edit, "field 'desEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
    target.cardEdit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'cardEdit'", CardView.class);
    view = Utils.findRequiredView(source, R.id.fill_region_edit, "field 'fillRegionEdit' and method 'onViewClicked'");
    target.fillRegionEdit = Utils.castView(view, R.id.fill_region_edit, "field 'fillRegionEdit'", TextView.class);
    fillRegionEditClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleBack only gets a click route and no field, so the activity sees it only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.titleBack, "method 'onViewClicked'");
    titleBackClick = view;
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
    FillInformationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillNameEdit = null;
    target.fillPhoneEdit = null;
    target.fillAddressEdit = null;
    target.soundTxt = null;
    target.desEdit = null;
    target.btnNext = null;
    target.soundView = null;
    target.cardEdit = null;
    target.fillRegionEdit = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // view references are cleared.
    soundTxtClick.setOnClickListener(null);
    soundTxtClick = null;
    btnNextClick.setOnClickListener(null);
    btnNextClick = null;
    fillRegionEditClick.setOnClickListener(null);
    fillRegionEditClick = null;
    titleBackClick.setOnClickListener(null);
    titleBackClick = null;
  }
}
