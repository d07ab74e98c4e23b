/*
 * ButterKnife view binder: bind finds the required title bar by id in the source and assigns it to
 * the activity's field, and unbind sets that field back to null.
 */
package com.brabevel.tasktool.Share;

import android.view.View;

import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;

public class ShareKnowActivity$$ViewBinder<T extends ShareKnowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
  }
}
