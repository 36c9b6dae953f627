/*
 * Dialog for picking one string from a vertical wheel, with a title, unit label, confirm listener
 * and a cancel action that dismisses it. Callers must call initWheel with the choices before
 * getItem. A scroll listener and the private adapter share the isScrolling flag. When scrolling
 * stops, the adapter's selected index is synced to the wheel, and it colors that row dark and the
 * others grey.
 */
package com.daltafen.sportbike.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aplus.kira.kiralibrary.tools.StatusBarUtil;
import com.aplus.kira.kiralibrary.tools.ViewTools;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.util.DarkStatusTextColorUtil;
import com.daltafen.wheellibrary.AbstractWheel;
import com.daltafen.wheellibrary.OnWheelScrollListener;
import com.daltafen.wheellibrary.WheelVerticalView;
import com.daltafen.wheellibrary.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * 修改个人信息
 */
public class ReviseImfDialog extends Dialog {
    TextView tvTitle;
    TextView tvConfirm;
    WheelVerticalView hWheel;
    TextView tvUnit;
    /**
     * Same list handed to the adapter; it stays null until initWheel runs.
     */
    private ArrayList<String> list;
    private boolean isScrolling;


    /**
     * The context must be an Activity, because it is cast for the status bar calls; any other
     * Context throws ClassCastException.
     */
    public ReviseImfDialog(Context context) {
        super(context, R.style.my_style_dialog);
        Activity activity = (Activity) context;
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, 0, null);
        new DarkStatusTextColorUtil().setDarkStatusTextColor(activity, true);
        // The content view is set before the lookups and before ButterKnife.bind, because the
        // binding searches the window's decor view for tv_cancel.
        setContentView(R.layout.dialog_revise_imf);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        hWheel = findViewById(R.id.h_wheel);
        tvUnit = findViewById(R.id.tv_unit);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        if (title == null) {
            // A null title shows a fixed placeholder text.
            tvTitle.setText("title未知");
            return;
        }
        tvTitle.setText(title);
    }

    public void setUnit(String unit) {
        tvUnit.setText(unit);
    }


    /**
     * The dialog is not dismissed on confirm unless the listener does it.
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(onClickListener);
    }


    public void initWheel(ArrayList<String> list1) {
        this.list = list1;
        final WheelAdapter wheelAdapterAge = new WheelAdapter(getContext(), list1);
        hWheel.setViewAdapter(wheelAdapterAge);
        addScrollingListener(hWheel, wheelAdapterAge);
        //取中间值
        int index = list1.size() / 2;
        // Starts on the middle entry: size 5 gives index 2, size 4 gives 2, size 1 gives 0.
        // Adapter and wheel get the same index, so the highlight matches the selection.
        wheelAdapterAge.setIndex(index);
        hWheel.setCurrentItem(index);
    }


    /**
     * Reads the entry under the wheel's current item; list is null until initWheel has run.
     */
    public String getItem() {
        return list.get(hWheel.getCurrentItem());
    }

    /**
     * Only onScrollingFinished moves the adapter index, so the highlight changes once the wheel
     * stops, not during the drag.
     */
    private void addScrollingListener(AbstractWheel wheel, final WheelAdapter wheelAdapter) {
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                int currentItem = wheel.getCurrentItem();
                isScrolling = false;
                wheelAdapter.setIndex(currentItem);
            }
        });

    }

    /**
     * Inflates adapter_age rows and colors each by whether its index equals currentIndex;
     * dataChange can swap its list without changing the dialog's list.
     */
    private class WheelAdapter extends AbstractWheelTextAdapter {
        private ArrayList<String> list;
        private int currentIndex;

        protected WheelAdapter(Context context, ArrayList<String> list) {
            super(context, R.layout.adapter_age, 0);
            this.list = list;
        }

        public void setIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            notifyDataChanged();
        }

        public void dataChange(ArrayList<String> list,int currIndex){
            this.list = list;
            this.currentIndex = currIndex;
            notifyDataChanged();
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view1 = super.getItem(index, cachedView, parent);
            TextView textView = ViewTools.setStringToTextView(view1, R.id.wheel_text, list.get(index));
            // While scrolling, colors are left as the row view already had them until setIndex
            // redraws.
            if (!isScrolling) {
                if (index == currentIndex) {
                    textView.setTextColor(ReviseImfDialog.this.getContext().getResources().getColor(R.color.black333));
                } else {
                    textView.setTextColor(ReviseImfDialog.this.getContext().getResources().getColor(R.color.greycbcbcb));
                }
            }
            return view1;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }


    /**
     * Runs only through ReviseImfDialog_ViewBinding, which attaches the tv_cancel click to this
     * method when the constructor binds the dialog.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
