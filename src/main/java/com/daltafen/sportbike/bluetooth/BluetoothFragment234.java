/*
 * Shows live readings from an older console on a six-slot, two-column dashboard with a large
 * middle readout. Each BLE packet arrives in onBleReceive, is copied into the Programing holder,
 * and refreshView turns its high/low byte pairs into time, distance, calories, speed, rpm and
 * pulse text. Tapping a slot makes it blink and stores its number in onItemClickType, and
 * refreshView mirrors that slot into the middle readout while the session runs. When the program
 * number changes, the previous readings are saved through GreenDao, and getOdo sums those saved
 * records into a cached daily odometer.
 */
package com.daltafen.sportbike.bluetooth;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltafen.sportbike.BluetoothActivity;
import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.bluetooth.utils.WegitUtil;
import com.daltafen.sportbike.db.GreenDaoManager;
import com.daltafen.sportbike.db.greendao.RecordStepBeanDao;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.db.model.RecordStepBean;
import com.daltafen.sportbike.entity.Programing;
import com.daltafen.sportbike.util.Utils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * oldBluetooth fragment
 */

public class BluetoothFragment234 extends BaseFragment {
    @BindView(R.id.ll_left_item1)
    public LinearLayout llLeftItem1;
    @BindView(R.id.ll_left_item2)
    public LinearLayout llLeftItem2;
    @BindView(R.id.ll_left_item3)
    public LinearLayout llLeftItem3;
    @BindView(R.id.ll_right_item1)
    public LinearLayout llRightItem1;
    @BindView(R.id.ll_right_item2)
    public LinearLayout llRightItem2;
    @BindView(R.id.ll_right_item3)
    public LinearLayout llRightItem3;
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.tv_stop)
    public TextView tvStop;
    @BindView(R.id.tv_start)
    public TextView tvStart;

    @BindView(R.id.left_item1_label)
    public TextView leftItem1Label;
    @BindView(R.id.left_item2_label)
    public TextView leftItem2Label;
    @BindView(R.id.left_item3_label)
    public TextView leftItem3Label;

    @BindView(R.id.left_item1_tv)
    public TextView leftItem1TV;
    @BindView(R.id.left_item2_tv)
    public TextView leftItem2TV;
    @BindView(R.id.left_item3_tv)
    public TextView leftItem3TV;

    @BindView(R.id.right_item1_label)
    public TextView rightItem1Label;
    @BindView(R.id.right_item2_label)
    public TextView rightItem2Label;
    @BindView(R.id.right_item3_label)
    public TextView rightItem3Label;

    @BindView(R.id.right_item1_tv)
    public TextView rightItem1TV;
    @BindView(R.id.right_item2_tv)
    public TextView rightItem2TV;
    @BindView(R.id.right_item3_tv)
    public TextView rightItem3TV;

    @BindView(R.id.right_item1_image)
    public ImageView rightItem1Image;


    /**
     * Holds the latest response, the run status, the current program index and which slot blinks
     * (flashType). initView creates a fresh one.
     */
    private Programing programing;
    private BluetoothActivity mActivity;
    private AnimatorSet set;
    /**
     * Slot mirrored into tvMiddle: 1 to 3 are the left items from top to bottom, 4 to 6 are the
     * right items. It is 0 until initView selects slot 1.
     */
    private int onItemClickType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bluetooth_345, container, false);
        // Binding has to happen before initView, because initView reads and writes the bound
        // views.
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        // If the host is any other activity, mActivity stays null.
        if (context instanceof BluetoothActivity) {
            this.mActivity = ((BluetoothActivity) context);
        }
        super.onAttach(context);
    }

    private void initView() {
        // A fresh Programing has no response yet, so the first refreshView draws values from an
        // empty BleResponseModel.
        programing = new Programing();
        refreshView();
        // Slot 1 (TIME) starts as the highlighted, blinking selection.
        selectParamView(leftItem1TV, llLeftItem1, leftItem1TV.getText().toString(), 1);
        onItemClickType = 1;
    }

    /**
     * Pads values below 10 to two digits, so 5 gives "05" and 12 gives "12".
     */
    public String dealTime(int time) {
        if (time < 10) return "0" + time;
        else return time + "";
    }

    private void refreshView() {
        BleResponseModel model = programing.bleResponseModel;
        // The empty fallback model lets the labels render before the first packet arrives.
        if (model == null) model = new BleResponseModel();

        // For example, timeH=3 and timeL=7 give "03:07".
        String time = dealTime(model.timeH) + ":" + dealTime(model.timeL);
        // Each reading comes as a high and a low byte, combined as H*256+L and then scaled. For
        // example, lengthH=1 and lengthL=44 give 300, which shows as 3.00 distance. Calories and
        // speed scale by 0.1 instead.
        float dist = (float) ((model.lengthH * 256 + model.lengthL) * 0.01);
        float cal = (float) ((model.calH * 256 + model.calL) * 0.1);
        float speed = (float) ((model.speedH * 256 + model.speedL) * 0.1);
        // COUNT uses the speed byte pair without scaling, so a speed of 12.5 shows as a count of
        // 125.
        int count = model.speedH * 256 + model.speedL;
        int rpm = model.rpmH * 256 + model.rpmL;
        // The total odometer is the saved daily sum from getOdo plus this session's distance,
        // added before any unit conversion.
        float allOdo = getOdo() + dist;
        // Non-metric profiles divide speed, odometer and distance by 1.6. Calories and rpm stay as
        // sent.
        if (!MyApplication.getPersonInfo().isMetric()) {
            speed = speed / 1.6f;
            allOdo = allOdo / 1.6f;
            dist = dist / 1.6f;
        }
        // "P" is the placeholder when the heart rate is 0. The pulse-icon check below depends on
        // this exact text.
        String pulse = "P";
        if (model.heartrate != 0)
            pulse = model.heartrate + "";

        leftItem1Label.setText("TIME");
        leftItem2Label.setText("DIST(" + MyApplication.unit + ")");
        leftItem3Label.setText("CAL");
        leftItem1TV.setText(time + " ");
        leftItem2TV.setText(Utils.formatByFloat(dist, 2) + " ");
        leftItem3TV.setText(Utils.formatByFloat(cal, 1) + " ");

        rightItem1Label.setText("SPEED(" + MyApplication.unit + ")");
        rightItem2Label.setText("RPM");
        rightItem3Label.setText("PULSE");
        rightItem1TV.setText(Utils.formatByFloat(speed, 1) + " ");
        rightItem2TV.setText(rpm + " ");
        rightItem3TV.setText(pulse + " ");

        // Item codes -9 and 0 replace the speed slot with COUNT. Codes -3 and -4 replace the rpm
        // slot with ODO. Any other code keeps the default layout.
        if (model.item == -9 || model.item == 0) { //如果类型是COUNT models显示
            rightItem1Label.setText("COUNT");
            rightItem1TV.setText(count + " ");
        }
        if (model.item == -3) { //如果类型是ODO显示
            rightItem2Label.setText("ODO");
            rightItem2TV.setText(Utils.formatByFloat2(allOdo, 1) + " ");
        }
        if (model.item == -4) { //如果类型是ODO显示
            rightItem2Label.setText("ODO");
            rightItem2TV.setText(Utils.formatByFloat2(allOdo, 1) + " ");
        }
        Log.e("旧表Fragment ", "设备类型：" + model.item);
        // While running, Start is highlighted and the selected slot's new text is copied to the
        // middle. When stopped, only the buttons change and tvMiddle keeps its last value.
        if (programing.status) {
            tvStart.setTextColor(Utils.getColor(getContext(), R.color.white));
            tvStart.setBackgroundResource(R.drawable.bg_btn_4);
            tvStop.setTextColor(Utils.getColor(getContext(), R.color.itemHeaderText));
            tvStop.setBackground(null);
            // Any value outside 2 to 6 uses slot 1 through the shared default label.
            switch (onItemClickType) {
                case 1:
                default:
                    setMiddleNum(leftItem1TV.getText().toString());
                    break;
                case 2:
                    setMiddleNum(leftItem2TV.getText().toString());
                    break;
                case 3:
                    setMiddleNum(leftItem3TV.getText().toString());
                    break;
                case 4:
                    setMiddleNum(rightItem1TV.getText().toString());
                    break;
                case 5:
                    setMiddleNum(rightItem2TV.getText().toString());
                    break;
                case 6:
                    setMiddleNum(rightItem3TV.getText().toString());
                    break;
            }
        } else {
            tvStop.setTextColor(Utils.getColor(getContext(), R.color.white));
            tvStop.setBackgroundResource(R.drawable.bg_btn_4);
            tvStart.setTextColor(Utils.getColor(getContext(), R.color.itemHeaderText));
            tvStart.setBackground(null);
        }
        // The blinking pulse icon shows only when the third right label reads PULSE and a nonzero
        // heart rate has replaced the "P" placeholder.
        if(rightItem3Label.getText().toString().trim().equals("PULSE")){   // 只有是PULSE的时候才显示脉搏图片
            if(rightItem3TV.getText().toString().trim().equals("P")){
                rightItem1Image.clearAnimation();
                rightItem1Image.setVisibility(View.GONE);
            }else {
                initAnimator(rightItem1Image);
            }
        }else {
            rightItem1Image.clearAnimation();
            rightItem1Image.setVisibility(View.GONE);
        }

    }

    /**
     * 闪烁图片
     * @param img
     */
    private void initAnimator(ImageView img) {
        // Fades between 10% and full opacity every 200 ms, reversing on each cycle and never
        // stopping. Each refresh with a pulse sets a new animation on the icon.
        img.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(200);
        animation.setRepeatCount(Animation.INFINITE); //无限循环
        animation.setRepeatMode(Animation.REVERSE);
        img.setAnimation(animation);
        animation.start();
    }


    @OnClick({R.id.ll_left_item1, R.id.ll_left_item2, R.id.ll_left_item3, R.id.ll_right_item1, R.id.ll_right_item2, R.id.ll_right_item3})
    public void onClick(View view) {
        // Each branch highlights the tapped slot, puts its current text in the middle and stores
        // its number, so later refreshes keep mirroring it.
        switch (view.getId()) {
            case R.id.ll_left_item1:
                selectParamView(leftItem1TV, llLeftItem1, leftItem1TV.getText().toString(), 1);
                onItemClickType = 1;
                break;
            case R.id.ll_left_item2:
                selectParamView(leftItem2TV, llLeftItem2, leftItem2TV.getText().toString(), 2);
                onItemClickType = 2;
                break;
            case R.id.ll_left_item3:
                selectParamView(leftItem3TV, llLeftItem3, leftItem3TV.getText().toString(), 3);
                onItemClickType = 3;
                break;
            case R.id.ll_right_item1:
                selectParamView(rightItem1TV, llRightItem1, rightItem1TV.getText().toString(), 4);
                onItemClickType = 4;
                break;
            case R.id.ll_right_item2:
                selectParamView(rightItem2TV, llRightItem2, rightItem2TV.getText().toString(), 5);
                onItemClickType = 5;
                break;
            case R.id.ll_right_item3:
                selectParamView(rightItem3TV, llRightItem3, rightItem3TV.getText().toString(), 6);
                onItemClickType = 6;
                break;
        }
    }

    @Override
    public void onBleReceive(BleResponseModel response) {
        super.onBleReceive(response);
        Log.e("Fragment中旧表数据:", response.toString());
        // Saving here, before setPrograming overwrites the model, keeps the finished program's
        // last readings when the console switches programs.
        if (response.program != (programing.programIndex))
            saveOrUpdateData();
        // setPrograming copies the packet into programing. Status is then taken from startOrStop,
        // where only 1 counts as running.
        programing.setPrograming(response);
        //是否开始
        programing.status = response.startOrStop == 1;
        Log.e("旧表Fragment ", "当前程式 program:" + response.program);
        // Redraws every slot from the new model, which also updates the middle readout while
        // running.
        refreshView();
    }

    /**
     * 设置中间显示的数值
     *
     * @param num
     */
    private void setMiddleNum(String num) {
        tvMiddle.setText(num);
    }


    /**
     * 设置闪烁widght
     */
    private void selectParamView(TextView valueTV, View backgroundParentView, String value, int type) {
        // The middle always shows the tapped value. The blink restarts only when a different slot
        // is chosen, so tapping the same slot again leaves its animation as it is.
        WegitUtil.setTextViewNum(tvMiddle, value);
        if (programing.flashType != type) {
            setParamAnimation(valueTV, backgroundParentView);
            programing.flashType = type;
        }
    }

    /**
     * 设置闪烁动画
     *
     * @param setItem
     * @param bg
     */
    private void setParamAnimation(View setItem, View bg) {
        // Clearing first resets the background and blink of all six slots, so only the new
        // selection keeps the highlight drawable.
        clearAllAnimation();
        if (bg != null) {
            bg.setBackgroundResource(R.drawable.bg);
        }
        // Uses a 600 ms fade, slower than the 200 ms pulse icon, repeating in reverse without end.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        setItem.setAnimation(animation);
        animation.start();
    }

    /**
     * 清除原有动画
     */
    private void clearAllAnimation() {
        leftItem1TV.clearAnimation();
        leftItem2TV.clearAnimation();
        leftItem3TV.clearAnimation();
        rightItem1TV.clearAnimation();
        rightItem2TV.clearAnimation();
        rightItem3TV.clearAnimation();
        llLeftItem1.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llLeftItem2.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llLeftItem3.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem1.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem2.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem3.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
    }

    public void saveOrUpdateData() {
        // insertOrReplace replaces a row that has the same key instead of adding a second one.
        GreenDaoManager.getRecordStepBeanDao().insertOrReplace(new RecordStepBean(programing.bleResponseModel));
    }

    private float getOdo() {
        Log.e("TAG", "getOdo: " + MyApplication.odo);
        // A total of 0 means nothing has been loaded yet, so today's records for the current item
        // are summed into MyApplication.odo. Once the total is nonzero, the cached value is
        // returned with no query.
        if (MyApplication.odo == 0) {
            QueryBuilder<RecordStepBean> builder = GreenDaoManager.getRecordStepBeanDao().queryBuilder();
            builder.orderAsc(RecordStepBeanDao.Properties.Date);

            Calendar end = Calendar.getInstance();
            // The upper bound is now plus one day minus 1 ms, taken before the calendar is reset.
            // The lower bound is today's midnight. At 15:00, for example, the range runs from
            // 00:00 today to 14:59:59.999 tomorrow.
            long endTimeBs = end.getTimeInMillis() + 86400000L - 1;
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            long timeBs = end.getTimeInMillis();
            builder.where(RecordStepBeanDao.Properties.Date.between(timeBs, endTimeBs), RecordStepBeanDao.Properties.Item.eq(MyApplication.item));
            List<RecordStepBean> list = builder.list();
            // If no records match, odo stays 0, so the next call runs the query again.
            if (list.size() > 0) {
                for (RecordStepBean step : list) {
                    MyApplication.odo += step.dist;
                }
            }
        }
        return MyApplication.odo;
    }
}
