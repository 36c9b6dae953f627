/*
 * Connects a BluetoothFragmentOne11 to the views of an inflated layout. The constructor looks up
 * each required id in source and stores it in the matching target field. For sixteen clickable
 * views it also adds a debouncing listener that forwards to target.onClick. Those sixteen views
 * are kept in this object's own fields because unbind nulls the target's fields first and still
 * needs them to detach the listeners. unbind may run once per instance; a second call throws
 * IllegalStateException.
 */
package com.daltafen.sportbike.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltafen.sportbike.R;

/**
 * Implements Unbinder so the owner can release every view reference and listener in one call;
 * binding happens entirely in the constructor.
 */
public class BluetoothFragmentOne11_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; clearing it marks the binding as released and makes
     * a repeated unbind fail.
     */
    private BluetoothFragmentOne11 target;

    /**
     * Each of these sixteen fields holds the same View that got a click listener, so unbind can
     * detach the listener after the target's typed field is cleared.
     */
    private View btStartView;
    private View btDownView;
    private View btBodyView;
    private View btEnterView;
    private View btRecoveryView;
    private View btUpView;
    private View llLeftItem1View;
    private View llLeftItem2View;
    private View llLeftItem3View;
    private View llLeftItem4View;
    private View llLeftItem5View;
    private View llRightItem1View;
    private View llRightItem2View;
    private View llRightItem3View;
    private View llRightItem4View;
    private View llRightItem5View;

    /**
     * Lookups run in order, and the first missing or wrongly typed id throws, leaving the target
     * only partly bound; the description strings serve only as that error's text.
     */
    public BluetoothFragmentOne11_ViewBinding(final BluetoothFragmentOne11 target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view through lookup, cast, keep and listener
        // setup.
        View view;
        // findRequiredView throws if bt_start is absent from source, so a layout without it fails
        // at bind time and not with a null field later.
        view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onClick'");
        // castView checks that the found view is a Button; another widget class under this id
        // throws instead of being assigned.
        target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
        // Kept for unbind, which nulls target.btStart before it removes the listener.
        btStartView = view;
        // DebouncingOnClickListener ignores further debounced clicks until its re-enable is posted
        // back to the main thread, so a fast double tap reaches onClick once. All sixteen
        // listeners call the same target.onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, passed on unchanged.
                target.onClick(p0);
            }
        });
        // Same lookup, cast, keep and listen sequence as bt_start.
        view = Utils.findRequiredView(source, R.id.bt_down, "field 'btDown' and method 'onClick'");
        target.btDown = Utils.castView(view, R.id.bt_down, "field 'btDown'", Button.class);
        btDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_body follows the same four steps; its kept view is btBodyView.
        view = Utils.findRequiredView(source, R.id.bt_body, "field 'btBody' and method 'onClick'");
        target.btBody = Utils.castView(view, R.id.bt_body, "field 'btBody'", Button.class);
        btBodyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_enter follows the same four steps.
        view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onClick'");
        target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
        btEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_recovery follows the same four steps.
        view = Utils.findRequiredView(source, R.id.bt_recovery, "field 'btRecovery' and method 'onClick'");
        target.btRecovery = Utils.castView(view, R.id.bt_recovery, "field 'btRecovery'", Button.class);
        btRecoveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_up is the last of the six buttons bound with a listener.
        view = Utils.findRequiredView(source, R.id.bt_up, "field 'btUp' and method 'onClick'");
        target.btUp = Utils.castView(view, R.id.bt_up, "field 'btUp'", Button.class);
        btUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handling use findRequiredViewAsType, which does the lookup and type
        // check in one call and keeps no extra reference, since unbind only nulls their target
        // fields.
        target.llCenterTop = Utils.findRequiredViewAsType(source, R.id.ll_center_top, "field 'llCenterTop'", LinearLayout.class);
        target.llProgram = Utils.findRequiredViewAsType(source, R.id.ll_program, "field 'llProgram'", LinearLayout.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.mIconSex = Utils.findRequiredViewAsType(source, R.id.mIconSex, "field 'mIconSex'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
        target.tvProgramIndex = Utils.findRequiredViewAsType(source, R.id.tv_program_index, "field 'tvProgramIndex'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.ivHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
        // MatrixView is resolved from this package; if the layout puts another class under
        // matrix_view, the type check throws.
        target.matrixView = Utils.findRequiredViewAsType(source, R.id.matrix_view, "field 'matrixView'", MatrixView.class);
        // The five left row containers are clickable and bound like the buttons, each with its own
        // kept view.
        view = Utils.findRequiredView(source, R.id.ll_left_item1, "field 'llLeftItem1' and method 'onClick'");
        target.llLeftItem1 = Utils.castView(view, R.id.ll_left_item1, "field 'llLeftItem1'", LinearLayout.class);
        llLeftItem1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_left_item2, "field 'llLeftItem2' and method 'onClick'");
        target.llLeftItem2 = Utils.castView(view, R.id.ll_left_item2, "field 'llLeftItem2'", LinearLayout.class);
        llLeftItem2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_left_item3, "field 'llLeftItem3' and method 'onClick'");
        target.llLeftItem3 = Utils.castView(view, R.id.ll_left_item3, "field 'llLeftItem3'", LinearLayout.class);
        llLeftItem3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_left_item4, "field 'llLeftItem4' and method 'onClick'");
        target.llLeftItem4 = Utils.castView(view, R.id.ll_left_item4, "field 'llLeftItem4'", LinearLayout.class);
        llLeftItem4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_left_item5, "field 'llLeftItem5' and method 'onClick'");
        target.llLeftItem5 = Utils.castView(view, R.id.ll_left_item5, "field 'llLeftItem5'", LinearLayout.class);
        llLeftItem5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The five left labels are plain fields, looked up in index order 1 to 5.
        target.leftItem1Label = Utils.findRequiredViewAsType(source, R.id.left_item1_label, "field 'leftItem1Label'", TextView.class);
        target.leftItem2Label = Utils.findRequiredViewAsType(source, R.id.left_item2_label, "field 'leftItem2Label'", TextView.class);
        target.leftItem3Label = Utils.findRequiredViewAsType(source, R.id.left_item3_label, "field 'leftItem3Label'", TextView.class);
        target.leftItem4Label = Utils.findRequiredViewAsType(source, R.id.left_item4_label, "field 'leftItem4Label'", TextView.class);
        target.leftItem5Label = Utils.findRequiredViewAsType(source, R.id.left_item5_label, "field 'leftItem5Label'", TextView.class);
        // The five left value texts follow, also with no listeners.
        target.leftItem1TV = Utils.findRequiredViewAsType(source, R.id.left_item1_tv, "field 'leftItem1TV'", TextView.class);
        target.leftItem2TV = Utils.findRequiredViewAsType(source, R.id.left_item2_tv, "field 'leftItem2TV'", TextView.class);
        target.leftItem3TV = Utils.findRequiredViewAsType(source, R.id.left_item3_tv, "field 'leftItem3TV'", TextView.class);
        target.leftItem4TV = Utils.findRequiredViewAsType(source, R.id.left_item4_tv, "field 'leftItem4TV'", TextView.class);
        target.leftItem5TV = Utils.findRequiredViewAsType(source, R.id.left_item5_tv, "field 'leftItem5TV'", TextView.class);
        // The right rows mirror the left: five clickable containers with kept views, then five
        // labels and five value texts.
        view = Utils.findRequiredView(source, R.id.ll_right_item1, "field 'llRightItem1' and method 'onClick'");
        target.llRightItem1 = Utils.castView(view, R.id.ll_right_item1, "field 'llRightItem1'", LinearLayout.class);
        llRightItem1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right_item2, "field 'llRightItem2' and method 'onClick'");
        target.llRightItem2 = Utils.castView(view, R.id.ll_right_item2, "field 'llRightItem2'", LinearLayout.class);
        llRightItem2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right_item3, "field 'llRightItem3' and method 'onClick'");
        target.llRightItem3 = Utils.castView(view, R.id.ll_right_item3, "field 'llRightItem3'", LinearLayout.class);
        llRightItem3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right_item4, "field 'llRightItem4' and method 'onClick'");
        target.llRightItem4 = Utils.castView(view, R.id.ll_right_item4, "field 'llRightItem4'", LinearLayout.class);
        llRightItem4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right_item5, "field 'llRightItem5' and method 'onClick'");
        target.llRightItem5 = Utils.castView(view, R.id.ll_right_item5, "field 'llRightItem5'", LinearLayout.class);
        llRightItem5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Right labels, bound without listeners.
        target.rightItem1Label = Utils.findRequiredViewAsType(source, R.id.right_item1_label, "field 'rightItem1Label'", TextView.class);
        target.rightItem2Label = Utils.findRequiredViewAsType(source, R.id.right_item2_label, "field 'rightItem2Label'", TextView.class);
        target.rightItem3Label = Utils.findRequiredViewAsType(source, R.id.right_item3_label, "field 'rightItem3Label'", TextView.class);
        target.rightItem4Label = Utils.findRequiredViewAsType(source, R.id.right_item4_label, "field 'rightItem4Label'", TextView.class);
        target.rightItem5Label = Utils.findRequiredViewAsType(source, R.id.right_item5_label, "field 'rightItem5Label'", TextView.class);
        target.rightItem1TV = Utils.findRequiredViewAsType(source, R.id.right_item1_tv, "field 'rightItem1TV'", TextView.class);
        target.rightItem2TV = Utils.findRequiredViewAsType(source, R.id.right_item2_tv, "field 'rightItem2TV'", TextView.class);
        target.rightItem3TV = Utils.findRequiredViewAsType(source, R.id.right_item3_tv, "field 'rightItem3TV'", TextView.class);
        target.rightItem4TV = Utils.findRequiredViewAsType(source, R.id.right_item4_tv, "field 'rightItem4TV'", TextView.class);
        target.rightItem5TV = Utils.findRequiredViewAsType(source, R.id.right_item5_tv, "field 'rightItem5TV'", TextView.class);
        // Last lookups; only once these succeed are all 49 target fields non-null.
        target.mProgram11LeftView = Utils.findRequiredViewAsType(source, R.id.mProgram11LeftView, "field 'mProgram11LeftView'", LinearLayout.class);
        target.mProgram11RightEmptyView = Utils.findRequiredViewAsType(source, R.id.mProgram11RightEmptyView, "field 'mProgram11RightEmptyView'", LinearLayout.class);
    }

    /**
     * Clears every target field the constructor set, then removes the sixteen click listeners and
     * drops the kept views.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and this.target cleared before any other step, so a
        // second call sees null and throws instead of clearing twice.
        BluetoothFragmentOne11 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block all 49 fields the constructor assigned on the target are null.
        target.btStart = null;
        target.btDown = null;
        target.btBody = null;
        target.btEnter = null;
        target.btRecovery = null;
        target.btUp = null;
        target.llCenterTop = null;
        target.llProgram = null;
        target.llLevel = null;
        target.mIconSex = null;
        target.tvStart = null;
        target.tvStop = null;
        target.tvProgramIndex = null;
        target.tvLevel = null;
        target.tvMiddle = null;
        target.ivHeart = null;
        target.matrixView = null;
        target.llLeftItem1 = null;
        target.llLeftItem2 = null;
        target.llLeftItem3 = null;
        target.llLeftItem4 = null;
        target.llLeftItem5 = null;
        target.leftItem1Label = null;
        target.leftItem2Label = null;
        target.leftItem3Label = null;
        target.leftItem4Label = null;
        target.leftItem5Label = null;
        target.leftItem1TV = null;
        target.leftItem2TV = null;
        target.leftItem3TV = null;
        target.leftItem4TV = null;
        target.leftItem5TV = null;
        target.llRightItem1 = null;
        target.llRightItem2 = null;
        target.llRightItem3 = null;
        target.llRightItem4 = null;
        target.llRightItem5 = null;
        target.rightItem1Label = null;
        target.rightItem2Label = null;
        target.rightItem3Label = null;
        target.rightItem4Label = null;
        target.rightItem5Label = null;
        target.rightItem1TV = null;
        target.rightItem2TV = null;
        target.rightItem3TV = null;
        target.rightItem4TV = null;
        target.rightItem5TV = null;
        target.mProgram11LeftView = null;
        target.mProgram11RightEmptyView = null;

        // Listeners are removed through the kept views because the target's fields are already
        // null. Setting null drops the anonymous listener, which holds the target, so the view no
        // longer references it.
        btStartView.setOnClickListener(null);
        // Each kept view is nulled right after its listener is cleared, leaving this object with
        // no view references at the end.
        btStartView = null;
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
        llLeftItem1View.setOnClickListener(null);
        llLeftItem1View = null;
        llLeftItem2View.setOnClickListener(null);
        llLeftItem2View = null;
        llLeftItem3View.setOnClickListener(null);
        llLeftItem3View = null;
        llLeftItem4View.setOnClickListener(null);
        llLeftItem4View = null;
        llLeftItem5View.setOnClickListener(null);
        llLeftItem5View = null;
        llRightItem1View.setOnClickListener(null);
        llRightItem1View = null;
        llRightItem2View.setOnClickListener(null);
        llRightItem2View = null;
        llRightItem3View.setOnClickListener(null);
        llRightItem3View = null;
        llRightItem4View.setOnClickListener(null);
        llRightItem4View = null;
        // Same two steps for the last right row; each pair touches only its own view, so their
        // order does not matter.
        llRightItem5View.setOnClickListener(null);
        llRightItem5View = null;
    }
}
