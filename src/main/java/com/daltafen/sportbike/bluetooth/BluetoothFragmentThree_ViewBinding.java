/*
 * Connects BluetoothFragmentThree to its inflated layout and later undoes that connection. The
 * constructor looks up thirteen TextViews by id and stores them directly in the fragment's public
 * fields. It then finds sixteen clickable rows and buttons, keeps each in a private field, and
 * gives each one a listener that forwards the click to the fragment's onClick. unbind is reached
 * through the Unbinder that ButterKnife.bind hands back to the fragment. It nulls those fragment
 * fields, removes every listener and drops the stored views. An instance is single-use: after
 * unbind its target is null, and a second unbind throws.
 */
package com.daltafen.sportbike.bluetooth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltafen.sportbike.R;

public class BluetoothFragmentThree_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and cleared at the start of unbind,
     * which relies on its null state to detect a repeated call.
     */
    private BluetoothFragmentThree target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners. The TextViews
     * need no field here because they are stored on the fragment itself.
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
    private View btDownView;
    private View btBodyView;
    private View btEnterView;
    private View btRecoveryView;
    private View btUpView;

    /**
     * Must run on the main thread, because it looks up views and attaches listeners to them.
     */
    @UiThread
    public BluetoothFragmentThree_ViewBinding(final BluetoothFragmentThree target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view is not a TextView. A layout lacking any of these ids therefore fails to bind at all
        // rather than leaving a field null.
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvDistodo = Utils.findRequiredViewAsType(source, R.id.tv_distodo, "field 'tvDistodo'", TextView.class);
        target.tvTount = Utils.findRequiredViewAsType(source, R.id.tv_tcount, "field 'tvTount'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
        target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
        target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
        target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
        target.tvBmrSmall = Utils.findRequiredViewAsType(source, R.id.tv_bmr_small, "field 'tvBmrSmall'", TextView.class);
        target.tvRecovery = Utils.findRequiredViewAsType(source, R.id.tv_recovery, "field 'tvRecovery'", TextView.class);
        target.tvRpm = Utils.findRequiredViewAsType(source, R.id.tv_rpm, "field 'tvRpm'", TextView.class);
        // The description string appears only in the failure message. The click views are required
        // as well, so all sixteen ids must exist in the layout.
        view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
        llTimeView = view;
        // DebouncingOnClickListener passes one click to doClick and then ignores further debounced
        // clicks until the main thread re-enables them, so a fast double tap reaches onClick once.
        // The anonymous listener captures the final target parameter rather than the field, so it
        // keeps calling the same fragment until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and its id is what the fragment's onClick switches on.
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
        // The five buttons follow the same pattern as the rows. Registration order does not
        // matter, because each view gets its own listener.
        view = Utils.findRequiredView(source, R.id.bt_down, "method 'onClick'");
        btDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_body, "method 'onClick'");
        btBodyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_enter, "method 'onClick'");
        btEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_recovery, "method 'onClick'");
        btRecoveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_up, "method 'onClick'");
        btUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothFragmentThree target = this.target;
        // A second call finds target already null and throws instead of repeating the release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so this binding no longer holds the fragment even while
        // the remaining fields are being released.
        this.target = null;

        // Nulls the fragment's view fields so it does not keep the destroyed views alive. Any
        // later click handling or setMiddleNum call that reads these fields would find null.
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

        // Removing each listener drops the anonymous object that captured the fragment, so the
        // views no longer lead back to it. Each field is then nulled to release the view itself.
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
        btDownView.setOnClickListener(null);
        btDownView = null;
        btBodyView.setOnClickListener(null);
        btBodyView = null;
        btEnterView.setOnClickListener(null);
        btEnterView = null;
        btRecoveryView.setOnClickListener(null);
        btRecoveryView = null;
        btUpView.setOnClickListener(null);
        btUpView = null;
    }
}
