/*
 * Shows one approval record and lets the user approve it with a chosen result and an opinion. The
 * intent extra inspectResult picks the title, and type "1" hides the result choices and the
 * opinion area. All three extras go to the presenter's init, which renders the record into the
 * content layout. The presenter delivers the result options through setOptData, and they are drawn
 * as single-choice rows in ll_audit_result. Confirm sends the selected option id and the opinion
 * text to summitOpt; the presenter then calls onFinish, which sets result code 1000 and closes the
 * screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IApprovalDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectResultBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ApprovalDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IApprovalDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_approval_detail)
public class ApprovalDetailActivity extends BaseActivity implements  IApprovalDetailView{

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;

    @Click
    @Id(R.id.bt_y)
    private Button bty;
    @Click
    @Id(R.id.bt_n)
    private Button btn;

    @Id(R.id.edt_content)
    private EditText edtContent;

    @Id(R.id.optApprovalLayout)
    private LinearLayout optApprovalLayout;

    /**
     * Built with the content layout, into which the presenter renders the record's details.
     */
    private IApprovalDetailPresenter iExamineAndVerifyPresenter;


    @Override
    public void initView() {
            initData();
    }

    /**
     * 数据渲染显示
     */
    private void initDataItem() {
        ll_audit_result.removeAllViews();
        for(int i=0;i<optionsItems.size();i++){
            View view = LayoutInflater.from(this).inflate(R.layout.approval_select,null);
            LinearLayout itemLayout = view.findViewById(R.id.itemLayout);
            ImageView img = view.findViewById(R.id.selectImg);
            TextView txt = view.findViewById(R.id.selectTxt);
            if(optionsItems.get(i).isSelect()) {
                img.setImageResource(R.drawable.xz_y);
            }else{
                img.setImageResource(R.drawable.xz_n);
            }
            txt.setText(optionsItems.get(i).getName());
            final int tag = i;
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int j=0;j<optionsItems.size();j++){
                        optionsItems.get(j).setSelect(false);
                    }
                    optionsItems.get(tag).setSelect(true);
                    initDataItem();
                }
            });
            ll_audit_result.addView(view);
        }
    }
    @Override
    public void initPresenterComple() {
        iExamineAndVerifyPresenter = new ApprovalDetailPresenter(this,this,content);
    }
    /**
     * Title "0", "1" and "2" each get their own title, and any other value leaves the title
     * unchanged. The type extra must be present, because type.equals is called on it directly. The
     * presenter must already exist here, since init is called on it.
     */
    public void initData(){
        String inspectResult = getIntent().getStringExtra("inspectResult");
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        if("0".equals(inspectResult)){
            id_title.setText("采购需求");
        }else if("1".equals(inspectResult)){
            id_title.setText("采购申请");
        }else if("2".equals(inspectResult)){
            id_title.setText("领料申请");
        }
        if(type.equals("1")){
            ll_audit_result.setVisibility(View.GONE);
            optApprovalLayout.setVisibility(View.GONE);
        }else{
            ll_audit_result.setVisibility(View.VISIBLE);
            optApprovalLayout.setVisibility(View.VISIBLE);
        }
        iExamineAndVerifyPresenter.init(inspectResult,id,type);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestStart(boolean bool) {
        if(bool)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isEmptyView(List<DemandApprovaBean> db) {

    }

    @Override
    public void onFinish() {
        setResult(1000);
        finish();
    }

    @Override
    public void setOptData(List<SelectResultBean> optionsItems) {
        this.optionsItems.clear();
        this.optionsItems = optionsItems;
        initDataItem();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_n:
                finish();
                break;
            case R.id.bt_y:
                // This is an empty string when nothing is selected, and an empty string needs an
                // opinion just like any id other than "0" and "4".
                String optRes = getOptRes();
                String optMes = edtContent.getText().toString();
                // An opinion is required unless the selected option id is "0" or "4".
                if(!"0".equals(optRes)
                        &&!"4".equals(optRes)
                        &&(optMes==null||"".equals(optMes)||optMes.length()==0)){
                    ToastUtil.show(this,"请输入审批意见");
                    return;
                }
                iExamineAndVerifyPresenter.summitOpt(optRes,optMes);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Returns the id of the first selected option, or "" when none is selected.
     */
    private String getOptRes(){
        for(int i=0;i<optionsItems.size();i++){
            if(optionsItems.get(i).isSelect()){
                return optionsItems.get(i).getId();
            }
        }
        return "";
    }
    /**
     * Holds the option rows built by initDataItem; it is hidden when type is "1".
     */
    @Click
    @Id(R.id.ll_audit_result)
    private LinearLayout ll_audit_result;

    private OptionsPickerView pvOptions;
    /**
     * Starts empty, so getOptRes returns "" until setOptData supplies the options.
     */
    private List<SelectResultBean> optionsItems = new ArrayList<>();
}
