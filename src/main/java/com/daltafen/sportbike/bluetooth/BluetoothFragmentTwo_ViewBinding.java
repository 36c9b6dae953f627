/*
 * Connects a fragment to its layout. The constructor looks up thirteen TextViews in the source
 * view and stores them in the fragment's fields. It then finds fourteen clickable views and gives
 * each one a debouncing listener that passes the click to the fragment's single onClick. The
 * clickable views are kept in this object's own fields because unbind needs them to detach the
 * listeners. unbind reverses both steps and may run only once per instance; a second call throws
 * IllegalStateException.
 */
package com.daltafen.sportbike.bluetooth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltafen.sportbike.R;

public class BluetoothFragmentTwo_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private BluetoothFragmentTwo target;

  /**
   * Views that carry click listeners are held here rather than on the fragment, so unbind can
   * still reach them after the fragment's fields are cleared.
   */
  private View llTimeView;
  private View llSpeedView;
  private View llDistodoView;
  private View llTcountView;
  private View llCallView;
  private View llRpmView;
  private View llWaitView;
  private View llBodyView;
  private View llBmrSmallView;
  private View llBmiView;
  private View llRecoveryView;
  private View btResetView;
  private View btModeView;
  private View btSetView;

  /**
   * source must be the root that contains every id below. Each lookup is required, and the quoted
   * description names the field or method in the error raised when an id is missing or has the
   * wrong type.
   */
  public BluetoothFragmentTwo_ViewBinding(final BluetoothFragmentTwo target, View source) {
    this.target = target;

    // Reused for each click target in turn; the per-view field keeps the lasting reference.
    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvDistodo = Utils.findRequiredViewAsType(source, R.id.tv_distodo, "field 'tvDistodo'", TextView.class);
    // The field tvTount receives the view with id tv_tcount; the description string repeats the
    // field name, not the id.
    target.tvTount = Utils.findRequiredViewAsType(source, R.id.tv_tcount, "field 'tvTount'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.tvBmrSmall = Utils.findRequiredViewAsType(source, R.id.tv_bmr_small, "field 'tvBmrSmall'", TextView.class);
    target.tvRecovery = Utils.findRequiredViewAsType(source, R.id.tv_recovery, "field 'tvRecovery'", TextView.class);
    target.tvRpm = Utils.findRequiredViewAsType(source, R.id.tv_rpm, "field 'tvRpm'", TextView.class);
    // All fourteen click targets call the same target.onClick, so that method must tell them apart
    // by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    llTimeView = view;
    // The debouncing listener drops a second click that arrives before the library re-enables
    // clicks, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speed, "method 'onClick'");
    llSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distodo, "method 'onClick'");
    llDistodoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tcount, "method 'onClick'");
    llTcountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onClick'");
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rpm, "method 'onClick'");
    llRpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait, "method 'onClick'");
    llWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_body, "method 'onClick'");
    llBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bmr_small, "method 'onClick'");
    llBmrSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bmi, "method 'onClick'");
    llBmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recovery, "method 'onClick'");
    llRecoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three buttons follow the same pattern as the rows above and share the same handler.
    view = Utils.findRequiredView(source, R.id.bt_reset, "method 'onClick'");
    btResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mode, "method 'onClick'");
    btModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set, "method 'onClick'");
    btSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a
    // repeated call fails at the null check instead of touching released views.
    BluetoothFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views of this layout.
    target.tvMiddle = null;
    target.tvStop = null;
    target.tvTime = null;
    target.tvSpeed = null;
    target.tvDistodo = null;
    target.tvTount = null;
    target.tvCall = null;
    target.tvBody = null;
    target.tvBmi = null;
    target.tvWait = null;
    target.tvBmrSmall = null;
    target.tvRecovery = null;
    target.tvRpm = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener holds the fragment; nulling only the field would leave that link in place.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llSpeedView.setOnClickListener(null);
    llSpeedView = null;
    llDistodoView.setOnClickListener(null);
    llDistodoView = null;
    llTcountView.setOnClickListener(null);
    llTcountView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    llRpmView.setOnClickListener(null);
    llRpmView = null;
    llWaitView.setOnClickListener(null);
    llWaitView = null;
    llBodyView.setOnClickListener(null);
    llBodyView = null;
    llBmrSmallView.setOnClickListener(null);
    llBmrSmallView = null;
    llBmiView.setOnClickListener(null);
    llBmiView = null;
    llRecoveryView.setOnClickListener(null);
    llRecoveryView = null;
    btResetView.setOnClickListener(null);
    btResetView = null;
    btModeView.setOnClickListener(null);
    btModeView = null;
    btSetView.setOnClickListener(null);
    btSetView = null;
  }
}
