/*
 * Holds the footer row view of the baby list and looks up no child views.
 */
package com.solmenix.plan.module.mybaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyBabyFooterHolder extends RecyclerView.ViewHolder {
  public MyBabyFooterHolder(View itemView) {
    super(itemView);
  }
}
