/*
 * Connects the add-target screen's layout to an AddTargetActivity instance using the ButterKnife
 * runtime helpers. The constructor looks up each required view by resource id in the given source
 * view and writes it into a field of the activity. It attaches a debouncing click listener to
 * every clickable view, and each listener forwards to the activity's single onClick(View) method.
 * Clickable views are also kept in private fields here, so unbind can detach their listeners
 * later. The intended order is one constructor call, then at most one unbind; a second unbind
 * throws. After unbind, the activity's view fields are null.
 */
package com.solmenix.plan.module.addtarget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

/**
 * Implements Unbinder so the caller can release every reference this object set up. The type
 * parameter lets the same binding serve AddTargetActivity or any subclass of it. The state lives
 * in two places: fields written into the target, and private View fields here that exist only so
 * unbind can reach views the target may not expose.
 */
public class AddTargetActivity_ViewBinding<T extends AddTargetActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here is the signal that the bindings are already
   * cleared, and unbind checks it before doing anything else.
   */
  protected T target;

  /**
   * Same reference as target.btnAddTime, kept separately so unbind can remove its listener after
   * the target's field has already been set to null.
   */
  private View btnAddTimeView;

  private View btnAddTagView;

  /**
   * Start of the icon views, grouped by the first number in the name: rows 1 through 4 hold 12,
   * 11, 7 and 13 icons. Each one gets a listener in the constructor and must be cleared in unbind,
   * so adding or removing an icon means touching the field list, the constructor and unbind
   * together.
   */
  private View imgvIco_1_1View;

  private View imgvIco_1_2View;

  private View imgvIco_1_3View;

  private View imgvIco_1_4View;

  private View imgvIco_1_5View;

  private View imgvIco_1_6View;

  private View imgvIco_1_7View;

  private View imgvIco_1_8View;

  private View imgvIco_1_9View;

  private View imgvIco_1_10View;

  private View imgvIco_1_11View;

  private View imgvIco_1_12View;

  private View imgvIco_2_1View;

  private View imgvIco_2_2View;

  private View imgvIco_2_3View;

  private View imgvIco_2_4View;

  private View imgvIco_2_5View;

  private View imgvIco_2_6View;

  private View imgvIco_2_7View;

  private View imgvIco_2_8View;

  private View imgvIco_2_9View;

  private View imgvIco_2_10View;

  private View imgvIco_2_11View;

  private View imgvIco_3_1View;

  private View imgvIco_3_2View;

  private View imgvIco_3_3View;

  private View imgvIco_3_4View;

  private View imgvIco_3_5View;

  private View imgvIco_3_6View;

  private View imgvIco_3_7View;

  private View imgvIco_4_1View;

  private View imgvIco_4_2View;

  private View imgvIco_4_3View;

  private View imgvIco_4_4View;

  private View imgvIco_4_5View;

  private View imgvIco_4_6View;

  private View imgvIco_4_7View;

  private View imgvIco_4_8View;

  private View imgvIco_4_9View;

  private View imgvIco_4_10View;

  private View imgvIco_4_11View;

  private View imgvIco_4_12View;

  private View imgvIco_4_13View;

  /**
   * Saved only for unbinding; it mirrors target.btnSave.
   */
  private View btnSaveView;

  /**
   * Unlike the views above, the back view and the six minus/add views below are bound for clicks
   * only and have no field in the target, so these private fields are the only references kept to
   * them.
   */
  private View backView;

  /**
   * The minus/add pairs for day, time spend and award star give no direct access through the
   * target; the activity can tell which one was tapped only by the View passed into onClick.
   */
  private View minusDayView;

  private View addDayView;

  private View minusTimeSpendView;

  private View addTimeSpendView;

  private View minusAwardStarView;

  private View addAwardStarView;

  /**
   * Must run on the main thread because it reads the view hierarchy and sets listeners. The target
   * parameter is final because every anonymous listener below captures it. A missing id or a view
   * of the wrong class makes the library throw during construction, and the quoted string is used
   * in that error. In that case the binding is left half built, with earlier fields set and later
   * ones still null.
   */
  @UiThread
  public AddTargetActivity_ViewBinding(final T target, View source) {
    // Stored before any lookups, so the object already counts as bound for unbind while the fields
    // are still being filled.
    this.target = target;

    // Reused scratch variable: it holds each clickable view long enough to cast it, store it and
    // attach its listener, then the next lookup overwrites it.
    View view;
    // Kept as a plain View with no cast, so any view class in the layout is accepted for the
    // status bar element.
    target.statusBarViewInXml = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarViewInXml'");
    // findRequiredViewAsType does the lookup and the type check in one call. This is used for
    // views that need a typed field but no click handling.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.global_toolbar_tv_title, "field 'tvToolbarTitle'", TextView.class);
    // The name input is bound for reading only; no listener is attached, so typing reaches the
    // activity only through whatever it sets up itself.
    target.edtTargetName = Utils.findRequiredViewAsType(source, R.id.add_target_edt_target_name, "field 'edtTargetName'", EditText.class);
    // For clickable views the lookup and cast are split into two calls, because the untyped View
    // is needed again to store it and to attach the listener. The description names both the field
    // and the method, so an error message says both depend on this id.
    view = Utils.findRequiredView(source, R.id.add_target_btn_addtime, "field 'btnAddTime' and method 'onClick'");
    // castView throws if the view at this id is not a Button, reporting the id and field name; the
    // cast happens before the listener is set, so a type mismatch leaves this view without a
    // listener.
    target.btnAddTime = Utils.castView(view, R.id.add_target_btn_addtime, "field 'btnAddTime'", Button.class);
    // Keeps the same view for unbind. Without this, the listener could not be removed once
    // target.btnAddTime is nulled.
    btnAddTimeView = view;
    // ButterKnife's DebouncingOnClickListener is used instead of a plain OnClickListener, so the
    // library filters rapid repeated taps before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view in this class delegates to this one method, passing the view that
        // was tapped. The activity must therefore branch on the view or its id, and a view added
        // here with no matching case there does nothing visible when tapped.
        target.onClick(clicked);
      }
    });
    // Same four-step pattern as the previous button: find, cast to Button, remember for unbind,
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.add_target_btn_addtag, "field 'btnAddTag' and method 'onClick'");
    target.btnAddTag = Utils.castView(view, R.id.add_target_btn_addtag, "field 'btnAddTag'", Button.class);
    btnAddTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // First icon of row 1. Each icon is cast to ImageView, and all of them share the single
    // onClick entry point. Any selection state between icons therefore has to be managed by the
    // activity, not here.
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_1, "field 'imgvIco_1_1' and method 'onClick'");
    target.imgvIco_1_1 = Utils.castView(view, R.id.add_target_imgv_ico_1_1, "field 'imgvIco_1_1'", ImageView.class);
    imgvIco_1_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_2, "field 'imgvIco_1_2' and method 'onClick'");
    target.imgvIco_1_2 = Utils.castView(view, R.id.add_target_imgv_ico_1_2, "field 'imgvIco_1_2'", ImageView.class);
    imgvIco_1_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_3, "field 'imgvIco_1_3' and method 'onClick'");
    target.imgvIco_1_3 = Utils.castView(view, R.id.add_target_imgv_ico_1_3, "field 'imgvIco_1_3'", ImageView.class);
    imgvIco_1_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_4, "field 'imgvIco_1_4' and method 'onClick'");
    target.imgvIco_1_4 = Utils.castView(view, R.id.add_target_imgv_ico_1_4, "field 'imgvIco_1_4'", ImageView.class);
    imgvIco_1_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_5, "field 'imgvIco_1_5' and method 'onClick'");
    target.imgvIco_1_5 = Utils.castView(view, R.id.add_target_imgv_ico_1_5, "field 'imgvIco_1_5'", ImageView.class);
    imgvIco_1_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_6, "field 'imgvIco_1_6' and method 'onClick'");
    target.imgvIco_1_6 = Utils.castView(view, R.id.add_target_imgv_ico_1_6, "field 'imgvIco_1_6'", ImageView.class);
    imgvIco_1_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_7, "field 'imgvIco_1_7' and method 'onClick'");
    target.imgvIco_1_7 = Utils.castView(view, R.id.add_target_imgv_ico_1_7, "field 'imgvIco_1_7'", ImageView.class);
    imgvIco_1_7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_8, "field 'imgvIco_1_8' and method 'onClick'");
    target.imgvIco_1_8 = Utils.castView(view, R.id.add_target_imgv_ico_1_8, "field 'imgvIco_1_8'", ImageView.class);
    imgvIco_1_8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_9, "field 'imgvIco_1_9' and method 'onClick'");
    target.imgvIco_1_9 = Utils.castView(view, R.id.add_target_imgv_ico_1_9, "field 'imgvIco_1_9'", ImageView.class);
    imgvIco_1_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_10, "field 'imgvIco_1_10' and method 'onClick'");
    target.imgvIco_1_10 = Utils.castView(view, R.id.add_target_imgv_ico_1_10, "field 'imgvIco_1_10'", ImageView.class);
    imgvIco_1_10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_11, "field 'imgvIco_1_11' and method 'onClick'");
    target.imgvIco_1_11 = Utils.castView(view, R.id.add_target_imgv_ico_1_11, "field 'imgvIco_1_11'", ImageView.class);
    imgvIco_1_11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_1_12, "field 'imgvIco_1_12' and method 'onClick'");
    target.imgvIco_1_12 = Utils.castView(view, R.id.add_target_imgv_ico_1_12, "field 'imgvIco_1_12'", ImageView.class);
    imgvIco_1_12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Row 2 begins here and runs to icon 11. The pattern is the same as row 1, only the ids and
    // field names change.
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_1, "field 'imgvIco_2_1' and method 'onClick'");
    target.imgvIco_2_1 = Utils.castView(view, R.id.add_target_imgv_ico_2_1, "field 'imgvIco_2_1'", ImageView.class);
    imgvIco_2_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_2, "field 'imgvIco_2_2' and method 'onClick'");
    target.imgvIco_2_2 = Utils.castView(view, R.id.add_target_imgv_ico_2_2, "field 'imgvIco_2_2'", ImageView.class);
    imgvIco_2_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_3, "field 'imgvIco_2_3' and method 'onClick'");
    target.imgvIco_2_3 = Utils.castView(view, R.id.add_target_imgv_ico_2_3, "field 'imgvIco_2_3'", ImageView.class);
    imgvIco_2_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_4, "field 'imgvIco_2_4' and method 'onClick'");
    target.imgvIco_2_4 = Utils.castView(view, R.id.add_target_imgv_ico_2_4, "field 'imgvIco_2_4'", ImageView.class);
    imgvIco_2_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_5, "field 'imgvIco_2_5' and method 'onClick'");
    target.imgvIco_2_5 = Utils.castView(view, R.id.add_target_imgv_ico_2_5, "field 'imgvIco_2_5'", ImageView.class);
    imgvIco_2_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_6, "field 'imgvIco_2_6' and method 'onClick'");
    target.imgvIco_2_6 = Utils.castView(view, R.id.add_target_imgv_ico_2_6, "field 'imgvIco_2_6'", ImageView.class);
    imgvIco_2_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_7, "field 'imgvIco_2_7' and method 'onClick'");
    target.imgvIco_2_7 = Utils.castView(view, R.id.add_target_imgv_ico_2_7, "field 'imgvIco_2_7'", ImageView.class);
    imgvIco_2_7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_8, "field 'imgvIco_2_8' and method 'onClick'");
    target.imgvIco_2_8 = Utils.castView(view, R.id.add_target_imgv_ico_2_8, "field 'imgvIco_2_8'", ImageView.class);
    imgvIco_2_8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_9, "field 'imgvIco_2_9' and method 'onClick'");
    target.imgvIco_2_9 = Utils.castView(view, R.id.add_target_imgv_ico_2_9, "field 'imgvIco_2_9'", ImageView.class);
    imgvIco_2_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_10, "field 'imgvIco_2_10' and method 'onClick'");
    target.imgvIco_2_10 = Utils.castView(view, R.id.add_target_imgv_ico_2_10, "field 'imgvIco_2_10'", ImageView.class);
    imgvIco_2_10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_2_11, "field 'imgvIco_2_11' and method 'onClick'");
    target.imgvIco_2_11 = Utils.castView(view, R.id.add_target_imgv_ico_2_11, "field 'imgvIco_2_11'", ImageView.class);
    imgvIco_2_11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Row 3 has the fewest icons, seven. Its ids follow the same add_target_imgv_ico_row_column
    // naming as the other rows.
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_1, "field 'imgvIco_3_1' and method 'onClick'");
    target.imgvIco_3_1 = Utils.castView(view, R.id.add_target_imgv_ico_3_1, "field 'imgvIco_3_1'", ImageView.class);
    imgvIco_3_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_2, "field 'imgvIco_3_2' and method 'onClick'");
    target.imgvIco_3_2 = Utils.castView(view, R.id.add_target_imgv_ico_3_2, "field 'imgvIco_3_2'", ImageView.class);
    imgvIco_3_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_3, "field 'imgvIco_3_3' and method 'onClick'");
    target.imgvIco_3_3 = Utils.castView(view, R.id.add_target_imgv_ico_3_3, "field 'imgvIco_3_3'", ImageView.class);
    imgvIco_3_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_4, "field 'imgvIco_3_4' and method 'onClick'");
    target.imgvIco_3_4 = Utils.castView(view, R.id.add_target_imgv_ico_3_4, "field 'imgvIco_3_4'", ImageView.class);
    imgvIco_3_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_5, "field 'imgvIco_3_5' and method 'onClick'");
    target.imgvIco_3_5 = Utils.castView(view, R.id.add_target_imgv_ico_3_5, "field 'imgvIco_3_5'", ImageView.class);
    imgvIco_3_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_6, "field 'imgvIco_3_6' and method 'onClick'");
    target.imgvIco_3_6 = Utils.castView(view, R.id.add_target_imgv_ico_3_6, "field 'imgvIco_3_6'", ImageView.class);
    imgvIco_3_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_3_7, "field 'imgvIco_3_7' and method 'onClick'");
    target.imgvIco_3_7 = Utils.castView(view, R.id.add_target_imgv_ico_3_7, "field 'imgvIco_3_7'", ImageView.class);
    imgvIco_3_7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Row 4 is the longest row, with thirteen icons, ending at imgvIco_4_13.
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_1, "field 'imgvIco_4_1' and method 'onClick'");
    target.imgvIco_4_1 = Utils.castView(view, R.id.add_target_imgv_ico_4_1, "field 'imgvIco_4_1'", ImageView.class);
    imgvIco_4_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_2, "field 'imgvIco_4_2' and method 'onClick'");
    target.imgvIco_4_2 = Utils.castView(view, R.id.add_target_imgv_ico_4_2, "field 'imgvIco_4_2'", ImageView.class);
    imgvIco_4_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_3, "field 'imgvIco_4_3' and method 'onClick'");
    target.imgvIco_4_3 = Utils.castView(view, R.id.add_target_imgv_ico_4_3, "field 'imgvIco_4_3'", ImageView.class);
    imgvIco_4_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_4, "field 'imgvIco_4_4' and method 'onClick'");
    target.imgvIco_4_4 = Utils.castView(view, R.id.add_target_imgv_ico_4_4, "field 'imgvIco_4_4'", ImageView.class);
    imgvIco_4_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_5, "field 'imgvIco_4_5' and method 'onClick'");
    target.imgvIco_4_5 = Utils.castView(view, R.id.add_target_imgv_ico_4_5, "field 'imgvIco_4_5'", ImageView.class);
    imgvIco_4_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_6, "field 'imgvIco_4_6' and method 'onClick'");
    target.imgvIco_4_6 = Utils.castView(view, R.id.add_target_imgv_ico_4_6, "field 'imgvIco_4_6'", ImageView.class);
    imgvIco_4_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_7, "field 'imgvIco_4_7' and method 'onClick'");
    target.imgvIco_4_7 = Utils.castView(view, R.id.add_target_imgv_ico_4_7, "field 'imgvIco_4_7'", ImageView.class);
    imgvIco_4_7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_8, "field 'imgvIco_4_8' and method 'onClick'");
    target.imgvIco_4_8 = Utils.castView(view, R.id.add_target_imgv_ico_4_8, "field 'imgvIco_4_8'", ImageView.class);
    imgvIco_4_8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_9, "field 'imgvIco_4_9' and method 'onClick'");
    target.imgvIco_4_9 = Utils.castView(view, R.id.add_target_imgv_ico_4_9, "field 'imgvIco_4_9'", ImageView.class);
    imgvIco_4_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_10, "field 'imgvIco_4_10' and method 'onClick'");
    target.imgvIco_4_10 = Utils.castView(view, R.id.add_target_imgv_ico_4_10, "field 'imgvIco_4_10'", ImageView.class);
    imgvIco_4_10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_11, "field 'imgvIco_4_11' and method 'onClick'");
    target.imgvIco_4_11 = Utils.castView(view, R.id.add_target_imgv_ico_4_11, "field 'imgvIco_4_11'", ImageView.class);
    imgvIco_4_11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_12, "field 'imgvIco_4_12' and method 'onClick'");
    target.imgvIco_4_12 = Utils.castView(view, R.id.add_target_imgv_ico_4_12, "field 'imgvIco_4_12'", ImageView.class);
    imgvIco_4_12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last icon binding. The views after this point are in layout order, and they are not adjacent
    // to the icons.
    view = Utils.findRequiredView(source, R.id.add_target_imgv_ico_4_13, "field 'imgvIco_4_13' and method 'onClick'");
    target.imgvIco_4_13 = Utils.castView(view, R.id.add_target_imgv_ico_4_13, "field 'imgvIco_4_13'", ImageView.class);
    imgvIco_4_13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The day, time-spend and award-star inputs are bound as EditText with no listener. The
    // minus/add controls bound further down are separate views that route through onClick, so any
    // link between a control and its field lives in the activity.
    target.edtTargetDay = Utils.findRequiredViewAsType(source, R.id.add_target_edt_target_day, "field 'edtTargetDay'", EditText.class);
    // Bound as RecyclerView only; this class sets no adapter or layout manager on it, so the
    // activity has to supply both before it shows anything.
    target.rvTargetDate = Utils.findRequiredViewAsType(source, R.id.add_target_rv_date, "field 'rvTargetDate'", RecyclerView.class);
    // Plain typed binding with no click handling, like the other input fields.
    target.edtTargetTimeSpend = Utils.findRequiredViewAsType(source, R.id.add_target_edt_target_time_spend, "field 'edtTargetTimeSpend'", EditText.class);
    // Plain typed binding. The matching minus/add views are bound by id further down.
    target.edtTargetAwardStar = Utils.findRequiredViewAsType(source, R.id.add_target_edt_target_award_star, "field 'edtTargetAwardStar'", EditText.class);
    // Second RecyclerView, bound the same way as the date list; it needs the same adapter setup
    // from the activity.
    target.rvTargetTag = Utils.findRequiredViewAsType(source, R.id.add_target_rv_tag, "field 'rvTargetTag'", RecyclerView.class);
    // The save button is both a typed field on the target and a click source. It goes through the
    // same debounced path as every other clickable view.
    view = Utils.findRequiredView(source, R.id.add_target_btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.add_target_btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Lookup only, with no cast and no target field, because the description mentions just the
    // method. A missing back view still throws, because the lookup is findRequiredView.
    view = Utils.findRequiredView(source, R.id.global_imgv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Minus control for the day value. It is found with findRequiredView but not cast, so any view
    // class works at this id.
    view = Utils.findRequiredView(source, R.id.add_target_tv_minus_day, "method 'onClick'");
    minusDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Add control for the day value; it goes to the same onClick as the minus control, so the
    // activity must tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.add_target_tv_add_day, "method 'onClick'");
    addDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Minus control for time spend; click-only binding like the day controls.
    view = Utils.findRequiredView(source, R.id.add_target_tv_minus_time_spend, "method 'onClick'");
    minusTimeSpendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Add control for time spend; click-only binding.
    view = Utils.findRequiredView(source, R.id.add_target_tv_add_time_spend, "method 'onClick'");
    addTimeSpendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Minus control for the award star value; click-only binding.
    view = Utils.findRequiredView(source, R.id.add_target_tv_minus_award_star, "method 'onClick'");
    minusAwardStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last click-only binding. After this returns, every listener is in place and the target can
    // receive onClick calls.
    view = Utils.findRequiredView(source, R.id.add_target_tv_add_award_star, "method 'onClick'");
    addAwardStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, because only it clears the
   * target fields and listeners. It is single use: after it finishes, this.target is null and any
   * later call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the rest of the method keeps a valid reference even though this.target
    // is cleared at the end.
    T target = this.target;
    // Checked before any view field is used. On a second call the private View fields are already
    // null, and without this check the first setOnClickListener call below would throw a
    // NullPointerException instead of this clearer error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every target field the constructor wrote, so the activity no longer points at views
    // from this layout. Fields the activity never had, such as the back and minus/add views, are
    // not touched here.
    target.statusBarViewInXml = null;
    target.tvToolbarTitle = null;
    target.edtTargetName = null;
    // Nulling this field does not detach the button's listener; the view is still reachable
    // through btnAddTimeView, which is cleared further down.
    target.btnAddTime = null;
    target.btnAddTag = null;
    // The icon fields are cleared in the same row and column order used for binding, which makes
    // it easier to check that no icon was skipped.
    target.imgvIco_1_1 = null;
    target.imgvIco_1_2 = null;
    target.imgvIco_1_3 = null;
    target.imgvIco_1_4 = null;
    target.imgvIco_1_5 = null;
    target.imgvIco_1_6 = null;
    target.imgvIco_1_7 = null;
    target.imgvIco_1_8 = null;
    target.imgvIco_1_9 = null;
    target.imgvIco_1_10 = null;
    target.imgvIco_1_11 = null;
    target.imgvIco_1_12 = null;
    target.imgvIco_2_1 = null;
    target.imgvIco_2_2 = null;
    target.imgvIco_2_3 = null;
    target.imgvIco_2_4 = null;
    target.imgvIco_2_5 = null;
    target.imgvIco_2_6 = null;
    target.imgvIco_2_7 = null;
    target.imgvIco_2_8 = null;
    target.imgvIco_2_9 = null;
    target.imgvIco_2_10 = null;
    target.imgvIco_2_11 = null;
    target.imgvIco_3_1 = null;
    target.imgvIco_3_2 = null;
    target.imgvIco_3_3 = null;
    target.imgvIco_3_4 = null;
    target.imgvIco_3_5 = null;
    target.imgvIco_3_6 = null;
    target.imgvIco_3_7 = null;
    target.imgvIco_4_1 = null;
    target.imgvIco_4_2 = null;
    target.imgvIco_4_3 = null;
    target.imgvIco_4_4 = null;
    target.imgvIco_4_5 = null;
    target.imgvIco_4_6 = null;
    target.imgvIco_4_7 = null;
    target.imgvIco_4_8 = null;
    target.imgvIco_4_9 = null;
    target.imgvIco_4_10 = null;
    target.imgvIco_4_11 = null;
    target.imgvIco_4_12 = null;
    target.imgvIco_4_13 = null;
    // Input and list fields have no listeners, so clearing the target field is all the cleanup
    // they get.
    target.edtTargetDay = null;
    target.rvTargetDate = null;
    target.edtTargetTimeSpend = null;
    target.edtTargetAwardStar = null;
    target.rvTargetTag = null;
    // Last target field. From here on, the method works only on this object's private View
    // references.
    target.btnSave = null;

    // Each listener is removed before its reference is dropped. If a view outlives this binding,
    // its listener would otherwise keep calling onClick on the captured activity, because the
    // listeners use the constructor's final parameter rather than this.target.
    btnAddTimeView.setOnClickListener(null);
    btnAddTimeView = null;
    btnAddTagView.setOnClickListener(null);
    btnAddTagView = null;
    // Icon listeners are detached one by one. The view set in the constructor and the view cleared
    // here must match, or a listener stays attached.
    imgvIco_1_1View.setOnClickListener(null);
    imgvIco_1_1View = null;
    imgvIco_1_2View.setOnClickListener(null);
    imgvIco_1_2View = null;
    imgvIco_1_3View.setOnClickListener(null);
    imgvIco_1_3View = null;
    imgvIco_1_4View.setOnClickListener(null);
    imgvIco_1_4View = null;
    imgvIco_1_5View.setOnClickListener(null);
    imgvIco_1_5View = null;
    imgvIco_1_6View.setOnClickListener(null);
    imgvIco_1_6View = null;
    imgvIco_1_7View.setOnClickListener(null);
    imgvIco_1_7View = null;
    imgvIco_1_8View.setOnClickListener(null);
    imgvIco_1_8View = null;
    imgvIco_1_9View.setOnClickListener(null);
    imgvIco_1_9View = null;
    imgvIco_1_10View.setOnClickListener(null);
    imgvIco_1_10View = null;
    imgvIco_1_11View.setOnClickListener(null);
    imgvIco_1_11View = null;
    imgvIco_1_12View.setOnClickListener(null);
    imgvIco_1_12View = null;
    imgvIco_2_1View.setOnClickListener(null);
    imgvIco_2_1View = null;
    imgvIco_2_2View.setOnClickListener(null);
    imgvIco_2_2View = null;
    imgvIco_2_3View.setOnClickListener(null);
    imgvIco_2_3View = null;
    imgvIco_2_4View.setOnClickListener(null);
    imgvIco_2_4View = null;
    imgvIco_2_5View.setOnClickListener(null);
    imgvIco_2_5View = null;
    imgvIco_2_6View.setOnClickListener(null);
    imgvIco_2_6View = null;
    imgvIco_2_7View.setOnClickListener(null);
    imgvIco_2_7View = null;
    imgvIco_2_8View.setOnClickListener(null);
    imgvIco_2_8View = null;
    imgvIco_2_9View.setOnClickListener(null);
    imgvIco_2_9View = null;
    imgvIco_2_10View.setOnClickListener(null);
    imgvIco_2_10View = null;
    imgvIco_2_11View.setOnClickListener(null);
    imgvIco_2_11View = null;
    imgvIco_3_1View.setOnClickListener(null);
    imgvIco_3_1View = null;
    imgvIco_3_2View.setOnClickListener(null);
    imgvIco_3_2View = null;
    imgvIco_3_3View.setOnClickListener(null);
    imgvIco_3_3View = null;
    imgvIco_3_4View.setOnClickListener(null);
    imgvIco_3_4View = null;
    imgvIco_3_5View.setOnClickListener(null);
    imgvIco_3_5View = null;
    imgvIco_3_6View.setOnClickListener(null);
    imgvIco_3_6View = null;
    imgvIco_3_7View.setOnClickListener(null);
    imgvIco_3_7View = null;
    imgvIco_4_1View.setOnClickListener(null);
    imgvIco_4_1View = null;
    imgvIco_4_2View.setOnClickListener(null);
    imgvIco_4_2View = null;
    imgvIco_4_3View.setOnClickListener(null);
    imgvIco_4_3View = null;
    imgvIco_4_4View.setOnClickListener(null);
    imgvIco_4_4View = null;
    imgvIco_4_5View.setOnClickListener(null);
    imgvIco_4_5View = null;
    imgvIco_4_6View.setOnClickListener(null);
    imgvIco_4_6View = null;
    imgvIco_4_7View.setOnClickListener(null);
    imgvIco_4_7View = null;
    imgvIco_4_8View.setOnClickListener(null);
    imgvIco_4_8View = null;
    imgvIco_4_9View.setOnClickListener(null);
    imgvIco_4_9View = null;
    imgvIco_4_10View.setOnClickListener(null);
    imgvIco_4_10View = null;
    imgvIco_4_11View.setOnClickListener(null);
    imgvIco_4_11View = null;
    imgvIco_4_12View.setOnClickListener(null);
    imgvIco_4_12View = null;
    imgvIco_4_13View.setOnClickListener(null);
    imgvIco_4_13View = null;
    // Save button cleanup. Its target field was already nulled, so this private field is the only
    // remaining handle on the view.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    // The back view and the six minus/add views that follow exist only in this object. If they
    // were not cleared here, their listeners would stay attached with nothing left in the activity
    // to reach them.
    backView.setOnClickListener(null);
    backView = null;
    // Minus/add listeners for day, time spend and award star are cleared in the same order they
    // were bound.
    minusDayView.setOnClickListener(null);
    minusDayView = null;
    addDayView.setOnClickListener(null);
    addDayView = null;
    minusTimeSpendView.setOnClickListener(null);
    minusTimeSpendView = null;
    addTimeSpendView.setOnClickListener(null);
    addTimeSpendView = null;
    minusAwardStarView.setOnClickListener(null);
    minusAwardStarView = null;
    addAwardStarView.setOnClickListener(null);
    addAwardStarView = null;

    // Clearing this last marks the binding as used up. The null check at the top relies on it, so
    // any later unbind call fails fast with IllegalStateException.
    this.target = null;
  }
}
