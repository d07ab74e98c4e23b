/*
 * Connects SettingFragment's annotated view fields to the inflated settings layout and detaches
 * them again. bind looks up each id in source through the finder and casts the view to the field's
 * declared type where needed. It stores the view on target, and the exit button also gets a
 * debounced click listener that forwards to target.onViewClicked. unbind sets each field that bind
 * filled back to null. SettingFragment reaches bind through ButterKnife.bind in onCreateView and
 * unbind through ButterKnife.unbind in onDestroyView, so the fields hold views only between those
 * two calls.
 */
package com.brabevel.tasktool.Fragment;

import android.view.View;

import com.brabevel.tasktool.R;

public class SettingFragment$$ViewBinder<T extends com.brabevel.tasktool.Fragment.SettingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids stops binding with an
   * error that names the field; the lookups do not depend on each other's order.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.id_bt_zxing, "field 'mIdBtZxing'");
    target.mIdBtZxing = finder.castView(view, R.id.id_bt_zxing, "field 'mIdBtZxing'");
    view = finder.findRequiredView(source, R.id.id_bt_zxing_line, "field 'mIdBtZxingLine'");
    // Divider lines are plain View fields, so they are stored without the castView step.
    target.mIdBtZxingLine = view;
    view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    view = finder.findRequiredView(source, R.id.id_hide_layout, "field 'mIdHideLayout'");
    target.mIdHideLayout = finder.castView(view, R.id.id_hide_layout, "field 'mIdHideLayout'");
    view = finder.findRequiredView(source, R.id.id_bt_ad, "field 'mIdBtAd'");
    target.mIdBtAd = finder.castView(view, R.id.id_bt_ad, "field 'mIdBtAd'");
    view = finder.findRequiredView(source, R.id.id_bt_ad_line, "field 'mIdBtAdLine'");
    target.mIdBtAdLine = view;
    view = finder.findRequiredView(source, R.id.id_bt_myshare, "field 'mIdBtMyshare'");
    target.mIdBtMyshare = finder.castView(view, R.id.id_bt_myshare, "field 'mIdBtMyshare'");
    view = finder.findRequiredView(source, R.id.id_bt_myshare_line, "field 'mIdBtMyshareLine'");
    target.mIdBtMyshareLine = view;
    view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate'");
    target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
    view = finder.findRequiredView(source, R.id.id_bt_share, "field 'mIdBtShare'");
    target.mIdBtShare = finder.castView(view, R.id.id_bt_share, "field 'mIdBtShare'");
    view = finder.findRequiredView(source, R.id.id_permission, "field 'mIdPermission'");
    target.mIdPermission = finder.castView(view, R.id.id_permission, "field 'mIdPermission'");
    view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer'");
    target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
    view = finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
    target.mIdServerLine = view;
    view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate'");
    target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
    // The description names both the field and onViewClicked, so a missing id reports both
    // bindings that rely on it.
    view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
    target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap produces one call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears each reference set in bind so the fragment keeps no views from the destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.mIdRemain = null;
    target.mIdBtZxing = null;
    target.mIdBtZxingLine = null;
    target.mIdBtQuetion = null;
    target.mIdHideLayout = null;
    target.mIdBtAd = null;
    target.mIdBtAdLine = null;
    target.mIdBtMyshare = null;
    target.mIdBtMyshareLine = null;
    target.mIdBtUpdate = null;
    target.mIdBtShare = null;
    target.mIdPermission = null;
    target.mIdServer = null;
    target.mIdServerLine = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
  }
}
