/*
 * Binds ReadTextActivity's title bar. bind finds the required id_title_bar view in the source and
 * casts it into mIdTitleBar, and unbind clears it.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;

public class ReadTextActivity$$ViewBinder<T extends ReadTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
  }
}
