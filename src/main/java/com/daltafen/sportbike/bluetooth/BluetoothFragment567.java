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
import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.base.BaseFragment;
import com.daltafen.sportbike.bluetooth.utils.WegitUtil;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.entity.Programing;
import com.daltafen.sportbike.util.Utils;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class BluetoothFragment567 extends BaseFragment {
    private BluetoothActivity mActivity;
    @BindView(R.id.tv_program_index)
    public TextView tvProgram;
    @BindView(R.id.bt_mode)
    public Button btMode;
    @BindView(R.id.bt_reset)
    public Button btRest;
    @BindView(R.id.bt_set)
    public Button btSet;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.tv_stop)
    public TextView tvStop;
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    /**
     * Each row N has a value view (itemNTV), a heading view (itemNLabel, bound to the item*_ll id)
     * and a container (llItemN) whose background marks the blinking row.
     */
    @BindView(R.id.item1_tv)
    public TextView item1TV;
    @BindView(R.id.item1_ll)
    public TextView item1Label;
    @BindView(R.id.item2_tv)
    public TextView item2TV;
    @BindView(R.id.item2_ll)
    public TextView item2Label;
    @BindView(R.id.item3_tv)
    public TextView item3TV;
    @BindView(R.id.item3_ll)
    public TextView item3Label;
    @BindView(R.id.item4_tv)
    public TextView item4TV;
    @BindView(R.id.item4_ll)
    public TextView item4Label;
    @BindView(R.id.item5_tv)
    public TextView item5TV;
    @BindView(R.id.item5_ll)
    public TextView item5Label;
    @BindView(R.id.item6_tv)
    public TextView item6TV;
    @BindView(R.id.item6_ll)
    public TextView item6Label;
    @BindView(R.id.item7_tv)
    public TextView item7TV;
    @BindView(R.id.item7_ll)
    public TextView item7Label;
    @BindView(R.id.item8_tv)
    public TextView item8TV;
    @BindView(R.id.item8_ll)
    public TextView item8Label;
    /**
     * Made INVISIBLE for any device type other than 5 or 6, so the level bar and percentage only
     * appear for those two.
     */
    @BindView(R.id.mLevelView)
    public View   mLevelView;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.mProgressBar)
    public ZzHorizontalProgressBar mProgressBar;
    @BindView(R.id.ll_item1)
    public LinearLayout llItem1;
    @BindView(R.id.ll_item2)
    public LinearLayout llItem2;
    @BindView(R.id.ll_item3)
    public LinearLayout llItem3;
    @BindView(R.id.ll_item4)
    public LinearLayout llItem4;
    @BindView(R.id.ll_item5)
    public LinearLayout llItem5;
    @BindView(R.id.ll_item6)
    public LinearLayout llItem6;
    @BindView(R.id.ll_item7)
    public LinearLayout llItem7;
    @BindView(R.id.ll_item8)
    public LinearLayout llItem8;
    /**
     * Pulse indicator next to row 7; refreshView shows it only while a nonzero heart rate is being
     * received.
     */
    @BindView(R.id.right_item7_image)
    public ImageView rightItem7Image;

    private boolean isEnter=false;
    /**
     * Created in initView and read by refreshView, onBleReceive and clearAllAnimation, so none of
     * those may run before the view has been created.
     */
    private Programing programing;
    /**
     * Time of the last mode command actually sent; the click path and the touch path share it, so
     * together they send at most one mode command per 500 ms.
     */
    private long lastModeTime = 0;
    private AnimatorSet set;
    private int item;
    private int startOrStop;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initView, because initView and refreshView use the bound
        // views right away.
        View view = inflater.inflate(R.layout.fragment_bluetooth_567, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        if (context instanceof BluetoothActivity) {
            mActivity = (BluetoothActivity) context;
        }
        super.onAttach(context);
    }


    /**
     * 刷新界面
     */
    private void refreshView() {
        // Row assignments here must match the headings set in initView for the same item value. In
        // the fallback layout row 4 is hidden, so row 6 carries the target heart rate instead.
        if (programing.item == 5) {
            item1TV.setText(programing.getTime());
            item2TV.setText(programing.getDist());
            item3TV.setText(programing.getCal());
            item4TV.setText(programing.getTargetHr());
            item5TV.setText(programing.getSpeed());
            item6TV.setText(programing.getOdo());
            item7TV.setText(programing.getPulse() + " ");
            tvLevel.setText(programing.getLevel() + "%");
            // The bar takes the raw level field, while the text above uses getLevel() with a
            // percent sign.
            mProgressBar.setProgress(programing.level);
        } else if (programing.item == 6) {
            llItem8.setVisibility(View.GONE);
            item1TV.setText(programing.getTime());
            item2TV.setText(programing.getCount());
            item3TV.setText(programing.getCal());
            item4TV.setText(programing.getTargetHr());
            item5TV.setText(programing.getRpm());
            item6TV.setText(programing.getDist());
            item7TV.setText(programing.getPulse() + " ");
            tvLevel.setText(programing.getLevel() + "%");
            mProgressBar.setProgress(programing.level);
        } else {
            item1TV.setText(programing.getTime());
            item2TV.setText(programing.getCount());
            item3TV.setText(programing.getCal());
            item5TV.setText(programing.getRpm());
            item6TV.setText(programing.getTargetHr());
            item7TV.setText(programing.getPulse() + " ");
            mLevelView.setVisibility(View.INVISIBLE);
            tvLevel.setText(programing.getLevel() + "%");
            mProgressBar.setProgress(programing.level);
        }
        // A running machine (status true) highlights the start label with bg_btn_4 and white text
        // and dims stop; a stopped one does the reverse.
        if(programing.status){
            tvStart.setTextColor(Utils.getColor(getContext(),R.color.white));
            tvStart.setBackgroundResource(R.drawable.bg_btn_4);
            tvStop.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
            tvStop.setBackground(null);
        }else {
            tvStop.setTextColor(Utils.getColor(getContext(),R.color.white));
            tvStop.setBackgroundResource(R.drawable.bg_btn_4);
            tvStart.setTextColor(Utils.getColor(getContext(),R.color.itemHeaderText));
            tvStart.setBackground(null);
        }
        // The pulse icon and blink appear only after at least one packet has arrived, while row 7
        // is headed PULSE and the heart rate is nonzero; a zero rate or no packet hides the icon
        // and stops the row-7 blink.
        if (programing.bleResponseModel != null && item7Label.getText().toString().trim().equals("PULSE")) {
            if (programing.bleResponseModel.heartrate == 0) {
                item7TV.clearAnimation();
                rightItem7Image.setVisibility(View.INVISIBLE);
            } else
                initAnimator(rightItem7Image);
        } else {
            item7TV.clearAnimation();
            rightItem7Image.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Only makes the given image visible; the fade itself is attached to the row-7 value text.
     * Since refreshView calls this on every packet with a nonzero heart rate, each call replaces
     * the running animation with a new one.
     */
    private void initAnimator(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        // Alpha goes from 0.1 to 1 in 200 ms and, with REVERSE, back again, so one full pulse
        // takes 400 ms, faster than the 600 ms field blink.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        item7TV.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    /**
     * These codes also index the three-slot touch state arrays below, so they must stay 0, 1 and
     * 2.
     */
    private static final int KEY_CODE_SET = 0;
    private static final int KEY_CODE_MODE = 1;
    private static final int KEY_CODE_RESET = 2;


    /**
     * Sends the short-press command codes: mode 2, reset 1, set 3, each with second argument 1,
     * then redraws.
     */
    @OnClick({R.id.bt_mode, R.id.bt_reset, R.id.bt_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_mode:
                setButtonSelect(btMode);
                // Throttle example: a tap at t=1000 sends and stores 1000, a tap at t=1300 is
                // dropped (300 ms), and a tap at t=1600 sends (600 ms). The stored time only moves
                // when a command is really sent.
                if (mActivity != null && System.currentTimeMillis() - lastModeTime > 500) {
                    mActivity.toDo(2, 1);
                    lastModeTime = System.currentTimeMillis();
                }
                break;
            case R.id.bt_reset:
                setButtonSelect(btRest);
                if (mActivity != null) {
                    mActivity.toDo(1, 1);
                }
                break;
            case R.id.bt_set:
                setButtonSelect(btSet);
                if (mActivity != null) {
                    mActivity.toDo(3, 1);
                }
                break;
        }
        refreshView();
    }

    private int currentProgram;

    @Override
    public void onBleReceive(BleResponseModel bleResponseModel) {
        super.onBleReceive(bleResponseModel);

        // Runs saveOrUpdateData while programing still holds the previous program's values.
        if (bleResponseModel.program != programing.programIndex) {
            saveOrUpdateData();
        }
        // A start/stop change clears every blink and the stored type, so the following
        // flashingAnimation call starts its row blinking again.
        if (programing.status != (bleResponseModel.startOrStop == 1)) {
            clearAllAnimation();
            isEnter = false;
        }

        // Runs before setPrograming and refreshView, so selectParamView copies into tvMiddle the
        // text the chosen row showed from the previous packet.
        flashingAnimation(bleResponseModel.item, bleResponseModel.startOrStop, bleResponseModel.F_MODE, bleResponseModel.program);

        programing.setPrograming(bleResponseModel);
        // startOrStop 1 means running; any other value counts as stopped.
        programing.status = bleResponseModel.startOrStop == 1;
        Log.i("aaaaa", "program:" + bleResponseModel.program);
        refreshView();
    }


    private void setButtonSelect(Button button) {
    }

    public void saveOrUpdateData() {
    }

    private boolean isProgramSpangled = false;
    private boolean isLevelSpangled = false;
    private boolean isSexSpangled = false;

    /**
     * tvMiddle is rewritten on every call, but the blink restarts only when the requested type
     * differs from programing.type. Repeated packets for the same field therefore leave the
     * running animation untouched.
     */
    private void selectParamView(TextView tv, View view, Programing.Type type) {
        isProgramSpangled = false;
        isLevelSpangled = false;
        isSexSpangled = false;
        WegitUtil.setTextViewNum(tvMiddle, getString(tv));
        if (programing.type != type) {
            setParamAnimation(tv, view);
            programing.type = type;
        }
    }

    private String getString(TextView tv) {
        return tv.getText().toString();
    }

    private void setMiddleNum(String num) {
        tvMiddle.setText(num);
    }


    /**
     * Clearing first leaves at most one row blinking. Clearing also sets programing.type to null,
     * which selectParamView then overwrites with the new type.
     */
    private void setParamAnimation(TextView tv, View view) {
        clearAllAnimation();
        // Callers always pass a row container; the null check lets a value be blinked without
        // changing any background.
        if(view!=null)
        view.setBackgroundResource(R.drawable.bg);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        tv.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    /**
     * Stops every value blink and puts all eight rows back on the normal item background. The
     * stored type is forgotten too, so the next selectParamView blinks its field again.
     */
    private void clearAllAnimation() {
        item1TV.clearAnimation();
        item2TV.clearAnimation();
        item3TV.clearAnimation();
        item4TV.clearAnimation();
        item5TV.clearAnimation();
        item6TV.clearAnimation();
        // This also stops the pulse blink on row 7; refreshView starts it again on the next packet
        // if the heart rate is still nonzero.
        item7TV.clearAnimation();
        item8TV.clearAnimation();
        llItem1.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem2.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem3.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem4.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem5.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem6.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem7.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        llItem8.setBackgroundColor(Utils.getColor(getContext(),R.color.colorItemBg));
        programing.type = null;
    }

    /**
     * Device type comes from MyApplication.item at view creation; a later change to it has no
     * effect until the view is rebuilt.
     */
    private void initView() {
        programing = new Programing();
        programing.item = MyApplication.item;
        if (programing.item == 5) {

            item1Label
                    .setText("TIME");
            // The distance and speed headings include the unit string from MyApplication, read
            // once here.
            item2Label
                    .setText("DIST(" + MyApplication.unit + ")");
            item3Label
                    .setText("CAL");
            item4Label
                    .setText("TARGET HR");
            item5Label
                    .setText("SPEED(" + MyApplication.unit + ")");
            item6Label
                    .setText("ODO");

            item7Label
                    .setText("PULSE");

            // For type 5 only the row-8 heading and value are hidden, not the row container, while
            // type 6 and the fallback hide llItem8 itself.
            item8Label.setVisibility(View.GONE);
            item8TV.setVisibility(View.GONE);
            tvLevel.setText(programing.getLevel() + "%");
            mProgressBar.setProgress(programing.level);
        } else if (programing.item == 6) {
            llItem8.setVisibility(View.GONE);
            item1Label.setText("TIME");
            item2Label.setText("COUNT");
            item3Label.setText("CAL");
            item4Label.setText("TARGET HR");
            item5Label.setText("RPM");
            item6Label.setText("DIST(M)");
            item7Label.setText("PULSE");
            tvLevel.setText(programing.getLevel() + "%");
            mProgressBar.setProgress(programing.level);
        } else {
            // Fallback layout: rows 4 and 8 and the level view are hidden, leaving six visible
            // rows.
            llItem4.setVisibility(View.GONE);
            llItem8.setVisibility(View.GONE);
            item1Label.setText("TIME");
            item2Label.setText("COUNT");
            item3Label.setText("CAL");
            item5Label.setText("RPM");
            item6Label.setText("TARGET HR");
            item7Label.setText("PULSE");
            mLevelView.setVisibility(View.INVISIBLE);
        }

        // Each button gets its key code, which picks its slot in the touch state arrays.
        setOnTouchListener(btMode, KEY_CODE_MODE);
        setOnTouchListener(btRest, KEY_CODE_RESET);
        setOnTouchListener(btSet, KEY_CODE_SET);

        refreshView();
    }

    /**
     * Per-button touch state indexed by the KEY_CODE values: isUp records release, firstClickTime
     * and secondClickTime time a press sequence, and isLongClick stops the release after a long
     * press from also sending a short command.
     */
    final boolean[] isUp = {false, false, false};
    final boolean[] isLongClick = {false, false, false};
    final boolean[] isDoubleClick = {false, false, false};
    final long[] firstClickTime = new long[]{0, 0, 0};
    final long[] secondClickTime = new long[]{0, 0, 0};
    final long[] touchTime = new long[]{0, 0, 0};
    private int F_MODE;

    private void setOnTouchListener(View button, final int opt) {
        button.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUp[opt] = false;
                    // A new sequence, with its 2.5 s timer, starts only when both stored times are
                    // zero; a press during an open sequence is handled as a second press instead.
                    if (firstClickTime[opt] == 0 & secondClickTime[opt] == 0) {
                        firstClickTime[opt] = System.currentTimeMillis();
                        // a press still held after 2.5 s counts as a long click
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The check looks only at the latest press. Example: press at 0,
                                // release at 100, press again at 300 and hold; the 300 ms gap
                                // marks a double click and resets the times, and the first timer
                                // firing at 2500 sees the button down and sends the long-press
                                // command.
                                if (!isUp[opt]) {
                                    Log.e("long", "1");
                                    firstClickTime[opt] = 0;
                                    secondClickTime[opt] = 0;
                                    isDoubleClick[opt] = false;
                                    setOnLongClickOrder(opt);
                                } else {
                                    isDoubleClick[opt] = false;
                                    firstClickTime[opt] = 0;
                                    secondClickTime[opt] = 0;
                                }
                            }
                        }, 2500);
                    } else {
                        // If the gap is 500 ms or more, nothing is reset here; for example a
                        // second press 800 ms after the first leaves firstClickTime set until the
                        // 2.5 s timer clears it, so no new timer starts before then.
                        secondClickTime[opt] = System.currentTimeMillis();
                        touchTime[opt] = secondClickTime[opt] - firstClickTime[opt];
                        if (touchTime[opt] < 500) {
                            isDoubleClick[opt] = true;
                            firstClickTime[opt] = 0;
                            secondClickTime[opt] = 0;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // isUp is set before setOnLongClickEndOrder runs because that method checks
                    // it.
                    isUp[opt] = true;
                    setOnLongClickEndOrder(opt);
                    Log.e("567up", "" + opt);
                    break;
            }
            // Returning true claims the gesture, which is what lets this listener receive the
            // ACTION_UP that follows ACTION_DOWN.
            return true;
        });
    }

    /**
     * Long-press codes: mode 4, set 5, reset 4, so a long press on mode and on reset send the same
     * command.
     */
    final void setOnLongClickOrder(int opt) {
        // Set first so that the release ending this press is swallowed by setOnLongClickEndOrder
        // instead of also sending a short command.
        isLongClick[opt] = true;
        switch (opt) {
            case KEY_CODE_MODE:
                setButtonSelect(btMode);
                if (mActivity != null) {
                    mActivity.toDo(4, 1);
                }

                break;
            case KEY_CODE_SET:
                setButtonSelect(btSet);
                if (mActivity != null) {
                    mActivity.toDo(5, 1);
                }
                break;
            case KEY_CODE_RESET:
                setButtonSelect(btRest);
                if (mActivity != null) {
                    mActivity.toDo(4, 1);
                }
                break;
        }
    }

    /**
     * Called on every release: after a long press it only clears the flag; otherwise it sends the
     * same short-press codes as onClick, including the shared 500 ms mode throttle. Each release
     * of a double click sends its own command.
     */
    private void setOnLongClickEndOrder(int opt) {
        Log.e("TAG", "setOnLongClickEndOrder: ======================111");
        if (isLongClick[opt]) {
            isLongClick[opt] = false;
            return;
        }

        if (isUp[opt]) {
            Log.e("TAG", "setOnLongClickEndOrder: ======================");
            switch (opt) {
                case KEY_CODE_MODE:
                    setButtonSelect(btMode);
                    if (mActivity != null && System.currentTimeMillis() - lastModeTime > 500) {
                        mActivity.toDo(2, 1);
                        lastModeTime = System.currentTimeMillis();
                    }
                    break;
                case KEY_CODE_SET:
                    setButtonSelect(btSet);
                    if (mActivity != null) {
                        mActivity.toDo(3, 1);
                    }
                    break;
                case KEY_CODE_RESET:
                    setButtonSelect(btRest);
                    if (mActivity != null) {
                        mActivity.toDo(1, 1);
                    }
                    break;
            }
            refreshView();
        }
    }

    /**
     * Maps device type and F_MODE to the one row that should blink. Example: item 5 with F_MODE 2
     * blinks row 5 as Speed. The last mode selects pulse while running (startOrStop 1) and target
     * heart rate while stopped. Unlisted F_MODE values, or startOrStop neither 0 nor 1 on the last
     * mode, clear all blinking. Item values other than 5, 6 and 7 change nothing.
     */
    public void flashingAnimation(int item, int startOrStop, int F_MODE, int program) {
        if (item == 5) {
            if (F_MODE == 1 ) {
                selectParamView(item1TV, llItem1, Programing.Type.Time);
            } else if (F_MODE == 2 ) {
                selectParamView(item5TV, llItem5, Programing.Type.Speed);
            } else if (F_MODE == 3 ) {
                selectParamView(item2TV, llItem2, Programing.Type.Dist);
            } else if (F_MODE == 4 ) {
                selectParamView(item3TV, llItem3, Programing.Type.Cal);
            } else if (F_MODE == 5) {
                selectParamView(item6TV, llItem6, Programing.Type.Odo);
            } else if (F_MODE == 6 && startOrStop == 1) {
                selectParamView(item7TV, llItem7, Programing.Type.Pulse);
            } else if (F_MODE == 6 && startOrStop == 0) {
                selectParamView(item4TV, llItem4, Programing.Type.Target);
            }else {
                clearAllAnimation();
            }
        } else if (item == 6) {
            // Type 6 puts distance in row 6 and count in row 2, so its F_MODE order differs from
            // type 5.
            if (F_MODE == 1) {
                selectParamView(item1TV, llItem1, Programing.Type.Time);
            } else if (F_MODE == 2 ) {
                selectParamView(item2TV, llItem2, Programing.Type.Count);
            } else if (F_MODE == 3) {
                selectParamView(item6TV, llItem6, Programing.Type.Dist);
            } else if (F_MODE == 4 ) {
                selectParamView(item3TV, llItem3, Programing.Type.Cal);
            } else if (F_MODE == 5 ) {
                selectParamView(item5TV, llItem5, Programing.Type.Rpm);
            } else if (F_MODE == 6 && startOrStop == 1) {
                selectParamView(item7TV, llItem7, Programing.Type.Pulse);
            } else if (F_MODE == 6 && startOrStop == 0) {
                selectParamView(item4TV, llItem4, Programing.Type.Target);
            }else {
                clearAllAnimation();
            }


        } else if (item== 7) {
            // Type 7 uses the fallback layout, where the target heart rate sits in row 6 and row 4
            // is hidden, so its last mode is 5 instead of 6.
            if (F_MODE == 1) {
                selectParamView(item1TV, llItem1, Programing.Type.Time);
            } else if (F_MODE == 2 ) {
                selectParamView(item2TV, llItem2, Programing.Type.Count);
            } else if (F_MODE == 3 ) {
                selectParamView(item3TV, llItem3, Programing.Type.Cal);
            } else if (F_MODE == 4 ) {
                selectParamView(item5TV, llItem5, Programing.Type.Rpm);
            }  else if (F_MODE == 5 && startOrStop == 1) {

                selectParamView(item7TV, llItem7, Programing.Type.Pulse);
            } else if (F_MODE == 5 && startOrStop == 0) {
                selectParamView(item6TV, llItem6, Programing.Type.Target);
            }else {
                clearAllAnimation();
            }
        }
    }
}
