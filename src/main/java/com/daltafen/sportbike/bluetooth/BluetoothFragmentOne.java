package com.daltafen.sportbike.bluetooth;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltafen.sportbike.BluetoothActivity;
import com.daltafen.sportbike.Logcat;
import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.entity.Programing;
import com.daltafen.sportbike.util.Utils;

/**
 * Packets arrive through BaseFragment's onBleReceive hook, which this class overrides. Everything
 * visible is rebuilt from the programing object plus the flags kept here.
 */
public class BluetoothFragmentOne extends BaseFragment {

    /**
     * Besides naming the three gesture buttons, these values index the per-button arrays below, so
     * they must stay 0, 1 and 2.
     */
    private static final int KEY_CODE_START_OR_STOP = 0;
    private static final int KEY_CODE_DOWN = 1;
    private static final int KEY_CODE_UP = 2;

    /**
     * Filled from programing.getProgramIndex() on every refreshView.
     */
    @BindView(R.id.tv_program_index)
    public TextView tvProgramIndex;

    /**
     * Each tile is a label, a value and an enclosing LinearLayout. initLabelView writes the
     * labels, the fat-test and recovery methods overwrite them, and clearAllAnimation restores the
     * layout backgrounds.
     */
    @BindView(R.id.right_item1_label)
    public TextView rightItem1Label;
    @BindView(R.id.right_item1_tv)
    public TextView rightItem1TV;
    @BindView(R.id.right_item1_image)
    public ImageView rightItem1Image;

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
    /**
     * Blinking heart beside the right-hand fifth tile. refreshView shows it only while that tile's
     * label reads PULSE and the last packet's heartrate is non-zero.
     */
    @BindView(R.id.right_item5_image)
    public ImageView rightItem5Image;


    /**
     * The left column holds time, distance, calories, watt and target HR in normal programs, and
     * body data in the fat-test program.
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

    @BindView(R.id.ll_center_top)
    public LinearLayout llCenterTop;
    /**
     * Visible only in the fat-test programs, where it takes the level box's place. setStatusView
     * makes it flash when F_MODE is 1.
     */
    @BindView(R.id.mIconSex)
    public ImageView mIconSex;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    /**
     * The large middle number. It shows the selected tile's value while running, the edited level
     * during custom-level editing, or the recovery countdown.
     */
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.tv_stop)
    public TextView tvStop;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.ll_program)
    public LinearLayout llProgram;
    @BindView(R.id.ll_level)
    public LinearLayout llLevel;

    /**
     * Fed on every ticker tick, through setPositions for the normal bar data or setPositionsCustom
     * for the full-matrix patterns.
     */
    @BindView(R.id.matrix_view)
    public MatrixView matrixView;

    /**
     * Start, up and down also get the gesture listener in initView. That listener consumes every
     * event, so a press on them is handled by the gesture code rather than by the view's click
     * path.
     */
    @BindView(R.id.bt_start)
    public Button btStart;
    @BindView(R.id.bt_up)
    public Button btUp;
    @BindView(R.id.bt_down)
    public Button btDown;

    /**
     * Recovery, enter and body are plain click buttons. setButtonSelect highlights the last one
     * pressed.
     */
    @BindView(R.id.bt_recovery)
    public Button btRecovery;
    @BindView(R.id.bt_enter)
    public Button btEnter;
    @BindView(R.id.bt_body)
    public Button btBody;
    @BindView(R.id.iv_heart)
    public ImageView ivHeart;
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

    @BindView(R.id.mProgram11RightEmptyView)
    public LinearLayout mProgram11RightEmptyView;
    @BindView(R.id.mProgram11LeftView)
    public LinearLayout mProgram11LeftView;

    /**
     * Per-button gesture state, indexed by key code. isUp records whether the finger has lifted
     * since the last ACTION_DOWN, which the delayed check reads.
     */
    final boolean[] isUp = {false,false,false};
    /**
     * True from the moment a long press fires until its ACTION_UP has sent the release code.
     */
    final boolean[] isLongClick = {false,false,false};
    final boolean[] isDoubleClick = {false,false,false};
    /**
     * A firstClickTime of 0 means no gesture is pending for that button. secondClickTime and
     * touchTime are used only to measure the gap to a second press.
     */
    final long[] firstClickTime = {0,0,0};
    final long[] secondClickTime = {0,0,0};
    final long[] touchTime = {0,0,0};

    /**
     * Records that the running state was shown, so that the first refresh after stopping clears
     * the button highlight once and later stopped refreshes leave it alone.
     */
    boolean isStarting = false;

    private BluetoothActivity mActivity;
    /**
     * Created in initView. onBleReceive and the ticker both use it, so they depend on the view
     * having been created first.
     */
    private Programing programing;
    private AnimatorSet set;
    private boolean isEnter = false;
    /**
     * Tile whose value refreshView copies into the middle while running: 1 to 5 are the left tiles
     * from top to bottom, 6 to 10 the right ones. Any other value leaves the middle alone.
     */
    private int onItemClickType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_bluetooth_one, container, false);
        // Binding must come before initView, because initView and everything it calls write to the
        // bound views.
        ButterKnife.bind(this, currentView);
        initView();
        return currentView;
    }

    /**
     * The activity is stored before the superclass call. A host of any other type leaves mActivity
     * null.
     */
    @Override
    public void onAttach(Context context) {
        if (context instanceof BluetoothActivity) {
            this.mActivity = (BluetoothActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ticker re-posts itself on every run, so removing it here is the only thing that
        // stops it writing to views that are being released.
        handler.removeCallbacks(mRunnable);
    }

    private void initView() {
        // Reads the item from MyApplication before the first tick, because the ticker and
        // refreshView branch on programing.item at once.
        programing = new Programing();
        programing.item = MyApplication.item;

        // post, not run: the first tick runs after this setup has finished, and it re-posts itself
        // every 500 ms after that.
        handler.post(mRunnable);

        // Blanks all twenty texts first, so tiles that refreshView fills for no item stay empty
        // instead of showing layout defaults.
        setAllItemEmpty();
        refreshView();

        // Up, down and start get press classification. The other buttons and the tiles rely on
        // onClick.
        setOnTouchListen(btUp,KEY_CODE_UP);
        setOnTouchListen(btDown,KEY_CODE_DOWN);
        setOnTouchListen(btStart,KEY_CODE_START_OR_STOP);

        // Starts with the time tile selected: it flashes unless programing.flashType is already 1,
        // and onItemClickType 1 makes refreshView mirror it into the middle once running.
        selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 1);
        onItemClickType = 1;

    }

    // Tells single, double and long presses apart using a 500 ms window
    private void setOnTouchListen(View bt, int type) {

        // Trace: a down at t=0 stores the time and schedules a check at 500 ms. If the finger is
        // still down then, it is a long press. If it was lifted and no second down came, it is a
        // single press. A second down at t=300 gives a 300 ms gap, which marks a double press: the
        // check then sends nothing.
        bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){

                    case MotionEvent.ACTION_DOWN:

                        // Cleared on every down, so a check still pending from an earlier press
                        // reads this press's state.
                        isUp[type] = false;

                        // Both times zero means this down starts a new gesture. Otherwise it may
                        // be the second press of a double.
                        if (firstClickTime[type] == 0 & secondClickTime[type] == 0){

                            firstClickTime[type] = System.currentTimeMillis();
                            // new Handler() binds to the thread handling the touch, so the check
                            // runs on the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Still held after 500 ms. All gesture state is reset before
                                    // the long action, so the next down starts fresh. A second
                                    // press that is still held at the check also ends up here and
                                    // becomes a long press.
                                    if (isUp[type] == false){
                                        Log.e("long","1");
                                        firstClickTime[type] = 0;
                                        secondClickTime[type] = 0;
                                        isDoubleClick[type] = false;
                            setOnLongClickOrder(type);

                                    }else {
                                        // Released before the check: a single press, unless a
                                        // second down inside the window marked it as a double,
                                        // which sends nothing and only clears the flag.
                                        if (isDoubleClick[type] == false){
                            setOnSingleClickOrder(type);
                                            Log.e("sig","2");
                                        }

                                        // Reset on every path, so the next down is again treated
                                        // as a first press.
                                        isDoubleClick[type] = false;
                                        firstClickTime[type] = 0;
                                        secondClickTime[type] = 0;
                                    }
                                }
                            },500);
                        }else {

                            // Gap from the first press. Trace: first down at 1000, second at 1350,
                            // touchTime 350, which is below 500, so it counts as a double.
                            secondClickTime[type] = System.currentTimeMillis();
                            touchTime[type] = secondClickTime[type] - firstClickTime[type];

                            // At 500 ms or more nothing is marked, and the pending check decides
                            // alone.
                            if (touchTime[type] < 500){
                                isDoubleClick[type] = true;
                                firstClickTime[type] = 0;
                                secondClickTime[type] = 0;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                // The release code is sent before isUp is set. It goes out only if a long press
                // actually fired for this button.
                setOnLongClickEndOrder(type);
                        isUp[type] = true;
                Log.e("one up", "3");
                        break;
                }


                // Consuming every event keeps later moves and ups coming to this listener and
                // stops the view's own click handling for these buttons.
                return true;
            }
        });

    }

    /**
     * Sends the same code for all three buttons when a long press ends. It has an effect only once
     * per long press, because the flag is cleared afterwards.
     */
    private void setOnLongClickEndOrder(int type) {

        if(isLongClick[type]){
// The key-code test holds for every index used by the listener, so only isLongClick decides
// whether the release code goes out.
if (type == KEY_CODE_START_OR_STOP || type == KEY_CODE_DOWN || type == KEY_CODE_UP ){
    if (mActivity != null) {
        mActivity.toDo(10);
    }
}
isLongClick[type] = false;
        }

    }
    /**
     * Long-press codes differ per button: start sends 7, down sends 9 and up sends 8. The release
     * of any of them sends 10.
     */
    private void setOnLongClickOrder(int type) {

        // Set before the code is sent, so the matching ACTION_UP in the listener knows to send the
        // release code.
        isLongClick[type] = true;
        switch (type) {
            case KEY_CODE_START_OR_STOP:
                if (mActivity != null) {
                    mActivity.toDo(7);
                }

                break;
            case KEY_CODE_DOWN:
                if (mActivity != null) {
                    mActivity.toDo(9);
                }
                break;
            case KEY_CODE_UP:
                if (mActivity != null) {
                    mActivity.toDo(8);
                }

        }


    }

    /**
     * Single presses do the same as onClick's start, up and down cases: they update local
     * highlights and pass a code to the activity (3, 1 and 6).
     */
    private void setOnSingleClickOrder(int type) {
        Log.e("TAG", "setOnSingleClickOrder: " + type);
        switch (type) {
            case KEY_CODE_START_OR_STOP:
                // Clears every button highlight. The next refreshView selects btStart again if the
                // device reports running.
                setButtonSelect(null);
                // The chips reflect the status already held, before the device acts on code 3. The
                // next packet's refreshView repaints them from the new state.
                if (programing.status) {
                    isEnter = false;
                    tvStart.setTextColor(Utils.getColor(getContext(),R.color.white));
                    tvStart.setBackgroundResource(R.drawable.bg_btn_4);
                    tvStop.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
                    tvStop.setBackground(null);

                } else {
                    tvStop.setTextColor(Utils.getColor(getContext(),R.color.white));
                    tvStop.setBackgroundResource(R.drawable.bg_btn_4);
                    tvStart.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
                    tvStart.setBackground(null);

                }
                if (mActivity != null) {
                    mActivity.toDo(3);

                }
                break;
            case KEY_CODE_DOWN:
                Log.e("TAG", "KEY_CODE_DOWN: " + programing.status);

                setButtonSelect(btDown);
                if (mActivity != null) {
                    mActivity.toDo(1);

                }
                break;
            case KEY_CODE_UP:
                setButtonSelect(btUp);

                if (mActivity != null) {
                    mActivity.toDo(6);

                }
                break;


        }


    }

    /**
     * Shared by the ticker for re-posting and by onDestroyView for removal, so both must use this
     * same instance.
     */
    Handler handler = new Handler();
    /**
     * This ticker drives the matrix blink. It re-posts itself first, so it keeps running every 500
     * ms on the main thread once initView starts it, until onDestroyView removes it. Each tick
     * flips isSpangled, so a blinking element is blanked on every other tick: 500 ms on and 500 ms
     * off.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 500);

            if (isStopAndEnterAndNoCustom) {
                isShowCenterLevel = true;
            } else {
                isShowCenterLevel = false;
            }


            // The fat-test animation is chosen first, so it wins over every later branch. While
            // stopped it only resets the blink phase.
            if (isStartProgram11Animation) {

                if (programing.status) {
                    // While running, the pattern is reloaded from the first fat-test set on each
                    // tick, before any row is blanked.
                    programing.positionsCustom = programing.getBodyFatData().get(0);
                    // On the blank phase one row is replaced by eight zeros and the row pointer
                    // moves on, wrapping after the last row. With three rows, successive blank
                    // ticks blank rows 0, 1, 2, 0.
                    if (isSpangled) {
                        programing.positionsCustom[level_CurAnimation_num]  = new int[]{0,0, 0, 0, 0, 0, 0, 0};
                        level_CurAnimation_num++;
                        // The bound comes from the current data length, so the wrap point adjusts
                        // to whatever number of rows getBodyFatData provides.
                        if (level_CurAnimation_num > programing.getBodyFatData().get(0).length - 1) {
                            level_CurAnimation_num = 0;
                        }
                        isSpangled = false;
                    } else {
                        isSpangled = true;
                    }
                } else {
                    isSpangled = false;
                }
            } else if (isStopAndEnterAndNoCustom) {

                // Custom-level editing: on every other tick the edited column, set from F_MODE 5
                // to 14 in flashingAnimation, is zeroed in positions, so the column blinks.
                if (isSpangled) {

                    programing.positions[level_CurAnimation_index] = 0;
                    isSpangled = false;

                } else {
                    isSpangled = true;
                }

            } else if (isShowE1) {
                // E1 and E4 show fixed custom patterns without blinking. E1 goes through
                // setPositionsCustom below, and E4 only while running.
                programing.positionsCustom = programing.getE1Data();
            } else if (isShowE4) {
                programing.positionsCustom = programing.getBodyFatData().get(1);
            } else if (isShowRecovery) {

                // A non-zero recovery_time_h means the countdown is still running: the matrix is
                // hidden and the large heart pulses. Zero means the result is in, and it is drawn
                // as a pattern.
                if (programing.bleResponseModel.recovery_time_h == 0) {

                    Log.w("recoery", programing.bleResponseModel.pulse_recovery_rec + "");
                    // Result grades 10 to 60 in steps of 10 choose recovery patterns 1 to 6. For
                    // example, 30 chooses get(3). Any other value keeps whatever positionsCustom
                    // held on the previous tick.
                    switch (programing.bleResponseModel.pulse_recovery_rec) {
                        case 10:
                            programing.positionsCustom = programing.getRecoveryData().get(1);
                            break;
                        case 20:
                            programing.positionsCustom = programing.getRecoveryData().get(2);
                            break;
                        case 30:
                            programing.positionsCustom = programing.getRecoveryData().get(3);
                            break;
                        case 40:
                            programing.positionsCustom = programing.getRecoveryData().get(4);
                            break;
                        case 50:
                            programing.positionsCustom = programing.getRecoveryData().get(5);
                            break;
                        case 60:
                            programing.positionsCustom = programing.getRecoveryData().get(6);
                            break;
                    }
                    // Stops the large heart before showing the matrix, so only one of the two is
                    // visible.
                    setHeartAnimation(false);
                    matrixView.setVisibility(View.VISIBLE);
                    ivHeart.setVisibility(View.GONE);
                } else {
                    // setHeartAnimation(true) clears and restarts the heart's fade on every tick
                    // while the countdown lasts.
                    matrixView.setVisibility(View.GONE);
                    ivHeart.setVisibility(View.VISIBLE);
                    setHeartAnimation(true);
                }

            } else if (programing.isStatus()) {

                if (isSpangled) {
                    programing.positions[programing.level_CurAnimation_num] = 0;
                    isSpangled = false;

                } else {
                    isSpangled = true;
                }

            } else  {
                if (isSpangled) {
                    isSpangled = false;
                    // The blank-phase branch loads set 2 from getItem1CustomProgrammer for items
                    // 1, 2 and 3. Item 4 uses getItem4CustomProgrammer with the sets in the
                    // opposite phases.
                    if (programing.item == 1){
                        if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15){
                            programing.positionsCustom =  programing.getItem1CustomProgrammer().get(2);
                        }

                    }else if (programing.item == 2){
                        if (programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20){
                            programing.positionsCustom =  programing.getItem1CustomProgrammer().get(2);
                        }

                    }else if (programing.item == 3) {
                        if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15){
                            programing.positionsCustom =  programing.getItem1CustomProgrammer().get(2);
                        }
                    }else if (programing.item == 4){
                        if (programing.programIndex == 18 || programing.programIndex == 19  || programing.programIndex == 20){
                            programing.positionsCustom =  programing.getItem4CustomProgrammer().get(3);
                        }
                    }


                } else {
                    isSpangled = true;

                    // The lit phase loads set 3 for items 1 to 3 and set 2 for item 4, which is
                    // the reverse of the branch above.
                    if (programing.item == 1){
                        if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15){
                            programing.positionsCustom =  programing.getItem1CustomProgrammer().get(3);
                        }

                    }else if (programing.item == 2){
                        if (programing.programIndex == 18 || programing.programIndex == 19 || programing.programIndex == 20){
                            programing.positionsCustom =  programing.getItem1CustomProgrammer().get(3);
                        }

                    }else if (programing.item == 3) {
                        if (programing.programIndex == 13 || programing.programIndex == 14 || programing.programIndex == 15){
                            programing.positionsCustom =  programing.getItem1CustomProgrammer().get(3);
                        }
                    }else if (programing.item == 4){
                        if (programing.programIndex == 18 || programing.programIndex == 19  || programing.programIndex == 20){
                            programing.positionsCustom =  programing.getItem4CustomProgrammer().get(2);
                        }
                    }

                }

            }

            // Output step: decides which setter receives this tick's data. E1 and recovery always
            // use the custom pattern, whatever the run state.
            if (isShowE1 || isShowRecovery) {
                matrixView.setPositionsCustom(programing.positionsCustom);
            } else {

                // Stopped: custom-level editing always draws the bars. Otherwise the item and
                // program choose, as in the branches below.
                if (!programing.isStatus()) {

                    if (isStopAndEnterAndNoCustom) {
                        matrixView.setPositions(programing.positions);
                    } else {

                        // Items 1 and 3 draw the custom pattern for programs 11 to 19. Item 2 does
                        // so for 16 to 24, and item 4 for 16 to 20.
                        if (programing.item == 1){
                            if (programing.programIndex == 11 || programing.programIndex == 12 || programing.programIndex == 13 || programing.programIndex == 14
                                    || programing.programIndex == 15 || programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18
                                    || programing.programIndex == 19 ){


                                matrixView.setPositionsCustom(programing.positionsCustom);
                            }else {

                                matrixView.setPositions(programing.positions);

                            }

                        }else if (programing.item == 2){
                            if (programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18 || programing.programIndex == 19
                                    || programing.programIndex == 20 || programing.programIndex == 21 || programing.programIndex == 22 || programing.programIndex == 23
                                    || programing.programIndex == 24 ){

                                matrixView.setPositionsCustom(programing.positionsCustom);
                            }else {

                                matrixView.setPositions(programing.positions);

                            }

                        }else if (programing.item == 3) {
                            if (programing.programIndex == 11 || programing.programIndex == 12 || programing.programIndex == 13 || programing.programIndex == 14
                                    || programing.programIndex == 15 || programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18
                                    || programing.programIndex == 19 ){

                                matrixView.setPositionsCustom(programing.positionsCustom);
                            }else {

                                matrixView.setPositions(programing.positions);

                            }
                        }else if (programing.item == 4){
                            if (programing.programIndex == 16 || programing.programIndex == 17 || programing.programIndex == 18 || programing.programIndex == 19
                                    || programing.programIndex == 20  ){
                                matrixView.setPositionsCustom(programing.positionsCustom);
                            }else if (programing.programIndex == 21 || programing.programIndex == 22 || programing.programIndex == 23 || programing.programIndex == 24){
                                if (programing.bleResponseModel.F_MODE == 0){
                                    matrixView.setPositionsCustom(programing.positionsCustom);
                                }else {
                                    matrixView.setPositions(programing.positions);
                                }

                            }else {

                                matrixView.setPositions(programing.positions);

                            }
                        }

                    }
                } else {

                    // Running: the custom pattern is drawn only during the fat-test animation or
                    // E4. Everything else draws the bars.
                    if (!isStartProgram11Animation && !isShowE4){
                        matrixView.setPositions(programing.positions);
                    }else {
                        matrixView.setPositionsCustom(programing.positionsCustom);
                    }

                }
            }
        }
    };

    private boolean isProgramSpangled = false;
    private boolean isLevelSpangled = false;
    private boolean isSexSpangled = false;

    /**
     * isShowE1 follows bit4 and isShowRecovery follows bit3 of every packet, while
     * executeBodyFatProgrammer recomputes isShowE4 per packet. refreshView hides the centre block
     * for E1 and E4 and switches the tiles for recovery.
     */
    boolean isShowE1;
    boolean isShowE4;

    boolean isShowRecovery;


    @OnClick({2131296512, 2131296513, 2131296514, 2131296515, 2131296516, 2131296522, 2131296523, 2131296524,
            2131296525, 2131296526, 2131296342, 2131296335, 2131296337, 2131296339})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start:

                // The chips show the status already held. The next packet's refreshView repaints
                // them once the device reports its new state.
                if (programing.status) {
                    isEnter = false;
                    tvStart.setTextColor(Utils.getColor(getContext(),R.color.white));
                    tvStart.setBackgroundResource(R.drawable.bg_btn_4);
                    tvStop.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
                    tvStop.setBackground(null);

                } else {
                    tvStop.setTextColor(Utils.getColor(getContext(),R.color.white));
                    tvStop.setBackgroundResource(R.drawable.bg_btn_4);
                    tvStart.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
                    tvStart.setBackground(null);

                }
                if (mActivity != null) {
                    mActivity.toDo(3);

                }
                break;
            case R.id.bt_up:
                Log.e("TAG", "onClick: bt_up");


                // While running, the refreshView at the end selects btStart again, so this
                // highlight shows only while stopped.
                setButtonSelect(btUp);
                if (mActivity != null) {
                    mActivity.toDo(6);

                }
                break;
            case R.id.bt_down:
                Log.e("TAG", "onClick: bt_down");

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
            case R.id.bt_recovery:


                setButtonSelect(btRecovery);
                if (mActivity != null) {
                    mActivity.toDo(5);

                }
                break;

            case R.id.bt_enter:

                // The enter button sends code 4 and also sets isEnter, which a start/stop change
                // clears again in onBleReceive.
                isEnter = true;
                setButtonSelect(btEnter);
                if (mActivity != null) {
                    mActivity.toDo(4);

                }
                break;

            // Selecting a tile starts its flash, with a flashType equal to the tile number, and
            // records it, so later running refreshes mirror that tile's value in the middle.
            case R.id.ll_left_item1:
                if (programing.status) {
                    selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 1);
                    onItemClickType = 1;
                    break;
                }
                return;
            case R.id.ll_left_item2:
                if (programing.status) {
                    selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 2);
                    onItemClickType = 2;
                    break;
                }
                return;
            case R.id.ll_left_item3:
                if (programing.status) {
                    selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 3);
                    onItemClickType = 3;
                    break;
                }
                return;

            case R.id.ll_right_item1:
                if (programing.status) {
                    selectParamView(rightItem1TV, llRightItem1, getString(rightItem1TV), 6);
                    onItemClickType = 6;
                    break;
                }
                return;
            case R.id.ll_right_item2:
                if (programing.status) {
                    selectParamView(rightItem2TV, llRightItem2, getString(rightItem2TV), 7);
                    onItemClickType = 7;
                    break;
                }
                return;
            case R.id.ll_right_item3:
                if (programing.status) {
                    selectParamView(rightItem3TV, llRightItem3, getString(rightItem3TV), 8);
                    onItemClickType = 8;
                    break;
                }
                return;
            case R.id.ll_left_item4:
                if (programing.status) {
                    selectParamView(leftItem4TV, llLeftItem4, getString(leftItem4TV), 4);
                    onItemClickType = 4;
                    break;
                }
                return;
            case R.id.ll_right_item4:
                if (programing.status) {
                    selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 9);
                    onItemClickType = 9;
                    break;
                }
                return;
            case R.id.ll_left_item5:
                if (programing.status) {
                    selectParamView(leftItem5TV, llLeftItem5, getString(leftItem5TV), 5);
                    onItemClickType = 5;
                    break;
                }
                return;
            case R.id.ll_right_item5:
                if (programing.status) {
                    selectParamView(rightItem5TV, llRightItem5, getString(rightItem5TV), 10);
                    onItemClickType = 10;
                    break;
                }
                return;

        }

        // Reached only after a button case or an accepted tile case, so the new highlight and
        // middle value are shown at once.
        refreshView();
    }

    /**
     * Order matters here. The run-state check uses the old status, the mode flags are computed
     * before any repaint, flashingAnimation runs before status is updated, and the recovery texts
     * are written last.
     */
    @Override
    public void onBleReceive(BleResponseModel bleModel) {
        super.onBleReceive(bleModel);
        // A start or stop transition ends all flashing and resets flashType to 0, so refreshView
        // falls back to showing the time in the middle.
        if (programing.status != (bleModel.startOrStop == 1)){
            clearAllAnimation();
            isEnter = false;

        }

        // Must run before refreshView and the ticker, which read isStartProgram11Animation and
        // isShowE4 from it.
        executeBodyFatProgrammer(bleModel.item, bleModel.program, bleModel.data_f_bit5, bleModel.data_f_bit6, bleModel.recovery_time_h);
        switchView(bleModel.program,bleModel.item);
        // Runs after switchView and may hide again the level and program boxes that switchView
        // just showed.
        setCenterViewData(bleModel.item, bleModel.program, bleModel.sex, bleModel.data_f_bit3);

        if (bleModel.program != programing.programIndex) {
            saveOrUpdateData();
        }

        // Set here, before refreshView, which uses it to switch the tiles to the recovery layout.
        if (1 == bleModel.data_f_bit3){
            isShowRecovery = true;
        }else {
            isShowRecovery = false;
        }

        // flashingAnimation runs after this and reads the level values for custom editing from
        // programing.bleResponseModel.
        programing.setPrograming(bleModel);

        flashingAnimation(bleModel.item, bleModel.startOrStop, bleModel.F_MODE, bleModel.program);

        // Updated only after flashingAnimation, which takes the run state straight from the
        // packet.
        programing.status = bleModel.startOrStop == 1 ? true : false;

        // Follows bit4 of each packet, so E1 ends once the device clears it.
        if (programing.bleResponseModel.data_f_bit4 == 1) {
            isShowE1 = true;
        }else {
            isShowE1 = false;
        }

        // Repaints using the new status and flags. Recovery texts are written afterwards, so they
        // replace the 00:00 time that refreshView put in.
        refreshView();

        // Only while bit3 is set. Otherwise the tiles keep what refreshView wrote.
        if (isShowRecovery) {
            executeRecoveryProgrammer(bleModel.recovery_time_h);
        }
    }

    public void saveOrUpdateData(){
    }

    private void set(int f_model) {
    }

    /**
     * isFatTest is true only for the fat-test programs, where the program box is hidden. Items
     * outside 1–4 count as not fat-test.
     */
    private void switchView(int program,int item){

        boolean isFatTest = false;
        if (item == 1){
            if (program != 11){
                isFatTest = false;
            }else {
                isFatTest = true;
            }
        }else if (item == 2){
            if (program != 16){
                isFatTest = false;
            }else {
                isFatTest = true;
            }
        }else if (item == 3){
            if (program != 11){
                isFatTest = false;
            }else {
                isFatTest = true;
            }
        }else if (item == 4){
            if (program != 16){
                isFatTest = false;
            }else {
                isFatTest = true;
            }
        }

        // Everything is shown first and the fat-test case then hides only the program box.
        // setCenterViewData and refreshView may hide more later in the same packet.
        tvStop.setVisibility(View.VISIBLE);
        tvStart.setVisibility(View.VISIBLE);
        llProgram.setVisibility(View.VISIBLE);
        llLevel.setVisibility(View.VISIBLE);
        tvMiddle.setVisibility(View.VISIBLE);
        if (isFatTest) {

            llProgram.setVisibility(View.GONE);
            tvMiddle.setVisibility(View.VISIBLE);


        } else {
            llProgram.setVisibility(View.VISIBLE);
            tvMiddle.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Clears text only. Animations, backgrounds and the heart image are handled elsewhere.
     */
    public void setAllItemEmpty() {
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
     * Called at the start of every refresh, so labels return to their program defaults before the
     * fat-test or recovery methods overwrite them.
     */
    private void initLabelView() {
        Log.e("TAG", "initLabelView:=========== " + programing.item);

        // Items 1 and 2 show speed and ODO on the right. Item 3, item 4 and any other value show
        // COUNT and leave the second right tile blank.
        if (programing.item == 1 || programing.item == 2) {

            leftItem1Label.setText("TIME");
            leftItem2Label.setText("DIST"+"("+MyApplication.unit+")");
            leftItem3Label.setText("CAL");
            leftItem4Label.setText("WATT");
            leftItem5Label.setText("TARGET HR");

            rightItem1Label.setText("SPEED"+"("+MyApplication.unit+")");
            rightItem2Label.setText("ODO");
            rightItem3Label.setText("RPM");

            rightItem4Label.setText("");
            rightItem5Label.setText("PULSE");

            rightItem4TV.setText("");

        } else if (programing.item == 3) {

            leftItem1Label.setText("TIME");
            leftItem2Label.setText("DIST"+"("+MyApplication.unit+")");
            leftItem3Label.setText("CAL");
            leftItem4Label.setText("WATT");
            leftItem5Label.setText("TARGET HR");

            rightItem1Label.setText("COUNT");
            rightItem2Label.setText("");
            rightItem3Label.setText("RPM");

            rightItem4Label.setText("");
            rightItem5Label.setText("PULSE");

            rightItem2TV.setText("");
            rightItem4TV.setText("");

        } else if (programing.item == 4) {
            leftItem1Label.setText("TIME");
            leftItem2Label.setText("DIST"+"("+MyApplication.unit+")");
            leftItem3Label.setText("CAL");
            leftItem4Label.setText("WATT");
            leftItem5Label.setText("TARGET HR");

            rightItem1Label.setText("COUNT");
            rightItem2Label.setText("");
            rightItem3Label.setText("RPM");

            rightItem4Label.setText("");
            rightItem5Label.setText("PULSE");

            rightItem2TV.setText("");
            rightItem4TV.setText("");

        } else{
            // Items outside 1 to 4 get the same labels as items 3 and 4, but refreshView then
            // fills no values for them.
            leftItem1Label.setText("TIME");
            leftItem2Label.setText("DIST"+"("+MyApplication.unit+")");
            leftItem3Label.setText("CAL");
            leftItem4Label.setText("WATT");
            leftItem5Label.setText("TARGET HR");

            rightItem1Label.setText("COUNT");
            rightItem2Label.setText("");
            rightItem3Label.setText("RPM");

            rightItem4Label.setText("");
            rightItem5Label.setText("PULSE");

            rightItem2TV.setText("");
            rightItem4TV.setText("");

        }



    }

    /**
     * Used only after setAllItemEmpty. executeRecoveryProgrammer later in the same packet replaces
     * the 00:00 time and the empty pulse.
     */
    public void setRecoveryItem() {


        leftItem1Label.setText("TIME");
        leftItem1TV.setText("00:00");


        rightItem5Label.setText("PULSE");
        rightItem5TV.setText("");

    }

    /**
     * Right tiles for the fat-test program. While stopped they show AGE. While running with bit5
     * set and bit6 clear, a non-zero recovery_time_h means the measurement is in progress (AGE)
     * and zero means results (BMR and BMI). With bit6 set they are blanked.
     */
    public void showFatTestInfo_right(){

        // Before any packet, a default model is used, so the fields read their defaults instead of
        // failing.
        BleResponseModel result = programing.bleResponseModel;
        if (result == null) {
            result = new BleResponseModel();
        }

        // Running with bit5 not equal to 1 writes nothing, so initLabelView's labels and the
        // previous values remain.
        if (programing.status) {

            if (programing.data_f_bit5 == 1) {
                if (programing.data_f_bit6 == 0) {

                    if (programing.recovery_time_h != 0) {

                        rightItem1Label.setText("AGE");
                        rightItem2Label.setText("");
                        rightItem3Label.setText("");
                        rightItem4Label.setText("");
                        rightItem5Label.setText("");

                        rightItem1TV.setText(result.age+"");
                        rightItem2TV.setText("");
                        rightItem3TV.setText("");
                        rightItem4TV.setText("");
                        rightItem5TV.setText("");

                    }else {

                        // Both values are high byte × 256 + low byte. For example, bmrH=5 and
                        // bmrL=220 give 1500, and bmiH=0 and bmiL=225 give 225 × 0.1 = 22.5.
                        int bmr = result.bmrH * 256 + result.bmrL;
                        float bmi = (float) ((result.bmiH * 256 + result.bmiL) * 0.1);


                        rightItem1Label.setText("BMR");
                        rightItem2Label.setText("BMI");
                        rightItem3Label.setText("");
                        rightItem4Label.setText("");
                        rightItem5Label.setText("");
                        Log.e("TAG", "showFatTestInfo_right: ======rightItem2TV" );

                        rightItem1TV.setText(bmr + "");
                        rightItem2TV.setText(Utils.formatByFloat(bmi,1)+" ");
                        rightItem3TV.setText("");
                        rightItem4TV.setText("");
                        rightItem5TV.setText("");

                    }


                } else {

                    // Bit6 set is the E4 state: all right tiles are blanked while the matrix shows
                    // the E4 pattern.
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

        }else {

            // Stopped: only the age entry is shown, so the user can confirm it before the test.
            rightItem1Label.setText("AGE");
            rightItem2Label.setText("");
            rightItem3Label.setText("");
            rightItem4Label.setText("");
            rightItem5Label.setText("");

            rightItem1TV.setText("" + result.age);
            rightItem2TV.setText("");
            rightItem3TV.setText("");
            rightItem4TV.setText("");
            rightItem5TV.setText("");

        }



    }

    /**
     * Left tiles for the fat-test program, with the same branch structure as the right ones.
     * Height and weight are shown while stopped or measuring, and fat and body type on results.
     */
    public void showFatTestInfo_left() {

       // Labels are cleared first. When running with bit5 not equal to 1, no branch writes
       // anything, so the labels stay blank while the values keep their previous text.
       leftItem1Label.setText("");
       leftItem2Label.setText("");
       leftItem3Label.setText("");
       leftItem4Label.setText("");
       leftItem5Label.setText("");


        if (programing.status) {

            if (programing.data_f_bit5 == 1) {
                if (programing.data_f_bit6 == 0) {

                    if (programing.recovery_time_h != 0) {

                        elevenProgram_left();

                    }else {

                        BleResponseModel result = programing.bleResponseModel;
                        if (result == null) {
                            result = new BleResponseModel();
                        }

                        // Fat is in tenths of a percent. For example, fatH=1 and fatL=44 give 300
                        // × 0.1 = 30.0.
                        float fat = (float) ((result.fatH * 256 + result.fatL) * 0.1);

                        int bodyType = result.bodyType;

                        leftItem1Label.setText("FAT%");
                        leftItem2Label.setText("BODY TYPE");
                        leftItem3Label.setText("");
                        leftItem4Label.setText("");
                        leftItem5Label.setText("");

                        leftItem1TV.setText(Utils.formatByFloat(fat,1)+" ");
                        leftItem2TV.setText(bodyType + " ");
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

        }else {

            elevenProgram_left();
        }



    }

    /**
     * Shows height and weight, both sent as tenths in two bytes. It is used while the test is
     * stopped and while it is measuring.
     */
    public void elevenProgram_left(){


        BleResponseModel result = programing.bleResponseModel;
        if (result == null) {
            result = new BleResponseModel();
        }

        leftItem1Label.setText("HEIGHT");
        leftItem2Label.setText("WEIGHT");
        leftItem3Label.setText("");
        leftItem4Label.setText("");
        leftItem5Label.setText("");


        // Example: heightH=6 and heightL=172 give 1708 × 0.1 = 170.8. weightH=2 and weightL=188
        // give 700, shown as 70.0.
        float height = (float) ((result.heightH * 256 + result.heightL) * 0.1);

        float weight = (float) ((result.weightH * 256 + result.weightL) * 0.1);


        leftItem1TV.setText(Utils.formatByFloat(height,1) + " ");
        leftItem2TV.setText(Utils.formatByFloat(weight,1)+" ");
        leftItem3TV.setText("");
        leftItem4TV.setText("");
        leftItem5TV.setText("");



    }

    /**
     * Pads values 0 to 9 with a leading zero: 5 gives "05" and 12 gives "12".
     */
    public  String dealTime(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * Right tiles for normal programs: pulse, optional age, speed or count, ODO and RPM. An item
     * outside 1 to 4 only clears the fourth tile.
     */
    public void LowTenProgram_right(){

        int item = programing.item;

        BleResponseModel result = programing.bleResponseModel;
        if (result == null) {
            result = new BleResponseModel();
        }


        int pulse = result.heartrate;
        String pulseText = "";

        // A heartrate of zero is shown as "P" instead of a number.
        if (pulse != 0) {
            pulseText = pulse + "";
        } else {
            pulseText = "P";
        }

        // The fourth tile is cleared on every call, so AGE disappears as soon as the conditions
        // below stop holding.
        rightItem4Label.setText("");
        rightItem4TV.setText("");

        if (item > 0 && item <5){



            rightItem5Label.setText("PULSE");
            rightItem5TV.setText(pulseText);

            if (item == 1 || item == 3){


                // Age is shown only while stopped, and not for programs 11 to 12 on items 1 and 3,
                // or 16 to 17 on items 2 and 4.
                if ( !(programing.programIndex >= 11 && programing.programIndex <= 12) && !programing.status){
                    rightItem4Label.setText("AGE");
                    rightItem4TV.setText(result.age+"");
                }

            }else if (item == 2 || item == 4){

                if ( !(programing.programIndex >= 16 && programing.programIndex <= 17) && !programing.status){
                    rightItem4Label.setText("AGE");
                    rightItem4TV.setText(result.age+"");
                }


            }


            // Speed is in tenths. For example, speedH=0 and speedL=200 give 20.0.
            float speed = (float) ((result.speedH * 256 + result.speedL) * 0.1);

            // ODO is a whole number held in a float, so its text reads like "123.0".
            float odo = result.odoH * 256 + result.odoL;

            int count = result.countH * 256 + result.countL;

            int rpm = result.rpmH * 256 + result.rpmL;


            // Non-metric users get speed and ODO divided by 1.6. For example, 20.0 becomes 12.5.
            if (!MyApplication.getPersonInfo().isMetric()){
                speed /= 1.6f;
                odo /= 1.6f;
            }

            // Items 3 and 4 show count in the first tile and leave the second untouched, which
            // initLabelView blanked. Items 1 and 2 show speed and ODO.
            if (item == 4 || item == 3){
                rightItem1TV.setText(count + " ");
            }else {
                rightItem1TV.setText(Utils.formatByFloat(speed,1)+" ");
                rightItem2TV.setText(odo + "");
                Log.e("TAG", "LowTenProgram_right: ==========ODO" );
            }


            rightItem3TV.setText(rpm + "");



        }


    }

    /**
     * Left tiles for normal programs. All values come from the last packet, or from defaults
     * before any packet.
     */
    public void LowTenProgram_left(){

        BleResponseModel result = programing.bleResponseModel;
        if (result == null) {
            result = new BleResponseModel();
        }

        // Time is two bytes each padded by dealTime. For example, timeH=3 and timeL=7 give "03:07
        // ".
        String timeStr = dealTime(result.timeH) + ":" + dealTime(result.timeL) + " ";

        Logcat.d("","item:"+result.item);
        // Distance is sent in hundredths. For example, lengthH=1 and lengthL=44 give 300 × 0.01 =
        // 3.00, or 1.875 before two-place formatting for non-metric users.
        float length = result.lengthH * 256 + result.lengthL;
        float distance = (float) (length * 0.01);

        float calories = (float) ((result.calH * 256 + result.calL) * 0.1);

        int watt = result.wattH * 256 + result.wattL;

        int targetHR = result.targetHR;


        // Only distance is converted here. Calories, watt and target HR are shown as sent.
        if (!MyApplication.getPersonInfo().isMetric()){
            distance = distance/1.6f;
        }

        leftItem1TV.setText(timeStr);
        leftItem2TV.setText(Utils.formatByFloat(distance, 2) +" ");
        leftItem3TV.setText(Utils.formatByFloat(calories,1)+" ");
        leftItem4TV.setText(watt + " ");
        leftItem5TV.setText(targetHR + " ");


    }

    /**
     * Repaint order: labels, tile values, the E1 wipe, program and level text, the middle number,
     * the chips, then the E1/E4 and recovery overrides, and the pulse heart last. Later steps
     * overwrite earlier ones.
     */
    private void refreshView() {

        int item = programing.item;
        int program = programing.programIndex;

        // Resets labels before any value method runs, so every branch starts from the program
        // defaults.
        initLabelView();
        // Items 1 and 3 treat program 11 as the fat test, and items 2 and 4 treat program 16 that
        // way. Every other program uses the normal tiles.
        if (item > 0 && item < 5){

            if (item == 1 || item == 3){

                if (program == 11){
                    showFatTestInfo_left();
                    showFatTestInfo_right();
                }else {
                    LowTenProgram_left();
                    LowTenProgram_right();
                }

            }else if (item == 2 || item == 4){

                if (program == 16){
                    showFatTestInfo_left();
                    showFatTestInfo_right();
                }else {
                    LowTenProgram_left();
                    LowTenProgram_right();
                }
            }

            // Bit4 (E1) wipes every tile after it was filled, so the E1 pattern is shown without
            // values.
            if (programing.bleResponseModel != null ) {
                if (programing.bleResponseModel.data_f_bit4 == 1) {
                    setAllItemEmpty();
                }
            }

        }


        tvProgramIndex.setText(programing.getProgramIndex());
        tvLevel.setText(programing.getLevel());


        // While running, start is highlighted and the tile chosen by onItemClickType is mirrored
        // in the middle.
        if (programing.status) {
            isStarting = true;
            setButtonSelect(btStart);
            switch (onItemClickType) {

                case 1:
                    setMiddleNum(getString(leftItem1TV));
                    break;
                case 2:
                    setMiddleNum(getString(leftItem2TV));
                    break;
                case 3:
                    setMiddleNum(getString(leftItem3TV));
                    break;
                case 4:
                    setMiddleNum(getString(leftItem4TV));
                    break;
                case 5:
                    setMiddleNum(getString(leftItem5TV));
                    break;
                case 6:
                    setMiddleNum(getString(rightItem1TV));
                    break;
                case 7:
                    setMiddleNum(getString(rightItem2TV));
                    break;
                case 8:
                    setMiddleNum(getString(rightItem3TV));
                    break;
                case 9:
                    setMiddleNum(getString(rightItem4TV));
                    break;
                case 10:
                    setMiddleNum(getString(rightItem5TV));
                    break;

                default:
                    break;
            }
        } else {
            // Clears highlights only on the first stopped refresh after running, so a button
            // picked while stopped stays highlighted.
            if(isStarting==true){
                isStarting = false;
                setButtonSelect(null);
            }
        }

        // Overrides the mirrored value: custom-level editing shows the level, and flashType 0
        // shows the time tile. After a start/stop change reset flashType, the time therefore wins
        // over the selected tile.
        if (isStopAndEnterAndNoCustom) {
            setMiddleNum(String.valueOf(programing.level));
        } else if (programing.flashType == 0) {
            setMiddleNum(getString(leftItem1TV));
        }

        // Chips follow the run state on every refresh, replacing any highlight set by a press.
        if (programing.status) {

            tvStart.setTextColor(Utils.getColor(getContext(),R.color.white));
            tvStart.setBackgroundResource(R.drawable.bg_btn_4);
            tvStop.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
            tvStop.setBackground(null);

        } else {
            tvStop.setTextColor(Utils.getColor(getContext(),R.color.white));
            tvStop.setBackgroundResource(R.drawable.bg_btn_4);
            tvStart.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
            tvStart.setBackground(null);

        }

        // E1 and E4 hide the whole centre block, and nothing here shows it again. switchView and
        // setCenterViewData restore parts of it on the next packet.
        if (isShowE4 || isShowE1) {
            tvStop.setVisibility(View.GONE);
            tvStart.setVisibility(View.GONE);
            llProgram.setVisibility(View.GONE);
            llLevel.setVisibility(View.GONE);
            mIconSex.setVisibility(View.INVISIBLE);
            tvMiddle.setVisibility(View.GONE);

        }



        // Recovery stops all flashing on every refresh and replaces the tiles with the time and
        // pulse pair. Of the centre block only the stop chip stays.
        if (isShowRecovery) {

            clearAllAnimation();
            setAllItemEmpty();
            setRecoveryItem();
            tvStop.setVisibility(View.VISIBLE);
            tvStart.setVisibility(View.GONE);
            llProgram.setVisibility(View.GONE);
            llLevel.setVisibility(View.GONE);
            mIconSex.setVisibility(View.INVISIBLE);

        }


        // The heart needs a packet and a trimmed label equal to PULSE. Fat-test right labels never
        // match, so it is hidden there.
        if(programing.bleResponseModel!=null && rightItem5Label.getText().toString().trim().equals("PULSE")){
            if (programing.bleResponseModel.heartrate == 0){
                rightItem5Image.clearAnimation();
                rightItem5Image.setVisibility(View.GONE);
            }else {
                initAnimator(rightItem5Image);

            }
        }else {
            rightItem5Image.clearAnimation();
            rightItem5Image.setVisibility(View.GONE);
        }
    }

    /**
     * A 200 ms fade from 0.1 to full alpha that reverses forever. Each refresh replaces the
     * previous animation with a new one.
     */
    private void initAnimator(ImageView heart_image) {

        heart_image.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        heart_image.setAnimation(alphaAnimation);
        alphaAnimation.start();


    }



    /**
     * Every highlight is cleared first, so at most one button is selected. Passing null leaves all
     * six unselected.
     */
    private void setButtonSelect(Button button) {
        btDown.setSelected(false);
        btBody.setSelected(false);
        btStart.setSelected(false);
        btEnter.setSelected(false);
        btRecovery.setSelected(false);
        btUp.setSelected(false);

        // A null argument stops here, after the clearing above.
        if (button == null) {
            return;
        }
        button.setSelected(true);
    }

    private String getString(TextView tv) {

        return tv.getText().toString();
    }

    private void setMiddleNum(String val) {

        tvMiddle.setText(val);
    }

    /**
     * Ignored during recovery. The three flags keep repeated calls for the same view from
     * restarting its flash, and at most one of them is true at a time. setParamAnimation calls
     * clearAllAnimation, which clears them, so they are set after it.
     */
    private void setStatusView(View view) {

        if (isShowRecovery) {
            return;
        }

        if (view == llProgram && !isProgramSpangled) {
            setParamAnimation(view, null);
            isProgramSpangled = true;
            isLevelSpangled = false;
            isSexSpangled = false;
        }

        if (view == llLevel && !isLevelSpangled) {
            setParamAnimation(view, null);
            isProgramSpangled = false;
            isLevelSpangled = true;
            isSexSpangled = false;
        }

        if (view == mIconSex && !isSexSpangled) {
            setParamAnimation(view, null);
            isProgramSpangled = false;
            isLevelSpangled = false;
            isSexSpangled = true;
        }


    }

    /**
     * Changes the flashing tile and puts its content in the middle. The fade is restarted only
     * when flashType changes, so repeated packets with the same F_MODE keep one steady fade.
     */
    private void selectParamView(TextView tvItem, View parentView, String content, int flashType) {

        // Clearing these lets a later setStatusView on the program box or sex icon start flashing
        // again after a tile took over.
        isProgramSpangled = false;
        isLevelSpangled = false;
        isSexSpangled = false;

        setMiddleNum(content);
        // Example: item 1, program 5 and F_MODE 2 give flashType 2. The next identical packet
        // skips the restart. Once a start/stop change resets flashType to 0, it flashes again.
        if (programing.flashType != flashType) {
            setParamAnimation(tvItem, parentView);
            programing.flashType = flashType;
        }
    }

    /**
     * Clears every other flash first, so only one element flashes at a time. The parent background
     * stays in its highlight until clearAllAnimation restores colorItemBg.
     */
    private void setParamAnimation(View textView, View parentView) {
        clearAllAnimation();
        // The program box and sex icon pass null and get the fade without a background change.
        if (parentView != null)
            parentView.setBackgroundResource(R.drawable.bg);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        textView.setAnimation(alphaAnimation);
        alphaAnimation.start();

    }

    /**
     * Clears first, so false leaves the heart still and true replaces any running fade with a
     * fresh 500 ms one.
     */
    private void setHeartAnimation(Boolean isRun) {
        ivHeart.clearAnimation();
        if (isRun) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            ivHeart.setAnimation(alphaAnimation);
            alphaAnimation.start();
        }
    }

    /**
     * Besides stopping every flash, this resets the tile backgrounds, flashType 0 and the three
     * spangled flags. That lets the next selectParamView or setStatusView animate again and makes
     * refreshView show the time in the middle.
     */
    private void clearAllAnimation() {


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

        llLeftItem1.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llLeftItem2.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llLeftItem3.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llLeftItem4.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llLeftItem5.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));

        llRightItem1.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llRightItem2.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llRightItem3.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llRightItem4.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llRightItem5.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        programing.flashType = 0;
        isProgramSpangled = false;
        isLevelSpangled = false;
        isSexSpangled = false;

    }


    /**
     * Column zeroed by the ticker during custom-level editing. F_MODE 5 to 14 map it to 0 to 9,
     * and every packet resets it to 0 first.
     */
    int level_CurAnimation_index = 0;
    /**
     * Blink phase shared by every ticker branch. Each branch that flips it uses the true phase to
     * blank or swap.
     */
    private boolean isSpangled = false;
    boolean isShowCenterLevel = false;
    /**
     * Row counter for the fat-test animation. executeBodyFatProgrammer resets it whenever that
     * animation is off, so every run starts at row 0.
     */
    int level_CurAnimation_num = 0;
    /**
     * Set per packet by executeBodyFatProgrammer. It selects the ticker's first branch and the
     * custom output while running.
     */
    boolean isStartProgram11Animation ;
    /**
     * True only while a custom level is being edited. It is cleared at the start of every
     * flashingAnimation and makes the middle show the level.
     */
    boolean isStopAndEnterAndNoCustom;

    /**
     * Maps item, program and F_MODE to the element that flashes while stopped. While running
     * nothing changes here, and the start/stop check in onBleReceive has already cleared the
     * flashes. An item of 0 or less, or a program outside the listed ranges, also leaves the state
     * unchanged.
     */
    public void flashingAnimation(int item, int startOrStop, int F_MODE, int program) {

        // Reset on every packet, so editing ends as soon as a packet arrives without an F_MODE of
        // 5 to 14.
        isStopAndEnterAndNoCustom = false;

        level_CurAnimation_index = 0;
        Log.e("cccc",programing.level_CurAnimation_num + "~~~~~~~~~~" + F_MODE
                + "item" + item
                +"program" + program);
        // Each item, program and F_MODE combination has its own flashType, so changing program
        // restarts the fade even on the same tile. For example, item 2, program 15 and F_MODE 4
        // flash the fourth left tile with type 32.
        if (item > 0){

            // Values only flash while stopped
            if (startOrStop != 1) {

                if (item == 1 || item == 3){



                    // F_MODE 0 flashes the program box. Modes 1 to 4 or 5 step through the tiles
                    // being set, and any other value stops all flashing.
                    if (program >= 1 && program <= 9){

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 1);
                        }  else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 2);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 3);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 4);
                        } else {
                            clearAllAnimation();
                        }

                    }else if (program == 10){

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 5);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 6);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 7);
                        } else if (F_MODE == 4) {
                            selectParamView(leftItem4TV, llLeftItem4, getString(leftItem4TV), 8);
                        } else if (F_MODE == 5) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 9);
                        } else {
                            clearAllAnimation();
                        }

                    }else if (program == 11){

                        // In the fat-test program F_MODE 1 flashes the sex icon, and the later
                        // modes flash the tiles for the body entries.
                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            setStatusView(mIconSex);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem2TV), 10);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem3TV), 11);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem1TV, llRightItem1, getString(rightItem1TV), 12);
                        } else {
                            clearAllAnimation();
                        }

                    }else if (program == 12){

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 13);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 14);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 15);
                        } else if (F_MODE == 4) {
                            selectParamView(leftItem5TV, llLeftItem5, getString(leftItem5TV), 16);
                        } else {
                            clearAllAnimation();
                        }

                    }else if (program >= 13 && program <= 15){

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 17);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 18);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 19);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 20);
                        } else {
                            clearAllAnimation();
                        }

                    }else if (program >= 16 && program <= 19){

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 21);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 22);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 23);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 24);
                        } else if (F_MODE == 5) {
                            // F_MODE 5..14 select one of the ten custom levels

                            level_CurAnimation_index = 0;
                            // Example: item 1, program 17 and F_MODE 7 edit column 2 with level3.
                            // Tile flashing stops, and the ticker blinks that matrix column
                            // instead.
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level1;
                            clearAllAnimation();

                        } else if (F_MODE == 6) {
                            level_CurAnimation_index = 1;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level2;
                            clearAllAnimation();
                        } else if (F_MODE == 7) {
                            level_CurAnimation_index = 2;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level3;
                            clearAllAnimation();
                        } else if (F_MODE == 8) {
                            level_CurAnimation_index = 3;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level4;
                            clearAllAnimation();
                        } else if (F_MODE == 9) {
                            level_CurAnimation_index = 4;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level5;
                            clearAllAnimation();
                        } else if (F_MODE == 10) {
                            level_CurAnimation_index = 5;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level6;
                            clearAllAnimation();
                        } else if (F_MODE == 11) {
                            level_CurAnimation_index = 6;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level7;
                            clearAllAnimation();
                        } else if (F_MODE == 12) {
                            level_CurAnimation_index = 7;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level8;
                            clearAllAnimation();
                        } else if (F_MODE == 13) {
                            level_CurAnimation_index = 8;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level9;
                            clearAllAnimation();
                        } else if (F_MODE == 14) {
                            level_CurAnimation_index = 9;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level10;
                            clearAllAnimation();
                        } else {
                            clearAllAnimation();
                        }
                    }

                }else if (item == 2 || item == 4){


                    // Items 2 and 4 use their own program groups. Programs 21 to 24 are the ones
                    // with custom-level editing, mirroring 16 to 19 on items 1 and 3.
                    if (program >= 1 && program <= 14
                            || program == 18 || program == 19 || program == 20 ){

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 25);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 26);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 27);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 28);
                        }else {
                            clearAllAnimation();
                        }

                    } else if (program == 15) {

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 29);
                        }  else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 30);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 31);
                        }else if (F_MODE == 4) {
                            selectParamView(leftItem4TV, llLeftItem4, getString(leftItem4TV), 32);
                        }else if (F_MODE == 5) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 33);
                        } else {
                            clearAllAnimation();
                        }

                    } else if (program == 16) {

                        // In the fat-test program for items 2 and 4, F_MODE 1 flashes the sex
                        // icon, as program 11 does for items 1 and 3.
                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            setStatusView(mIconSex);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem2TV), 34);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem3TV), 35);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem1TV, llRightItem1, getString(rightItem1TV), 36);

                        } else {
                            clearAllAnimation();
                        }

                    } else if (program == 17) {

                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 37);
                        }  else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 38);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 39);
                        }else if (F_MODE == 4) {
                            selectParamView(leftItem5TV, llLeftItem5, getString(leftItem5TV), 40);
                        }else {
                            clearAllAnimation();
                        }

                    }else if (program >= 21 && program <= 24) {

                        // Programs 21 to 24 of items 2 and 4 repeat the F_MODE 5 to 14 level
                        // editing of programs 16 to 19 on items 1 and 3.
                        if (F_MODE == 0) {
                            setStatusView(llProgram);
                        } else if (F_MODE == 1) {
                            selectParamView(leftItem1TV, llLeftItem1, getString(leftItem1TV), 41);
                        } else if (F_MODE == 2) {
                            selectParamView(leftItem2TV, llLeftItem2, getString(leftItem2TV), 42);
                        } else if (F_MODE == 3) {
                            selectParamView(leftItem3TV, llLeftItem3, getString(leftItem3TV), 43);
                        } else if (F_MODE == 4) {
                            selectParamView(rightItem4TV, llRightItem4, getString(rightItem4TV), 44);
                        } else if (F_MODE == 5) {

                            level_CurAnimation_index = 0;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level1;
                            clearAllAnimation();

                        } else if (F_MODE == 6) {
                            level_CurAnimation_index = 1;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level2;
                            clearAllAnimation();
                        } else if (F_MODE == 7) {
                            level_CurAnimation_index = 2;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level3;
                            clearAllAnimation();
                        } else if (F_MODE == 8) {
                            level_CurAnimation_index = 3;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level4;
                            clearAllAnimation();
                        } else if (F_MODE == 9) {
                            level_CurAnimation_index = 4;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level5;
                            clearAllAnimation();
                        } else if (F_MODE == 10) {
                            level_CurAnimation_index = 5;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level6;
                            clearAllAnimation();
                        } else if (F_MODE == 11) {
                            level_CurAnimation_index = 6;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level7;
                            clearAllAnimation();
                        } else if (F_MODE == 12) {
                            level_CurAnimation_index = 7;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level8;
                            clearAllAnimation();
                        } else if (F_MODE == 13) {
                            level_CurAnimation_index = 8;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level9;
                            clearAllAnimation();
                        } else if (F_MODE == 14) {
                            level_CurAnimation_index = 9;
                            isStopAndEnterAndNoCustom = true;
                            programing.level = programing.bleResponseModel.level10;
                            clearAllAnimation();
                        } else {
                            clearAllAnimation();
                        }
                    }

                }


            }

        }




        // Mirrors the editing flag into the centre-level flag. The ticker recomputes it on every
        // tick.
        if (isStopAndEnterAndNoCustom) {
            isShowCenterLevel = true;
        }
    }

    /**
     * In the fat-test program the sex icon takes the level box's place. Elsewhere level and
     * program visibility depend on the program and on the recovery bit3, and an item of 0 or less
     * changes nothing.
     */
    public void setCenterViewData(int item,int program,int sex,int data_f_bit3){

        if (item > 0){

            // Sex 0 shows the man image. Any other value shows the woman image.
            if ((item == 1 && program == 11) || (item == 2 && program == 16)
            || (item == 3 && program == 11) || (item == 4 && program == 16)){

                mIconSex.setVisibility(View.VISIBLE);
                llLevel.setVisibility(View.GONE);
                if (sex == 0){

                    mIconSex.setImageResource(R.mipmap.man);

                }else {

                    mIconSex.setImageResource(R.mipmap.woman);

                }

            }else {
                mIconSex.setVisibility(View.GONE);
                llLevel.setVisibility(View.VISIBLE);
                llProgram.setVisibility(View.VISIBLE);

                // Items 1 and 3: program 10 has no level box, and recovery (bit3) hides both
                // boxes. Otherwise both are shown.
                if (item == 1 || item == 3){
                    if ((program == 10 || program == 11)){
                        llLevel.setVisibility(View.GONE);
                    }else {
                        if (data_f_bit3 == 1){
                            llLevel.setVisibility(View.GONE);
                            llProgram.setVisibility(View.GONE);
                        }else {
                            llLevel.setVisibility(View.VISIBLE);
                            llProgram.setVisibility(View.VISIBLE);
                        }

                    }

                }else {
                    // Other items: programs 15 and 16 hide the level box, and bit3 is not
                    // consulted here.
                    if ((program == 15 || program == 16) ){
                        llLevel.setVisibility(View.GONE);
                    }else {

                        llLevel.setVisibility(View.VISIBLE);
                    }


                }

            }


        }


    }

    /**
     * Recomputes the fat-test flags from each packet. The animation runs only while bit5 is set,
     * bit6 is clear and recovery_time_h is non-zero, and E4 holds while bit5 and bit6 are both
     * set.
     */
    public void executeBodyFatProgrammer(int item,int program,int data_f_bit5,int data_f_bit6,int recovery_time_h){
        isStartProgram11Animation = false;
        isShowE4 = false;

        if ((item == 1 && program == 11) || (item == 2 && program == 16)
                || (item == 3 && program == 11) || (item == 4 && program == 16)){

            // With bit5 clear, both flags stay false from the reset above.
            if (data_f_bit5 == 1){

                if (data_f_bit6 == 0){

                    if (recovery_time_h != 0) {
                        isStartProgram11Animation = true;

                    }else {
                        isStartProgram11Animation = false;

                    }

                }else {
                    isShowE4 = true;
                }

            }

        }

        // Resets the row counter whenever the animation is off, so it never resumes in the middle
        // of a sequence.
        if (!isStartProgram11Animation){
            level_CurAnimation_num = 0;
        }

    }

    /**
     * Writes the recovery countdown and pulse after refreshView has laid out the recovery tiles.
     * It runs only while bit3 is set.
     */
    public void executeRecoveryProgrammer(int recovery_time_h){
        llProgram.setVisibility(View.GONE);
        Log.e("recovery",programing.bleResponseModel.toString());

        isShowRecovery = true;
        if (programing.bleResponseModel == null){
            programing.bleResponseModel = new BleResponseModel();
        }

        // As in the normal tiles, a heartrate of zero is shown as "P".
        int pulse = programing.bleResponseModel.heartrate;
        String pulseText = "";

        if (pulse != 0){
            pulseText = pulse + "";
        }else {
            pulseText = "P";
        }
        rightItem5TV.setText(pulseText);



        // The countdown value goes to the time tile and the middle, both prefixed with "00:" and
        // formatted by Utils.dealTime.
        leftItem1TV.setText("00:" + Utils.dealTime(recovery_time_h) +" ");

        leftItem2TV.setText(programing.bleResponseModel.pulse_recovery_ram+" ");

        tvMiddle.setText("00:" + Utils.dealTime(recovery_time_h));

    }
}
