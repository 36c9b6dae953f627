/*
 * Runs a five-second Bluetooth scan with animations, then opens the device manager screen. On
 * Android 12 and later, onResume first requests the scan and connect permissions if
 * BLUETOOTH_CONNECT is missing. Otherwise it starts the BLE service and calls start() one second
 * later, or calls start() at once when BleService.instance already exists. start() initializes and
 * enables Bluetooth, begins scanning, starts the countdown and registers the receiver; when the
 * countdown ends, scanning stops and DeviceManagerActivity opens. onPause cancels the pending
 * start and the countdown, and onDestroy unregisters the receiver.
 */
package com.daltafen.sportbike;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.devicemanger.DeviceManagerActivity;

/**
 * 蓝牙3界面
 */
public class BluetoothConnActivity extends BaseActivity {


    private BleService bleService; //蓝牙帮助对象
    private Button blueBtn;
    private ImageView mIconTimer;// 计时器小图标
    private ImageView bluetoothScanImg;
    private TextView blueConn1CountTV;
    private TextView blueConn1StateTV;
    /**
     * A new countdown is made by each start(); it stays null until then, which onPause checks.
     */
    private TimeCount time;//倒计时项目

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getSupportActionBar().hide();
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bluetooth_conn3);
        mIconTimer = findViewById(R.id.mIconTimer);
        blueBtn = findViewById(R.id.bluetooth_bluebtn);
        // The button opens the base share sheet through the override below.
        blueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        bluetoothScanImg = findViewById(R.id.bluetooth_scan_img);
        blueConn1CountTV = findViewById(R.id.blue_conn1_count);
        blueConn1StateTV = findViewById(R.id.blue_conn1_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan image's background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) bluetoothScanImg.getBackground();
        animationDrawable.start();
        //动画
        mIconTimer.clearAnimation();     //清除动画效果
        // 动画资源
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_reset);
        mIconTimer.setAnimation(anim);     //添加动画效果
        anim.start();         //开始动画
        // The label restarts at 5 to match the 5000 ms countdown started by start().
        blueConn1CountTV.setText("5");
        // If BLUETOOTH_CONNECT is missing on API 31 or later, both permissions are requested with
        // request code 100 and no scan starts during this resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            }, 100);
        } else if (BleService.instance == null) {
            // When the service has no instance yet, it is started and start() runs 1000 ms later
            // through the handler.
            startBleService();
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            start();
        }
    }

    private void start() {
        bleService = BleService.getInstance();
        // If initialize() fails only a toast is shown; if Bluetooth cannot be enabled the screen
        // closes. In both cases the receiver is still registered below.
        if (bleService.initialize()) {
            if (bleService.enableBluetooth(true)) {
                //扫描蓝牙设备
                bleService.scanLeDevice(true);
                // Ticks every 1000 ms over 5000 ms.
                time = new TimeCount(5000, 1000);
                time.start();
                Log.e("SZ～～～", "开始扫描");
            } else {
                Toast.makeText(BluetoothConnActivity.this, "需要打开蓝牙才能使用", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(BluetoothConnActivity.this, "您的手机不支持蓝牙", Toast.LENGTH_SHORT).show();
        }
        //注册广播
        ContextCompat.registerReceiver(this, bleReceiver, makeIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is posted by onResume after it starts the service.
            if (msg.what == 1) {
                start();
            }
        }
    };

    /**
     * 广播接收器
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_BLUETOOTH_DEVICE")) {
            } else if (intent.getAction().equals("ACTION_SCAN_FINISHED")) {
                // Only a scan-finished broadcast shows a toast; device broadcasts are matched and
                // ignored.
                Toast.makeText(getApplicationContext(), R.string.scan_over, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Scanning stops before the device manager opens; this screen stays on the back stack.
            bleService.scanLeDevice(false);
            Intent intent = new Intent(BluetoothConnActivity.this, DeviceManagerActivity.class);
            startActivity(intent);
            blueConn1CountTV.setText("0");
            blueConn1StateTV.setText(R.string.device_scane_done);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division: 4999 ms left shows 4.
            blueConn1CountTV.setText("" + millisUntilFinished / 1000);

        }
    }

    /**
     * 过滤广播
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BLUETOOTH_DEVICE");
        intentFilter.addAction("ACTION_SCAN_FINISHED");
        return intentFilter;
    }

    @Override
    public void showShareDialog() {
        // The base sheet, at the bottom and full width, gives each platform button its share.
        super.showShareDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending start and the countdown end with the screen; onResume starts them again.
        handler.removeMessages(1);
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(bleReceiver);
        } catch (IllegalArgumentException e) {
            // 未授权时广播没有注册过
        }
        super.onDestroy();
    }
}
