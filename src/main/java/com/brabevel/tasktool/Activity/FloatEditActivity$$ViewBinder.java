/*
 * Wires the three views of the edit screen into the activity's fields. bind finds each id in the
 * source, requires it to be present and casts it to the field's type; unbind sets the same three
 * fields back to null so the activity stops referencing its views.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.tasktool.R;

public class FloatEditActivity$$ViewBinder<T extends FloatEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mTabLayout = null;
    target.mIdViewpager = null;
  }
}
