/*
 * Shows a payment QR code for one order and lets the user flip between the "alipayQRCode" and
 * "weixinQRCode" kinds. The order id comes from the intent's "id" extra; the presenter fetches a
 * code and calls createQR, which renders it to a timestamped jpg and shows it. Each rendered code
 * restarts a countdown whose finish posts a handler message that fetches the currently selected
 * kind again. The pay flag holds the current kind: false for "alipayQRCode", true for
 * "weixinQRCode".
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.QrcodeUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.Untilty;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IqrcodeView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.QrcodePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IqrcodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 * 支付宝二维码,微信二维码
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_qrcode)
public class QrcodeActivity extends BaseActivity implements IqrcodeView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.qrcodeIv)
    private ImageView qrcodeIv;

    @Click
    @Id(R.id.pay_method)
    private Button pay_method;

    //false 支付宝支付
    private boolean pay =false;
    /**
     * Stays empty when the intent has no extras, in which case no code is requested.
     */
    String orderId = "";
    /**
     * The timer below reads this once at construction (120 000 ms); later assignments in createQR
     * do not change its duration.
     */
    private int time=2*60;
    /**
     * Message 1 fetches the "alipayQRCode" kind and message 2 the "weixinQRCode" kind; both are
     * posted only from the timer's onFinish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
                    break;

                case 2:
                    mIqrcodePresenter.getQrcode(orderId, "weixinQRCode");
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Fires onFinish once after its duration; onTick does nothing.
     */
    CountDownTimer timer=new CountDownTimer(time*1000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Picks the message matching the kind shown now, so the refresh does not switch kinds.
            if (pay){
                mHandler.sendEmptyMessage(2);
            }else{
                mHandler.sendEmptyMessage(1);
            }
        }
    };
    @Override
    public void initView() {
        id_title.setText("支付宝支付");
    }
    IqrcodePresenter mIqrcodePresenter;

    /**
     * A missing bundle or empty id shows an error toast and makes no request.
     */
    @Override
    public void initPresenterComple() {
        mIqrcodePresenter=new QrcodePresenter(this);
        Bundle bundle=  getIntent().getExtras();
        if(bundle!=null) {
            orderId = bundle.getString("id");
        }
        if (!StringUtil.isEmpty(orderId)) {
            mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
        }else{
            ToastUtil.show(this,"生成订单信息错误");

        }
    }

    /**
     * The branch uses pay before toggling it: with pay false it requests the "weixinQRCode" kind,
     * relabels the button to offer switching back, then sets pay true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_method:
                // Stays disabled until createQR or showMessage re-enables it after the presenter
                // replies.
                pay_method.setEnabled(false);
                if (pay){
                    pay_method.setText("切换到微信二维码");
                    id_title.setText("支付宝支付");
                    mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
                }else{
                    pay_method.setText("切换到支付宝二维码");
                    id_title.setText("微信支付");
                    mIqrcodePresenter.getQrcode(orderId, "weixinQRCode");
                }
                pay=!pay;
                break;

            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no refresh request is posted after the activity is destroyed.
        timer.cancel();
    }

    /**
     * Restarts the countdown for each new code, then renders the url into an 800x800 image file
     * named by the current time and decodes it on the UI thread.
     */
    @Override
    public void createQR(final String url, int time) {
        this.time=time;
        timer.cancel();
        timer.start();

        pay_method.setEnabled(true);
        // 保存二维码图片,并在ImageView显示
        final String filePath = Untilty.getRootPath(this)
                + "qr_" + System.currentTimeMillis() + ".jpg";

        boolean success = QrcodeUtil.createQRImage(url, 800, 800,null, filePath);
        if (success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    qrcodeIv.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            });
        }

    }

    /**
     * Re-enables the switch button also on failure so the user can retry.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
        pay_method.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean bShowProgress) {
        if (bShowProgress) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", bShowProgress);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
