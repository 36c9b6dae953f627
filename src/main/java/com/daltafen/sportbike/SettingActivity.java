/*
 * Main menu screen: each tile opens another screen, and the start tile also sends a fixed byte
 * command over Bluetooth. All tiles and the reconnect button use BtnClick, which switches on the
 * view id. The city tile is hidden or shown from MyApplication.isOldOrNewDevice when the screen is
 * created.
 */
package com.daltafen.sportbike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.daystep.DayStepActivity;
import com.daltafen.sportbike.game.GameActivity;
import com.daltafen.sportbike.record.RecordActivity;
import com.daltafen.sportbike.root.RootActivity;

/**
 * 蓝牙连接选择番骑行的类型
 *
 */
public class SettingActivity extends BaseActivity {
	private LinearLayout setBtn,startBtn,gameBtn,chengshiBtn,jibuBtn,jiluBtn;
    private BleService mBleService;

	private NavBar navBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_bluetooth_conn1);
    	// Shared Bluetooth service instance, used only by the start tile to write its command.
    	mBleService = BleService.getInstance();
		setBtn=findViewById(R.id.seting_btn);
		startBtn =findViewById(R.id.start_btn);
		gameBtn =findViewById(R.id.game_btn);
    	chengshiBtn =findViewById(R.id.chengshi_btn);
    	jibuBtn=findViewById(R.id.jibu_btn);
    	jiluBtn =findViewById(R.id.jilu_btn);

		setBtn.setOnClickListener(new BtnClick());
		startBtn.setOnClickListener(new BtnClick());
		gameBtn.setOnClickListener(new BtnClick());
		chengshiBtn.setOnClickListener(new BtnClick());
		jibuBtn.setOnClickListener(new BtnClick());
		jiluBtn.setOnClickListener(new BtnClick());

		findViewById(R.id.btnRecon).setOnClickListener(new BtnClick());

		// When the flag is true the city tile is removed from the layout; otherwise it is shown.
		if (MyApplication.isOldOrNewDevice) {
			chengshiBtn.setVisibility(View.GONE);
		} else {
			chengshiBtn.setVisibility(View.VISIBLE);
		}
    }

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void showShareDialog() {
		// The layout is shown as a full-width sheet at the bottom of the screen, using the same
		// style as the profile picker. The base sheet also gives each platform button its share.
		super.showShareDialog();
	}

	/**
	 * Holds no state, so giving each button its own instance behaves the same as sharing one.
	 */
	public class BtnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.seting_btn:
    				Intent intentSet = new Intent(SettingActivity.this,
    						PersonInfoActivity.class);
                    // This extra makes PersonInfoActivity show its navigation bar, whose back item
                    // just closes it.
                    intentSet.putExtra("isSettingPush", true);
    				startActivity(intentSet);
                    break;

                case R.id.start_btn:
                    //进入电骑模式
                    Intent intent = new Intent(SettingActivity.this,
                            BluetoothActivity.class);
                    startActivity(intent);

                    byte[] bytes = new byte[] {
                            (byte) 0xFF,
                            (byte) 0xED,
                            (byte) 0x04,
                            (byte) 0xF0,
                            (byte) 0xBC,
                            (byte) 0xBC,
                            (byte) 0xBC,
                            (byte) 0xBC };
                    // The command is sent only when the service's scan list has at least one
                    // entry; with an empty list the next screen still opens but nothing is
                    // written.
                    if (mBleService.mScanLeDeviceList.size() > 0) {
                        // The bytes go to the characteristic named by the second UUID inside the
                        // service named by the first.
                        mBleService.writeCharacteristic("0000fff0-0000-1000-8000-00805f9b34fb",
                                "0000fff5-0000-1000-8000-00805f9b34fb", bytes);

                    }
                    break;

                case R.id.game_btn:
					Intent gameIntent = new Intent(SettingActivity.this,
							GameActivity.class);
					startActivity(gameIntent);

                    break;
                case R.id.chengshi_btn:
                    //进入城市模式
    				Intent intentTransfer = new Intent(SettingActivity.this,
    						RootActivity.class);
    				startActivity(intentTransfer);
                    break;
                case R.id.jibu_btn:
                    //进入计步模式
    				Intent intentJibu = new Intent(SettingActivity.this,
    						DayStepActivity.class);
    				startActivity(intentJibu);
                    break;
                case R.id.jilu_btn:
                    //进入记录模式
    				Intent intentJilu = new Intent(SettingActivity.this,
    						RecordActivity.class);
    				startActivity(intentJilu);
                    break;
				// Opens the connection screen again, the same screen the profile's skip button
				// leads to.
				case R.id.btnRecon:
					Intent reconIntent = new Intent(SettingActivity.this,
							BluetoothConnActivity.class);

					startActivity(reconIntent);
					break;
                default:
                    break;
            }
        }

    }
}
