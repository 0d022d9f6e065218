/*
 * Shows one club membership application, passed in through the intent, as a read-only detail
 * screen, and lets a reviewer go on to the audit screen while the application is still pending.
 * initPresenterComple reads the "bean" and "status" extras and hands off to initBean, which fills
 * every text row and builds the two image grids. Tapping a grid image goes through a permission
 * check before a full-screen photo preview opens. A shared-preferences entry under "PIC" remembers
 * that the permission dialog has already been shown once. The submit button forwards the same bean
 * to ClubAuditActivity, and the title menu icon closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SnackBarUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IClubApplyDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ClubExamineBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Implements IClubApplyDetailView, whose request start and end callbacks show and hide a progress
 * dialog; the rest of the class only renders data it was handed and starts no requests of its own.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_apply_club_detail)
public class ClubApplyDetailActivity extends BaseActivity implements IClubApplyDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.ll_audit_status)
    private LinearLayout ll_audit_status;
    @Id(R.id.tv_audit_status)
    private TextView tv_audit_status;
    @Id(R.id.ll_audit_opinion)
    private LinearLayout ll_audit_opinion;
    @Id(R.id.tv_audit_opinion)
    private TextView tv_audit_opinion;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_sex)
    private TextView tv_sex;
    @Id(R.id.tv_certificate_type)
    private TextView tv_certificate_type;
    @Id(R.id.tv_certificate_no)
    private TextView tv_certificate_no;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_advisor)
    private TextView tv_advisor;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.tv_buy_mode)
    private TextView tv_buy_mode;
    @Id(R.id.tv_need_card)
    private TextView tv_need_card;
    @Id(R.id.tv_card_name)
    private TextView tv_card_name;
    @Id(R.id.tv_card_type)
    private TextView tv_card_type;
    @Id(R.id.tv_market_price)
    private TextView tv_market_price;
    @Id(R.id.tv_source_price)
    private TextView tv_source_price;
    @Id(R.id.tv_discount_price)
    private TextView tv_discount_price;
    @Id(R.id.tv_buy_price)
    private TextView tv_buy_price;
    @Id(R.id.tv_discount_cause)
    private TextView tv_discount_cause;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.gridview2)
    private MyGridView gridview2;
    /**
     * Serves as the anchor view for the permission Snackbar built in addImage.
     */
    @Id(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;

    /**
     * Read from the "bean" extra and stays null if the intent carried no extras; initBean then
     * leaves every row at its layout default.
     */
    private ClubExamineBean bean;
    /**
     * Treated by initBean as 0 pending, 1 approved and 2 rejected; any other value leaves the
     * audit rows and the submit button as the layout defines them.
     */
    private int status;

    @Override
    public void initView() {
        id_title.setText("入会申请详情");
    }

    @Override
    public void initPresenterComple() {
        // The extras may be absent, so both fields are read only inside the check, while initBean
        // still runs and does its own null check on bean.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            bean = (ClubExamineBean) mBundle.getSerializable("bean");
            // getInt returns 0 for a missing key, so an application sent without a status is shown
            // as pending, with the submit button visible.
            status = mBundle.getInt("status");
        }
        initBean();
    }

    public void showErrorMsg(String msg) {
        ToastUtil.show(ClubApplyDetailActivity.this, msg);
    }

    @Override
    public void onRequestStart(boolean showLoadingDlg) {
        if (showLoadingDlg) {
            AlertDialogUtil.showProgressDlg(ClubApplyDetailActivity.this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(ClubApplyDetailActivity.this);
    }

    @SuppressLint("SetTextI18n")
    public void initBean() {
        if (bean != null) {
            // Approved and rejected applications show the coloured status banner and the opinion
            // row and hide the submit button, because their audit is already done.
            if (status == 1) {
                //已通过
                ll_audit_status.setVisibility(View.VISIBLE);
                ll_audit_opinion.setVisibility(View.VISIBLE);
                bt_submit.setVisibility(View.GONE);
                ll_audit_status.setBackgroundResource(R.color.agree);
                tv_audit_status.setText("已同意！");
            } else if (status == 2) {
                //已驳回
                ll_audit_status.setVisibility(View.VISIBLE);
                ll_audit_opinion.setVisibility(View.VISIBLE);
                bt_submit.setVisibility(View.GONE);
                ll_audit_status.setBackgroundResource(R.color.disagree);
                tv_audit_status.setText("已拒绝！");
            } else if (status == 0) {
                //未审核
                ll_audit_status.setVisibility(View.GONE);
                ll_audit_opinion.setVisibility(View.GONE);
                bt_submit.setVisibility(View.VISIBLE);
            }

            // The manager's remark wins when it is non-empty; otherwise the leader's remark fills
            // the opinion row, even if that one is empty too.
            if (!StringUtil.isEmpty(bean.getManagerRemark())) {
                tv_audit_opinion.setText(bean.getManagerRemark());
            } else {
                tv_audit_opinion.setText(bean.getLeaderRemark());
            }

            tv_name.setText(bean.getName());
            tv_sex.setText(getSex(bean.getGender()));
            tv_certificate_type.setText(bean.getCertificateType());
            tv_certificate_no.setText(bean.getCertificateNo());
            tv_phone.setText(bean.getMobilePhone());
            tv_advisor.setText(bean.getAdvisor());
            tv_address.setText(bean.getAddress());
            tv_buy_mode.setText(getSelectCardMode(bean.getSelectCardMode()));
            if (bean.isEntityCard()) {
                tv_need_card.setText("是");
            } else {
                tv_need_card.setText("否");
            }
            tv_card_name.setText(bean.getCardName());
            tv_card_type.setText(getCardType(bean.getCardType()));
            // Each price is shown only when its string is non-empty, formatted by
            // ArithUtil.formate2 with "元" appended; a non-numeric string makes Double.valueOf
            // throw NumberFormatException, and an empty one leaves the view at its layout text.
            if (!StringUtil.isEmpty(bean.getMarketPrice()))
                tv_market_price.setText(ArithUtil.formate2(Double.valueOf(bean.getMarketPrice())) + "元");
            if (!StringUtil.isEmpty(bean.getSourcePrice()))
                tv_source_price.setText(ArithUtil.formate2(Double.valueOf(bean.getSourcePrice())) + "元");
            if (!StringUtil.isEmpty(bean.getPreferentialMoney()))
                tv_discount_price.setText(ArithUtil.formate2(Double.valueOf(bean.getPreferentialMoney())) + "元");
            if (!StringUtil.isEmpty(bean.getPrice()))
                tv_buy_price.setText(ArithUtil.formate2(Double.valueOf(bean.getPrice())) + "元");

            tv_discount_cause.setText(bean.getPreferentialReason());

            // The applicant photo becomes a one-item list in the first grid, with its stored path
            // turned into a loadable one by PicassoHelper.imgPath.
            if (!StringUtil.isEmpty(bean.getUserPic())) {
                ArrayList<String> mlist = new ArrayList<>();
                mlist.add(PicassoHelper.imgPath(bean.getUserPic()));
                addImage(gridview, mlist);
            }

            if (bean.getCardPic() != null && bean.getCardPic().size() > 0) {
                ArrayList<String> mlist = new ArrayList<>();
                for (int i = 0; i < bean.getCardPic().size(); i++) {
                    mlist.add(PicassoHelper.imgPath(bean.getCardPic().get(i)));
                }
                // The grid width grows by 65dp per column from 80dp for one picture: 2 give 145dp,
                // 3 give 210dp and 4 give 275dp. Five or more still use 4 columns at 275dp, so the
                // extra pictures wrap into further rows.
                if (bean.getCardPic().size() >= 4) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(275);
                    gridview2.setNumColumns(4);
                } else if (bean.getCardPic().size() == 3) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(210);
                    gridview2.setNumColumns(3);
                } else if (bean.getCardPic().size() == 2) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(145);
                    gridview2.setNumColumns(2);
                } else if (bean.getCardPic().size() == 1) {
                    gridview2.getLayoutParams().width = ScreenUtils.dp2px(80);
                    gridview2.setNumColumns(1);
                }
                addImage(gridview2, mlist);
            }
        }
    }

    //gender	0女	1男
    private String getSex(String gender) {
        // Comparing on the literal keeps a null gender from throwing, and any code other than "0"
        // or "1" yields an empty string.
        if ("0".equals(gender)) {
            return "女";
        } else if ("1".equals(gender)) {
            return "男";
        }
        return "";
    }

    //selectCardMode	卡种选择方式	0购卡入会	1家庭卡子卡	2转卡入会
    private String getSelectCardMode(String gender) {
        // The parameter is named gender but carries the select-card-mode code from the bean;
        // unknown or null codes give an empty string.
        if ("0".equals(gender)) {
            return "购卡入会";
        } else if ("1".equals(gender)) {
            return "家庭卡子卡";
        } else if ("2".equals(gender)) {
            return "转卡入会";
        }
        return "";
    }

    //cardType	卡类型	1计次卡	2计时卡	3家庭卡	4储值卡
    private String getCardType(String gender) {
        // Here too the parameter holds the card type code, and "0", null or any value outside 1 to
        // 4 gives an empty string.
        if ("1".equals(gender)) {
            return "计次卡";
        } else if ("2".equals(gender)) {
            return "计时卡";
        } else if ("3".equals(gender)) {
            return "家庭卡";
        } else if ("4".equals(gender)) {
            return "储值卡";
        }
        return "";
    }

    /**
     * Each call installs a fresh adapter and click listener on the given grid. mlist is captured
     * so that the preview receives the whole list and opens at the tapped position.
     */
    public void addImage(GridView gridview, final ArrayList<String> mlist) {
        ImageAdapter adapter = new ImageAdapter(ClubApplyDetailActivity.this, mlist);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // hasPersimmions and PIC come from BaseActivity; when they report the permissions
                // missing, the "PIC" preference decides between asking again and only showing a
                // toast.
                if (!hasPersimmions(PIC)) {
                    String info = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "PIC");
                    // An empty entry means the dialog has never been shown, so the user gets an
                    // explanation plus the request. Once the entry is set, later taps without
                    // permission only get a toast asking for the permissions to be enabled by
                    // hand.
                    if (info.isEmpty()) {
                        // The explanatory Snackbar stays up while the HiPermission dialog is shown
                        // and is dismissed in onClose and onFinish.
                        final Snackbar snackbar = SnackBarUtil.create(ClubApplyDetailActivity.this, contentLayout, "摄像头、保存文件、读取文件权限说明", "该功能需要获取摄像头、保存文件、读取文件权限权限,用于拍照、读取相册图片");
                        snackbar.show();

                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头权限", R.drawable.permission_ic_camera));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存文件权限", R.drawable.permission_ic_storage));
                        HiPermission.create(ClubApplyDetailActivity.this).title("亲爱的用户").permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.blue, getTheme()))//图标的颜色
                                .animStyle(me.weyye.hipermission.R.style.PermissionAnimScale).msg("该功能需要获取摄像头、保存文件、读取文件权限")
                                .style(R.style.PermissionBlueStyle).checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.e("TAG", "close");
                                snackbar.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                snackbar.dismiss();
                                // Even after the permission flow finishes, isNeedApply can route
                                // the user to applyStorageManage instead of opening the preview.
                                if (isNeedApply()) {
                                    applyStorageManage();
                                } else {
                                    PhotoPreview.builder().setCurrentType(1).setPhotos(mlist).setCurrentItem(position).start(ClubApplyDetailActivity.this);
                                }
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                Log.e("TAG", "onDeny");
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                                Log.e("TAG", "onGuarantee");
                            }
                        });
                        // The flag is written as soon as the dialog is launched, not when it
                        // returns, so whatever the user answers, every later tap with permissions
                        // still missing goes to the toast branch.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "PIC", "PIC");
                    } else {
                        Toast.makeText(ClubApplyDetailActivity.this, "获取摄像头、保存文件、读取文件权限失败，暂不能使用该功能，请手动开启", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Same routing as onFinish above: storage management first if the base class
                    // needs it, otherwise straight to the preview at the tapped image.
                    if (isNeedApply()) {
                        applyStorageManage();
                    } else {
                        PhotoPreview.builder().setCurrentType(1).setPhotos(mlist).setCurrentItem(position).start(ClubApplyDetailActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // The bean is put in the bundle only when it is non-null, so ClubAuditActivity may
                // receive an empty bundle.
                Bundle mBundle = new Bundle();
                if (bean != null)
                    mBundle.putSerializable("bean", bean);
                getToActivity(ClubAuditActivity.class, mBundle);
                break;
        }
    }

}
