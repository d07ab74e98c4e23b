/*
 * Wires MainActivity's two layout views into its fields. bind looks up each id in source and fails
 * with the quoted field name if the view is absent or of the wrong type. unbind clears both
 * fields.
 */
package com.brabevel.tasktool.Activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brabevel.tasktool.R;

public class MainActivity$$ViewBinder<T extends com.brabevel.tasktool.Activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_main_framelayout, "field 'mIdMainFramelayout'");
    target.mIdMainFramelayout = finder.castView(view, R.id.id_main_framelayout, "field 'mIdMainFramelayout'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'mNavigation'");
    target.mNavigation = finder.castView(view, R.id.navigation, "field 'mNavigation'");
  }

  /**
   * Nulls both references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIdMainFramelayout = null;
    target.mNavigation = null;
  }
}
