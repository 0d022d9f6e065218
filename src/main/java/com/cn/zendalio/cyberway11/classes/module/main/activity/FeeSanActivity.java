/*
 * Lets the user type a time fee and a repair fee, shows their sum live, and either sends both to
 * the presenter or opens the QR code screen. initView reads the work id and attaches one text
 * watcher per field. Each watcher recomputes the shared total and the two fee strings. The send
 * and QR actions then read those fields, and sending needs the presenter that initPresenterComple
 * creates.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IFeeSanView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.FeeSanPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IFeeSanPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_fee_san)
public class FeeSanActivity extends BaseActivity implements IFeeSanView {

    @Id(R.id.time_fee)
    EditText time_fee;
    @Id(R.id.repair_fee)
    EditText repair_fee;
    @Id(R.id.tv_allcost)
    TextView tv_allcost;
    /**
     * Running sum rewritten by both watchers; it stays 0 until a field is edited, so an early send
     * only shows "总计为0元".
     */
    private double all =0;
    @Click
    @Id(R.id.create_qrcode_btn)
    Button create_qrcode_btn;
    @Click
    @Id(R.id.push_fee_btn)
    Button push_fee_btn;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    private String workId = "";
    /**
     * The last trimmed entries, with empty replaced by "0"; these strings, not the parsed numbers,
     * are what gets sent.
     */
    private String tFee,rFee;

    private IFeeSanPresenter iFeeSanPresenter;
    @Override
    public void initView() {
        id_title.setText("费用清单");

        // A missing work id only triggers a toast; the fields stay editable.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getString("workId");
            if (StringUtil.isEmpty(workId)) {
                ToastUtil.show(this, "工单编号错误");
            }
        }
        // The watchers are attached here, so the total only updates after initView has run.
        initData();
    }

    @Override
    public void initPresenterComple() {
        // sendFeeOrderToYz calls this presenter, so sending needs this step to have run first.
        iFeeSanPresenter = new FeeSanPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.push_fee_btn:
                sendFeeOrderToYz();
                break;
            case R.id.create_qrcode_btn:
                Bundle bundle = new Bundle();
                bundle.putString("id", workId);
                // The total goes to the QR screen as a double string under "fee", e.g. 20.5
                // becomes "20.5", along with the work id under "id".
                if (!StringUtil.isEmpty(all +"")) {
                    bundle.putString("fee", all +"");
                }else {
                    bundle.putString("fee","test");
                }
                startActivityDefault(this, QrcodeActivity.class, bundle);

                break;
            default:
                break;
        }
    }

    private void initData(){

        time_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each watcher re-reads the other field so the total reflects both. An empty field
            // counts as "0". For example, time "20" with repair empty gives "20.0元". Non-numeric
            // text gives a total of 0.
            @Override
            public void afterTextChanged(Editable s) {
                rFee = repair_fee.getText().toString().trim();
                tFee = s.toString().trim();
                if(StringUtil.isEmpty(rFee)){
                    rFee = "0";
                }
                if(StringUtil.isEmpty(s.toString().trim())){
                    tFee = "0";
                }
                try {
                    all = ArithUtil.add(Double.valueOf(rFee), Double.valueOf(tFee));
                } catch (NumberFormatException e) {
                    all = 0;
                }
                tv_allcost.setText(all +"元");
            }
        });
        repair_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the time watcher with the roles swapped. Either field's edit refreshes the
            // same total, e.g. time "10" and repair "5.5" give "15.5元".
            @Override
            public void afterTextChanged(Editable s) {
                tFee = time_fee.getText().toString().trim();
                rFee = s.toString().trim();
                if(StringUtil.isEmpty(tFee)){
                    tFee = "0";
                }
                if(StringUtil.isEmpty(s.toString().trim())){
                    rFee = "0";
                }
                try {
                    all = ArithUtil.add(Double.valueOf(rFee), Double.valueOf(tFee));
                } catch (NumberFormatException e) {
                    all = 0;
                }
                tv_allcost.setText(all +"元");
            }
        });
    }

    public void sendFeeOrderToYz() {
        // A positive total means a watcher has run, so tFee and rFee hold the strings that
        // produced it.
        if(all>0) {
            iFeeSanPresenter.sendYzFeeForm(workId, tFee, rFee);
        }else {
            showMessage("总计为0元");
        }
    }

    /**
     * 显示提示信息
     *
     * @param content
     */
    @Override
    public void showMessage(String content) {
        ToastUtil.show(this, content);
    }

    /**
     * 开始请求
     *
     * @param hide
     */
    @Override
    public void onRequestStart(boolean hide) {
        // The dialog only appears when the flag is true; onRequestEnd cancels it without checking.
        if (hide) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", hide);
        }
    }

    /**
     * 请求结束
     *
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

}
