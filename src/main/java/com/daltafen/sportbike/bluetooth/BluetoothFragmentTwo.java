/*
 * Shows live readings from a bluetooth exercise device and lets the user copy any reading into the
 * large middle text view. onCreateView inflates the layout and uses ButterKnife to bind the
 * annotated fields and click handlers. Tapping a reading row copies that row's text to tvMiddle,
 * and the three buttons only show a toast. Incoming data arrives through onBleReceive, which
 * stores the BleResponseModel and calls refreshUI. refreshUI turns the model's high/low byte pairs
 * into formatted text with getTime and formatByFloat, and it writes to the bound views, so
 * onCreateView must have run first.
 */
package com.daltafen.sportbike.bluetooth;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltafen.sportbike.R;
import com.daltafen.sportbike.db.model.BleResponseModel;

import java.text.DecimalFormat;

public class BluetoothFragmentTwo extends Fragment {

    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.tv_stop)
    public TextView tvStop;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;
    @BindView(R.id.tv_distodo)
    public TextView tvDistodo;
    @BindView(R.id.tv_tcount)
    public TextView tvTount;
    @BindView(R.id.tv_call)
    public TextView tvCall;
    @BindView(R.id.tv_body)
    public TextView tvBody;
    @BindView(R.id.tv_bmi)
    public TextView tvBmi;
    @BindView(R.id.tv_wait)
    public TextView tvWait;
    @BindView(R.id.tv_bmr_small)
    public TextView tvBmrSmall;
    @BindView(R.id.tv_recovery)
    public TextView tvRecovery;
    @BindView(R.id.tv_rpm)
    public TextView tvRpm;

    /**
     * The last packet passed to onBleReceive. It is null until the first packet arrives, and
     * refreshUI reads it without checking.
     */
    public BleResponseModel bleResponseModel;

    public BluetoothFragmentTwo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_bluetooth_two, container, false);

        // Fills the @BindView fields and attaches the @OnClick handlers. Without this call, tvStop
        // on the next line would still be null.
        ButterKnife.bind(this, inflate);
        tvStop.setSelected(true);

        return inflate;
    }


    @OnClick({R.id.ll_time, R.id.ll_speed, R.id.ll_distodo, R.id.ll_tcount, R.id.ll_call, R.id.ll_rpm, R.id.ll_wait,
            R.id.ll_body, R.id.ll_bmr_small, R.id.ll_bmi, R.id.ll_recovery, R.id.bt_reset, R.id.bt_set, R.id.bt_mode})
    public void onClick(View view) {
        // Each row id maps to the TextView with the matching tv_ id. The copied text is whatever
        // refreshUI last wrote, trailing space included, or the layout's initial text if no packet
        // has arrived yet.
        switch (view.getId()) {
            //点击屏幕上的数据，显示在中间
            case R.id.ll_time:
                setMiddleNum(getString(tvTime));
                break;
            case R.id.ll_speed:
                setMiddleNum(getString(tvSpeed));

                break;
            case R.id.ll_distodo:
                setMiddleNum(getString(tvDistodo));

                break;
            case R.id.ll_tcount:
                setMiddleNum(getString(tvTount));

                break;
            case R.id.ll_call:
                setMiddleNum(getString(tvCall));

                break;
            case R.id.ll_rpm:
                setMiddleNum(getString(tvRpm));

                break;
            case R.id.ll_wait:
                setMiddleNum(getString(tvWait));

                break;
            case R.id.ll_body:
                setMiddleNum(getString(tvBody));

                break;
            case R.id.ll_bmr_small:
                setMiddleNum(getString(tvBmrSmall));

                break;
            case R.id.ll_bmi:
                setMiddleNum(getString(tvBmi));

                break;
            case R.id.ll_recovery:
                setMiddleNum(getString(tvRecovery));

                break;
            case R.id.bt_reset:
                Toast.makeText(getContext(), "bt_reset", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_set:
                Toast.makeText(getContext(), "bt_set", Toast.LENGTH_SHORT).show();

                break;
            case R.id.bt_mode:
                Toast.makeText(getContext(), "bt_mode", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    private String getString(TextView tv) {
        return tv.getText().toString();
    }

    private void setMiddleNum(String num) {
        tvMiddle.setText(num);
    }


    /**
     * Entry point for each received packet. It must be called on the main thread, because
     * refreshUI sets text on views.
     */
    public void onBleReceive(BleResponseModel bleResponseModel) {
        Log.e("TAG", "onBleReceive: " + bleResponseModel.item);
        this.bleResponseModel = bleResponseModel;
        refreshUI();

    }

    public void refreshUI() {//刷新ui数据
        // timeH is weighted by 60 and timeL is added to it, and getTime reads the total as
        // seconds. For example, timeH=2 and timeL=5 give 125, which is shown as "02:05".
        int time = bleResponseModel.timeH * 60 + bleResponseModel.timeL;
        tvTime.setText(getTime(time));

        // The two bytes combine as high*256+low and are then scaled by 0.1. For example, calH=1
        // and calL=44 give 300*0.1=30.0, which is shown as "30.0 " with one decimal and a trailing
        // space.
        float cal = (float) ((bleResponseModel.calH * 256 + bleResponseModel.calL) * 0.1);
        String newcal = formatByFloat(cal, 1) + " ";

        tvCall.setText(newcal);

        float speed = (float) ((bleResponseModel.speedH * 256 + bleResponseModel.speedL) * 0.1);
        String speedText = formatByFloat(speed, 1) + " ";
        tvSpeed.setText(speedText);

        // Distance is scaled by 0.01 instead of 0.1 but is still shown with one decimal. For
        // example, lengthH=0 and lengthL=123 give 1.23, which is displayed as "1.2 ".
        float len = (float) ((bleResponseModel.lengthH * 256 + bleResponseModel.lengthL) * 0.01);
        String newlen = formatByFloat(len, 1) + " ";
        tvDistodo.setText(newlen);

        int heartrate = bleResponseModel.heartrate;
        String pulse;
        // A heart rate of 0 shows the letter P instead of a number.
        if (heartrate == 0) {
            pulse = "P";
        } else {
            pulse = heartrate + "";
        }
        tvRecovery.setText(pulse);

        // Rpm and watt use the same high*256+low combination but are shown as unscaled integers.
        int rpm = bleResponseModel.rpmH * 256 + bleResponseModel.rpmL;

        tvRpm.setText(rpm + "");

        int watt = bleResponseModel.wattH * 256 + bleResponseModel.wattL;
        tvWait.setText(watt + "");

        tvTount.setText(0 + "");
    }

    //时间换成分秒显示
    public static String getTime(int time) {
        // Zero returns "00:00" directly. Other values below 3600 give mm:ss, and values of 3600 or
        // more give hh:mm:ss.
        if (time == 0) {
            return "00:00";
        }
        String s = "";
        int m, h, s1;
        // For 3725: h=1, m=(3725-3600)/60=2 and s1=5, giving "01:02:05". Hours are zero-padded
        // only below 10, so 36000 gives "10:00:00".
        if (time / 3600 > 0) {
            h = time / 3600;
            m = (time - h * 3600) / 60;
            if (h < 10) {
                s = "0";
            }
            s += h + ":";
        } else {
            m = time / 60;
        }

        if (m < 10) {
            s += "0" + m + ":";
        } else {
            s += m + ":";
        }

        s1 = time % 60;
        if (s1 < 10) {
            s += "0" + s1;
        } else {
            s += s1;
        }


        return s;
    }

    //浮点型数据保留几位小数(1位，2位...)
    public static String formatByFloat(float value, int digits) {
        // A digits value of 0 or less keeps the two-decimal default. Otherwise one zero is
        // appended per digit, so digits=1 builds "0.0" and 3.14159 formats as "3.1". DecimalFormat
        // rounds half-even and uses the default locale's symbols, so the decimal separator may be
        // a comma.
        String pattern = "0.00";
        if (digits > 0) {
            pattern = "0.";
            for (int j = 1; j <= digits; j++) {
                pattern = pattern + "0";
            }
        }
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }
}
