/*
 * Submits an audit result for one form. The form id and a type come from the launching intent. The
 * type chooses the title and which presenter call submit makes: "0" is returnAudit, "1" is
 * guandanAudit, anything else is maintainItemAudit. The user picks 同意 or 拒绝 in a one-level
 * OptionsPickerView, which stores "true" or "false" in resultId, and may type an opinion. The
 * AuditPresenter is built with this activity as its view and reports back through showErrorMsg,
 * onRequestStart and onRequestEnd.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAuditView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAuditPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * 审核
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_audit)
public class AuditActivity extends BaseActivity implements IAuditView
{
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.ll_audit_result)
    private LinearLayout ll_audit_result;
    @Id(R.id.tv_result)
    private TextView tv_result;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    /**
     * A new picker is built every time the result row is tapped.
     */
    private OptionsPickerView pvOptions;
    /**
     * Stays null until the user picks an option; after that it holds the SortBean id, "true" or
     * "false".
     */
    private String resultId;
    private IAuditPresenter iAuditPresenter;
    /**
     * The form id from the "formId" extra, passed unchanged to whichever audit call is made.
     */
    private String id;
    private String type;
    @Override
    public void initView()
    {
        // Without extras, id and type stay null: the title falls through to 维修项目审核 and submit uses
        // maintainItemAudit.
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
            id=bundle.getString("formId");
            type=bundle.getString("type");
        }
        if("0".equals(type)){
            id_title.setText("退单审核");
        }else if("1".equals(type)){
            id_title.setText("挂单审核");
        }else {
            id_title.setText("维修项目审核");
        }
        // Fills the option list before the picker can be opened from onClick.
        initOptionData();
    }

    @Override
    public void initPresenterComple()
    {
        iAuditPresenter=new AuditPresenter(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.ll_audit_result:
                initOptionPicker();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }
    /**
     * 提交审核
     */
    private void submit()
    {
        // Submitting is blocked until a result has been picked.
        if(resultId == null){
            showErrorMsg("请选择审核结果");
            return;
        }
        // An opinion is required only when the result is "false" (reject).
        if("false".equals(resultId)&& StringUtil.isEmpty(edt_content.getText().toString().trim())){
            showErrorMsg("请输入审核意见");
        }else {
            // Each branch passes the trimmed opinion, which may be empty when the result is
            // "true".
            if("0".equals(type)){
                iAuditPresenter.returnAudit(id,resultId,edt_content.getText().toString().trim());
            }else if("1".equals(type)){
                iAuditPresenter.guandanAudit(id,resultId,edt_content.getText().toString().trim());
            }else {
                iAuditPresenter.maintainItemAudit(id,resultId,edt_content.getText().toString().trim());
            }
        }

    }


    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * 初始化数据
     */
    private void initOptionData()
    {
        // Clearing before adding keeps exactly two options if this method runs again.
        optionsItems.clear();
        optionsItems.add(new SortBean("true", "同意"));
        optionsItems.add(new SortBean("false", "拒绝"));
    }

    /**
     * 显示选择结果类型
     */
    private void initOptionPicker()
    {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected index into optionsItems: tv_result shows the label and
                // resultId takes the matching id.
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_result.setText(tx);
                resultId = optionsItems.get(options1).getId();
            }
        })

        .setDividerType(WheelView.DividerType.FILL)
        .setTextColorCenter(Color.BLACK)
        .setContentTextSize(24)
        .setSelectOptions(0, 1, 2)
        .setCyclic(false, false, false)
        .build();
        pvOptions.setPicker(optionsItems);//一级选择器
        // The picker appears only on a tap of ll_audit_result; the choice takes effect in the
        // select listener above.
        pvOptions.show();
    }


    @Override
    public void showErrorMsg(String msg)
    {
         ToastUtil.show(AuditActivity.this,msg);
    }
    @Override
    public void onRequestStart(boolean isComp)
    {   if (isComp)
            AlertDialogUtil.showProgressDlg(AuditActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }
    @Override
    public void onRequestEnd()
    {   AlertDialogUtil.cancelDlg(AuditActivity.this);
    }
}
