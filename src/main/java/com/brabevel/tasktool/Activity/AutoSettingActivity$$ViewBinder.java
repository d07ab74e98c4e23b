/*
 * Connects the auto-settings screen's layout views to the activity's fields, following
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id in the source, casts
 * it to the field's type and stores it on the target. The five radio buttons also get a click
 * listener that forwards to the target's onViewClicked. unbind clears every field that bind set.
 * bind has to run before the activity reads any of these fields, because until then they are all
 * null.
 */
package com.brabevel.tasktool.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.View.MyNameDetailView;

public class AutoSettingActivity$$ViewBinder<T extends com.brabevel.tasktool.Activity.AutoSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. After each cast it still refers to the view just
    // found, so the click listeners are attached through it rather than through the typed field.
    View view;
    // findRequiredView throws, quoting the given description, when the id is absent from the
    // source. A layout missing any of these ids therefore stops bind instead of leaving a null
    // field behind.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_batter_layout, "field 'mIdBatterLayout'");
    target.mIdBatterLayout = finder.castView(view, R.id.id_batter_layout, "field 'mIdBatterLayout'");
    view = finder.findRequiredView(source, R.id.id_remote_service_layout, "field 'mIdRemoteServiceLayout'");
    target.mIdRemoteServiceLayout = finder.castView(view, R.id.id_remote_service_layout, "field 'mIdRemoteServiceLayout'");
    // The description names both the field and the handler method, because this one view supplies
    // the mIdBt1 field and is also the source of onViewClicked calls.
    view = finder.findRequiredView(source, R.id.id_bt1, "field 'mIdBt1' and method 'onViewClicked'");
    target.mIdBt1 = finder.castView(view, R.id.id_bt1, "field 'mIdBt1'");
    // A debouncing listener drops a second click that arrives before the first has been handled.
    // The target's onViewClicked receives the clicked view and tells the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt2, "field 'mIdBt2' and method 'onViewClicked'");
    target.mIdBt2 = finder.castView(view, R.id.id_bt2, "field 'mIdBt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt3, "field 'mIdBt3' and method 'onViewClicked'");
    target.mIdBt3 = finder.castView(view, R.id.id_bt3, "field 'mIdBt3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt4, "field 'mIdBt4' and method 'onViewClicked'");
    target.mIdBt4 = finder.castView(view, R.id.id_bt4, "field 'mIdBt4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt5, "field 'mIdBt5' and method 'onViewClicked'");
    target.mIdBt5 = finder.castView(view, R.id.id_bt5, "field 'mIdBt5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the bindings are field-only, with no listeners attached. The activity wires
    // these switch rows, the seekbar and the delay row itself after bind returns.
    view = finder.findRequiredView(source, R.id.id_track_layout, "field 'mIdTrackLayout'");
    target.mIdTrackLayout = finder.castView(view, R.id.id_track_layout, "field 'mIdTrackLayout'");
    view = finder.findRequiredView(source, R.id.id_phone_layout, "field 'mIdPhoneLayout'");
    target.mIdPhoneLayout = finder.castView(view, R.id.id_phone_layout, "field 'mIdPhoneLayout'");
    view = finder.findRequiredView(source, R.id.id_float_hide_layout, "field 'mIdFloatHideLayout'");
    target.mIdFloatHideLayout = finder.castView(view, R.id.id_float_hide_layout, "field 'mIdFloatHideLayout'");
    view = finder.findRequiredView(source, R.id.id_show_clickview_layout, "field 'mIdShowClickviewLayout'");
    target.mIdShowClickviewLayout = finder.castView(view, R.id.id_show_clickview_layout, "field 'mIdShowClickviewLayout'");
    view = finder.findRequiredView(source, R.id.id_lock_layout, "field 'mIdLockLayout'");
    target.mIdLockLayout = finder.castView(view, R.id.id_lock_layout, "field 'mIdLockLayout'");
    view = finder.findRequiredView(source, R.id.id_call_layout, "field 'mIdCallLayout'");
    target.mIdCallLayout = finder.castView(view, R.id.id_call_layout, "field 'mIdCallLayout'");
    view = finder.findRequiredView(source, R.id.id_close_allvibrate_layout, "field 'mIdCloseAllvibrateLayout'");
    target.mIdCloseAllvibrateLayout = finder.castView(view, R.id.id_close_allvibrate_layout, "field 'mIdCloseAllvibrateLayout'");
    // The seekbar and the image are bound separately. The activity resizes the image from the
    // seekbar's progress, so both must exist in the layout.
    view = finder.findRequiredView(source, R.id.id_floatpoint_seekbar, "field 'mIdFloatpointSeekbar'");
    target.mIdFloatpointSeekbar = finder.castView(view, R.id.id_floatpoint_seekbar, "field 'mIdFloatpointSeekbar'");
    view = finder.findRequiredView(source, R.id.id_floatpoint_img, "field 'mIdFloatpointImg'");
    target.mIdFloatpointImg = finder.castView(view, R.id.id_floatpoint_img, "field 'mIdFloatpointImg'");
    view = finder.findRequiredView(source, R.id.id_delaytime, "field 'mIdDelaytime'");
    target.mIdDelaytime = finder.castView(view, R.id.id_delaytime, "field 'mIdDelaytime'");
    view = finder.findRequiredView(source, R.id.id_delaytime_layout, "field 'mIdDelaytimeLayout'");
    target.mIdDelaytimeLayout = finder.castView(view, R.id.id_delaytime_layout, "field 'mIdDelaytimeLayout'");
  }

  /**
   * Nulls each field bind assigned, so the activity no longer references the views. The click
   * listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdBatterLayout = null;
    target.mIdRemoteServiceLayout = null;
    target.mIdBt1 = null;
    target.mIdBt2 = null;
    target.mIdBt3 = null;
    target.mIdBt4 = null;
    target.mIdBt5 = null;
    target.mIdTrackLayout = null;
    target.mIdPhoneLayout = null;
    target.mIdFloatHideLayout = null;
    target.mIdShowClickviewLayout = null;
    target.mIdLockLayout = null;
    target.mIdCallLayout = null;
    target.mIdCloseAllvibrateLayout = null;
    target.mIdFloatpointSeekbar = null;
    target.mIdFloatpointImg = null;
    target.mIdDelaytime = null;
    target.mIdDelaytimeLayout = null;
  }
}
