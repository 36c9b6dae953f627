/*
 * Shows a grid of workout readings and copies whichever reading the user taps into the large
 * middle text view. onCreateView inflates the layout, has ButterKnife fill the annotated TextView
 * fields and wire every listed row and button to onClick, and keeps the returned Unbinder so that
 * onDestroyView can release those bindings. A row tap reads that row's TextView through getString
 * and passes the text to setMiddleNum. Each of the five buttons only shows a short toast. The
 * fields are null until onCreateView binds them and are nulled again on unbind, so the click
 * handling works only while the view exists.
 */
package com.daltafen.sportbike.bluetooth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daltafen.sportbike.R;

public class BluetoothFragmentThree extends Fragment {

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
     * Handle returned by ButterKnife.bind. Unbinding it a second time throws, so it is released
     * exactly once per created view, in onDestroyView.
     */
    private Unbinder unbinder;

    public BluetoothFragmentThree() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_bluetooth_three, container, false);

        // Binding has to happen before tvStop is touched on the next line, because every @BindView
        // field is null until then.
        unbinder = ButterKnife.bind(this, inflate);
        // Marks tvStop selected from the start, so any selected-state styling applies as soon as
        // the view appears.
        tvStop.setSelected(true);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and removes the click listeners, so the fragment stops
        // referencing the destroyed view hierarchy. The next onCreateView produces a fresh
        // Unbinder.
        unbinder.unbind();
    }


    @OnClick({R.id.ll_time, R.id.ll_speed, R.id.ll_distodo, R.id.ll_tcount, R.id.ll_call, R.id.ll_rpm, R.id.ll_wait,
            R.id.ll_body, R.id.ll_bmr_small, R.id.ll_bmi, R.id.ll_recovery, R.id.bt_enter, R.id.bt_up, R.id.bt_down, R.id.bt_recovery, R.id.bt_body})
    public void onClick(View view) {
        // The switch covers all sixteen ids registered in @OnClick. Each ll_ id maps to the
        // TextView with the matching tv_ id, so tapping ll_tcount copies the current text of
        // tvTount into tvMiddle.
        switch (view.getId()) {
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
            case R.id.bt_up:
                Toast.makeText(getContext(), "UP", Toast.LENGTH_SHORT).show();

                break;
            case R.id.bt_down:
                Toast.makeText(getContext(), "bt_down", Toast.LENGTH_SHORT).show();

                break;
            case R.id.bt_enter:
                Toast.makeText(getContext(), "bt_enter", Toast.LENGTH_SHORT).show();

                break;
            case R.id.bt_recovery:
                Toast.makeText(getContext(), "bt_recovery", Toast.LENGTH_SHORT).show();

                break;
            case R.id.bt_body:
                Toast.makeText(getContext(), "bt_body", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * Returns the text exactly as it is displayed, so the middle view mirrors it character for
     * character.
     */
    private String getString(TextView tv) {
        return tv.getText().toString();
    }

    private void setMiddleNum(String num) {
        tvMiddle.setText(num);
    }

}
