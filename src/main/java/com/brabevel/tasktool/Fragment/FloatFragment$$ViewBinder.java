/*
 * Binds five views from the fragment layout into FloatFragment's fields, sends clicks on the float
 * switch and the float row to the same onViewClicked handler, and clears those fields again in
 * unbind. Each lookup uses findRequiredView, so a layout without one of these ids fails at bind
 * time instead of leaving a null field.
 */
package com.brabevel.tasktool.Fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;

public class FloatFragment$$ViewBinder<T extends FloatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    // The switch gets both a field and a click listener, so the message names both in case the
    // view is missing.
    view = finder.findRequiredView(source, R.id.id_float_switch, "field 'mIdFloatSwitch' and method 'onViewClicked'");
    target.mIdFloatSwitch = finder.castView(view, R.id.id_float_switch, "field 'mIdFloatSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole row and the switch share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout' and method 'onViewClicked'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_float_listview, "field 'mIdFloatListview'");
    target.mIdFloatListview = finder.castView(view, R.id.id_float_listview, "field 'mIdFloatListview'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.mIdTitleBar = null;
    target.mIdRemain = null;
    target.mIdFloatSwitch = null;
    target.mIdFloatLayout = null;
    target.mIdFloatListview = null;
  }
}
