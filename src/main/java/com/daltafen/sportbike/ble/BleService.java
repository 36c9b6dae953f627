/*
 * Runs a foreground Android service that scans for Bluetooth LE meters, connects to them over GATT
 * and exchanges byte frames with them. Scan results go through mScanCallback, which parses the
 * advertisement, sorts each device as a new or an old meter and broadcasts it. connect opens a
 * GATT handle, and mGattCallback then takes it through MTU negotiation, service discovery and
 * notification setup. Old meters also get a one-second query timer and a verify exchange answered
 * in BLENotifyDataWith. All events reach the UI as package-scoped broadcasts, and the static
 * instance lets other code reach the bound service.
 */
package com.daltafen.sportbike.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.daltafen.sportbike.MyApplication;
import com.daltafen.sportbike.R;
import com.daltafen.sportbike.util.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds one GATT handle per address in mBluetoothGattMap and keeps the most recent one in
 * mBluetoothGatt. The old-meter commands write only through mBluetoothGatt, using the
 * characteristic found during discovery.
 */
public class BleService extends Service implements Constants {

    private static final String TAG = BleService.class.getName();
    /**
     * Default scan length in milliseconds, which is five minutes; scanLeDevice(boolean) uses it.
     */
    private static final long SCAN_PERIOD = 300000;

    public BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    private BluetoothGatt mBluetoothGatt;
    /**
     * One flag shared by every connection. Scan results set it and the GATT callbacks read it, so
     * its value is that of the last device sorted or picked.
     */
    public boolean isOldOrNewDevice;
    /**
     * Set in the constructor and cleared in onUnbind.
     */
    public static BleService instance;
    /**
     * Keyed by device address string; connect fills it, disconnects remove entries and close
     * empties it.
     */
    private Map<String, BluetoothGatt> mBluetoothGattMap = new HashMap<>();

    /**
     * Doubles as the dedupe list for scan results and the list of connected devices. A device in
     * this list is skipped by the scan callback until it disconnects.
     */
    public List<BluetoothDevice> mScanLeDeviceList = new ArrayList<BluetoothDevice>(); //存储搜索到的设备
    /**
     * Filled only for devices whose advertisement carries a recognised marker; duplicate checks
     * rely on BLEDevice's equals.
     */
    public List<BLEDevice> mScanleBleDeviceList = new ArrayList<BLEDevice>(); //自己封装的类，存储数据
    /**
     * Both point to the same characteristic after discovery, and stay null until a matching
     * characteristic is found.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic, mNotifyCharacteristic;

    private final IBinder mBinder = new LocalBinder();

    public static final int CONNECT_SUCCESS = 0;
    public static final int CONNECT_FAIL_1 = 1;
    public static final int CONNECT_FAIL_2 = 2;
    private static final String CHANNEL_ID = "11111";
    private static final String CHANNEL_NAME = "ForegroundServiceChannel";
    public int typeIndex;//旧版表的类型

    // 延时发送请求验证命令
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message sends the verify command, whatever its what value.
            // onConnectionStateChange queues message 1 ten seconds after an old meter connects.
            sendVerifyCmd();
            return true;
        }
    });

    public BleService() {
        instance = this;
    }

    /**
     * Returns the live service when one exists; otherwise it builds a plain object, and that
     * object's constructor also stores it in instance.
     */
    public static BleService getInstance() {
        return null == instance ? new BleService() : instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing every stored handle before dropping the static reference means no GATT link
        // outlives the binding.
        close();
        instance = null;
        return super.onUnbind(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        //开启前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a foreground service needs a channel, and the notification posted below
            // uses this channel id.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            // Android refuses a foreground notification without a small icon.
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
            // The notification id only has to be non-zero and stable for this service.
            startForeground(88812, notification);
        }
        // 监听手机蓝牙开关
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));


    }


    /**
     * Must succeed before any scan or connect, since those methods use mBluetoothAdapter without a
     * null check. It is safe to call again, because the manager is fetched only once and the
     * adapter is re-read each time.
     */
    public boolean initialize() {
        // For API level 18 and above, get a
        // reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to initialize BluetoothAdapter.");
            return false;
        }
        Log.e(TAG, "initialize:初始化 ");
        return true;
    }

    /**
     * Asking to enable returns true straight away if the radio is already on. Asking to disable
     * returns false if it is already off; otherwise the platform's enable or disable result is
     * passed through.
     */
    public boolean enableBluetooth(boolean enable) {
        if (enable) {
            if (!mBluetoothAdapter.isEnabled()) {
                Log.e(TAG, "enableBluetooth: 华为手机这里是有BUG的");
                return mBluetoothAdapter.enable();
            }
            return true;
        } else {
            //表示要禁用蓝牙
            if (mBluetoothAdapter.isEnabled()) {
                return mBluetoothAdapter.disable();
            }
            return false;
        }
    }

    /**
     * An adapter that is in classic discovery makes this call a no-op. Otherwise a stop is
     * scheduled after period milliseconds and the dedupe list is cleared, so devices already seen
     * can be reported again.
     */
    public void scanLeDevice(final boolean enable, long period) {
        if (enable) {
            if (mBluetoothAdapter.isDiscovering()) {
                return;
            }
            // Stops scanning after a pre-defined scan period.
            Handler handler = new Handler();
            // The delayed stop also sends ACTION_SCAN_FINISHED through stopScan, so listeners hear
            // about the end whether the timer or a caller stops the scan.
            handler.postDelayed(new Runnable() {
                public void run() {
                    stopScan();
                }
            }, period);
            // Clearing this list also forgets connected devices, so a device that is still
            // connected can show up in the results again.
            mScanLeDeviceList.clear();
            if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                Log.e(TAG, "scanLeDevice: =======111111111");
                mBluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
            } else {
                Toast.makeText(getApplicationContext(), R.string.open_ble, Toast.LENGTH_LONG).show();
            }
        } else {
            stopScan();
        }
    }


    /**
     * Convenience form that uses SCAN_PERIOD, for example a five-minute scan.
     */
    public void scanLeDevice(boolean enable) {
        scanLeDevice(enable, SCAN_PERIOD);
    }


    /**
     * The finish broadcast goes out only when a scanner exists, which means Bluetooth is on.
     */
    public void stopScan() {
        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            broadcastUpdate("ACTION_SCAN_FINISHED");
        }
    }


    /**
     * 重新扫描
     */
    public boolean reScan() {
        // False means the service has not been initialized; a missing scanner shows the
        // open-Bluetooth toast and also returns false.
        if (null == mBluetoothAdapter) {
            return false;
        }
        if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            Log.e(TAG, "reScan: 重新扫描");
            // Each stored handle whose device is still GATT-connected is disconnected before
            // scanning, and the disconnect callback then clears its entry. A null handle aborts
            // the rescan and returns false.
            for (BluetoothGatt tempGatt : mBluetoothGattMap.values()) {
                if (null == tempGatt) {
                    Log.e(TAG, "tempGatt为空");
                    return false;
                }
                // Asks the manager for the connected list on every pass, so the check follows the
                // current link state.
                List<BluetoothDevice> mDevices = getConnectDevices();
                if (mDevices.contains(tempGatt.getDevice())) {
                    tempGatt.disconnect();
                    Log.e(TAG, "reScan:断开------------------------------------ ");
                }

            }
            scanLeDevice(true);
            return true;

        } else {
            Log.e(TAG, "reScan: getBluetoothLeScanner");
            Toast.makeText(getApplicationContext(), R.string.open_ble, Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * CONNECT_SUCCESS only means the connect request was issued; the real link result arrives
     * later in onConnectionStateChange. The callback is told synchronously in every case.
     */
    public boolean connect(final String address, CallBack callBack) {
        if (mBluetoothAdapter == null || address == null) {
            Log.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            callBack.toDo(CONNECT_FAIL_1);
            return false;
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.e(TAG, "Device not found.  Unable to connect.");
            callBack.toDo(CONNECT_FAIL_2);
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Forcing the LE transport from API 23 keeps dual-mode devices from being reached over
            // classic Bluetooth.
            mBluetoothGatt = device.connectGatt(BleService.this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(BleService.this, false, mGattCallback);
        }

        Log.e(TAG, "Trying to create a new connection.");
        // mBluetoothGatt now points to this handle, so the old-meter command writes go to the most
        // recently connected device.
        callBack.toDo(CONNECT_SUCCESS);
        // The map holds one handle per address. A later connect to the same address replaces the
        // stored handle, and the replaced one is closed.
        BluetoothGatt replaced = mBluetoothGattMap.put(address, mBluetoothGatt);
        if (replaced != null) {
            replaced.close();
        }
        return true;
    }

    /**
     * Registered in onCreate for adapter on/off changes.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听手机蓝牙状态的改变
            Log.e(TAG, "onReceive: 有一条消息");
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Log.e(TAG, "onReceive: 消息编号:"+blueState);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e(TAG, "onReceive: 正在打开");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "onReceive: 蓝牙打开");
                        // Turning Bluetooth on starts a scan of the default length straight away.
                        scanLeDevice(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e(TAG, "onReceive: 蓝牙手动关闭");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(TAG, "onReceive: 蓝牙关闭");
                        // When the adapter turns off, the receiver asks for it to be turned back
                        // on.
                        enableBluetooth(true);
                        break;
                }
            }
        }
    };

    /**
     * Closes each stored handle and then drops the map itself. A null entry returns at once, which
     * leaves the map and the remaining handles in place.
     */
    public void close() {

        Set<Map.Entry<String, BluetoothGatt>> entries = mBluetoothGattMap.entrySet();
        Iterator<Map.Entry<String, BluetoothGatt>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            BluetoothGatt mGatt = iterator.next().getValue();
            if (null == mGatt) {
                return;
            }
            mGatt.close();
        }
        mBluetoothGattMap.clear();
        // After this the map is gone, so connect, writeCharacteristic and the disconnect callback
        // cannot run on this instance.
        mBluetoothGattMap = null;
    }

    /**
     * The same data is written to every stored handle. A null handle is skipped, but a missing
     * service or characteristic stops the whole loop with false. Otherwise the result is true when
     * a handle took the write; per-handle results are logged.
     */
    public boolean writeCharacteristic(String serviceUUID, String characteristicUUID, byte[] data) {
        Set<Map.Entry<String, BluetoothGatt>> entries = mBluetoothGattMap.entrySet();

        Iterator<Map.Entry<String, BluetoothGatt>> iterator = entries.iterator();
        boolean written = false;

        while (iterator.hasNext()) {
            BluetoothGatt mGatt = iterator.next().getValue();
            if (mGatt == null) {
                Log.e(TAG, "writeCharacteristic: 发送失败");
                continue;
            }
            // The UUID strings must be in standard form, or UUID.fromString throws.
            BluetoothGattService mService = mGatt.getService(UUID.fromString(serviceUUID));
            if (mService == null) {
                Log.e("writeCharacteristic", "发送数据时未能获取到service");
                return false;
            }
            BluetoothGattCharacteristic command = mService.getCharacteristic(UUID.fromString(characteristicUUID));
            if (command == null) {
                Log.e("writeCharacteristic", "发送数据时未能获取到characteristic");
                return false;
            }
            command.setValue(data);
            if (mGatt.writeCharacteristic(command)) {
                written = true;
                Log.e(TAG, " =====数据发送成功" + bytes2HexString(data));
            } else {
                Log.e(TAG, " =====数据发送失败" + bytes2HexString(data));

            }
        }
        return written;
    }

    /**
     * Works on the handle that is passed in, not on the stored map. The service and characteristic
     * must exist on it, because their lookups are not null-checked.
     */
    public void setCharacteristicNotification(BluetoothGatt mGatt, String serUUID, String charUUID, boolean enabled) {
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService service = mGatt.getService(UUID.fromString(serUUID));
        BluetoothGattCharacteristic mNotifyCharacteristic = service.getCharacteristic(UUID
                .fromString(charUUID));

        // The local subscription is set first, and only when it succeeds are descriptors written,
        // so a failed subscribe writes nothing to the device.
        boolean success = mGatt.setCharacteristicNotification(mNotifyCharacteristic, enabled);
        if (success) {
            List<BluetoothGattDescriptor> descriptors = mNotifyCharacteristic.getDescriptors();
            if (descriptors != null && descriptors.size() > 0) {
                for (BluetoothGattDescriptor descriptor : descriptors) {
                    descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    if (mGatt.writeDescriptor(descriptor)) {
                        Log.e(TAG, "setCharacteristicNotification: 成功");
                    } else {
                        Log.e(TAG, "setCharacteristicNotification: 失败");
                    }
                }
            }
            // The MTU request is sent even when the list has no descriptors; its result lands in
            // onMtuChanged, which starts another service discovery.
            if (mGatt.requestMtu(160)) {
                Log.e(TAG, "onServicesDiscovered: jiushita");
            }

        } else {
            Log.e(TAG, "setCharacteristicNotification: 没有写入");
        }

    }

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    public List<BluetoothDevice> getConnectDevices() {
        if (mBluetoothManager == null) {
            return null;
        } else {
            // This returns null until initialize has set the manager.
            return mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        }
    }

    /**
     * Drives each link through its stages: state change, then MTU change, then discovery, then
     * notification setup. It also raises the broadcasts the UI listens for.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e(TAG, "onConnectionStateChange: 设备状态发生变化:" + newState);
            String intentAction;
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = "ACTION_GATT_DISCONNECTED";
                // Dropping the device here lets the scan callback list it again. Its closed handle
                // leaves the map, and an old meter's query polling stops until it connects again.
                mScanLeDeviceList.remove(gatt.getDevice());
                mBluetoothGattMap.remove(address);
                handler.removeCallbacks(runnable);
                broadcastUpdate(intentAction, address);
                Log.e(TAG, "Disconnected from GATT server." + address);
                if (gatt != null) {
                    gatt.close();
                }

            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                intentAction = "ACTION_GATT_CONNECTING";
                broadcastUpdate(intentAction, address);

            } else if (newState == BluetoothProfile.STATE_CONNECTED) {

                intentAction = "ACTION_GATT_CONNECTED";

                // Adding the device to the dedupe list keeps the scanner from reporting a
                // connected device as new.
                if (!mScanLeDeviceList.contains(gatt.getDevice())) {
                    mScanLeDeviceList.add(gatt.getDevice());
                }

                broadcastUpdate(intentAction, address);
                Log.e(TAG, "Connected to GATT server.");
                // 对旧表进行特殊处理
                if (isOldOrNewDevice) {
                    // For old meters a query starts one second after connection and repeats every
                    // second through runnable. The verify command goes out at two seconds and
                    // again at ten seconds through mHandler's message.
                    handler.postDelayed(runnable, 1000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendVerifyCmd();
                        }
                    }, 2000);
                    // The message content is unused; handleMessage sends the verify command for
                    // any message.
                    mHandler.sendEmptyMessageDelayed(1, 10000);
                }

                // 先修改MTU，修改成功后再发现GATT服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Discovery is deferred until onMtuChanged, so services are read only after
                    // MTU negotiation, whatever its status.
                    gatt.requestMtu(258);
                } else {
                    Log.e(TAG, "Attempting to start service discovery");
                    gatt.discoverServices();
                }


            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                Log.e(TAG, "onConnectionStateChange: DISCONNECTING: ");
            }

        }


        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.e(TAG, "onMtuChanged: ========修改MTU成功");
            // Called for any status, so discovery starts even when the MTU request was refused.
            gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Scans every characteristic for the one UUID the meter uses. It keeps the last match
            // as both the write and the notify target, enables notifications on it, and for old
            // meters sends an opening frame.
            List<BluetoothGattService> mServices = gatt.getServices();
            for (BluetoothGattService service : mServices) {
                List<BluetoothGattCharacteristic> mCharacteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : mCharacteristics) {
                    if (characteristic.getUuid().toString().equalsIgnoreCase("0000fff6-0000-1000-8000-00805f9b34fb")) {
                        mWriteCharacteristic = characteristic;
                        mNotifyCharacteristic = characteristic;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Notification setup only happens if the characteristic advertises the
                        // notify property. Both descriptor lookups may return null, and those
                        // writes are then skipped.
                        if ((mNotifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            gatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                            BluetoothGattDescriptor descriptor = mNotifyCharacteristic
                                    .getDescriptor(UUID
                                            .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(descriptor);
                            }

                            BluetoothGattDescriptor descriptor1 = mNotifyCharacteristic
                                    .getDescriptor(UUID
                                            .fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
                            if (descriptor1 != null) {
                                descriptor1.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(descriptor1);
                            }
                        }
                        // The opening frame uses the default write type, so it waits for a
                        // response from the device.
                        if (isOldOrNewDevice) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                            byte[] bytes = {(byte) 0xff, (byte) 0xfd, 0x01, 0x0c, 0x03, 0x0d, 0x00, 0x00, 0x00, (byte) 0xec};
                            mWriteCharacteristic.setValue(bytes);
                            gatt.writeCharacteristic(mWriteCharacteristic);

                        }
                    }

                }
            }

            // The broadcast depends only on status; it goes out even if no matching characteristic
            // was found.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate("ACTION_GATT_SERVICES_DISCOVERED");
            } else {
                Log.e(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.e(TAG, "读取特性返回的数据=======" + BluetoothUtils.byteArray2HexStr(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            String address = gatt.getDevice().getAddress();
            Log.e(TAG, "写数据成功：" + "address: " + address + ",Write: " + BluetoothUtils.byteArray2HexStr(characteristic.getValue()));
            // For old meters the value just written goes to the same handler as notifications.
            // Every frame this class writes begins with 0xFF, so it matches none of that handler's
            // 0xFC patterns.
            if (isOldOrNewDevice) {

                byte[] value = characteristic.getValue();
                if (value != null && value.length > 0) {
                    BLENotifyDataWith(value);
                }

            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            {
                // Every notification is broadcast as raw bytes, sender address and an upper-case
                // hex copy, whatever the meter type.
                Intent intent = new Intent("ACTION_MANAGE_COMMAND");
                intent.setPackage(getPackageName());
                intent.putExtra("data", characteristic.getValue());
                intent.putExtra("addressStr", gatt.getDevice().getAddress());
                intent.putExtra("dataStr", BluetoothUtils.byteArray2HexStr(characteristic.getValue()));
                sendBroadcast(intent);

                // Only old meters get the verify handling; new-meter data just goes to the log and
                // the broadcast above.
                if (isOldOrNewDevice) {
                    byte[] value = characteristic.getValue();
                    Log.e(TAG, "收到旧表数据: " + BluetoothUtils.byteArray2HexStr(characteristic.getValue()));
                    if (value != null && value.length > 0) {
                        BLENotifyDataWith(value);
                    }
                } else {
                    Log.e(TAG, "收到新表数据: " + BluetoothUtils.byteArray2HexStr(characteristic.getValue()));
                }

            }
        }


        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {


        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }
    };

    /**
     * Created on the thread that builds the service. runnable reposts itself here until a
     * disconnect removes it.
     */
    public Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            Log.e(TAG, "开始定时器");
            sendQueryData2Device();
            // Reposting from inside run keeps the query going every second until removeCallbacks
            // runs on disconnect.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 发送查询旧表的数据的命令
     */
    public void sendQueryData2Device() {
        // The frame is FF, FD, type, checksum, EC, with the type index read from the application.
        int index = MyApplication.oldDeviceType;
        int queryCmd = 0xfd;
        byte[] write = new byte[5];
        write[0] = (byte) 0xFF;
        write[1] = (byte) queryCmd;
        write[2] = (byte) index;
        // The checksum is the low byte of the sum of bytes 1 and 2. With type 2: 0xFD + 2 = 0xFF,
        // so the frame is FF FD 02 FF EC. With type 3 the sum is 0x100, which wraps to 00.
        write[3] = gen_check_data(write[1] & 0xFF, write[2] & 0xFF);
        write[4] = (byte) 0xEC;
        String writeString = BluetoothUtils.byteArray2HexStr(write);
        Log.e(TAG, "发送旧表查询数据指令：" + writeString);
        if (null != mWriteCharacteristic) {
            mWriteCharacteristic.setValue(write);
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        }
    }

    /**
     * The int sum is cast to byte, so only its low 8 bits remain.
     */
    private byte gen_check_data(int data0, int data1) {
        return (byte) (data0 + data1);
    }


    /**
     * 给表发送请求验证命令
     */
    private void sendVerifyCmd() {
        // Fixed three-byte frame FF AA EC.
        int verifyCmd = 0xaa;
        byte[] write = new byte[3];
        write[0] = (byte) 0xFF;
        write[1] = (byte) verifyCmd;
        write[2] = (byte) 0xEC;
        String writeString = BluetoothUtils.byteArray2HexStr(write);
        Log.e(TAG, "初次连接,发送请求验证命令：" + writeString);
        // Writes without a null check, so this runs only after discovery has set
        // mWriteCharacteristic and connect has set mBluetoothGatt.
        mWriteCharacteristic.setValue(write);
        mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);

    }


    //对拿到的数据进行处理
    public void BLENotifyDataWith(byte[] buffs) {

        Log.e(TAG, "旧表数据长度: " + buffs.length);

        // A six-byte challenge framed by FC and EC holds a big-endian 32-bit number in bytes 1 to
        // 4.
        if (buffs.length == 6 && (buffs[0] & 0xFF) == 0xFC && (buffs[5] & 0xFF) == 0xEC) {
            // Each byte is masked to 0..255 before shifting, which stops sign extension from
            // corrupting the higher bytes.
            int num = ((buffs[1] & 0xFF) << 24) + ((buffs[2] & 0xFF) << 16) + ((buffs[3] & 0xFF) << 8) + (buffs[4] & 0xFF);
            // int arithmetic wraps modulo 2^32, and the reply keeps only those 32 bits. Example:
            // challenge FC 00 00 00 01 EC gives num 1, then 6 + 0x123456 = 0x12345C, so the reply
            // is FF BB 00 12 34 5C EC.
            num = (num * 6) + 0x123456; //与表端约定的验证算法
            byte[] reply = new byte[7];
            reply[0] = (byte) 0xFF;
            reply[1] = (byte) 0xBB;
            reply[2] = (byte) ((num >> 24) & 0xFF);
            reply[3] = (byte) ((num >> 16) & 0xFF);
            reply[4] = (byte) ((num >> 8) & 0xFF);
            reply[5] = (byte) (num & 0xFF);
            reply[6] = (byte) 0xEC;
            String writeString = BluetoothUtils.byteArray2HexStr(reply);
            Log.e(TAG, "发送验证字符串：" + writeString);
            mWriteCharacteristic.setValue(reply);
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        } else if (buffs.length == 3 && (buffs[0] & 0xFF) == 0xFC && (buffs[1] & 0xFF) == 0xAA && (buffs[2] & 0xFF) == 0xEC) {
            // FC AA EC is the meter accepting the reply, and FC 33 EC, handled below, is it
            // rejecting the reply. Any other frame is ignored.
            Log.e(TAG, "旧表：验证成功");
        } else if (buffs.length == 3 && (buffs[0] & 0xFF) == 0xFC && (buffs[1] & 0xFF) == 0x33 && (buffs[2] & 0xFF) == 0xEC) {
            Log.e(TAG, "旧表: 非法验证字符");
        }
    }

    /**
     * 字节数组转换成16进制字符串
     */
    public static String bytes2HexString(byte[] bytes) {
        // Each byte becomes two upper-case hex digits, padded with a leading zero. For example,
        // {0x0A, 0xFF} gives "0AFF" and an empty array gives "".
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }

            ret += hex.toUpperCase();

        }
        return ret;
    }

    /**
     * 大写16进制字符串转换成字符串
     */
    public static String hexStr2Str(String hexStr) {
        // Each pair of characters becomes one byte through its index in the digit table. Only
        // upper-case hex decodes as intended, and an odd trailing character is dropped.
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // indexOf returns -1 for a character not in the table, and that -1 then flows into the
            // byte value.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }


    /**
     * setPackage limits each of these broadcasts to receivers in this app.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final String address) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("address", address);
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, BluetoothDevice device) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("name", device.getName());
        intent.putExtra("address", device.getAddress());
        sendBroadcast(intent);
    }

    /**
     * Filters scan results and decodes the advertisement. Devices carrying the SPORT0 marker are
     * sorted into new or old meters and stored in both lists and broadcast.
     */
    public ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            // Devices already listed, including connected ones, are dropped before any parsing.
            if (mScanLeDeviceList.contains(result.getDevice())) {
                return;
            }
            String name = result.getDevice().getName();
            String address = result.getDevice().getAddress();
            // Nameless devices are dropped; the name filter runs before the record is checked.
            if (name == null) {//为空或者获取不到名称的过滤掉
                return;
            }
            Log.e(TAG, "发现设备name: " + name + ", address: " + address);
            Log.e(TAG, "onScanResult: " + "result.getDevice().getAddress().toString()" + result.getDevice().getAddress().toString());
            Log.e(TAG, "onScanResult: " + BleService.bytes2HexString(result.getScanRecord().getBytes()));
            //通过第15字符位来区分旧表的车型
            byte[] scanRecord = result.getScanRecord().getBytes();

            // At least 17 bytes are needed before index 15 and the bytes 9 to 15 read below are
            // touched.
            if (null == scanRecord || scanRecord.length < 17) {
                return;
            }
            // Subtracting 0x30 turns an ASCII digit into its value, for example '3' (0x33) becomes
            // 3; a non-digit gives some other number.
            int DevType = (scanRecord[8 + 7] & 0xFF) - 0x30;
            Log.e("weather777777~~~", "DevType: " + DevType + ", Record: " + bytes2HexString(scanRecord));

            String recod =bytes2HexString(scanRecord);
            // Hex characters 18 to 31 are the 14 digits of record bytes 9 to 15, which hexStr2Str
            // turns back into a 7-character string.
            String RecordName= recod.substring(18, 32);
            Log.e(TAG, "weather777777~~: 表值"+hexStr2Str(RecordName));

            BLEDevice bleDevice = new BLEDevice(name, address, result.getDevice());
            //增加判断设备样式
            bleDevice.oldDeviceStr = hexStr2Str(RecordName);
            bleDevice.oldDeviceType = DevType;
            // The duplicate check runs before the marker search, so a listed meter is not added
            // twice.
            if (mScanleBleDeviceList.contains(bleDevice)) {
                return;
            }
            // 在广播数据中查找 "SPORT0" 标记，其后的字符区分新表和旧表
            for (int i = 0; i + 7 <= scanRecord.length; i++) {
                // Letters match in either case, but the digit after them must be '0'. The loop
                // bound i + 7 <= length keeps index i + 6 inside the record.
                if (scanRecord[i] != 'S' && scanRecord[i] != 's') {
                    continue;
                }
                if (scanRecord[i + 1] != 'P' && scanRecord[i + 1] != 'p') {
                    continue;
                }
                if (scanRecord[i + 2] != 'O' && scanRecord[i + 2] != 'o') {
                    continue;
                }
                if (scanRecord[i + 3] != 'R' && scanRecord[i + 3] != 'r') {
                    continue;
                }
                if (scanRecord[i + 4] != 'T' && scanRecord[i + 4] != 't') {
                    continue;
                }
                if (scanRecord[i + 5] != '0') {
                    continue;
                }
                // The character after SPORT0 sorts the device: '1' is a new meter, and '3', '4'
                // and '9' are old meters. Each match adds the device to both lists, broadcasts it
                // and stops.
                switch (scanRecord[i + 6]) {
                    case 0x31://新表
                        Log.e(TAG, "onScanResult: ===========新表");
                        // The GATT callbacks read the service-wide flag; a tap in the device list sets
                        // it to the tapped device's kind before connecting.
                        isOldOrNewDevice = false;
                        bleDevice.isOldOrNewDevice = false;
                        mScanleBleDeviceList.add(bleDevice);
                        mScanLeDeviceList.add(result.getDevice());
                        broadcastUpdate("ACTION_BLUETOOTH_DEVICE", result.getDevice());
                        return;
                    case 0x33:
                        Log.e(TAG, "onScanResult: ===========旧表1");
                        isOldOrNewDevice = true;
                        bleDevice.isOldOrNewDevice = true;
                        mScanleBleDeviceList.add(bleDevice);
                        mScanLeDeviceList.add(result.getDevice());
                        broadcastUpdate("ACTION_BLUETOOTH_DEVICE", result.getDevice());
                        return;
                    case 0x39:
                        Log.e(TAG, "onScanResult: ===========旧表3");
                        isOldOrNewDevice = true;
                        bleDevice.isOldOrNewDevice = true;
                        mScanleBleDeviceList.add(bleDevice);
                        mScanLeDeviceList.add(result.getDevice());
                        broadcastUpdate("ACTION_BLUETOOTH_DEVICE", result.getDevice());
                        return;
                    case 0x34:
                        Log.e(TAG, "onScanResult: ===========旧表2");
                        isOldOrNewDevice = true;
                        bleDevice.isOldOrNewDevice = true;
                        mScanleBleDeviceList.add(bleDevice);
                        mScanLeDeviceList.add(result.getDevice());
                        broadcastUpdate("ACTION_BLUETOOTH_DEVICE", result.getDevice());
                        return;
                    // Any other character after the marker ends the search without listing the
                    // device, even if a later marker could match.
                    default:
                        return;
                }
            }

        }
    };

}
