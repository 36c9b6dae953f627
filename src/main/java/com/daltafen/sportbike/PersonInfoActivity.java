/*
 * Collects the rider's nickname, sex, unit system, age, height and weight into a PersonInfo loaded
 * by AppDataUtils. The user picks numbers from a bottom wheel dialog; on register the data is
 * saved, the login state is stored and the screen moves on to SettingActivity. onCreate wires the
 * views and then calls initData, which fills in defaults and calls refreshUI; refreshUI drives
 * changeSexBtn and changeUnitBtn, which both write the chosen flag back into personInfo. Height
 * and weight are kept in both metric and British fields, and a picker confirm updates both fields
 * of the pair, so switching units only changes which field is shown. The skip button leaves for
 * BluetoothConnActivity without saving.
 */
package com.daltafen.sportbike;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.daltafen.sportbike.base.BaseActivity;
import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.entity.PersonInfo;
import com.daltafen.sportbike.util.AppDataUtils;
import com.daltafen.sportbike.util.AppStateManager;
import com.daltafen.sportbike.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity {

    /**
     * Selected unit system: true shows metric (cm, kg), false shows British (in, lb);
     * changeUnitBtn copies it into personInfo.
     */
    private boolean danweiFlag = true;
    /**
     * Selected sex, true for the man button; changeSexBtn copies it into personInfo.
     */
    private boolean manFlag = true;
    private Button manBtn;
    private Button womanBtn;
    private Button gongzhiBtn;
    private Button yingzhiBtn;
    private Button regBtn;
    private EditText nameText;
    private TextView ageTV;
    private TextView heightTV;
    private TextView weightTV;
    private Button skipBtn;
    /**
     * Profile edited by this screen; assigned in initData and written to storage only when the
     * register button passes validation.
     */
    private PersonInfo personInfo;
    private NavBar navBar;

    /**
     * Unit suffixes appended to the shown values and to each height and weight wheel item; the
     * picker confirm handler strips the same suffix before parsing, so changing one of these
     * strings changes both the display and what gets parsed.
     */
    private String unitHeight = "cm";
    private String unitWeight = "kg";
    private String britishHeight = "in";
    private String britishWeight = "lb";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        //设置页面全屏显示
        getSupportActionBar().hide();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        regBtn = findViewById(R.id.registerButton);
        // The listener reads personInfo and nameText, which are assigned further down in onCreate;
        // this works because a click is handled only after onCreate has set them.
        regBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The nickname is copied from the field only here, so text typed into the box
                // reaches personInfo only when register is pressed.
                personInfo.setNickName(nameText.getText().toString());
                // Checks run in the order age, height, weight, and the first zero field shows its
                // toast and stops the save; an age of 0 can be picked from the age wheel, which
                // leads here.
                if (personInfo.getAge() == 0) {
                    ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.reg_age_plocher));
                } else if (personInfo.getBritishHeight() == 0) {
                    ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.reg_height_plocher));
                } else if (personInfo.getBritishWeight() == 0) {
                    ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.reg_weight_plocher));
                } else {
                    // Only after all three checks pass is the profile marked as initialised,
                    // saved, the login state stored and this screen replaced by SettingActivity.
                    personInfo.setInit(true);
                    //设置数据
                    AppDataUtils.synPersonInfoData(personInfo, PersonInfoActivity.this);
                    //设置登陆成功缓存
                    AppStateManager.saveAppLoginState(true, PersonInfoActivity.this);
                    //切换页面
                    Intent intent = new Intent(PersonInfoActivity.this, SettingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        nameText = findViewById(R.id.nameText);
        ageTV = findViewById(R.id.ageText);
        heightTV = findViewById(R.id.heightText);
        weightTV = findViewById(R.id.weightText);

        // All three text views share one listener class, which picks the dialog mode from the
        // clicked view's id.
        ageTV.setOnClickListener(new PkTxtViewOnClickListener());
        heightTV.setOnClickListener(new PkTxtViewOnClickListener());
        weightTV.setOnClickListener(new PkTxtViewOnClickListener());

        gongzhiBtn = findViewById(R.id.button4);
        yingzhiBtn = findViewById(R.id.button5);



            // The two unit buttons only set the flag and leave it to changeUnitBtn to swap the
            // icons and redraw height and weight in the chosen units.
            gongzhiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            danweiFlag = true;
            changeUnitBtn();
            }
            });


            yingzhiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            danweiFlag = false;
            changeUnitBtn();
            }
            });

        //性别按钮，
        manBtn = findViewById(R.id.button2);
        womanBtn = findViewById(R.id.button3);

        manBtn.setOnClickListener(v -> {
            manFlag = true;
            changeSexBtn();
        });
        womanBtn.setOnClickListener(v -> {
            manFlag = false;
            changeSexBtn();
        });

        navBar = findViewById(R.id.nav_bar);
        navBar.navBarTitle.setText(""); //导航栏标题
        navBar.navBarLeftItem.setText(getString(R.string.nav_back));
        navBar.navBarLeftItem.setOnClickListener(v -> finish());
        navBar.navBarRightItem.setVisibility(View.GONE);
        // Hidden by default; the intent check after initData shows it again when the screen was
        // opened with isSettingPush set to true, as SettingActivity does.
        navBar.setVisibility(View.GONE);

        // Must follow the findViewById calls above, because initData ends in refreshUI, which
        // writes into the name, age, height, weight and toggle views.
        initData();

        if (getIntent().getBooleanExtra("isSettingPush", false)) {
            navBar.setVisibility(View.VISIBLE);
        } else {
            navBar.setVisibility(View.GONE);
        }
        skipBtn = findViewById(R.id.skipButton);
        // Skipping leaves without saving anything entered here.
        skipBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonInfoActivity.this, BluetoothConnActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Pushes personInfo into the views; the sex and unit helpers also write their flags back into
     * personInfo, and the unit helper fills the height and weight texts, so only the name and age
     * are set directly.
     */
    public void refreshUI() {
        nameText.setText(personInfo.getNickName());
        manFlag = personInfo.isMan();
        danweiFlag = personInfo.isMetric();
        changeSexBtn();
        changeUnitBtn();
        ageTV.setText(personInfo.getAge() + "");
    }

    public void initData() {
        personInfo = AppDataUtils.getPersonInfoData(this);
        // A zero in either unit field resets both to the default pair, which keeps the metric and
        // British values consistent: 170 cm times 0.3937008 gives 66.92914 in.
        if (personInfo.getBritishHeight() == 0 || personInfo.getMetricHeight() == 0) {
            personInfo.setMetricHeight(170);
            personInfo.setBritishHeight(66.92914F);
        }

        if (personInfo.getBritishWeight() == 0 || personInfo.getMetricWeight() == 0) {
            // Default weight is 60 kg; 60 times 2.2046226 is about 132.28, rounded to 132 lb.
            personInfo.setBritishWeight(Math.round(60 * 2.2046226f));
            personInfo.setMetricWeight(60);
        }

        if (personInfo.getAge() == 0) {
            personInfo.setAge(30);
        }

        refreshUI();
    }

    public void getIndex(float length) {
    }

    //切换男女
    public void changeSexBtn() {

        // Only the unselected button's background is cleared; the selected button gets the blue
        // text colour and the other white text, and the choice is stored in personInfo.
        if (manFlag) {
            womanBtn.setBackgroundColor(Color.TRANSPARENT);
            manBtn.setTextColor(Color.parseColor("#4C76DF"));
            womanBtn.setTextColor(Color.parseColor("#FFFFFF"));
            personInfo.setMan(true);
        } else {
            manBtn.setBackgroundColor(Color.TRANSPARENT);
            womanBtn.setTextColor(Color.parseColor("#4C76DF"));
            manBtn.setTextColor(Color.parseColor("#FFFFFF"));
            personInfo.setMan(false);
        }
    }

    //切换公制——英制
    public void changeUnitBtn() {
        // Both branches load the same select and unselect icons and only swap which button gets
        // which, then store the unit choice before the texts are redrawn.
        if (danweiFlag) {
            Drawable drawableone = getResources().getDrawable(R.mipmap.personinfo_select);
            /// 这一步必须要做,否则不会显示.
            drawableone.setBounds(0, 0, drawableone.getMinimumWidth(), drawableone.getMinimumHeight());
            Drawable drawabletwo = getResources().getDrawable(R.mipmap.personinfo_unselect);
            drawabletwo.setBounds(0, 0, drawabletwo.getMinimumWidth(), drawabletwo.getMinimumHeight());
            gongzhiBtn.setCompoundDrawables(drawableone, null, null, null);
            yingzhiBtn.setCompoundDrawables(drawabletwo, null, null, null);
            personInfo.setMetric(true);
        } else {
            Drawable drawableone = getResources().getDrawable(R.mipmap.personinfo_select);
            /// 这一步必须要做,否则不会显示.
            drawableone.setBounds(0, 0, drawableone.getMinimumWidth(), drawableone.getMinimumHeight());
            Drawable drawabletwo = getResources().getDrawable(R.mipmap.personinfo_unselect);
            drawabletwo.setBounds(0, 0, drawabletwo.getMinimumWidth(), drawabletwo.getMinimumHeight());
            gongzhiBtn.setCompoundDrawables(drawabletwo, null, null, null);
            yingzhiBtn.setCompoundDrawables(drawableone, null, null, null);
            personInfo.setMetric(false);
        }
        // Runs after personInfo.setMetric, because changeBritishMetric takes the unit from
        // personInfo and not from danweiFlag.
        changeBritishMetric();
    }

    /**
     * 改变英制公制
     */
    private void changeBritishMetric() {
        // Shows the stored value of the current system rounded to a whole number, so a British
        // height of 66.92914 becomes 67in; no conversion happens here because both systems are
        // stored.
        if (personInfo.isMetric()) {
            DecimalFormat myformat = new DecimalFormat("#");
            String heightStr = myformat.format(Math.round(personInfo.getMetricHeight()));
            String weightStr = myformat.format(Math.round(personInfo.getMetricWeight()));
            heightTV.setText(heightStr + unitHeight);
            weightTV.setText(weightStr + unitWeight);
        } else {
            DecimalFormat myformat = new DecimalFormat("#");
            String heightStr = myformat.format(Math.round(personInfo.getBritishHeight()));
            String weightStr = myformat.format(Math.round(personInfo.getBritishWeight()));
            heightTV.setText(heightStr + britishHeight);
            weightTV.setText(weightStr + britishWeight);
        }
    }

    /**
     * 身高
     * 体重
     * 岁数
     */
    public void showUserPkDialog(int index) {
        // Skips the dialog when the activity is finishing or destroyed, so no window is attached
        // to an activity that is going away.
        if (!isDestroyed() && !isFinishing()) {
            final Dialog dialog = new Dialog(this, R.style.DialogShareTheme);
            final View view = View.inflate(this, R.layout.dialog_user_pk, null);
            dialog.setContentView(view);
            TextView tv_title = view.findViewById(R.id.dialog_title);
            // Items are strings with the unit suffix for height and weight and bare numbers for
            // age; the confirm handler reads the chosen string back from this list by wheel
            // position.
            List mOptionsItems = new ArrayList();
            final WheelView wheelView = view.findViewById(R.id.wheelview);
            // Index 1 is age, 2 is height and any other value is weight.
            if (index == 1) {
                tv_title.setText(R.string.pk_age);
                for (int i = 0; i < 120; i++) {
                    mOptionsItems.add(i + "");
                }
                int selected = 0;
                // Selects the first age not below the stored one; an age above 119 matches nothing
                // and leaves the wheel at 0.
                for (int i = 0; i < 120; i++) {
                    if (personInfo.getAge() <= i) {
                        selected = i;
                        break;
                    }
                }
                wheelView.setCurrentItem(selected);
            } else if (index == 2) {
                tv_title.setText(R.string.pk_height);
                int selected = 0;
                if (personInfo.isMetric()) { //公制
                    for (int i = 90; i < 230; i++) {
                        mOptionsItems.add(i + unitHeight);
                    }
                    int a = 0;
                    // The wheel position is the offset from the first item: 170 cm matches i =
                    // 170, giving position 80. A height above 229 matches nothing and the position
                    // stays 0.
                    for (int i = 90; i < 230; i++) {
                        if (personInfo.getMetricHeight() <= i) {
                            selected = a;
                            break;
                        }
                        a++;
                    }
                } else { //英制
                    for (int i = 35; i < 95; i++) {
                        mOptionsItems.add(i + britishHeight);
                    }
                    int a = 0;
                    // The stored British height is fractional, so it lands on the next whole inch:
                    // 66.93 matches 67, at position 67 - 35 = 32.
                    for (int i = 35; i < 95; i++) {
                        if (personInfo.getBritishHeight() <= i) {
                            selected = a;
                            break;
                        }
                        a++;
                    }
                }
                wheelView.setCurrentItem(selected);
            } else {
                tv_title.setText(R.string.pk_weight);
                int selected = 0;
                if (personInfo.isMetric()) { //公制
                    for (int i = 20; i < 250; i++) {
                        mOptionsItems.add(i + unitWeight);
                    }
                    int a = 0;
                    // Same search over 20 to 249 kg: 60 kg gives position 40.
                    for (int i = 20; i < 250; i++) {
                        if (personInfo.getMetricWeight() <= i) {
                            selected = a;
                            break;
                        }
                        a++;
                    }
                } else { //英制
                    for (int i = 50; i < 550; i++) {
                        mOptionsItems.add(i + britishWeight);
                    }
                    int a = 0;
                    // Same search over 50 to 549 lb: 132 lb gives position 82.
                    for (int i = 50; i < 550; i++) {
                        if (personInfo.getBritishWeight() <= i) {
                            selected = a;
                            break;
                        }
                        a++;
                    }
                }
                wheelView.setCurrentItem(selected);
            }

            Button cancel = view.findViewById(R.id.dialog_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button confim = view.findViewById(R.id.dialog_confim);
            confim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked values are whole numbers, so this pattern shows them without
                    // decimals.
                    DecimalFormat myformat = new DecimalFormat("###");
                    dialog.dismiss();
                    // Picks made here change personInfo in memory only; they reach storage through
                    // the register button.
                    if (index == 1) {
                        String picked = (String) mOptionsItems.get(wheelView.getCurrentItem());
                        ageTV.setText(picked);
                        // Age items have no suffix and parse directly as integers.
                        personInfo.setAge(Integer.parseInt(picked));
                    } else if (index == 2) {
                        String picked = (String) mOptionsItems.get(wheelView.getCurrentItem());
                        if (personInfo.isMetric()) { //公制
                            String number = picked.replace(unitHeight, "");
                            personInfo.setMetricHeight(Float.parseFloat(number));
                            // The other unit is derived from the picked one: 170 cm gives about
                            // 66.93 in, and a picked 67 in gives 170.18 cm; a later unit switch
                            // shows these derived values rounded.
                            personInfo.setBritishHeight((float) (Float.parseFloat(number) * 0.3937008));
                            heightTV.setText(myformat.format(personInfo.getMetricHeight()) + unitHeight);
                        } else { //英制
                            String number = picked.replace(britishHeight, "");
                            personInfo.setMetricHeight((float) (Float.parseFloat(number) * 2.54));
                            personInfo.setBritishHeight(Float.parseFloat(number));
                            heightTV.setText(myformat.format(personInfo.getBritishHeight()) + britishHeight);
                        }
                    } else {
                        String picked = (String) mOptionsItems.get(wheelView.getCurrentItem());
                        if (personInfo.isMetric()) { //公制
                            String number = picked.replace(unitWeight, "");
                            personInfo.setMetricWeight(Float.parseFloat(number));
                            // Weight is converted the same way: 60 kg gives about 132.28 lb, and
                            // 132 lb times 0.4535924 gives about 59.87 kg.
                            personInfo.setBritishWeight((float) (Float.parseFloat(number) * 2.2046226));
                            weightTV.setText(myformat.format(personInfo.getMetricWeight()) + unitWeight);
                        } else { //英制
                            String number = picked.replace(britishWeight, "");
                            personInfo.setMetricWeight((float) (Float.parseFloat(number) * 0.4535924));
                            personInfo.setBritishWeight(Float.parseFloat(number));
                            weightTV.setText(myformat.format(personInfo.getBritishWeight()) + britishWeight);
                        }
                    }
                }
            });
            wheelView.setCyclic(false);
            wheelView.setAdapter(new ArrayWheelAdapter<Object>(mOptionsItems));
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {

                }
            });


            // Shows the dialog as a full-width sheet at the bottom of the screen with the app's
            // menu animation.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * Maps the tapped view to a dialog mode: age 1, height 2, weight 3; any other id does nothing.
     */
    public class PkTxtViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ageText:
                    showUserPkDialog(1);
                    break;
                case R.id.heightText:
                    showUserPkDialog(2);
                    break;
                case R.id.weightText:
                    showUserPkDialog(3);
                    break;
            }
        }
    }
}
