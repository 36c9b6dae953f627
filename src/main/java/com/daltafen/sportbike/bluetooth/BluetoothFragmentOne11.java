/*
 * Shows a fitness device's live state from Bluetooth packets: two five-row columns of labelled
 * values, a centre readout, program, level and sex indicators, and a MatrixView pattern.
 * onBleReceive handles each incoming BleResponseModel. It sets the fat-test and E4 flags from the
 * raw packet, adjusts which views are visible, copies the packet into the shared Programing object
 * and then calls refreshView, which chooses the routines that fill the rows. A Handler runnable,
 * posted in initView and removed in onDestroyView, runs every 500 ms to toggle isSpangled, blank
 * or swap matrix cells and push the result to the MatrixView. Button clicks send numeric codes to
 * the hosting BluetoothActivity and then redraw.
 */
package com.daltafen.sportbike.bluetooth;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltafen.sportbike.BluetoothActivity;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.bluetooth.utils.WegitUtil;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.entity.Programing;
import com.daltafen.sportbike.util.Utils;

/**
 * The fragment holds a single Programing instance that onBleReceive, refreshView and mRunnable all
 * read and write, and all of them run through the fragment's Handler and view callbacks.
 */
public class BluetoothFragmentOne11 extends BaseFragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields. Each label/value pair forms one row,
     * with rows 1 to 5 in the left column and rows 1 to 5 in the right column.
     */
    @BindView(R.id.left_item1_label)
    public TextView leftItem1Label;
    @BindView(R.id.left_item1_tv)
    public TextView leftItem1TV;
    @BindView(R.id.left_item2_label)
    public TextView leftItem2Label;
    @BindView(R.id.left_item2_tv)
    public TextView leftItem2TV;
    @BindView(R.id.left_item3_label)
    public TextView leftItem3Label;
    @BindView(R.id.left_item3_tv)
    public TextView leftItem3TV;
    @BindView(R.id.left_item4_label)
    public TextView leftItem4Label;
    @BindView(R.id.left_item4_tv)
    public TextView leftItem4TV;
    @BindView(R.id.left_item5_label)
    public TextView leftItem5Label;
    @BindView(R.id.left_item5_tv)
    public TextView leftItem5TV;
    @BindView(R.id.right_item1_label)
    public TextView rightItem1Label;
    @BindView(R.id.right_item1_tv)
    public TextView rightItem1TV;
    @BindView(R.id.right_item2_label)
    public TextView rightItem2Label;
    @BindView(R.id.right_item2_tv)
    public TextView rightItem2TV;
    @BindView(R.id.right_item3_label)
    public TextView rightItem3Label;
    @BindView(R.id.right_item3_tv)
    public TextView rightItem3TV;
    @BindView(R.id.right_item4_label)
    public TextView rightItem4Label;
    @BindView(R.id.right_item4_tv)
    public TextView rightItem4TV;
    @BindView(R.id.right_item5_label)
    public TextView rightItem5Label;
    @BindView(R.id.right_item5_tv)
    public TextView rightItem5TV;
    @BindView(R.id.tv_program_index)
    public TextView tvProgramIndex;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.tv_stop)
    public TextView tvStop;
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.iv_heart)
    public ImageView ivHeart;
    @BindView(R.id.mIconSex)
    public ImageView mIconSex;

    /**
     * On each 500 ms tick mRunnable passes it either programing.positions or
     * programing.positionsCustom, depending on item, program and run state.
     */
    @BindView(R.id.matrix_view)
    public MatrixView matrixView;
    @BindView(R.id.bt_down)
    public Button btDown;
    @BindView(R.id.bt_body)
    public Button btBody;
    @BindView(R.id.bt_start)
    public Button btStart;
    @BindView(R.id.bt_enter)
    public Button btEnter;
    @BindView(R.id.bt_up)
    public Button btUp;
    @BindView(R.id.bt_recovery)
    public Button btRecovery;
    @BindView(R.id.mProgram11LeftView)
    public LinearLayout mProgram11LeftView;//燃脂5秒快速测脂第一行view
    @BindView(R.id.mProgram11RightEmptyView)
    public LinearLayout mProgram11RightEmptyView;//燃脂5秒快速测脂第二行view

    /**
     * Row containers, clickable through onClick; clearAllAnimation resets their background to
     * colorItemBg.
     */
    @BindView(R.id.ll_left_item1)
    public LinearLayout llLeftItem1;
    @BindView(R.id.ll_left_item2)
    public LinearLayout llLeftItem2;
    @BindView(R.id.ll_left_item3)
    public LinearLayout llLeftItem3;
    @BindView(R.id.ll_left_item4)
    public LinearLayout llLeftItem4;
    @BindView(R.id.ll_left_item5)
    public LinearLayout llLeftItem5;
    @BindView(R.id.ll_right_item1)
    public LinearLayout llRightItem1;
    @BindView(R.id.ll_right_item2)
    public LinearLayout llRightItem2;
    @BindView(R.id.ll_right_item3)
    public LinearLayout llRightItem3;
    @BindView(R.id.ll_right_item4)
    public LinearLayout llRightItem4;
    @BindView(R.id.ll_right_item5)
    public LinearLayout llRightItem5;

    @BindView(R.id.ll_program)
    public LinearLayout llProgram;
    @BindView(R.id.ll_center_top)
    public LinearLayout llCenterTop;

    @BindView(R.id.ll_level)
    public LinearLayout llLevel;


    /**
     * Set to true only by Enter while stopped. It is cleared by Start while running and whenever
     * onBleReceive sees the run state flip.
     */
    private boolean isEnter = false;//判断点击确定按钮，ll 才能点击
    /**
     * Created afresh in initView. onBleReceive fills it through setPrograming and then assigns
     * status itself.
     */
    private Programing programing;


    private AnimatorSet set;

    private BluetoothActivity mActivity;

    /**
     * Index of the body-fat pattern row blanked in the running recovery blink. mRunnable advances
     * and wraps it, and executeBodyFatProgrammer resets it to 0 whenever that blink is off.
     */
    int level_CurAnimation_num = 0;//当前帧的数量
    /**
     * Flips on blink ticks and is shared by every blink branch of mRunnable, so one cycle of on
     * and off lasts two 500 ms ticks.
     */
    private boolean isSpangled = false;// 一个标记，当前是显示还是隐藏



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views must be bound before initAnimator, which targets ivHeart, and before initView,
        // whose refreshView writes to the bound TextViews.
        View view = inflater.inflate(R.layout.fragment_bluetooth_one, container, false);
        ButterKnife.bind(this, view);
        initAnimator();
        initView();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        // The cast happens only for a BluetoothActivity host, and it is done before
        // super.onAttach.
        if (context instanceof BluetoothActivity) {
            this.mActivity = (BluetoothActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal the self-reposting runnable would keep calling matrixView after the
        // view is gone. The next onCreateView posts it again through initView.
        handler.removeCallbacks(mRunnable);
    }

    private void initView() {
        // A new view starts from an empty Programing, so values shown before a view recreation are
        // dropped until the next packet arrives.
        programing = new Programing();
        // The timer runnable is started here with each new view and reschedules itself until
        // onDestroyView removes it.
        handler.post(mRunnable);
        refreshView();
    }

    /**
     * 切换不同项目的显示
     * @param program
     * @param item
     */
    private void switchView(int program, int item){
        // isFatTest is true only for the fat-test programs, and then the program block is hidden.
        // All controls are made visible first, which undoes any E4 hiding from the previous
        // refresh.
        boolean isFatTest = false;
        // A pair counts as the fat test only for program 11 under items 1 and 3, or program 16
        // under items 2 and 4. For example, item 3 with program 11 counts, and item 2 with program
        // 11 does not.
        if(item == 1 ){
            if(program == 11)
                isFatTest = true;
        }else if(item == 2){
            if(program == 16)
                isFatTest =true;
        }else if(item == 3){
            if(program == 11)
                isFatTest =true;
        }else if(item == 4 ){
            if(program == 16)
                isFatTest = true;
        }
        tvStop.setVisibility(View.VISIBLE);
        tvStart.setVisibility(View.VISIBLE);
        llProgram.setVisibility(View.VISIBLE);
        llLevel.setVisibility(View.VISIBLE);
        tvMiddle.setVisibility(View.VISIBLE);
        // Both branches leave tvMiddle visible, so the fat-test choice only hides llProgram.
        if(isFatTest){
            llProgram.setVisibility(View.GONE);
            tvMiddle.setVisibility(View.VISIBLE);
        }else{
            llProgram.setVisibility(View.VISIBLE);
            tvMiddle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空左右两列的所有参数显示
     */
    public void setAllItemEmpty() {
        // refreshView calls this after the column routines when data_f_bit4 is 1, so it blanks
        // whatever those routines had just written.
        leftItem1Label.setText("");
        leftItem2Label.setText("");
        leftItem3Label.setText("");
        leftItem4Label.setText("");
        leftItem5Label.setText("");
        leftItem1TV.setText("");
        leftItem2TV.setText("");
        leftItem3TV.setText("");
        leftItem4TV.setText("");
        leftItem5TV.setText("");
        rightItem1Label.setText("");
        rightItem2Label.setText("");
        rightItem3Label.setText("");
        rightItem4Label.setText("");
        rightItem5Label.setText("");
        rightItem1TV.setText("");
        rightItem2TV.setText("");
        rightItem3TV.setText("");
        rightItem4TV.setText("");
        rightItem5TV.setText("");
    }

    /**
     * 燃脂5秒快速测脂检测数据，不可调节参数,显示右边数值
     */
    public void showFatTestInfo_right() {
        // Values come from the packet stored by setPrograming, and the branches below depend on
        // run state, data_f_bit5, data_f_bit6 and recovery_time_h.
        BleResponseModel m = programing.bleResponseModel;
        if (programing.status) {// 处于运行状态
            // While running with data_f_bit5 not equal to 1, nothing here is written, and the
            // right column keeps its earlier text.
            if (programing.data_f_bit5 == 1) {// 显示检测数据
                if (programing.data_f_bit6 == 0) {// 0显示
                    // A nonzero recovery time shows only AGE. At zero the results are shown as BMR
                    // and BMI.
                    if (programing.recovery_time_h != 0) {
                        rightItem1Label.setText("AGE");
                        rightItem2Label.setText("");
                        rightItem3Label.setText("");
                        rightItem4Label.setText("");
                        rightItem5Label.setText("");
                        rightItem1TV.setText(m.age + "");
                        rightItem2TV.setText("");
                        rightItem3TV.setText("");
                        rightItem4TV.setText("");
                        rightItem5TV.setText("");
                    } else {
                        // Two-byte value, high byte times 256 plus low byte. For example, bmrH 6
                        // and bmrL 64 give 6*256+64 = 1600.
                        int bmr = m.bmrH * 256 + m.bmrL;
                        // BMI arrives in tenths. For example, bmiH 0 and bmiL 225 give 225 * 0.1 =
                        // 22.5, which is formatted to one decimal.
                        float bmi = (float) ((m.bmiH * 256 + m.bmiL) * 0.1);
                        rightItem1Label.setText("BMR");
                        rightItem2Label.setText("BMI");
                        rightItem3Label.setText("");
                        rightItem4Label.setText("");
                        rightItem5Label.setText("");
                        rightItem1TV.setText(bmr + "");
                        rightItem2TV.setText(Utils.formatByFloat(bmi, 1) + " ");
                        rightItem3TV.setText("");
                        rightItem4TV.setText("");
                        rightItem5TV.setText("");
                    }
                } else {
                    // A nonzero data_f_bit6 is the case in which executeBodyFatProgrammer sets
                    // isShowE4, and the column is blanked here.
                    rightItem1Label.setText("");
                    rightItem2Label.setText("");
                    rightItem3Label.setText("");
                    rightItem4Label.setText("");
                    rightItem5Label.setText("");
                    rightItem1TV.setText("");
                    rightItem2TV.setText("");
                    rightItem3TV.setText("");
                    rightItem4TV.setText("");
                    rightItem5TV.setText("");
                }
            }
        } else {// 静止状态
            // When stopped, only the age is shown on the right, whatever the detection flags are.
            String age = m.age + "";
            rightItem1Label.setText("AGE");
            rightItem2Label.setText("");
            rightItem3Label.setText("");
            rightItem4Label.setText("");
            rightItem5Label.setText("");
            rightItem1TV.setText(age);
            rightItem2TV.setText("");
            rightItem3TV.setText("");
            rightItem4TV.setText("");
            rightItem5TV.setText("");
        }
    }

    /**
     * 燃脂5秒快速测脂检测数据，不可调节参数,显示左边数值
     */
    public void showFatTestInfo_left() {
        // Only the labels are cleared up front. While running with data_f_bit5 not equal to 1, no
        // branch below runs, so the value TextViews keep their old text under blank labels.
        leftItem1Label.setText("");
        leftItem2Label.setText("");
        leftItem3Label.setText("");
        leftItem4Label.setText("");
        leftItem5Label.setText("");
        if (programing.status) {// 处于运行状态
            if (programing.data_f_bit5 == 1) {// 显示检测数据
                if (programing.data_f_bit6 == 0) {// 0显示
                    // Shows the left column for two cases: height and weight during the recovery
                    // countdown, and FAT% and body type once the countdown reaches zero.
                    if (programing.recovery_time_h != 0) {// 恢复时间不为0，显示身高体重
                        elevenProgram_left();
                    } else {// 恢复时间为0，显示FAT BODY TYPE
                        BleResponseModel m = programing.bleResponseModel;
                        // Fat percentage is sent in tenths. For example, fatH 1 and fatL 44 give
                        // (256+44) * 0.1 = 30.0.
                        float fat = (float) ((m.fatH * 256 + m.fatL) * 0.1);// 脂肪率
                        int bodyType_value = m.bodyType;// body type
                        leftItem1Label.setText("FAT%");
                        leftItem2Label.setText("BODY TYPE");
                        leftItem3Label.setText("");
                        leftItem4Label.setText("");
                        leftItem5Label.setText("");
                        leftItem1TV.setText(Utils.formatByFloat(fat, 1) + " ");
                        leftItem2TV.setText(bodyType_value + " ");
                        leftItem3TV.setText("");
                        leftItem4TV.setText("");
                        leftItem5TV.setText("");
                    }
                } else {
                    leftItem1Label.setText("");
                    leftItem2Label.setText("");
                    leftItem3Label.setText("");
                    leftItem4Label.setText("");
                    leftItem5Label.setText("");
                    leftItem1TV.setText("");
                    leftItem2TV.setText("");
                    leftItem3TV.setText("");
                    leftItem4TV.setText("");
                    leftItem5TV.setText("");
                }
            }
        } else {// 静止状态
            // When stopped, the left column shows the same height and weight as during recovery.
            elevenProgram_left();
        }
    }

    /**
     * Shared by the stopped state and the recovery countdown of the fat test, and it writes rows 1
     * and 2 and blanks rows 3 to 5.
     */
    public void elevenProgram_left() {
        /// 高度 体重
        BleResponseModel m = programing.bleResponseModel;

        leftItem1Label.setText("HEIGHT");
        leftItem2Label.setText("WEIGHT");
        leftItem3Label.setText("");
        leftItem4Label.setText("");
        leftItem5Label.setText("");

        // Height and weight are both in tenths. For example, heightH 6 and heightL 170 give 1706 *
        // 0.1 = 170.6.
        float figure_H = (float) ((m.heightH * 256 + m.heightL) * 0.1);//身高
        float figure_W = (float) ((m.weightH * 256 + m.weightL) * 0.1);//体重


        leftItem1TV.setText(Utils.formatByFloat(figure_H, 1) + " ");
        leftItem2TV.setText(Utils.formatByFloat(figure_W, 1) + " ");
        leftItem3TV.setText("");
        leftItem4TV.setText("");
        leftItem5TV.setText("");
    }

    /**
     * Pads values below 10 with a leading zero and appends a space. For example, 7 gives "07 " and
     * 12 gives "12 ", so a time of 5 and 30 renders as "05 :30 ".
     */
    public String dealTime(int num) {
        String result = "";
        if (num < 10) {
            result = "0" + num;
        } else {
            result = "" + num;
        }
        return result + " ";
    }

    /**
     * 不可调节参数项目 显示实时数据，右边列表
     */
    public void LowTenProgram_right() {
        // Fills the right column for the programs without fat-test data. Rows 1 to 3 and 5 are
        // written on every call with item 1 to 4, and row 4 only in the case below.
        int item = programing.item;
        int program = programing.programIndex;
        BleResponseModel m = programing.bleResponseModel;

        String str_Pulse = "";
        // A heart rate of 0 is shown as "P" instead of a number.
        if (m.heartrate != 0) {
            str_Pulse = m.heartrate + "";
        } else {
            str_Pulse = "P";
        }
        // An item outside 1 to 4 leaves the right column untouched.
        if (item > 0 && item < 5) {
            rightItem5Label.setText("PULSE");
            rightItem5TV.setText(str_Pulse);
            // AGE goes into row 4 only while stopped and outside programs 11 to 12 (items 1 and 3)
            // or 16 to 17 (items 2 and 4). Otherwise row 4 keeps whatever it held before.
            if (item == 1 || item == 3) {
                if (!(program >= 11 && program <= 12)) {
                    if (!programing.status) {
                        rightItem4Label.setText("AGE");
                        String age = m.age + "";
                        rightItem4TV.setText(age);
                    }
                }
            } else if (item == 2 || item == 4) {
                if (!(program >= 16 && program <= 17)) {
                    if (!programing.status) {
                        rightItem4Label.setText("AGE");
                        String age = m.age + "";
                        rightItem4TV.setText(age);
                    }
                }
            }
            rightItem1Label.setText("SPEED(KM)");
            rightItem2Label.setText("ODO");
            rightItem3Label.setText("RPM(KM)");
            // Speed is in tenths. For example, speedH 0 and speedL 255 give 25.5, while ODO and
            // RPM are plain two-byte integers.
            float speed = (float) ((m.speedH * 256 + m.speedL) * 0.1);
            int total = m.odoH * 256 + m.odoL;
            int rpm = m.rpmH * 256 + m.rpmL;
            rightItem1TV.setText(Utils.formatByFloat(speed, 1) + " ");
            rightItem2TV.setText(total + "");
            rightItem3TV.setText(rpm + "");
        }
    }

    /**
     * 不可调节参数项目 显示实时数据，左边列表
     */
    public void LowTenProgram_left() {
        // Fills all five left rows on each call, with labels fixed and values taken from the
        // stored packet.
        BleResponseModel m = programing.bleResponseModel;
        leftItem1Label.setText("TIME");
        leftItem2Label.setText("DIST");
        leftItem3Label.setText("CAL");
        leftItem4Label.setText("WATT");
        leftItem5Label.setText("TARGET HR");

        String s_time = dealTime(m.timeH) + ":" + dealTime(m.timeL);

        // Distance is in thousandths and shown to two decimals. For example, lengthH 4 and lengthL
        // 226 give 1250 * 0.001 = 1.25.
        float dist = (float) ((m.lengthH * 256 + m.lengthL) * 0.001);
        // Calories are in tenths, while watt is a two-byte integer and target HR a single value.
        float cal = (float) ((m.calH * 256 + m.calL) * 0.1);
        int watt = m.wattH * 256 + m.wattL;
        int target_heart = m.targetHR;

        leftItem1TV.setText(s_time);
        leftItem2TV.setText(Utils.formatByFloat(dist, 2) + " ");
        leftItem3TV.setText(Utils.formatByFloat(cal, 1) + " ");
        leftItem4TV.setText(watt + " ");
        leftItem5TV.setText(target_heart + " ");

    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Redraws from programing only. It is called at the end of onBleReceive, onClick and
        // initView.
        int item = programing.item;
        int program = programing.programIndex;
        // Outside items 1 to 4 the rows are left as they are, but the header, centre and
        // start/stop highlight below are still updated.
        if (item > 0 && item < 5) {
            if (item == 1 || item == 3) {
                // These program and item pairs match those in switchView, setCenterViewData and
                // executeBodyFatProgrammer, so a change to one pair has to be made in all four.
                if (program == 11) {
                    showFatTestInfo_left();
                    showFatTestInfo_right();
                } else {
                    LowTenProgram_left();
                    LowTenProgram_right();
                }
            } else if (item == 2 || item == 4) {
                if (program == 16) {
                    showFatTestInfo_left();
                    showFatTestInfo_right();
                } else {
                    LowTenProgram_left();
                    LowTenProgram_right();
                }
            }
            // This check runs after the column routines so that it overrides them.
            if (programing.bleResponseModel.data_f_bit4 == 1) {
                //关闭所有的参数显示
                setAllItemEmpty();
            }
        }

        tvProgramIndex.setText(programing.getProgramIndex());
        tvLevel.setText(programing.getLevel());
        // The Start button's selected state follows the run status on each redraw.
        if (programing.status) {
            setButtonSelect(btStart);
        }
        //判断是LEVEL 显示 还是中心值显示
        if (isStopAndEnterAndNoCustom) {
            setMiddleNum(programing.level + "");
        } else {
            setMiddleNum(programing.getCenterValue());
        }
        //1,运行 开始高亮显示
        if (programing.status) {
            tvStart.setTextColor(Utils.getColor(getContext(), R.color.white));
            tvStart.setBackgroundResource(R.drawable.bg_btn_4);
            tvStop.setTextColor(Utils.getColor(getContext(), R.color.itemHeaderText));
            tvStop.setBackground(null);
        } else {//2,非运行 停止高亮显示
            tvStop.setTextColor(Utils.getColor(getContext(), R.color.white));
            tvStop.setBackgroundResource(R.drawable.bg_btn_4);
            tvStart.setTextColor(Utils.getColor(getContext(), R.color.itemHeaderText));
            tvStart.setBackground(null);
        }

        // refreshView runs last in onBleReceive, so this hiding overrides the visibility set by
        // switchView and setCenterViewData for the same packet. mIconSex becomes INVISIBLE rather
        // than GONE, so it keeps its space.
        if (isShowE4) {//显示E4 开始 暂停 课程 都不显示
            tvStop.setVisibility(View.GONE);
            tvStart.setVisibility(View.GONE);
            llProgram.setVisibility(View.GONE);
            llLevel.setVisibility(View.GONE);
            mIconSex.setVisibility(View.INVISIBLE);
            tvMiddle.setVisibility(View.GONE);
        }
    }

    //模拟心率缩放动画
    private void initAnimator() {
        // Scales ivHeart from 1 to 1.4 and back on each axis, repeating without end, so it needs
        // the bound view from onCreateView.
        ObjectAnimator animX = ObjectAnimator.ofFloat(ivHeart, "scaleX", 1f, 1.4f, 1f);
        animX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animY = ObjectAnimator.ofFloat(ivHeart, "scaleY", 1f, 1.4f, 1f);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        set = new AnimatorSet();
        // Both axes play together, and the set's 1000 ms duration applies to each child animation.
        set.play(animX).with(animY);
        set.setDuration(1000);
    }


    /**
     * ButterKnife routes each listed id to this method.
     */
    @OnClick({R.id.ll_left_item1, R.id.ll_left_item2, R.id.ll_left_item3, R.id.ll_left_item4, R.id.ll_left_item5,
            R.id.ll_right_item1, R.id.ll_right_item2, R.id.ll_right_item3, R.id.ll_right_item4, R.id.ll_right_item5,
            R.id.bt_start, R.id.bt_down, R.id.bt_body, R.id.bt_enter, R.id.bt_recovery, R.id.bt_up})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_left_item1:
            case R.id.ll_left_item2:
            case R.id.ll_left_item3:
            case R.id.ll_left_item4:
            case R.id.ll_left_item5:
            case R.id.ll_right_item1:
            case R.id.ll_right_item2:
            case R.id.ll_right_item3:
            case R.id.ll_right_item4:
            case R.id.ll_right_item5:
                // 运行中且未点确定时只刷新界面，否则不处理
                if (isEnter || !programing.status) {
                    return;
                }
                break;
            // Each button selects itself in setButtonSelect and sends a code to the activity: down
            // 1, body 2, start 3, enter 4, recovery 5 and up 6.
            case R.id.bt_down:
                setButtonSelect(btDown);
                if (mActivity != null) {
                    mActivity.toDo(1);
                }
                break;
            case R.id.bt_body:
                setButtonSelect(btBody);
                if (mActivity != null) {
                    mActivity.toDo(2);
                }
                break;
            case R.id.bt_start:
                setButtonSelect(btStart);
                // The highlight here follows the status held before the device answers. The next
                // packet's refreshView redraws it from the reported status.
                if (programing.status) {
                    isEnter = false;
                    tvStart.setTextColor(Utils.getColor(getContext(), R.color.white));
                    tvStart.setBackgroundResource(R.drawable.bg_btn_4);
                    tvStop.setTextColor(Utils.getColor(getContext(), R.color.itemHeaderText));
                    tvStop.setBackground(null);
                } else {
                    tvStop.setTextColor(Utils.getColor(getContext(), R.color.white));
                    tvStop.setBackgroundResource(R.drawable.bg_btn_4);
                    tvStart.setTextColor(Utils.getColor(getContext(), R.color.itemHeaderText));
                    tvStart.setBackground(null);
                }
                if (mActivity != null) {
                    mActivity.toDo(3);
                }
                break;
            case R.id.bt_enter:
                // Enter is refused while running, so isEnter becomes true only from the stopped
                // state.
                if (programing.status) {
                    Toast.makeText(getContext(), "请先停止运行程式！", Toast.LENGTH_SHORT).show();
                } else {
                    isEnter = true;
                    setButtonSelect(btEnter);
                    if (mActivity != null) {
                        mActivity.toDo(4);
                    }
                }
                break;
            case R.id.bt_up:
                setButtonSelect(btUp);
                if (mActivity != null) {
                    mActivity.toDo(6);
                }
                break;
            case R.id.bt_recovery:
                Toast.makeText(getContext(), "bt_recovery", Toast.LENGTH_SHORT).show();
                setButtonSelect(btRecovery);
                if (mActivity != null) {
                    mActivity.toDo(5);
                }
                break;

        }
        // Redraws after each handled click, except row clicks that returned early.
        refreshView();
    }

    @Override
    public void onBleReceive(BleResponseModel bleResponseModel) {
        super.onBleReceive(bleResponseModel);
        // The run state is compared before programing.status is updated below. A start/stop
        // change therefore clears every blink and drops the Enter selection once, on the packet
        // where the state flips.
        if (programing.status != (bleResponseModel.startOrStop == 1)) {
            clearAllAnimation();
            isEnter = false;
        }

        // 燃脂5秒快速测脂 和E4  参数显示
        executeBodyFatProgrammer(bleResponseModel.item, bleResponseModel.program, bleResponseModel.data_f_bit5, bleResponseModel.data_f_bit6, bleResponseModel.recovery_time_h);
        // 根据课程区分显示   参数要显示的View
        switchView(bleResponseModel.program, bleResponseModel.item);
        //程式显示 和 level显示
        setCenterViewData(bleResponseModel.item, bleResponseModel.program, bleResponseModel.sex, bleResponseModel.data_f_bit3);

        // The three calls above read the packet directly, so they can run before programing is
        // updated. flashingAnimation and refreshView read programing, so they must stay after this
        // call.
        programing.setPrograming(bleResponseModel);

        // This runs before status is assigned, so it sees the run state of the previous packet
        // only through programing. It takes the new state directly as startOrStop.
        flashingAnimation(bleResponseModel.item, bleResponseModel.startOrStop, bleResponseModel.F_MODE, bleResponseModel.program);
        // Assigned after setPrograming, so this line replaces any status that setPrograming wrote.
        programing.status = (bleResponseModel.startOrStop == 1);
        refreshView();
    }

    /**
     * Leaves exactly one of the six control buttons selected, the one passed in.
     */
    private void setButtonSelect(Button button) {
        btDown.setSelected(false);
        btBody.setSelected(false);
        btStart.setSelected(false);
        btEnter.setSelected(false);
        btRecovery.setSelected(false);
        btUp.setSelected(false);
        button.setSelected(true);
    }


    /**
     * Returns the view's current text as a String, for copying a label into the centre readout.
     */
    private String getString(TextView textView) {
        return textView.getText().toString();
    }

    private void setMiddleNum(String text) {
        tvMiddle.setText(text);
    }

    private void set(int type) {

    }


    /**
     * These flags record which centre indicator is blinking, so setStatusView does not restart an
     * animation that is already running. selectParamView clears all three.
     */
    private boolean isProgramSpangled = false;
    private boolean isLevelSpangled = false;
    private boolean isSexSpangled = false;

    /**
     * 设置状态参数选择改变
     *
     * @param view
     */
    private void setStatusView(View view) {
        // Each branch acts only when its own flag is off. A repeated call with the same view
        // therefore leaves the running blink alone, and the other two flags are turned off.
        if (view == llProgram && !isProgramSpangled) {
            isProgramSpangled = true;
            isLevelSpangled = false;
            isSexSpangled = false;
            setParamAnimation(view, null);
        }
        if (view == llLevel && !isLevelSpangled) {
            isProgramSpangled = false;
            isLevelSpangled = true;
            isSexSpangled = false;
            setParamAnimation(view, null);
        }
        if (view == mIconSex && !isSexSpangled) {
            isProgramSpangled = false;
            isLevelSpangled = false;
            isSexSpangled = true;
            setParamAnimation(view, null);
        }
    }

    /**
     * Recomputed on each mRunnable tick from isStopAndEnterAndNoCustom.
     */
    boolean isShowCenterLevel = false;//默认不显示P，显示对应的数值 LEVEL 数值

    /**
     * 选择不同参数项目  点击闪烁 和高亮 显示
     *
     * @param nameView
     * @param layoutView
     * @param type
     */
    private void selectParamView(TextView nameView, View layoutView, Programing.Type type) {
        // Selecting a parameter cancels any indicator blink state, but the new blink starts only
        // when the type changes. Choosing the same parameter again keeps the current animation.
        isProgramSpangled = false;
        isLevelSpangled = false;
        isSexSpangled = false;
        if (programing.type != type) {
            // The selected row's label text is copied into the centre readout before the row
            // starts blinking.
            WegitUtil.setTextViewNum(tvMiddle, getString(nameView));
            setParamAnimation(nameView, layoutView);
            programing.type = type;
        }
    }

    private void setParamAnimation(View view, View layoutView) {
        // Clearing first ensures that only one view blinks at a time and that earlier row
        // backgrounds are reset.
        clearAllAnimation();
        if (layoutView != null)
            layoutView.setBackgroundResource(R.drawable.bg);
        // Fades between 0.1 and 1.0 alpha over 600 ms and back again, so one full dim-and-brighten
        // cycle takes 1200 ms.
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(600);
        aa.setRepeatCount(Animation.INFINITE);
        aa.setRepeatMode(Animation.REVERSE);
        view.setAnimation(aa);
        aa.start();
    }

    private void clearAllAnimation() {
        // Stops every value blink and indicator blink and resets all ten row backgrounds, which
        // undoes the bg drawable set by setParamAnimation.
        leftItem1TV.clearAnimation();
        leftItem2TV.clearAnimation();
        leftItem3TV.clearAnimation();
        leftItem4TV.clearAnimation();
        leftItem5TV.clearAnimation();
        rightItem1TV.clearAnimation();
        rightItem2TV.clearAnimation();
        rightItem3TV.clearAnimation();
        rightItem4TV.clearAnimation();
        rightItem5TV.clearAnimation();

        llProgram.clearAnimation();
        llLevel.clearAnimation();
        mIconSex.clearAnimation();
        llLeftItem1.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llLeftItem2.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llLeftItem3.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llLeftItem4.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llLeftItem5.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));

        llRightItem1.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem2.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem3.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem4.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
        llRightItem5.setBackgroundColor(Utils.getColor(getContext(), R.color.colorItemBg));
    }

    /**
     * The matrix column that the stopped-state blink zeroes. flashingAnimation resets it to 0 on
     * each packet.
     */
    int level_CurAnimation_index = 0;//当前显示到第几帧的动画
    boolean isStopAndEnterAndNoCustom = false;// 点击enter  不是一些特点项目  运行时查稳定的参数
    /**
     * Set by executeBodyFatProgrammer when fat-test data is flagged with a nonzero data_f_bit6. It
     * switches the matrix to the second body-fat pattern and lets refreshView hide the controls.
     */
    boolean isShowE4 = false;//是否显示E4 的状态
    /**
     * True only during the fat-test recovery countdown. It selects the running row-blink branch in
     * mRunnable.
     */
    boolean isStartProgram11Animation = false;//快速测脂 恢复计时时执行动画

    /**
     * 处理写动画
     *
     * @param item
     * @param startOrStop
     * @param F_MODE
     * @param program
     */
    public void flashingAnimation(int item, int startOrStop, int F_MODE, int program) {
        // Both values are reset on each packet before the checks below.
        isStopAndEnterAndNoCustom = false;//初始化
        level_CurAnimation_index = 0;
        // Logs programing's counter and F_MODE on each packet.
        Log.e("cccc", programing.level_CurAnimation_num + "~~~~~~~~~~" + F_MODE);

        //item选择了一个项目，并且不在运行中的时候
        if (item > 0 && startOrStop != 1) {
            if (item == 2 || item == 4) {
                if ((program < 15 || program > 17) && (F_MODE <= 0 || F_MODE >= 4)) {
                    clearAllAnimation();
                }
            }
        }
        if (isStopAndEnterAndNoCustom) {
            isShowCenterLevel = true;
        }
    }

    /**
     * 每500ms刷新一次矩阵动画显示
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before doing the work keeps the 500 ms loop going whichever branch runs
            // below.
            handler.postDelayed(this, 500);
            //  side   程式和Level显示隐藏设置
            if (isStopAndEnterAndNoCustom) {
                isShowCenterLevel = true;
            } else {
                isShowCenterLevel = false;
            }

            //  快速测脂恢复计时
            if (isStartProgram11Animation) {
                //进入运行显示
                if (programing.status == true) {

                    // Each running tick loads body-fat pattern 0 again before one of its rows may
                    // be blanked below.
                    programing.positionsCustom = programing.getBodyFatData().get(0);

                    //运行模式

                    if (isSpangled) {
                        // On blink ticks the current row is zeroed and the index advances,
                        // wrapping at the pattern length. With 3 rows the index goes 0, 1, 2, 0
                        // and moves once every two ticks.
                        programing.positionsCustom[level_CurAnimation_num] = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
                        level_CurAnimation_num++;
                        if (level_CurAnimation_num > programing.getBodyFatData().get(0).length - 1) {
                            level_CurAnimation_num = 0;
                        }
                        isSpangled = false;
                    } else {
                        isSpangled = true;
                    }
                } else {
                    // Not running during recovery holds the blink phase at off, so the blink
                    // starts in a known phase when running resumes.
                    isSpangled = false;
                }
            } else if (isStopAndEnterAndNoCustom) {
                //非运行模式下，中心值的调节选取
                if (isSpangled) {
                    // Zeroes the cell at level_CurAnimation_index on alternate ticks.
                    programing.positions[level_CurAnimation_index] = 0;
                    isSpangled = false;
                } else {
                    isSpangled = true;
                }
            } else if (isShowE4 == true) {

                // E4 shows body-fat pattern 1 on each tick, without blinking.
                programing.positionsCustom = programing.getBodyFatData().get(1);
            } else {
                if (programing.isStatus()) {//运行中的模式
                    if (isSpangled) {
                        // This is programing's own level_CurAnimation_num, not this fragment's
                        // field of the same name.
                        programing.positions[programing.level_CurAnimation_num] = 0;
                        isSpangled = false;
                    } else {
                        isSpangled = true;
                    }
                } else {//非运行，准备运行的模式
                    // While stopped with a custom program selected (13 to 15 for items 1 and 3, 18
                    // to 20 for items 2 and 4), the matrix alternates between two preset patterns
                    // every tick.
                    if (isSpangled) {
                        isSpangled = false;
                        // 项目  item1 4
                        if (programing.item == 1) {
                            if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15) {
                                // Item 2 also reads from getItem1CustomProgrammer here, not from a
                                // separate table.
                                programing.positionsCustom = programing.getItem1CustomProgrammer().get(2);

                            }
                        } else if (programing.item == 2) {
                            if (programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20) {
                                programing.positionsCustom = programing.getItem1CustomProgrammer().get(2);
                            }
                        } else if (programing.item == 3) {
                            if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15) {
                                programing.positionsCustom = programing.getItem1CustomProgrammer().get(2);

                            }
                        } else if (programing.item == 4) {
                            if (programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20) {
                                // For item 4 the two patterns come from getItem4CustomProgrammer,
                                // and its order is reversed: index 3 on the off tick and 2 on the
                                // on tick.
                                programing.positionsCustom = programing.getItem4CustomProgrammer().get(3);
                            }
                        }
                    } else {
                        isSpangled = true;
                        // 项目  item1 4
                        if (programing.item == 1) {
                            if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15) {
                                programing.positionsCustom = programing.getItem1CustomProgrammer().get(3);
                            }
                        } else if (programing.item == 2) {
                            if (programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20) {
                                programing.positionsCustom = programing.getItem1CustomProgrammer().get(3);
                            }
                        } else if (programing.item == 3) {
                            if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15) {
                                programing.positionsCustom = programing.getItem1CustomProgrammer().get(3);
                            }
                        } else if (programing.item == 4) {
                            if (programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20) {
                                programing.positionsCustom = programing.getItem4CustomProgrammer().get(2);
                            }
                        }
                    }
                }
            }

            //   项目显示刷新波形图显示  MATRIX
            if (programing.isStatus() == false) {//非运行也要显示动画
                // While stopped, the item and program decide whether the matrix draws the custom
                // pattern or the level positions.
                if (isStopAndEnterAndNoCustom) {
                    matrixView.setPositions(programing.positions);
                } else if (programing.item == 1) {
                    // For items 1 and 3, programs 11 to 19 draw positionsCustom.
                    if (programing.programIndex == 11 || programing.programIndex == 12 || programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15 || programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18 || programing.programIndex == 19) {
                        matrixView.setPositionsCustom(programing.positionsCustom);
                    } else {
                        matrixView.setPositions(programing.positions);
                    }
                } else if (programing.item == 2) {
                    // For item 2, programs 16 to 24 draw positionsCustom.
                    if (programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20 || programing.programIndex == 21 || programing.programIndex == 22 || programing.programIndex == 23 || programing.programIndex == 24) {
                        matrixView.setPositionsCustom(programing.positionsCustom);
                    } else {
                        matrixView.setPositions(programing.positions);
                    }
                } else if (programing.item == 3) {
                    if (programing.programIndex == 11 || programing.programIndex == 12 || programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15 || programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18 || programing.programIndex == 19) {
                        matrixView.setPositionsCustom(programing.positionsCustom);
                    } else {
                        matrixView.setPositions(programing.positions);
                    }
                } else if (programing.item == 4) {
                    // For item 4, programs 16 to 20 draw positionsCustom, and programs 21 to 24
                    // draw it only while F_MODE is 0.
                    if (programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20) {
                        matrixView.setPositionsCustom(programing.positionsCustom);
                    } else if (programing.programIndex == 21 || programing.programIndex == 22 || programing.programIndex == 23 || programing.programIndex == 24) {
                        if (programing.bleResponseModel.F_MODE == 0) {
                            matrixView.setPositionsCustom(programing.positionsCustom);
                        } else {
                            matrixView.setPositions(programing.positions);
                        }
                    } else {
                        matrixView.setPositions(programing.positions);
                    }
                }
            } else {
                // While running, the custom pattern is drawn only during the fat-test recovery or
                // E4. Otherwise the level positions are drawn.
                if (isStartProgram11Animation || isShowE4) {
                    matrixView.setPositionsCustom(programing.positionsCustom);
                } else {
                    matrixView.setPositions(programing.positions);
                }
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();

    /**
     * side 显示check  program
     *
     * @param item
     * @param program
     */
    public void setCenterViewData(int item, int program, int sex, int F_bit3) {

        // An item of 0 or below leaves every indicator as it is.
        if (item > 0) {
            {//隐藏相应的view
                // For a fat-test pair, the sex icon replaces the level indicator. A sex of 0 shows
                // the man image, and any other value shows the woman image.
                if ((item == 1 && program == 11) || (item == 2 && program == 16) || (item == 3 && program == 11) || (item == 4 && program == 16)) {
                    mIconSex.setVisibility(View.VISIBLE);
                    llLevel.setVisibility(View.GONE);
                    if (sex == 0) {
                        mIconSex.setImageResource(R.mipmap.man);
                    } else {
                        mIconSex.setImageResource(R.mipmap.woman);
                    }
                } else {
                    mIconSex.setVisibility(View.GONE);
                    llLevel.setVisibility(View.VISIBLE);
                    // This runs after switchView in onBleReceive, so the visibility set here,
                    // including the hiding for F_bit3, overrides what switchView set for
                    // llProgram.
                    llProgram.setVisibility(View.VISIBLE);
                    if (item == 1) {

                        if (program == 10 || program == 11) {
                            llLevel.setVisibility(View.GONE);
                        } else {
                            // An F_bit3 of 1 hides both level and program for the remaining item 1
                            // programs.
                            if (F_bit3 == 1) {//level 和 program 是否隐藏
                                llLevel.setVisibility(View.GONE);
                                llProgram.setVisibility(View.GONE);
                            } else {
                                llLevel.setVisibility(View.VISIBLE);
                                llProgram.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {

                        // For items other than 1, only program 15 hides the level indicator.
                        if (program == 15) {
                            llLevel.setVisibility(View.GONE);
                        } else {
                            llLevel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 燃脂5秒快速测脂检测数据，不可调节参数
     *
     * @param item
     * @param programIndex
     * @param data_f_bit5
     * @param data_f_bit6
     * @param recovery_time_h
     */
    public void executeBodyFatProgrammer(int item, int programIndex, int data_f_bit5, int data_f_bit6, int recovery_time_h) {
        // Both flags are cleared on each packet, so they reflect only the current packet.
        isStartProgram11Animation = false;

        isShowE4 = false;
        // Only the fat-test pairs can set either flag, and only while data_f_bit5 is 1.
        if ((item == 1 && programIndex == 11) || (item == 2 && programIndex == 16) || (item == 3 && programIndex == 11) || (item == 4 && programIndex == 16)) {
            if (data_f_bit5 == 1) {// 进入显示检测数据
                if (data_f_bit6 == 0) {//  0显示  1不显示
                    // A nonzero recovery time starts the row blink. A recovery time of 0 means the
                    // results are ready, and no blink runs.
                    if (recovery_time_h != 0) {
                        isStartProgram11Animation = true;//处于恢复计时时候的闪烁
                    } else {

                        isStartProgram11Animation = false;
                    }
                } else {//数据错误
                    // A nonzero data_f_bit6 switches to the E4 display: matrix pattern 1, hidden
                    // controls and blank columns.
                    isShowE4 = true;
                }
            }
        }
        // Resetting the row index whenever the blink is off makes the next recovery blink start at
        // row 0.
        if (isStartProgram11Animation == false) {
            level_CurAnimation_num = 0;
        }
    }
}
