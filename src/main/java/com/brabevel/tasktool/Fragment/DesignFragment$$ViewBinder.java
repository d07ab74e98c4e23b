/*
 * Connects a DesignFragment to its inflated layout. bind looks up each required view by resource
 * id inside source and casts it into the matching package-visible field of target. For eleven of
 * those views it also installs a debounced click listener that forwards to target.onViewClicked.
 * unbind sets the same twenty-one fields back to null. ButterKnife.bind(this, view) in
 * DesignFragment.onCreateView reaches bind, and ButterKnife.unbind(this) in onDestroyView reaches
 * unbind, so the fields are only non-null between those two calls.
 */
package com.brabevel.tasktool.Fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.View.MyButtomView;

public class DesignFragment$$ViewBinder<T extends DesignFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder resolves every id inside it.
   * findRequiredView fails with an exception when an id is absent from the layout, and castView
   * fails when the view's class does not match the field type. The description string passed with
   * each call names the field, and the click method where there is one, so such a failure reports
   * which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners never read it and use their own v
    // argument instead.
    View view;
    view = finder.findRequiredView(source, R.id.id_title_add, "field 'mIdTitleAdd' and method 'onViewClicked'");
    target.mIdTitleAdd = finder.castView(view, R.id.id_title_add, "field 'mIdTitleAdd'");
    // All eleven listeners call the same target.onViewClicked, which tells the views apart by
    // v.getId(). The debouncing base class drops rapid repeat clicks, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_zxing, "field 'mIdZxing' and method 'onViewClicked'");
    target.mIdZxing = finder.castView(view, R.id.id_zxing, "field 'mIdZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_show_yun, "field 'mIdShowYun' and method 'onViewClicked'");
    target.mIdShowYun = finder.castView(view, R.id.id_show_yun, "field 'mIdShowYun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_title_setting, "field 'mIdTitleSetting' and method 'onViewClicked'");
    target.mIdTitleSetting = finder.castView(view, R.id.id_title_setting, "field 'mIdTitleSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar and the collapsing toolbar get fields only and no listener; DesignFragment
    // switches their visibility when selection mode starts and ends.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    // The permission tip row is clickable, and DesignFragment shows or hides it after its
    // permission checks.
    view = finder.findRequiredView(source, R.id.id_tip_layout, "field 'mIdTipLayout' and method 'onViewClicked'");
    target.mIdTipLayout = finder.castView(view, R.id.id_tip_layout, "field 'mIdTipLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppbarLayout'");
    target.mAppbarLayout = finder.castView(view, R.id.appbar_layout, "field 'mAppbarLayout'");
    // The custom bottom view gets no click listener here; DesignFragment sets its cancel and
    // select-all callbacks itself in showListView.
    view = finder.findRequiredView(source, R.id.id_my_buttomview, "field 'mIdMyButtomview'");
    target.mIdMyButtomview = finder.castView(view, R.id.id_my_buttomview, "field 'mIdMyButtomview'");
    view = finder.findRequiredView(source, R.id.id_add, "field 'mIdAdd' and method 'onViewClicked'");
    target.mIdAdd = finder.castView(view, R.id.id_add, "field 'mIdAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    // The grid only gets its field here; its adapter and layout manager are set later, in
    // showListView.
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
    // The delete, QR and share buttons sit in the row bound at id_buttom_layout, and their clicks
    // reach the handler that reads the adapter's chosen set.
    view = finder.findRequiredView(source, R.id.buttom_del, "field 'mButtomDel' and method 'onViewClicked'");
    target.mButtomDel = finder.castView(view, R.id.buttom_del, "field 'mButtomDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_zxing, "field 'mButtomZxing' and method 'onViewClicked'");
    target.mButtomZxing = finder.castView(view, R.id.buttom_zxing, "field 'mButtomZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttom_share, "field 'mButtomShare' and method 'onViewClicked'");
    target.mButtomShare = finder.castView(view, R.id.buttom_share, "field 'mButtomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_buttom_layout, "field 'mIdButtomLayout'");
    target.mIdButtomLayout = finder.castView(view, R.id.id_buttom_layout, "field 'mIdButtomLayout'");
    view = finder.findRequiredView(source, R.id.id_netscrollview, "field 'mIdNetscrollview'");
    target.mIdNetscrollview = finder.castView(view, R.id.id_netscrollview, "field 'mIdNetscrollview'");
    view = finder.findRequiredView(source, R.id.id_img_layout, "field 'mIdImgLayout'");
    target.mIdImgLayout = finder.castView(view, R.id.id_img_layout, "field 'mIdImgLayout'");
    view = finder.findRequiredView(source, R.id.id_bg_layout, "field 'mIdBgLayout'");
    target.mIdBgLayout = finder.castView(view, R.id.id_bg_layout, "field 'mIdBgLayout'");
    view = finder.findRequiredView(source, R.id.id_remind_user, "field 'mIdRemindUser' and method 'onViewClicked'");
    target.mIdRemindUser = finder.castView(view, R.id.id_remind_user, "field 'mIdRemindUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_zan, "field 'mIdZan' and method 'onViewClicked'");
    target.mIdZan = finder.castView(view, R.id.id_zan, "field 'mIdZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field assigned in bind, in the same order, so the fragment no longer refers to the
   * old view tree. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIdTitleAdd = null;
    target.mIdZxing = null;
    target.mIdShowYun = null;
    target.mIdTitleSetting = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mIdTipLayout = null;
    target.mAppbarLayout = null;
    target.mIdMyButtomview = null;
    target.mIdAdd = null;
    target.mIdEmpty = null;
    target.mIdGridview = null;
    target.mButtomDel = null;
    target.mButtomZxing = null;
    target.mButtomShare = null;
    target.mIdButtomLayout = null;
    target.mIdNetscrollview = null;
    target.mIdImgLayout = null;
    target.mIdBgLayout = null;
    target.mIdRemindUser = null;
    target.mIdZan = null;
  }
}
