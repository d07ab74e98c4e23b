/*
 * Binds FirstGuideActivity's pager and its indicator to the layout ids id_viewpager and indicator.
 * Each view is required and cast to its field's type, and unbind sets both fields back to null.
 */
package com.brabevel.tasktool.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.tasktool.R;

import github.chenupt.springindicator.SpringIndicator;

public class FirstGuideActivity$$ViewBinder<T extends com.brabevel.tasktool.Activity.FirstGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views must exist in activity_first_guide, because setViewpager uses them right after
    // binding.
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mIdViewpager = null;
    target.mIndicator = null;
  }
}
