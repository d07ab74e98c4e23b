/*
 * Connects a BindFragment's view fields to the views found in a given source. bind looks up each
 * required view by resource ID, casts it into the matching field, and sends clicks on the add
 * button to onViewClicked. unbind clears the same seven fields. bind must run before any of these
 * fields are read.
 */
package com.brabevel.tasktool.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.tasktool.R;

public class BindFragment$$ViewBinder<T extends BindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, because this one lookup serves
    // both the field assignment and the listener below.
    view = finder.findRequiredView(source, R.id.id_add_bt, "field 'mIdAddBt' and method 'onViewClicked'");
    target.mIdAddBt = finder.castView(view, R.id.id_add_bt, "field 'mIdAddBt'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_detail, "field 'mIdDetail'");
    target.mIdDetail = finder.castView(view, R.id.id_detail, "field 'mIdDetail'");
    view = finder.findRequiredView(source, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    target.mIdEmptyLayout = finder.castView(view, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  /**
   * Nulls every field that bind set, so the fragment stops referencing views after its view
   * hierarchy is gone; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.mIdAddBt = null;
    target.mIdDetail = null;
    target.mIdEmptyLayout = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchLayout = null;
    target.mIdListview = null;
  }
}
