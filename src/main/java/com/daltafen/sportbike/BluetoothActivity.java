/*
 * Hosts the workout screen for a connected exercise machine and shows one of three fragments,
 * chosen by device flags. A non-exported receiver takes command frames broadcast by the BleService
 * singleton, turns them into hex and parses them into the shared BleResponseModel, then hands that
 * model to the current fragment. Outgoing commands are 7-byte frames, or a 5-byte start frame,
 * written to characteristic fff5 of service fff0. When launched with a program choice, onCreate
 * sends the start command and a handler sends the program jump 200 ms later. While frames report
 * startOrStop == 1, the best sample so far is kept and written as a RecordStepBean on each onStop;
 * finish() asks the fragment to save its own data first.
 */
package com.daltafen.sportbike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.ble.BluetoothUtils;
import com.daltafen.sportbike.bluetooth.BluetoothFragment234;
import com.daltafen.sportbike.bluetooth.BluetoothFragment567;
import com.daltafen.sportbike.bluetooth.BluetoothFragmentOne;
import com.daltafen.sportbike.db.GreenDaoManager;
import com.daltafen.sportbike.db.model.BleResponseModel;
import com.daltafen.sportbike.db.model.RecordStepBean;
import com.daltafen.sportbike.util.CallBack;
import com.daltafen.sportbike.util.Utils;
import com.daltafen.sportbike.util.dialog.DialogUtil;

public class BluetoothActivity extends BaseActivity implements CallBack {

    private static final String TAG = "BluetoothActivity";
    /**
     * Extra giving the program kind as the handler reads it: 0 fixed, 1 heart rate, 2 custom;
     * absent or -1 means no program was picked.
     */
    public static final String INTENT_FROM = "from";
    public static final int ORDER_TYPE_567 = 1;
    /**
     * Extra holding the program position; the fixed-program jump sends it plus one, and a missing
     * value (-1) cancels the jump.
     */
    public static final String INTENT_DATA = "program_data";
    private BleService bleHelper;
    private NavBar navBar;
    /**
     * The fragment in frameLayout; the receiver and finish() pick what to call on it by its
     * runtime class.
     */
    private Fragment fragment;
    /**
     * A single instance is reparsed by every incoming frame and passed to the fragment, so
     * anything holding it sees later frames' values; its item field also fills byte 2 of outgoing
     * frames.
     */
    public BleResponseModel bleResponseModel = new BleResponseModel();
    private DialogUtil dialogUtil;

    /**
     * Best sample of the session as chosen by updateNativeData; null until a frame with
     * startOrStop == 1 arrives for one of the listed items.
     */
    private BleResponseModel bleResponseModelSave;
    /**
     * Row id returned by the first insertOrReplace in onStop; null before that, so the first stop
     * lets the DAO assign one.
     */
    private Long savedRecordId;


    /**
     * Builds the full-screen layout and nav bar. The title shows the current time formatted with
     * R.string.format_date, back goes through the overridden finish() so the fragment saves first,
     * and the right item opens the share dialog.
     */
    public void initNavView() {
        ButterKnife.bind(this);
        setContentView(R.layout.activity_bluetooth);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        navBar = findViewById(R.id.nav_bar);
        navBar.navBarTitle.setText(Utils.getTime(getString(R.string.format_date)));
        navBar.navBarLeftItem.setText(getString(R.string.nav_back));
        navBar.navBarRightItem.setText(getString(R.string.nav_share));
        navBar.navBarLeftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navBar.navBarRightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unit string is set from the person's metric setting before the layout and any
        // fragment are built.
        if (MyApplication.getPersonInfo().isMetric()) {
            MyApplication.unit = "KM";
        } else {
            MyApplication.unit = "MILE";
        }
        initNavView();
        initBleHelper();
        // A positive or zero "from" extra means a program was picked before opening. The start
        // command goes first, and the jump is sent 200 ms later by the handler; a screen
        // re-created from saved state has sent them already.
        if (savedInstanceState == null && getIntent().getIntExtra(INTENT_FROM, -1) > -1) {
            sendStartOrder();
            handler.sendEmptyMessageDelayed(0, 200);
        }
        // The 234 layout takes precedence; the 567 flag is consulted only when it is false. A
        // re-created screen keeps the fragment restored in its container.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        } else if (MyApplication.isOldOrNewDevice) {
            initView(1);
        } else {
            if (MyApplication.is567Device) {
                initView(3);
            } else {
                initView(2);
            }

        }
    }

    /**
     * 初始化蓝牙助手
     */
    public void initBleHelper() {
        // BleService is a shared singleton; the receiver is registered not exported, so other apps
        // cannot deliver to it, and onDestroy unregisters it.
        bleHelper = BleService.getInstance();
        ContextCompat.registerReceiver(this, bleReceiver, makeIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 按设备类型加载对应的界面
     */
    private void initView(int deviceUIType) {
        // 1 gives the 234 fragment, 2 the One fragment, any other value the 567 fragment. add() is
        // used, so this must run only on an empty container, which onCreate ensures by skipping it
        // on re-creation.
        if (deviceUIType == 1) {
            fragment = new BluetoothFragment234();
        } else if (deviceUIType == 2) {
            fragment = new BluetoothFragmentOne();
        } else {
            fragment = new BluetoothFragment567();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frameLayout, fragment);
        ft.commit();
    }

    /**
     * 广播接收蓝牙发送命令
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only disconnects and command frames are acted on; the other registered actions are
            // matched and ignored.
            if (intent.getAction().equals("ACTION_BLUETOOTH_DEVICE")) {
            } else if (intent.getAction().equals("ACTION_GATT_CONNECTED")) {
            } else if (intent.getAction().equals("ACTION_GATT_DISCONNECTED")) {
                // Each disconnect shows the dialog that leads back to the scan screen.
                showDisconnectDialog();
            } else if (intent.getAction().equals("ACTION_SCAN_FINISHED")) {
            } else if (intent.getAction().equals("ACTION_MANAGE_COMMAND")) {
                // Command broadcasts without a data extra are ignored.
                if (intent.hasExtra("data")) {
                    byte[] data = intent.getByteArrayExtra("data");
                    String dataStr = bytesToHexString(data);
                    Log.e(TAG, "回调传递过来的数据:" + dataStr);
                    // Parse and dispatch by fragment type; if parsing or the fragment's handler
                    // throws, the frame is dropped and updateNativeData is skipped for it.
                    if (fragment instanceof BluetoothFragmentOne) {
                        try {
                            bleResponseModel.setValueWithString(dataStr);
                            ((BluetoothFragmentOne) fragment).onBleReceive(bleResponseModel);
                        } catch (Exception e) {
                            return;
                        }
                    } else if (fragment instanceof BluetoothFragment234) {
                        try {
                            bleResponseModel.setValueWithString(dataStr);
                            ((BluetoothFragment234) fragment).onBleReceive(bleResponseModel);
                        } catch (Exception e) {
                            return;
                        }
                    } else if (fragment instanceof BluetoothFragment567) {
                        try {
                            //7开始运动跳过来的判断
                            if (MyApplication.item == 7) {
                                bleResponseModel.groupNew7Device(dataStr);
                            } else {
                                bleResponseModel.groupNew56Device(dataStr);
                            }
                            ((BluetoothFragment567) fragment).onBleReceive(bleResponseModel);
                        } catch (Exception e) {
                            return;
                        }
                    }
                    //保存数据的空间
                    if (bleResponseModel.startOrStop == 1) {
                        updateNativeData(bleResponseModel);
                    }
                }
            }
        }
    };

    /**
     * Sends the program jump scheduled by onCreate. Other queued 0 messages are removed so one
     * jump goes out; the extras are read again, and nothing is sent when either is -1 or from is
     * not 0, 1 or 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.removeMessages(0);
                int from = getIntent().getIntExtra(INTENT_FROM, -1);
                if (from > -1) {
                    int position = getIntent().getIntExtra(INTENT_DATA, -1);
                    Log.e(TAG, "onCreate: from==" + position);
                    if (position > -1) {
                        switch (from) {
                            //FixedProgram programPosition
                            case 0:
                                // Fixed programs go out as position + 1, so position 0 is sent as
                                // 1; heart-rate and custom jumps add their own offsets inside
                                // their senders.
                                sendFixedProgramJump(position + 1);
                                break;
                            //HeartRate programPosition
                            case 1:
                                sendHeartProgramJump(position);
                                break;
                            //Custom programPosition
                            case 2:
                                sendCustomProgramJump(position);
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        }
    };

    /**
     * Lists the five actions this screen's receiver checks; the scan screen registers only two of
     * them.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BLUETOOTH_DEVICE");
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_SCAN_FINISHED");
        intentFilter.addAction("ACTION_MANAGE_COMMAND");
        return intentFilter;
    }

    /**
     * byte转换为String
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 发送速度命令
     */
    private void sendVelocity(int KEY_value) {
        // Layout: bytes 0 and 1 fixed, byte 2 the model's current item, byte 3 the key value, byte
        // 4 zero, byte 5 the checksum, byte 6 the constant 0xEC.
        byte[] data = new byte[7];
        data[0] = -1;
        data[1] = -3;
        data[2] = (byte) bleResponseModel.item;
        data[3] = (byte) KEY_value;
        data[4] = 0;
        // The checksum is the low byte of the signed sum of bytes 0 to 4. With item 1 and key 4:
        // -1 - 3 + 1 + 4 + 0 = 1, so byte 5 is 0x01.
        Integer sum = 0x00;
        for (int i = 0; i < data.length - 2; i++) {
            sum += data[i];
        }
        data[5] = (byte) (sum & 0xFF);
        data[6] = (byte) 0xEC;
        Log.e(TAG, "sendVelocity: " + BluetoothUtils.byteArray2HexStr(data));

        // The frame is written only when the service's scanned-device list is non-empty; otherwise
        // it is logged and dropped.
        if (bleHelper.mScanLeDeviceList.size() > 0) {
            bleHelper.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff5-0000-1000-8000-00805f9b34fb", data);
        } else {
            Log.e(TAG, "onTouch: 未连接");
        }
    }

    /**
     * 发送开始命令
     */
    private void sendStartCommand() {
        // Unlike the 7-byte frames, this one has no item byte and ends in a constant byte instead
        // of a computed sum.
        byte[] dataS = new byte[5];
        dataS[0] = -1;
        dataS[1] = -19;
        dataS[2] = 0x04;
        dataS[3] = -16;
        // 固定的校验字节
        dataS[4] = -68;
        Log.e(TAG, "sendStartCommand: " + BluetoothUtils.byteArray2HexStr(dataS));

        if (bleHelper.mScanLeDeviceList.size() > 0) {
            bleHelper.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff5-0000-1000-8000-00805f9b34fb", dataS);
        } else {
            Log.e(TAG, "onTouch: 未连接");
        }
    }

    public void send567Velocity(int KEY_value) {
        // Same layout and checksum as sendVelocity, except that byte 3 is the constant 0x04.
        byte[] data = new byte[7];
        data[0] = -1;
        data[1] = -3;
        data[2] = (byte) bleResponseModel.item;
        data[3] = 0x04;
        data[4] = 0;
        Integer sum = 0x00;
        for (int i = 0; i < data.length - 2; i++) {
            sum += data[i];
        }
        data[5] = (byte) (sum & 0xFF);
        data[6] = (byte) 0xEC;
        Log.e(TAG, "send567Velocity: " + BluetoothUtils.byteArray2HexStr(data));

        if (bleHelper.mScanLeDeviceList.size() > 0) {
            bleHelper.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff5-0000-1000-8000-00805f9b34fb", data);
        } else {
            Log.e(TAG, "onTouch: 未连接");
        }
    }

    /**
     * 发送心率
     */
    public void sendHeartProgramJump(int position) {
        //当前未开始选择设备蓝牙发送指令
        int itemJump = bleResponseModel.item;
        // When no frame has set the model's item yet (0), the item chosen in the app is used.
        if (itemJump == 0) {
            itemJump = MyApplication.item;
        }
        byte[] data = new byte[7];
        data[0] = -1;
        data[1] = -3;
        data[2] = (byte) itemJump;
        data[3] = 0x00;
        // Byte 4 is position + 13 for items 1 and 3 and position + 18 for items 2 and 4; other
        // items leave it 0. Example: item 2, position 2 gives 20, and the checksum is -1 - 3 + 2 +
        // 0 + 20 = 18, which is 0x12.
        switch (itemJump) {
            case 1:
            case 3:
                data[4] = (byte) (position + 13);
                break;
            case 2:
            case 4:
                data[4] = (byte) (position + 18);
                break;
            default:
                break;
        }
        Integer sum = 0x00;
        for (int i = 0; i < data.length - 2; i++) {
            sum += data[i];
        }
        data[5] = (byte) (sum & 0xFF);

        data[6] = (byte) 0xEC;
        Log.e(TAG, "sendHeartProgramJump: " + BluetoothUtils.byteArray2HexStr(data));

        if (bleHelper.mScanLeDeviceList.size() > 0) {
            bleHelper.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff5-0000-1000-8000-00805f9b34fb", data);
        } else {
            Log.e(TAG, "onTouch: 未连接");
        }
    }

    /**
     * 发送自定义
     */
    public void sendCustomProgramJump(int position) {
        //当前未开始选择设备蓝牙发送指令
        int itemJump = bleResponseModel.item;
        if (itemJump == 0) {
            itemJump = MyApplication.item;
        }
        byte[] data = new byte[7];
        data[0] = -1;
        data[1] = -3;
        data[2] = (byte) itemJump;
        data[3] = 0x00;
        // The offsets are 16 for items 1 and 3 and 21 for items 2 and 4, so item 1 with position 0
        // sends 16; other items leave byte 4 at 0.
        switch (itemJump) {
            case 1:
            case 3:
                data[4] = (byte) (position + 16);
                break;
            case 2:
            case 4:
                data[4] = (byte) (position + 21);
                break;
            default:
                break;
        }
        Integer sum = 0x00;
        for (int i = 0; i < data.length - 2; i++) {
            sum += data[i];
        }
        data[5] = (byte) (sum & 0xFF);

        data[6] = (byte) 0xEC;
        Log.e(TAG, "sendCustomProgramJump: " + BluetoothUtils.byteArray2HexStr(data));

        if (bleHelper.mScanLeDeviceList.size() > 0) {
            bleHelper.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff5-0000-1000-8000-00805f9b34fb", data);
        } else {
            Log.e(TAG, "onTouch: 未连接");
        }
    }

    /**
     * 发送fixed Program
     */
    public void sendFixedProgramJump(int position) {
        //当前未开始选择设备蓝牙发送指令
        int itemJump = bleResponseModel.item;
        if (itemJump == 0) {
            itemJump = MyApplication.item;
        }
        byte[] data = new byte[7];
        data[0] = -1;
        data[1] = -3;
        data[2] = (byte) itemJump;
        data[3] = 0x00;
        // The position is sent as given, since the handler has already added 1; unlike the other
        // jumps, byte 4 does not depend on the item.
        data[4] = (byte) position;

        Integer sum = 0x00;
        for (int i = 0; i < data.length - 2; i++) {
            sum += data[i];
        }
        data[5] = (byte) (sum & 0xFF);

        data[6] = (byte) 0xEC;
        Log.e(TAG, "sendCustomProgramJump: " + BluetoothUtils.byteArray2HexStr(data));

        if (bleHelper.mScanLeDeviceList.size() > 0) {
            bleHelper.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff5-0000-1000-8000-00805f9b34fb", data);
        } else {
            Log.e(TAG, "onTouch: 未连接");
        }
    }

    private void sendStartOrder() {
        // Only items 1 to 4 get the start command. It runs from onCreate when a program was picked
        // and again on every resume.
        if (MyApplication.item > 0 && MyApplication.item < 5) {
            sendStartCommand();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendStartOrder();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initBleHelper.
        unregisterReceiver(bleReceiver);
        super.onDestroy();
    }

    /**
     * 按键方法回调
     */
    @Override
    public void toDo(Object... objects) {
        // With two arguments the key value is sent only when the second equals 1; with any other
        // count the first must be an Integer. Callers must pass at least one argument, and a
        // second argument must be an Integer.
        if (objects.length == 2) {
            if (((int) objects[1]) == 1) {
                sendVelocity((int) objects[0]);
            }
        } else if (objects[0] instanceof Integer) {
            sendVelocity((int) objects[0]);
        }
    }


    public void send567Do(Object... objects) {
        // Sends only when the first argument is an Integer.
        if (objects[0] instanceof Integer) {
            send567Velocity((int) objects[0]);
        }
    }

    private void showDisconnectDialog() {
        // The dialog is built once and reused on later disconnects, and the confirm listener is
        // set again on each show. Confirming opens the scan screen on top of this one without
        // finishing it.
        if (dialogUtil == null) {
            dialogUtil = DialogUtil.init(mContext, R.layout.dialog_disconnect);
        }
        dialogUtil.show(DialogUtil.POSITION_CENTER);
        dialogUtil.getCustomDialog().findViewById(R.id.btnConfirm).setOnClickListener((v) -> {
            dialogUtil.dismiss();
            Intent intent = new Intent(mContext, BluetoothConnActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void finish() {
        // Every finish, including the back item, asks the current fragment to save before the
        // screen closes.
        if (fragment instanceof BluetoothFragmentOne) {
            ((BluetoothFragmentOne) fragment).saveOrUpdateData();
        }
        if (fragment instanceof BluetoothFragment234) {
            ((BluetoothFragment234) fragment).saveOrUpdateData();
        }
        if (fragment instanceof BluetoothFragment567) {
            ((BluetoothFragment567) fragment).saveOrUpdateData();
        }
        super.finish();
    }

    /**
     * 更新步道本地数据
     */
    private void updateNativeData(BleResponseModel data) {
        // Items 1, 2 and 5 keep the sample with the highest speed, and items 3, 4 and 6 the one
        // with the highest count; samples for other items are never kept. A sample replaces the
        // kept one only when it is strictly greater, so ties keep the earlier sample.
        if (MyApplication.item == 1 || MyApplication.item == 2 || MyApplication.item == 5) {
            // The first sample seen is always kept, so onStop has something to store. Each kept
            // sample is a copy: the model itself is overwritten by every frame.
            if (bleResponseModelSave == null) {
                bleResponseModelSave = data.copy();
            } else {
                // Speed is high * 256 + low, scaled by 0.1: speedH 1 and speedL 44 give (256 + 44)
                // * 0.1 = 30.0.
                float lastData = (float) ((bleResponseModelSave.speedH * 256 + bleResponseModelSave.speedL) * 0.1);
                float nowData = (float) ((data.speedH * 256 + data.speedL) * 0.1);
                if (lastData < nowData) {
                    bleResponseModelSave = data.copy();
                }
            }
        } else if (MyApplication.item == 3 || MyApplication.item == 4 || MyApplication.item == 6) {
            if (bleResponseModelSave == null) {
                bleResponseModelSave = data.copy();
            } else {
                // Count is high * 256 + low, so countH 2 and countL 10 give 522.
                int lastData = (bleResponseModelSave.countH * 256 + bleResponseModelSave.countL);
                int nowData = (data.countH * 256 + data.countL);
                if (lastData < nowData) {
                    bleResponseModelSave = data.copy();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing is stored until updateNativeData has kept a sample.
        if (bleResponseModelSave != null) {
            // Runs on every stop. The record keeps the id of the first save, so insertOrReplace
            // lets repeated stops overwrite the same record rather than add new ones.
            RecordStepBean record = new RecordStepBean(this.bleResponseModelSave);
            record.id = savedRecordId;
            savedRecordId = GreenDaoManager.getRecordStepBeanDao().insertOrReplace(record);
        }
    }
}
