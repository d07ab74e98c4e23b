/*
 * Wires the seven view fields of EditImgActivity to their layout views for ButterKnife. bind looks
 * up each id in the source view tree and casts the view to the field's type. unbind clears the
 * same fields. The activity calls ButterKnife.bind right after setContentView, so every field is
 * set before any of its listeners use one.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabevel.tasktool.R;
import com.brabevel.tasktool.View.MyButtomView;

public class EditImgActivity$$ViewBinder<T extends com.brabevel.tasktool.Activity.EditImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that field. castView then checks the found view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.id_my_buttomview, "field 'mIdMyButtomview'");
    target.mIdMyButtomview = finder.castView(view, R.id.id_my_buttomview, "field 'mIdMyButtomview'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_choseapp_layout, "field 'mIdChoseappLayout'");
    target.mIdChoseappLayout = finder.castView(view, R.id.id_choseapp_layout, "field 'mIdChoseappLayout'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_waiting, "field 'mIdWaiting'");
    target.mIdWaiting = finder.castView(view, R.id.id_waiting, "field 'mIdWaiting'");
  }

  /**
   * Sets each bound field back to null so the target no longer holds the views; the fields must
   * not be used after this call.
   */
  @Override public void unbind(T target) {
    target.mIdMyButtomview = null;
    target.mIdListview = null;
    target.mIdChoseappLayout = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchLayout = null;
    target.mIdWaiting = null;
  }
}
