/*
 * Binds the views of an AddTaskActivity layout to that activity's fields and click handler through
 * ButterKnife's Finder. bind looks up each of sixteen views by id in the source, casts it into the
 * matching target field, and gives six of them a debounced click listener that forwards to
 * target.onViewClicked. unbind nulls the same sixteen fields so the activity stops holding its
 * views, but leaves the click listeners in place.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.tasktool.R;

public class AddTaskActivity$$ViewBinder<T extends com.brabevel.tasktool.Activity.AddTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is not in the layout, and the
   * quoted description names the field in that error, so a renamed or removed id fails here rather
   * than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup, so each listener is attached to the view
    // found just before it, not to the field.
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_edit_name, "field 'mIdEditName'");
    target.mIdEditName = finder.castView(view, R.id.id_edit_name, "field 'mIdEditName'");
    view = finder.findRequiredView(source, R.id.id_edit_repeat, "field 'mIdEditRepeat'");
    target.mIdEditRepeat = finder.castView(view, R.id.id_edit_repeat, "field 'mIdEditRepeat'");
    view = finder.findRequiredView(source, R.id.id_execute_img, "field 'mIdExecuteImg'");
    target.mIdExecuteImg = finder.castView(view, R.id.id_execute_img, "field 'mIdExecuteImg'");
    view = finder.findRequiredView(source, R.id.id_execute_name, "field 'mIdExecuteName'");
    target.mIdExecuteName = finder.castView(view, R.id.id_execute_name, "field 'mIdExecuteName'");
    view = finder.findRequiredView(source, R.id.id_execute_detail, "field 'mIdExecuteDetail'");
    target.mIdExecuteDetail = finder.castView(view, R.id.id_execute_detail, "field 'mIdExecuteDetail'");
    // The description names both the field and onViewClicked because this view is needed for the
    // field and for the click binding.
    view = finder.findRequiredView(source, R.id.id_execute_edit, "field 'mIdExecuteEdit' and method 'onViewClicked'");
    target.mIdExecuteEdit = finder.castView(view, R.id.id_execute_edit, "field 'mIdExecuteEdit'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // dispatched, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners call the same onViewClicked, which tells the views apart by
        // view.getId(), so adding a clickable view needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_execute_del, "field 'mIdExecuteDel' and method 'onViewClicked'");
    target.mIdExecuteDel = finder.castView(view, R.id.id_execute_del, "field 'mIdExecuteDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout is the summary of the chosen execute condition, shown or hidden against
    // mIdAddExecute by freshExecuteView.
    view = finder.findRequiredView(source, R.id.id_now_execut_layout, "field 'mIdNowExecutLayout'");
    target.mIdNowExecutLayout = finder.castView(view, R.id.id_now_execut_layout, "field 'mIdNowExecutLayout'");
    view = finder.findRequiredView(source, R.id.id_add_execute, "field 'mIdAddExecute' and method 'onViewClicked'");
    target.mIdAddExecute = finder.castView(view, R.id.id_add_execute, "field 'mIdAddExecute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_action_listview, "field 'mIdActionListview'");
    target.mIdActionListview = finder.castView(view, R.id.id_action_listview, "field 'mIdActionListview'");
    view = finder.findRequiredView(source, R.id.id_add_action, "field 'mIdAddAction' and method 'onViewClicked'");
    target.mIdAddAction = finder.castView(view, R.id.id_add_action, "field 'mIdAddAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_icon, "field 'mAutoIcon' and method 'onViewClicked'");
    target.mAutoIcon = finder.castView(view, R.id.auto_icon, "field 'mAutoIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_full, "field 'mIdFull' and method 'onViewClicked'");
    target.mIdFull = finder.castView(view, R.id.id_full, "field 'mIdFull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTopLayout is the block that the id_full toggle hides and shows again.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.id_edit_name_clear, "field 'mIdEditNameClear'");
    target.mIdEditNameClear = finder.castView(view, R.id.id_edit_name_clear, "field 'mIdEditNameClear'");
  }

  /**
   * Only the sixteen field references are cleared; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdEditName = null;
    target.mIdEditRepeat = null;
    target.mIdExecuteImg = null;
    target.mIdExecuteName = null;
    target.mIdExecuteDetail = null;
    target.mIdExecuteEdit = null;
    target.mIdExecuteDel = null;
    target.mIdNowExecutLayout = null;
    target.mIdAddExecute = null;
    target.mIdActionListview = null;
    target.mIdAddAction = null;
    target.mAutoIcon = null;
    target.mIdFull = null;
    target.mTopLayout = null;
    target.mIdEditNameClear = null;
  }
}
