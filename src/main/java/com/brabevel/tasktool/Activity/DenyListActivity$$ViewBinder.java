/*
 * Connects DenyListActivity's three view fields to their layout views and clears them again. bind
 * looks each view up by id, failing with the quoted field name when a view is missing, then casts
 * it into the field; unbind sets all three back to null.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.tasktool.R;

public class DenyListActivity$$ViewBinder<T extends com.brabevel.tasktool.Activity.DenyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mLmiotTitleBar'");
    target.mLmiotTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mLmiotTitleBar'");
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  @Override
  public void unbind(T target) {
    target.mLmiotTitleBar = null;
    target.mIdEmpty = null;
    target.mIdListview = null;
  }
}
