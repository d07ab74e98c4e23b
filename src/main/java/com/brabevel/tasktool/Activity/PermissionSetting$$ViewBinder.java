/*
 * Wires PermissionSetting's title bar and its ten permission rows into the activity's fields. bind
 * runs one find-then-cast pair per field, each keyed by its layout id. unbind sets the same eleven
 * fields back to null. A field added to the activity has to be added to both methods, or it stays
 * unbound or keeps its view.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.View.MyPerssionView;

public class PermissionSetting$$ViewBinder<T extends com.brabevel.tasktool.Activity.PermissionSetting> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when the id is absent from source, and
   * castView does the same when the view is not of the field's type. Such a failure stops the
   * lookups that follow, so the later fields stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_per_as, "field 'mIdPerAs'");
    target.mIdPerAs = finder.castView(view, R.id.id_per_as, "field 'mIdPerAs'");
    view = finder.findRequiredView(source, R.id.id_per_float, "field 'mIdPerFloat'");
    target.mIdPerFloat = finder.castView(view, R.id.id_per_float, "field 'mIdPerFloat'");
    view = finder.findRequiredView(source, R.id.id_per_notic, "field 'mIdPerNotic'");
    target.mIdPerNotic = finder.castView(view, R.id.id_per_notic, "field 'mIdPerNotic'");
    // mIdPerHou is looked up as required even though the activity may hide it, so the layout must
    // always contain this id.
    view = finder.findRequiredView(source, R.id.id_per_hou, "field 'mIdPerHou'");
    target.mIdPerHou = finder.castView(view, R.id.id_per_hou, "field 'mIdPerHou'");
    view = finder.findRequiredView(source, R.id.id_per_sd, "field 'mIdPerSd'");
    target.mIdPerSd = finder.castView(view, R.id.id_per_sd, "field 'mIdPerSd'");
    view = finder.findRequiredView(source, R.id.id_per_camera, "field 'mIdPerCamera'");
    target.mIdPerCamera = finder.castView(view, R.id.id_per_camera, "field 'mIdPerCamera'");
    view = finder.findRequiredView(source, R.id.id_per_call, "field 'mIdPerCall'");
    target.mIdPerCall = finder.castView(view, R.id.id_per_call, "field 'mIdPerCall'");
    view = finder.findRequiredView(source, R.id.id_per_msg, "field 'mIdPerMsg'");
    target.mIdPerMsg = finder.castView(view, R.id.id_per_msg, "field 'mIdPerMsg'");
    view = finder.findRequiredView(source, R.id.id_per_record, "field 'mIdPerRecord'");
    target.mIdPerRecord = finder.castView(view, R.id.id_per_record, "field 'mIdPerRecord'");
    view = finder.findRequiredView(source, R.id.id_per_location, "field 'mIdPerLocation'");
    target.mIdPerLocation = finder.castView(view, R.id.id_per_location, "field 'mIdPerLocation'");
  }

  /**
   * Clears all eleven references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdPerAs = null;
    target.mIdPerFloat = null;
    target.mIdPerNotic = null;
    target.mIdPerHou = null;
    target.mIdPerSd = null;
    target.mIdPerCamera = null;
    target.mIdPerCall = null;
    target.mIdPerMsg = null;
    target.mIdPerRecord = null;
    target.mIdPerLocation = null;
  }
}
