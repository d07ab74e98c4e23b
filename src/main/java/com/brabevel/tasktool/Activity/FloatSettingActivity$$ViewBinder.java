/*
 * Wires the seven views of the floating-button settings screen into the activity's fields. bind
 * finds each id in the source, requires it to be present and casts it to the field's type; unbind
 * sets the same seven fields back to null so the activity stops referencing its views.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.tasktool.R;

public class FloatSettingActivity$$ViewBinder<T extends FloatSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing or the view's
    // type differs.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdYideng168TitleBar'");
    target.mIdYideng168TitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdYideng168TitleBar'");
    view = finder.findRequiredView(source, R.id.id_jump_layout, "field 'mIdJumpLayout'");
    target.mIdJumpLayout = finder.castView(view, R.id.id_jump_layout, "field 'mIdJumpLayout'");
    view = finder.findRequiredView(source, R.id.id_old_layout, "field 'mIdOldLayout'");
    target.mIdOldLayout = finder.castView(view, R.id.id_old_layout, "field 'mIdOldLayout'");
    view = finder.findRequiredView(source, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    target.mIdNoticLayout = finder.castView(view, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    view = finder.findRequiredView(source, R.id.id_float_color_layout, "field 'mIdFloatColorLayout'");
    target.mIdFloatColorLayout = finder.castView(view, R.id.id_float_color_layout, "field 'mIdFloatColorLayout'");
    view = finder.findRequiredView(source, R.id.id_floatmenu_img, "field 'mIdFloatmenuImg'");
    target.mIdFloatmenuImg = finder.castView(view, R.id.id_floatmenu_img, "field 'mIdFloatmenuImg'");
    view = finder.findRequiredView(source, R.id.id_floatmenu_seekbar, "field 'mIdFloatmenuSeekbar'");
    target.mIdFloatmenuSeekbar = finder.castView(view, R.id.id_floatmenu_seekbar, "field 'mIdFloatmenuSeekbar'");
  }

  /**
   * Must clear every field that bind sets; a field added to bind but not here would keep its view
   * referenced.
   */
  @Override public void unbind(T target) {
    target.mIdYideng168TitleBar = null;
    target.mIdJumpLayout = null;
    target.mIdOldLayout = null;
    target.mIdNoticLayout = null;
    target.mIdFloatColorLayout = null;
    target.mIdFloatmenuImg = null;
    target.mIdFloatmenuSeekbar = null;
  }
}
