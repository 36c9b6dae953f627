/*
 * Shows the devices found by the shared BleService scan and connects to the one tapped. It opens
 * SettingActivity only once two flags hold: isJump from the tap, and isReceived, which is set at
 * tap time for old-protocol devices or when a command reply broadcast arrives. Connect results
 * come back through the service's callback, and a delayed handler message reports an attempt still
 * pending after 10 seconds. jump unregisters the receiver, onRestart registers it again, and
 * isregister tracks which state it is in.
 */
package com.daltafen.sportbike.devicemanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltafen.sportbike.BluetoothConnActivity;
import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.SettingActivity;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.ble.BLEDevice;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.devicemanger.views.DeviceManagerAdapter;
import com.daltafen.sportbike.util.ToastUtils;
import com.daltafen.sportbike.util.Utils;
import com.daltafen.sportbike.util.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理界面
 */
public class DeviceManagerActivity extends BaseActivity {

    private RecyclerView listView;
    private NavBar navBar;
    private TextView mVersion;

    /**
     * Replaced in onCreate by the service's own scan list, so the adapter shows and shares that
     * list rather than a copy.
     */
    private List<BLEDevice> list = new ArrayList<>();
    private DeviceManagerAdapter adapter;
    private BleService bleService;
    private View progressBar;
    /**
     * Set by a tap and cleared by jump; together with isReceived it gates the move to
     * SettingActivity.
     */
    private boolean isJump = false;
    /**
     * Set when the tapped device counts as answered: at tap time for old-protocol devices,
     * otherwise when an ACTION_MANAGE_COMMAND reply with data arrives.
     */
    private boolean isReceived = false;
    private DialogUtil dialogUtil;
    private String devStr;

    /**
     * Only three actions do work: connect and disconnect events show a toast, and a command reply
     * marks the device as answered.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_BLUETOOTH_DEVICE")) {

            } else if (intent.getAction().equals("ACTION_GATT_CONNECTED")) {
                Toast.makeText(getApplicationContext(), R.string.device_connected, Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals("ACTION_GATT_DISCONNECTED")) {
                Toast.makeText(getApplicationContext(), R.string.device_disconnected, Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals("ACTION_SCAN_FINISHED")) {

            } else if (intent.getAction().equals("ACTION_MANAGE_COMMAND")) { //发送指令 查询设备回调数据
                if (intent.hasExtra("data")) {
                    // Turns the reply into lowercase hex text for BleResponseModel to parse.
                    String data = bytesToHexString(intent.getByteArrayExtra("data"));
                    // The device item is read from the reply only when
                    // MyApplication.isOldOrNewDevice is false; items 5, 6 and 7 set is567Device,
                    // and any other item clears it.
                    if(!MyApplication.isOldOrNewDevice) {
                        BleResponseModel model = new BleResponseModel();
                        MyApplication.item = model.getDeviceItem(data);

                        if (MyApplication.item == 5 || MyApplication.item == 6 || MyApplication.item == 7) {
                            MyApplication.is567Device = true;
                        } else{
                            MyApplication.is567Device = false;
                        }
                    }
                    //收到新设备的响应命令
                    isReceived = true;
                    // jump only proceeds if a tap is pending too, so a reply with no tap just
                    // leaves isReceived set.
                    jump();
                }
            }
        }
    };
    /**
     * Tracks whether bleReceiver is registered, so onDestroy and onRestart neither unregister nor
     * register it twice.
     */
    boolean isregister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);

        progressBar = findViewById(R.id.mProgressBar);
        // Hidden until a device is tapped; jump, a failed connect or the 10-second timeout hides
        // it again.
        progressBar.setVisibility(View.GONE);

        navBar = findViewById(R.id.nav_bar);
        mVersion = findViewById(R.id.mVersion);
        navBar.navBarLeftItem.setVisibility(View.GONE);
        navBar.navBarRightItem.setVisibility(View.GONE);
        navBar.navBarTitle.setText(R.string.device_scane_title);
        mVersion.setText("Version：" + Utils.getAppVersionName(this));

        // Both scan lists are cleared before the scan screen opens. list is the same object as
        // mScanleBleDeviceList, so the adapter's data empties too.
        findViewById(R.id.connection_blue_btn).setOnClickListener(v->{
            bleService.mScanleBleDeviceList.clear();
            bleService.mScanLeDeviceList.clear();
            startActivity(new Intent(DeviceManagerActivity.this, BluetoothConnActivity.class));
        });

        listView = findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));


        // A NullPointerException in this setup, such as from reading the list of a null service,
        // shows the disconnect dialog and closes this screen.
        try {
            bleService = BleService.getInstance();
            registerReceiver(bleReceiver,makeIntentFilter());
            isregister = true;
            list = bleService.mScanleBleDeviceList;
            adapter = new DeviceManagerAdapter(this, list);
            listView.setAdapter(adapter);
            adapter.setOnClickItemClickListener(new DeviceManagerAdapter.OnClickItemClickListener() {
                @Override
                public void onClickItem(View v, BLEDevice bleDevice) {

                    // The progress bar and a 10-second timeout message start before connecting;
                    // the timeout only acts if the bar is still visible by then.
                    devStr = bleDevice.getDevAddress();
                    progressBar.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1,10000);
                    isJump = true;
                    // Old-protocol devices send no reply to wait for, so the connect result alone
                    // is enough to jump: marked before connect, whose callback runs at once.
                    if (bleDevice.isOldOrNewDevice) {
                        isReceived = true;
                    }
                    // The GATT callbacks pick the handshake by the service's flag: the tapped device's kind.
                    bleService.isOldOrNewDevice = bleDevice.isOldOrNewDevice;

                    // data[0] carries a result code. Only the three codes below are handled; any
                    // other code leaves the progress bar shown until the timeout.
                    bleService.connect(bleDevice.getDevAddress(), data -> {
                        int result = (int) data[0];
                        // 0: 连接成功, 1: 蓝牙未初始化或地址为空, 2: 找不到设备
                        switch (result) {
                            case BleService.CONNECT_SUCCESS:
                                Log.e("TAG", "onClickItem: ---------跳转跳转跳转：isJump:" + isJump + ",isReceived:" + isReceived);
                                // jump still needs isReceived, so a new-protocol device waits here
                                // for its reply broadcast.
                                jump();
                                break;
                            case BleService.CONNECT_FAIL_1:
                                ToastUtils.showToast(mContext, "BluetoothAdapter not initialized or unspecified address.");
                                progressBar.setVisibility(View.GONE);
                                break;
                            case BleService.CONNECT_FAIL_2:
                                ToastUtils.showToast(mContext, "Device not found.  Unable to connect.");
                                progressBar.setVisibility(View.GONE);
                                break;
                        }
                    });


                    // These MyApplication fields hold the tapped device for other screens; they
                    // are set after connect is called.
                    MyApplication.devStr = devStr;
                    MyApplication.devName = bleDevice.getDevName();
                    MyApplication.oldDeviceStr = bleDevice.oldDeviceStr;
                    MyApplication.oldDeviceType = bleDevice.oldDeviceType;
                    MyApplication.isOldOrNewDevice = bleDevice.isOldOrNewDevice;
                }
            });
        } catch (NullPointerException e) {
            show();
            finish();
        }

    }

    private static IntentFilter makeIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BLUETOOTH_DEVICE");
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_SCAN_FINISHED");
        intentFilter.addAction("ACTION_MANAGE_COMMAND");
        return intentFilter;
    }

    /**
     * Writes two lowercase hex digits per byte, adding a leading 0 below 0x10: bytes 0x0A and 0xFF
     * give "0aff". Null or empty input returns null instead of an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps a negative byte into 0 to 255, so -1 becomes ff, not ffffffff.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    @Override
    public void onDestroy() {
        // jump may already have unregistered the receiver. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, which the isregister check prevents.
        if (bleReceiver != null && isregister) {
            unregisterReceiver(bleReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // jump() let the receiver go: back on this screen, a tap waits for the meter's answer again.
        if (!isregister) {
            registerReceiver(bleReceiver, makeIntentFilter());
            isregister = true;
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A visible bar means no jump or failure has ended the attempt yet, so the
                    // user is told to wait or retry.
                    if (progressBar.getVisibility() == View.VISIBLE){
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showToast(mContext, "设备连接中，请耐心等待或者重试");
                    }
                    break;
            }
        }
    };

    /**
     * Needs both a pending tap and an answered device; whichever of the connect callback or the
     * reply broadcast comes second triggers the move.
     */
    private void jump() {
        if (isJump && isReceived) {
            progressBar.setVisibility(View.GONE);
            startActivity(new Intent(this, SettingActivity.class));
            // After the jump, later device replies are ignored until the screen is back (onRestart).
            // Resetting both flags blocks a second start of SettingActivity until a new tap is
            // answered.
            unregisterReceiver(bleReceiver);
            isregister = false;
            isJump = false;
            isReceived = false;
        }
    }

    /**
     * Builds the disconnect dialog once and reuses it; its confirm button closes it and opens the
     * scan screen.
     */
    private void show() {
        if( dialogUtil == null ) {
            dialogUtil =  DialogUtil.init(mContext, R.layout.dialog_disconnect);
        }
        dialogUtil.show(DialogUtil.POSITION_CENTER);
        dialogUtil.getCustomDialog().findViewById(R.id.btnConfirm).setOnClickListener(v -> {
           dialogUtil.dismiss();
           startActivity(new Intent(mContext, BluetoothConnActivity.class ));

        });

    }
}
