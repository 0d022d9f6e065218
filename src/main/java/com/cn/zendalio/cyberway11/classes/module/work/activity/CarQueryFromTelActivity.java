/*
 * Lets the user type a licence plate into seven single-character boxes, or eight after the add
 * icon is tapped, through a plate keyboard, then joins the boxes and hands the text to the
 * presenter's query. Results come back through initList, which inflates one row for a monthly car
 * and one for a temporary car, each with an underlined phone number that starts a call.
 * keyboardUtil is rebuilt whenever the box count changes, and tel carries the number across the
 * runtime CALL_PHONE permission request. The input-complete receiver lives from initView until its
 * first broadcast or onDestroy, whichever comes first.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.LicenseKeyboardUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICarQueryFromTelView;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.CartCodeAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CarMonthCarBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.QueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CarQueryFromTelPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICarQueryFromTelPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_car_query_from_tel)
public class CarQueryFromTelActivity extends BaseActivity implements ICarQueryFromTelView {
    /**
     * Permissions needed before placing a call; hasPersimmions and getPersimmions both take this
     * array, so the check and the request cover the same list.
     */
    static final String[] CELL=new String[]{
            Manifest.permission.CALL_PHONE};

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    //头部
    @Id(R.id.id_title)
    private TextView tvw_title;
    //车牌输入框1
    @Id(R.id.et_car_license_inputbox1)
    @Click
    private TextView inputbox1;

    //车牌输入框2
    @Id(R.id.et_car_license_inputbox2)
    @Click
    private TextView inputbox2;
    //车牌输入框3
    @Id(R.id.et_car_license_inputbox3)
    @Click
    private TextView inputbox3;
    //车牌输入框4
    @Id(R.id.et_car_license_inputbox4)
    @Click
    private TextView inputbox4;
    //车牌输入框5
    @Id(R.id.et_car_license_inputbox5)
    @Click
    private TextView inputbox5;
    //车牌输入框6
    @Id(R.id.et_car_license_inputbox6)
    @Click
    private TextView inputbox6;
    //车牌输入框7
    @Id(R.id.et_car_license_inputbox7)
    @Click
    private TextView inputbox7;
    //车牌输入框8
    @Id(R.id.et_car_license_inputbox8)
    @Click
    private TextView inputbox8;
    //添加
    @Id(R.id.iv_add)
    @Click
    private ImageView iv_add;
    //查询按钮
    @Id(R.id.bt_check)
    @Click
    private Button bt_check;
    //车牌键盘
    private LicenseKeyboardUtil keyboardUtil;

    /**
     * Container that showCarInfo empties and refills with result rows each time a query result
     * arrives.
     */
    @Id(R.id.layout)
    @Click
    private LinearLayout layout;

    //presenter
    ICarQueryFromTelPresenter carQueryFromTelPresenter;

    /**
     * Forwards a plate picked in a CartCodeAdapter list to initCodeName, which spreads its
     * characters over the input boxes.
     */
    private CartCodeAdapter.ClickListener listener = new CartCodeAdapter.ClickListener() {
        @Override
        public void initName(String name) {
            initCodeName(name);
        }

    };

    /**
     * Number from the last tapped phone link; cell stores it before asking for permission so
     * onRequestPermissionsResult can still dial it once the grant arrives. Starts empty.
     */
    String tel = "";

    /**
     * Receiver for the input-complete broadcast while it is still registered, otherwise null.
     */
    private BroadcastReceiver inputCompReceiver;

    @Override
    public void initView() {
        tvw_title.setText("车辆管理");
        initData();
    }

    private void initData() {
        // 注册接收键盘输入完成消息的广播
        IntentFilter intentFilter = new IntentFilter("me.kevingo.licensekeyboard.input.comp");
        // The field is assigned inside the call so onDestroy can still find and unregister the
        // receiver if no broadcast ever arrives.
        this.registerReceiver(inputCompReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String licenseNo = intent.getStringExtra("LICENSE");
                // Only a non-empty LICENSE extra hides the keyboard; a missing or empty one still
                // falls through to the unregister below.
                if (licenseNo != null && licenseNo.length() > 0) {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                // The receiver removes itself after its first broadcast, so later completions on
                // this screen are not received here; clearing the field stops onDestroy from
                // unregistering it a second time, which Android rejects with
                // IllegalArgumentException.
                CarQueryFromTelActivity.this.unregisterReceiver(this);
                inputCompReceiver = null;
            }
        }, intentFilter);

    }

    @Override
    public void initPresenterComple() {
        // The presenter gets this activity as its view; the bt_check branch of onLick calls query
        // on this field.
        carQueryFromTelPresenter = new CarQueryFromTelPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Covers the case where no input-complete broadcast came, so the receiver does not outlive
        // the activity.
        if (inputCompReceiver != null) {
            unregisterReceiver(inputCompReceiver);
            inputCompReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 显示错误
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(CarQueryFromTelActivity.this, msg);
    }

    /**
     * 开始请求
     */
    @Override
    public void onRequestStart(boolean flag) {
        // With flag false nothing is shown, so the request runs without a progress dialog.
        if (flag) {
            AlertDialogUtil.showProgressDlg(CarQueryFromTelActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    /**
     * 开始请求
     */
    @Override
    public void onRequestStart() {
        // Unlike the flag overload, this always shows the dialog; onRequestEnd dismisses it
        // through cancelDlg.
        AlertDialogUtil.showProgressDlg(CarQueryFromTelActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 初始化结果列表
     */
    @Override
    public void initList(QueryBean bean) {
        showCarInfo(bean);
    }

    /**
     * 添加数据
     *
     * @param bean
     */
    private void showCarInfo(QueryBean bean) {
        //动态添加item
        layout.removeAllViews();
        // A row is added only when its bean and its plate are both non-null, so a result with
        // neither leaves the container empty after removeAllViews has cleared the previous query's
        // rows.
        if (bean != null && bean.getMonthCar() != null && bean.getMonthCar().getNumberPlate() != null) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_query_car, null);
            TextView phoneNumberTxt = v.findViewById(R.id.phoneNumberTxt);
            TextView nameTxt = v.findViewById(R.id.nameTxt);
            TextView typeTxt = v.findViewById(R.id.typeTxt);
            TextView carCode = v.findViewById(R.id.numberPlateTxt);
            TextView buildTxt = v.findViewById(R.id.houseNameTxt);
            // Underlining marks the number as tappable; the listener set below dials it.
            phoneNumberTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            phoneNumberTxt.getPaint().setAntiAlias(true);// 抗锯齿
            // Held final so the click listener can read the phone number after this method
            // returns.
            final CarMonthCarBean monthCarBean = bean.getMonthCar();
            phoneNumberTxt.setText(monthCarBean.getPhoneNumber());
            nameTxt.setText(monthCarBean.getName());
            carCode.setText(monthCarBean.getNumberPlate());
            buildTxt.setText(monthCarBean.getHouseName());
            typeTxt.setText("月租车");
            layout.addView(v);
            phoneNumberTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cell(monthCarBean.getPhoneNumber());
                }
            });
        }
        // The temporary car is read into the same bean type as the monthly one and differs only in
        // its label; when both exist it is appended below the monthly row.
        if (bean != null && bean.getTemporaryCar() != null && bean.getTemporaryCar().getNumberPlate() != null) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_query_car, null);
            TextView phoneNumberTxt = v.findViewById(R.id.phoneNumberTxt);
            TextView nameTxt = v.findViewById(R.id.nameTxt);
            TextView carCode = v.findViewById(R.id.numberPlateTxt);
            TextView buildTxt = v.findViewById(R.id.houseNameTxt);
            TextView typeTxt = v.findViewById(R.id.typeTxt);
            typeTxt.setText("预约车");
            phoneNumberTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            phoneNumberTxt.getPaint().setAntiAlias(true);// 抗锯齿
            final CarMonthCarBean carMonthCarBean = bean.getTemporaryCar();
            phoneNumberTxt.setText(carMonthCarBean.getPhoneNumber());
            nameTxt.setText(carMonthCarBean.getName());
            carCode.setText(carMonthCarBean.getNumberPlate());
            buildTxt.setText(carMonthCarBean.getHouseName());
            layout.addView(v);
            phoneNumberTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cell(carMonthCarBean.getPhoneNumber());
                }
            });
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Boxes one to seven share one path: reuse the existing keyboard, or on the first tap
            // build one over the seven boxes, then show it.
            case R.id.et_car_license_inputbox1:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox2:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox3:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox4:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox5:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox6:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox7:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.et_car_license_inputbox8:
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.iv_add:
                // Switching to eight boxes clears all of them and replaces the keyboard with one
                // bound to eight boxes, so any partly typed plate is discarded.
                iv_add.setVisibility(View.GONE);
                inputbox8.setVisibility(View.VISIBLE);
                inputbox1.setText("");
                inputbox2.setText("");
                inputbox3.setText("");
                inputbox4.setText("");
                inputbox5.setText("");
                inputbox6.setText("");
                inputbox7.setText("");
                inputbox8.setText("");
                keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7, inputbox8});
                keyboardUtil.showKeyboard();
                break;
            case R.id.bt_check:
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                // Empty boxes add nothing to the join, so a plate filled only in the first six
                // boxes yields a six-character query.
                String s = inputbox1.getText().toString() + inputbox2.getText().toString() + inputbox3.getText().toString() + inputbox4.getText().toString() + inputbox5.getText().toString() + inputbox6.getText().toString() + inputbox7.getText().toString() + inputbox8.getText().toString();
                // If StringUtil.isEmpty reports the joined text empty, a toast asks for a plate
                // and no request is sent.
                if (!StringUtil.isEmpty(s)) {
                    carQueryFromTelPresenter.query(s);
                } else {
                    showErrorMsg("请输入车牌号码");
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the plate keyboard is showing, Back only closes it; skipping super keeps the
            // activity from finishing.
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化车牌号码
     *
     * @param name
     */
    @Override
    public void initCodeName(String name) {
        // Resets to the seven-box layout and clears every box before filling, so a shorter plate
        // never keeps characters from an earlier one.
        iv_add.setVisibility(View.VISIBLE);
        inputbox8.setVisibility(View.GONE);
        inputbox1.setText("");
        inputbox2.setText("");
        inputbox3.setText("");
        inputbox4.setText("");
        inputbox5.setText("");
        inputbox6.setText("");
        inputbox7.setText("");
        inputbox8.setText("");
        // This seven-box keyboard is what remains when name is empty; otherwise it is replaced
        // after the boxes are filled.
        keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
        if (!StringUtil.isEmpty(name)) {
            // Each character goes to the box of the same index; for example an eight-character
            // name fills boxes one to seven, then reveals box eight for its last character and
            // hides iv_add. Characters past the eighth are ignored.
            for (int i = 0; i < name.length(); i++) {
                if (i == 0) {
                    inputbox1.setText(String.valueOf(name.charAt(i)));
                } else if (i == 1) {
                    inputbox2.setText(String.valueOf(name.charAt(i)));
                } else if (i == 2) {
                    inputbox3.setText(String.valueOf(name.charAt(i)));
                } else if (i == 3) {
                    inputbox4.setText(String.valueOf(name.charAt(i)));
                } else if (i == 4) {
                    inputbox5.setText(String.valueOf(name.charAt(i)));
                } else if (i == 5) {
                    inputbox6.setText(String.valueOf(name.charAt(i)));
                } else if (i == 6) {
                    inputbox7.setText(String.valueOf(name.charAt(i)));
                } else if (i == 7) {
                    iv_add.setVisibility(View.GONE);
                    inputbox8.setVisibility(View.VISIBLE);
                    inputbox8.setText(String.valueOf(name.charAt(i)));
                }
            }
            // Rebuilds the keyboard so its box count matches what is visible: eight boxes only
            // when the name had more than seven characters.
            if (name.length() > 7) {
                keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7, inputbox8});
            } else {
                keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7});
            }
        }
    }

    /**
     * 调用拨打电话
     */
    private void cell(String phoneNum) {
        tel = phoneNum;
        // With permission, dial at once; otherwise request it, and the call is then placed from
        // onRequestPermissionsResult once the user grants it.
        if (hasPersimmions(CELL)) {
            Intent intent = new Intent();
            // ACTION_CALL dials directly without the dialer's confirmation step, which is why
            // CALL_PHONE must be held.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        } else {
            getPersimmions(CELL);
        }
    }

    @Override
    public boolean hasPersimmions(String[] cell) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// 6.0以下无需运行时权限
            return true;
        }
        // Returns false at the first permission not granted; an empty array passes the loop and
        // returns true.
        for (int i = 0; i < cell.length; i++) {
            if (checkSelfPermission(cell[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1004 must match the one used in getPersimmions; other codes are only handed
        // to super.
        switch (requestCode) {
            /**
             * 请求权限结果，失败时提示
             */
            case 1004:
                // Only the first result is checked, which covers CELL since it holds a single
                // permission; an empty result, as when the request is interrupted, counts as
                // denied.
                boolean cellPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!cellPermission) {//请求失败
                    ToastUtil.show(this, "请开启拨打电话权限");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // Uses tel saved by cell, since this callback does not receive the tapped
                    // number.
                    intent.setData(Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * 获取权限
     */
    public void getPersimmions(String[] persimmions) {
        // Below API 23 there is nothing to request; cell never reaches this there, because
        // hasPersimmions returns true first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // Collects only permissions still missing, so already granted ones are not asked for
        // again.
        ArrayList<String> tmpList = new ArrayList<>();
        for (int i = 0; i < persimmions.length; i++) {
            if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
                tmpList.add(persimmions[i]);
            }
        }
        // 判断是否有权限

        if (tmpList.size() > 0) {//请求拨打电话权限
            // No request is made when the list is empty, so onRequestPermissionsResult is not
            // triggered in that case.
            requestPermissions(tmpList.toArray(new String[tmpList.size()]), 1004);
        }
    }

}
