/*
 * Wires RemindUserActivity's views. Four required views are found and cast into the title bar,
 * image, name and deny-layout fields. The deny layout also gets a click handler that calls
 * onViewClicked.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;

public class RemindUserActivity$$ViewBinder<T extends RemindUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    view = finder.findRequiredView(source, R.id.id_name, "field 'mIdName'");
    target.mIdName = finder.castView(view, R.id.id_name, "field 'mIdName'");
    view = finder.findRequiredView(source, R.id.id_deny_layout, "field 'mIdDenyLayout' and method 'onViewClicked'");
    target.mIdDenyLayout = finder.castView(view, R.id.id_deny_layout, "field 'mIdDenyLayout'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears all four bound fields so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdImg = null;
    target.mIdName = null;
    target.mIdDenyLayout = null;
  }
}
