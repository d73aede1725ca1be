/*
 * Binds MainActivity's views from a source view: the constructor looks up each required view by
 * id, assigns it to a field of the target and, for clickable views, attaches a
 * DebouncingOnClickListener that forwards the click to the target's single onClick(View). The
 * clickable views are also kept in private fields so that unbind() can reach them later. unbind()
 * nulls the target's fields, removes the listeners and clears target, so it can run only once
 * after construction; a second call throws.
 */
package com.solmenix.plan.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmenix.plan.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); unbind() treats null here as meaning the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so unbind() can remove its listener; views
   * bound only as target fields are not stored here.
   */
  private View view2131296889;

  private View view2131296892;

  private View view2131296890;

  private View view2131296893;

  private View view2131296891;

  private View view2131296589;

  private View view2131296585;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails rather than returning null when the id is missing or has
    // another type, and the quoted text names the member in that failure message.
    target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.global_rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
    target.llNoManageBabyTips = Utils.findRequiredViewAsType(source, R.id.global_ll_no_manage_baby_tips, "field 'llNoManageBabyTips'", LinearLayout.class);
    target.imgvMenuDream = Utils.findRequiredViewAsType(source, R.id.main_menu_imgv_dream, "field 'imgvMenuDream'", ImageView.class);
    // The plain View is looked up first so that one reference serves both the cast into the field
    // and the listener below.
    view = Utils.findRequiredView(source, R.id.main_menu_ll_achievement, "field 'llMenuAchievement' and method 'onClick'");
    target.llMenuAchievement = Utils.castView(view, R.id.main_menu_ll_achievement, "field 'llMenuAchievement'", LinearLayout.class);
    view2131296889 = view;
    // doClick hands the clicked view to target.onClick, which receives clicks from the four menu
    // rows, the dream row and the two global buttons and must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgvMenuAchievement = Utils.findRequiredViewAsType(source, R.id.main_menu_imgv_achievement, "field 'imgvMenuAchievement'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_menu_ll_plan, "field 'llMenuPlan' and method 'onClick'");
    target.llMenuPlan = Utils.castView(view, R.id.main_menu_ll_plan, "field 'llMenuPlan'", LinearLayout.class);
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgvMenuPlan = Utils.findRequiredViewAsType(source, R.id.main_menu_imgv_plan, "field 'imgvMenuPlan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_menu_ll_award, "field 'llMenuAward' and method 'onClick'");
    target.llMenuAward = Utils.castView(view, R.id.main_menu_ll_award, "field 'llMenuAward'", LinearLayout.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgvMenuAward = Utils.findRequiredViewAsType(source, R.id.main_menu_imgv_award, "field 'imgvMenuAward'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_menu_ll_setting, "field 'llMenuSetting' and method 'onClick'");
    target.llMenuSetting = Utils.castView(view, R.id.main_menu_ll_setting, "field 'llMenuSetting'", LinearLayout.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgvMenuSetting = Utils.findRequiredViewAsType(source, R.id.main_menu_imgv_setting, "field 'imgvMenuSetting'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'viewPager'", ViewPager.class);
    // The dream row gets a listener but no target field, so it is stored only for unbind().
    view = Utils.findRequiredView(source, R.id.main_menu_ll_dream, "method 'onClick'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_btn_retry, "method 'onClick'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_btn_add_baby, "method 'onClick'");
    view2131296585 = view;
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
    // A call after the bindings have been cleared ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the target's references to every bound view, including views that have no listener.
    target.rlNetErr = null;
    target.llNoManageBabyTips = null;
    target.imgvMenuDream = null;
    target.llMenuAchievement = null;
    target.imgvMenuAchievement = null;
    target.llMenuPlan = null;
    target.imgvMenuPlan = null;
    target.llMenuAward = null;
    target.imgvMenuAward = null;
    target.llMenuSetting = null;
    target.imgvMenuSetting = null;
    target.viewPager = null;

    // Each listener is removed before its view reference is dropped; the listeners capture target,
    // so a listener left in place would keep the activity reachable from its view.
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;

    // Cleared last, so any later unbind() call hits the check above.
    this.target = null;
  }
}
