/*
 * Binds the views of one fragment layout onto fields of a BluetoothFragment567 and sends clicks on
 * its three buttons to the fragment's single onClick method. The constructor looks up each view by
 * resource id under the given root, stores it on the target, and for each clickable view also
 * keeps its own reference. unbind undoes the construction: it clears every target field and then
 * detaches the listeners through those kept references. It may run only once per instance.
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

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Each field set on the target here must also be nulled in unbind. Each clickable view needs a
 * private view field and a listener removal as well, or the fragment stays reachable through the
 * view.
 */
public class BluetoothFragment567_ViewBinding implements Unbinder {
  /**
   * Fragment being filled. It is set to null by the first unbind, which is how a second call is
   * detected.
   */
  private BluetoothFragment567 target;

  /**
   * Extra copies of the clickable views. unbind clears the target's fields before it removes
   * listeners, so it can reach these views only through these copies.
   */
  private View btRestView;
  private View btModeView;
  private View btSetView;

  /**
   * Every lookup here is required. If the layout under source lacks one of these ids, or holds a
   * view of another type, an exception is thrown that names the field (and the method) from the
   * description string. Fields assigned before that point stay set.
   */
  public BluetoothFragment567_ViewBinding(final BluetoothFragment567 target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the uncast view is needed both for the
    // private copy and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.bt_reset, "field 'btRest' and method 'onClick'");
    target.btRest = Utils.castView(view, R.id.bt_reset, "field 'btRest'", Button.class);
    btRestView = view;
    // The anonymous listener captures the final target, which is why unbind must detach it. All
    // three buttons call the same onClick with the clicked view, so that method can tell them
    // apart only through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mode, "field 'btMode' and method 'onClick'");
    target.btMode = Utils.castView(view, R.id.bt_mode, "field 'btMode'", Button.class);
    btModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set, "field 'btSet' and method 'onClick'");
    target.btSet = Utils.castView(view, R.id.bt_set, "field 'btSet'", Button.class);
    btSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    // Unlike its neighbours, mLevelView is bound as a plain View with no type check.
    target.mLevelView = Utils.findRequiredView(source, R.id.mLevelView, "field 'mLevelView'");
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ZzHorizontalProgressBar.class);
    target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program_index, "field 'tvProgram'", TextView.class);
    target.llItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'llItem1'", LinearLayout.class);
    target.llItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'llItem2'", LinearLayout.class);
    target.llItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'llItem3'", LinearLayout.class);
    target.llItem4 = Utils.findRequiredViewAsType(source, R.id.ll_item4, "field 'llItem4'", LinearLayout.class);
    target.item1Label = Utils.findRequiredViewAsType(source, R.id.item1_ll, "field 'item1Label'", TextView.class);
    target.item2Label = Utils.findRequiredViewAsType(source, R.id.item2_ll, "field 'item2Label'", TextView.class);
    target.item3Label = Utils.findRequiredViewAsType(source, R.id.item3_ll, "field 'item3Label'", TextView.class);
    target.item4Label = Utils.findRequiredViewAsType(source, R.id.item4_ll, "field 'item4Label'", TextView.class);
    target.item1TV = Utils.findRequiredViewAsType(source, R.id.item1_tv, "field 'item1TV'", TextView.class);
    target.item2TV = Utils.findRequiredViewAsType(source, R.id.item2_tv, "field 'item2TV'", TextView.class);
    target.item3TV = Utils.findRequiredViewAsType(source, R.id.item3_tv, "field 'item3TV'", TextView.class);
    target.item4TV = Utils.findRequiredViewAsType(source, R.id.item4_tv, "field 'item4TV'", TextView.class);
    target.llItem5 = Utils.findRequiredViewAsType(source, R.id.ll_item5, "field 'llItem5'", LinearLayout.class);
    target.llItem6 = Utils.findRequiredViewAsType(source, R.id.ll_item6, "field 'llItem6'", LinearLayout.class);
    target.llItem7 = Utils.findRequiredViewAsType(source, R.id.ll_item7, "field 'llItem7'", LinearLayout.class);
    target.llItem8 = Utils.findRequiredViewAsType(source, R.id.ll_item8, "field 'llItem8'", LinearLayout.class);
    // Of items 5 to 8, only item 7 has an image view bound.
    target.rightItem7Image = Utils.findRequiredViewAsType(source, R.id.right_item7_image, "field 'rightItem7Image'", ImageView.class);
    target.item5Label = Utils.findRequiredViewAsType(source, R.id.item5_ll, "field 'item5Label'", TextView.class);
    target.item6Label = Utils.findRequiredViewAsType(source, R.id.item6_ll, "field 'item6Label'", TextView.class);
    target.item7Label = Utils.findRequiredViewAsType(source, R.id.item7_ll, "field 'item7Label'", TextView.class);
    target.item8Label = Utils.findRequiredViewAsType(source, R.id.item8_ll, "field 'item8Label'", TextView.class);
    target.item5TV = Utils.findRequiredViewAsType(source, R.id.item5_tv, "field 'item5TV'", TextView.class);
    target.item6TV = Utils.findRequiredViewAsType(source, R.id.item6_tv, "field 'item6TV'", TextView.class);
    target.item7TV = Utils.findRequiredViewAsType(source, R.id.item7_tv, "field 'item7TV'", TextView.class);
    target.item8TV = Utils.findRequiredViewAsType(source, R.id.item8_tv, "field 'item8TV'", TextView.class);
  }

  /**
   * Releases the fragment's views so they are not held after the view hierarchy is gone.
   */
  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work. A repeated call then finds
    // null and throws IllegalStateException instead of clearing twice.
    BluetoothFragment567 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRest = null;
    target.btMode = null;
    target.btSet = null;
    target.tvStop = null;
    target.tvStart = null;
    target.tvMiddle = null;
    target.mLevelView = null;
    target.tvLevel = null;
    target.mProgressBar = null;
    target.tvProgram = null;
    target.llItem1 = null;
    target.llItem2 = null;
    target.llItem3 = null;
    target.llItem4 = null;
    target.item1Label = null;
    target.item2Label = null;
    target.item3Label = null;
    target.item4Label = null;
    target.item1TV = null;
    target.item2TV = null;
    target.item3TV = null;
    target.item4TV = null;
    target.llItem5 = null;
    target.llItem6 = null;
    target.llItem7 = null;
    target.llItem8 = null;
    target.rightItem7Image = null;
    target.item5Label = null;
    target.item6Label = null;
    target.item7Label = null;
    target.item8Label = null;
    target.item5TV = null;
    target.item6TV = null;
    target.item7TV = null;
    target.item8TV = null;

    // Removing each listener drops the reference from the view to the anonymous listener, and
    // through it to the fragment.
    btRestView.setOnClickListener(null);
    btRestView = null;
    btModeView.setOnClickListener(null);
    btModeView = null;
    btSetView.setOnClickListener(null);
    btSetView = null;
  }
}
