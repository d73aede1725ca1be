/*
 * Connects AddAwardActivity to its layout. The constructor looks up each view by id in the given
 * root, stores the ones the activity needs in its fields, and attaches click listeners that
 * forward to the activity's onClick. Views that carry a listener are also kept in this object's
 * own fields so unbind can detach them. unbind reverses all of it and may be called only once.
 */
package com.solmenix.plan.module.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

/**
 * Generic over T so the target's fields can be set without casts for any AddAwardActivity subtype.
 */
public class AddAwardActivity_ViewBinding<T extends AddAwardActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view field in this class is kept only so unbind can remove its click listener.
   */
  private View imgvIco1View;

  private View imgvIco2View;

  private View imgvIco3View;

  private View imgvIco4View;

  private View imgvIco5View;

  private View imgvIco6View;

  private View imgvIco7View;

  private View imgvIco8View;

  private View imgvIco9View;

  private View imgvIco10View;

  /**
   * The back, stepper and save buttons have no field in the activity; these references exist only
   * for detaching their listeners.
   */
  private View globalImgvBackView;

  private View addAwardTvMinusExchangeTimesView;

  private View addAwardTvAddExchangeTimesView;

  private View awardAddTvMinusAwardStarView;

  private View awardAddTvAddAwardStarView;

  private View addAwardBtnSaveView;

  /**
   * Meant for the UI thread. Every id must be present in source, or the lookup throws
   * IllegalStateException with the quoted description in its message.
   */
  @UiThread
  public AddAwardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The status bar view is used as a plain View, so no cast is needed.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    // findRequiredViewAsType looks up and casts in one step; a view of the wrong type fails with
    // the field named in the error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    // Icons are both a field and a click target, so the view is fetched once as a View, cast for
    // the field, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico1, "field 'imgvIco1' and method 'onClick'");
    target.imgvIco1 = Utils.castView(view, R.id.add_award_imgv_ico1, "field 'imgvIco1'", ImageView.class);
    imgvIco1View = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling onClick,
    // which then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico2, "field 'imgvIco2' and method 'onClick'");
    target.imgvIco2 = Utils.castView(view, R.id.add_award_imgv_ico2, "field 'imgvIco2'", ImageView.class);
    imgvIco2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico3, "field 'imgvIco3' and method 'onClick'");
    target.imgvIco3 = Utils.castView(view, R.id.add_award_imgv_ico3, "field 'imgvIco3'", ImageView.class);
    imgvIco3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico4, "field 'imgvIco4' and method 'onClick'");
    target.imgvIco4 = Utils.castView(view, R.id.add_award_imgv_ico4, "field 'imgvIco4'", ImageView.class);
    imgvIco4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico5, "field 'imgvIco5' and method 'onClick'");
    target.imgvIco5 = Utils.castView(view, R.id.add_award_imgv_ico5, "field 'imgvIco5'", ImageView.class);
    imgvIco5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico6, "field 'imgvIco6' and method 'onClick'");
    target.imgvIco6 = Utils.castView(view, R.id.add_award_imgv_ico6, "field 'imgvIco6'", ImageView.class);
    imgvIco6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico7, "field 'imgvIco7' and method 'onClick'");
    target.imgvIco7 = Utils.castView(view, R.id.add_award_imgv_ico7, "field 'imgvIco7'", ImageView.class);
    imgvIco7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico8, "field 'imgvIco8' and method 'onClick'");
    target.imgvIco8 = Utils.castView(view, R.id.add_award_imgv_ico8, "field 'imgvIco8'", ImageView.class);
    imgvIco8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico9, "field 'imgvIco9' and method 'onClick'");
    target.imgvIco9 = Utils.castView(view, R.id.add_award_imgv_ico9, "field 'imgvIco9'", ImageView.class);
    imgvIco9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tenth icon follows the same find, cast, store and listen sequence as the other nine.
    view = Utils.findRequiredView(source, R.id.add_award_imgv_ico10, "field 'imgvIco10' and method 'onClick'");
    target.imgvIco10 = Utils.castView(view, R.id.add_award_imgv_ico10, "field 'imgvIco10'", ImageView.class);
    imgvIco10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three input fields have no click handling, so they are assigned directly and not kept
    // here.
    target.edtAwardName = Utils.findRequiredViewAsType(source, R.id.add_award_edt_award_name, "field 'edtAwardName'", EditText.class);
    target.edtAwardStar = Utils.findRequiredViewAsType(source, R.id.add_award_edt_award_star, "field 'edtAwardStar'", EditText.class);
    target.edtExchangeTimes = Utils.findRequiredViewAsType(source, R.id.add_award_edt_exchange_times, "field 'edtExchangeTimes'", EditText.class);
    // Click-only view: the activity gets no field for it, only the listener that forwards to
    // onClick.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    globalImgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_tv_minus_exchange_times, "method 'onClick'");
    addAwardTvMinusExchangeTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_tv_add_exchange_times, "method 'onClick'");
    addAwardTvAddExchangeTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_add_tv_minus_award_star, "method 'onClick'");
    awardAddTvMinusAwardStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_add_tv_add_award_star, "method 'onClick'");
    awardAddTvAddAwardStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_award_btn_save, "method 'onClick'");
    addAwardBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's bound view fields are null, so it must not use them
    // again.
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.imgvIco1 = null;
    target.imgvIco2 = null;
    target.imgvIco3 = null;
    target.imgvIco4 = null;
    target.imgvIco5 = null;
    target.imgvIco6 = null;
    target.imgvIco7 = null;
    target.imgvIco8 = null;
    target.imgvIco9 = null;
    target.imgvIco10 = null;
    target.edtAwardName = null;
    target.edtAwardStar = null;
    target.edtExchangeTimes = null;

    // Removing each listener drops the anonymous class that holds the final target reference, so
    // the views stop pointing back at the activity.
    imgvIco1View.setOnClickListener(null);
    imgvIco1View = null;
    imgvIco2View.setOnClickListener(null);
    imgvIco2View = null;
    imgvIco3View.setOnClickListener(null);
    imgvIco3View = null;
    imgvIco4View.setOnClickListener(null);
    imgvIco4View = null;
    imgvIco5View.setOnClickListener(null);
    imgvIco5View = null;
    imgvIco6View.setOnClickListener(null);
    imgvIco6View = null;
    imgvIco7View.setOnClickListener(null);
    imgvIco7View = null;
    imgvIco8View.setOnClickListener(null);
    imgvIco8View = null;
    imgvIco9View.setOnClickListener(null);
    imgvIco9View = null;
    imgvIco10View.setOnClickListener(null);
    imgvIco10View = null;
    globalImgvBackView.setOnClickListener(null);
    globalImgvBackView = null;
    addAwardTvMinusExchangeTimesView.setOnClickListener(null);
    addAwardTvMinusExchangeTimesView = null;
    addAwardTvAddExchangeTimesView.setOnClickListener(null);
    addAwardTvAddExchangeTimesView = null;
    awardAddTvMinusAwardStarView.setOnClickListener(null);
    awardAddTvMinusAwardStarView = null;
    awardAddTvAddAwardStarView.setOnClickListener(null);
    awardAddTvAddAwardStarView = null;
    addAwardBtnSaveView.setOnClickListener(null);
    addAwardBtnSaveView = null;

    // Cleared last, which marks this binding as released for the check above.
    this.target = null;
  }
}
