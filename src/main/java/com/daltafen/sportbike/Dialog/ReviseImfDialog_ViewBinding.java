/*
 * Links the dialog's tv_cancel view to onViewClicked through a debounced click listener, and
 * removes that link in unbind.
 */
package com.daltafen.sportbike.Dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltafen.sportbike.R;

public class ReviseImfDialog_ViewBinding implements Unbinder {
  private ReviseImfDialog target;

  private View view2131296763;

  public ReviseImfDialog_ViewBinding(ReviseImfDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReviseImfDialog_ViewBinding(final ReviseImfDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296763.setOnClickListener(null);
    view2131296763 = null;
  }
}
