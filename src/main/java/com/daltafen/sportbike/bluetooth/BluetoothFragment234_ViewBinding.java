/*
 * Binds the views of a Bluetooth fragment's layout into fields of that fragment with Butterknife,
 * and undoes the binding later. The constructor looks up each required view by id in the source
 * view, stores it in the fragment and attaches click listeners to the six item rows. Every
 * listener forwards to the fragment's single onClick method. unbind then clears the fragment's
 * fields and detaches those listeners, and it may run only once per binding.
 */
package com.daltafen.sportbike.bluetooth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltafen.sportbike.R;

public class BluetoothFragment234_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private BluetoothFragment234 target;

  /**
   * The clickable rows are kept here apart from the fragment's fields so that unbind can still
   * reach them and remove their listeners after it has nulled the fragment's fields.
   */
  private View leftItem1Click;
  private View leftItem2Click;
  private View leftItem3Click;
  private View rightItem1Click;
  private View rightItem2Click;
  private View rightItem3Click;

  /**
   * Every lookup is required, so a missing id throws during construction and leaves the fragment
   * partly bound. The description strings only appear in those exception messages.
   */
  public BluetoothFragment234_ViewBinding(final BluetoothFragment234 target, View source) {
    this.target = target;

    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    View view;
    // The raw view is fetched once and used twice. It is cast into the field, and the same uncast
    // reference is stored and given the listener, so the row and its click target are the same
    // object.
    view = Utils.findRequiredView(source, R.id.ll_left_item1, "field 'llLeftItem1' and method 'onClick'");
    target.llLeftItem1 = Utils.castView(view, R.id.ll_left_item1, "field 'llLeftItem1'", LinearLayout.class);
    leftItem1Click = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released. A rapid double tap on two rows therefore triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows share one handler, so onClick has to tell the rows apart by the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item2, "field 'llLeftItem2' and method 'onClick'");
    target.llLeftItem2 = Utils.castView(view, R.id.ll_left_item2, "field 'llLeftItem2'", LinearLayout.class);
    leftItem2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item3, "field 'llLeftItem3' and method 'onClick'");
    target.llLeftItem3 = Utils.castView(view, R.id.ll_left_item3, "field 'llLeftItem3'", LinearLayout.class);
    leftItem3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the first right row has an image view bound. The other items have a label and a text
    // view only.
    target.rightItem1Image = Utils.findRequiredViewAsType(source, R.id.right_item1_image, "field 'rightItem1Image'", ImageView.class);
    target.leftItem1Label = Utils.findRequiredViewAsType(source, R.id.left_item1_label, "field 'leftItem1Label'", TextView.class);
    target.leftItem2Label = Utils.findRequiredViewAsType(source, R.id.left_item2_label, "field 'leftItem2Label'", TextView.class);
    target.leftItem3Label = Utils.findRequiredViewAsType(source, R.id.left_item3_label, "field 'leftItem3Label'", TextView.class);
    target.leftItem1TV = Utils.findRequiredViewAsType(source, R.id.left_item1_tv, "field 'leftItem1TV'", TextView.class);
    target.leftItem2TV = Utils.findRequiredViewAsType(source, R.id.left_item2_tv, "field 'leftItem2TV'", TextView.class);
    target.leftItem3TV = Utils.findRequiredViewAsType(source, R.id.left_item3_tv, "field 'leftItem3TV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right_item1, "field 'llRightItem1' and method 'onClick'");
    target.llRightItem1 = Utils.castView(view, R.id.ll_right_item1, "field 'llRightItem1'", LinearLayout.class);
    rightItem1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_item2, "field 'llRightItem2' and method 'onClick'");
    target.llRightItem2 = Utils.castView(view, R.id.ll_right_item2, "field 'llRightItem2'", LinearLayout.class);
    rightItem2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_item3, "field 'llRightItem3' and method 'onClick'");
    target.llRightItem3 = Utils.castView(view, R.id.ll_right_item3, "field 'llRightItem3'", LinearLayout.class);
    rightItem3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightItem1Label = Utils.findRequiredViewAsType(source, R.id.right_item1_label, "field 'rightItem1Label'", TextView.class);
    target.rightItem2Label = Utils.findRequiredViewAsType(source, R.id.right_item2_label, "field 'rightItem2Label'", TextView.class);
    target.rightItem3Label = Utils.findRequiredViewAsType(source, R.id.right_item3_label, "field 'rightItem3Label'", TextView.class);
    target.rightItem1TV = Utils.findRequiredViewAsType(source, R.id.right_item1_tv, "field 'rightItem1TV'", TextView.class);
    target.rightItem2TV = Utils.findRequiredViewAsType(source, R.id.right_item2_tv, "field 'rightItem2TV'", TextView.class);
    target.rightItem3TV = Utils.findRequiredViewAsType(source, R.id.right_item3_tv, "field 'rightItem3TV'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is used so the field can be cleared at once while the fragment's views are
    // still reachable through the copy.
    BluetoothFragment234 target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other cleanup, so a failure further down still leaves this
    // binding marked as cleared.
    this.target = null;

    target.tvStart = null;
    target.tvStop = null;
    target.tvMiddle = null;
    target.llLeftItem1 = null;
    target.llLeftItem2 = null;
    target.llLeftItem3 = null;
    target.rightItem1Image = null;
    target.leftItem1Label = null;
    target.leftItem2Label = null;
    target.leftItem3Label = null;
    target.leftItem1TV = null;
    target.leftItem2TV = null;
    target.leftItem3TV = null;
    target.llRightItem1 = null;
    target.llRightItem2 = null;
    target.llRightItem3 = null;
    target.rightItem1Label = null;
    target.rightItem2Label = null;
    target.rightItem3Label = null;
    target.rightItem1TV = null;
    target.rightItem2TV = null;
    target.rightItem3TV = null;

    // Each anonymous listener captures the final target, so a view that outlives the fragment
    // would keep the fragment reachable until its listener is set to null here.
    leftItem1Click.setOnClickListener(null);
    leftItem1Click = null;
    leftItem2Click.setOnClickListener(null);
    leftItem2Click = null;
    leftItem3Click.setOnClickListener(null);
    leftItem3Click = null;
    rightItem1Click.setOnClickListener(null);
    rightItem1Click = null;
    rightItem2Click.setOnClickListener(null);
    rightItem2Click = null;
    rightItem3Click.setOnClickListener(null);
    rightItem3Click = null;
  }
}
