/*
 * Lets the user pick a department and then a person in it, and returns that person's id and name
 * to the caller. Clicking the department field asks the presenter for departments of the current
 * community; clicking the person field asks for people of the chosen department. The presenter
 * replies through fillDepartment and fillPerson, each of which stores the list and builds and
 * shows a fresh wheel picker. Choosing a department clears any chosen person, so the steps must
 * run department first. Submit puts both values in the result intent and finishes; the back key
 * closes an open picker before leaving the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectUploadPersonView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolDepartmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolUserBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SelectUploadPersonPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectUploadPersonPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

//选择上报人界面
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_upload_person)
public class SelectUploadPersonActivity extends BaseActivity implements ISelectUploadPersonView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.pro_depart_tv)
    private TextView pro_depart_tv;
    @Click
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;
    @Click
    @Id(R.id.pro_person_tv)//选择上报人员
    private TextView pro_person_tv;
    @Click
    @Id(R.id.submit_btn)
    private Button submit_btn;
    /**
     * Created in initPresenterComple; every click path below that requests data calls it.
     */
    ISelectUploadPersonPresenter mISelectUploadPersonPresenter;
    /**
     * Rebuilt on each fill; kept as fields so onKeyDown can find and close whichever one is open.
     */
    private OptionsPickerView pvOptions, pvOptions2;
    /**
     * Latest department list from the presenter; the picker listener indexes into it by selected
     * position.
     */
    ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList;
    /**
     * Latest person list for the chosen department, indexed the same way by the person picker.
     */
    ArrayList<PatrolUserBean> patrolUserBeanArrayList;
    /**
     * Set only by the department picker; the person field refuses to load people until it is
     * non-empty.
     */
    private String departmentIdString;
    /**
     * Null until a person is picked and reset to "" when the department changes; submit sends
     * whatever value it holds.
     */
    private String personIdString;
    @Override
    public void initView() {
        id_title.setText("选择上报人员");
    }

    @Override
    public void initPresenterComple() {
        mISelectUploadPersonPresenter = new SelectUploadPersonPresenter(this);
    }

    @Override
    public void onRequestStart(boolean isShowDlg) {
        // When isShowDlg is false no dialog is shown, yet onRequestEnd still calls cancelDlg.
        if (isShowDlg) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.pro_depart_tv://选择部门
                // If there is no current community or its id is empty, the click does nothing and
                // shows no message.
                UserInfoBean.Community community = getCommunity();
                if (community != null) {
                    String cno = community.getId();
                    if (!StringUtil.isEmpty(cno)) {
                        mISelectUploadPersonPresenter.getDepartmentList(cno);
                    }
                }
                break;
            case R.id.pro_person_tv://选择上报人员
                if (!StringUtil.isEmpty(departmentIdString)){
                    mISelectUploadPersonPresenter.getDepartmentPersonList(departmentIdString);
                }else {
                    ToastUtil.show(this,"请先选择部门");
                }
                break;
            case R.id.submit_btn:
                Intent intent = new Intent();
                // Submit checks nothing, so with no person chosen it returns a null or empty id
                // and an empty name.
                intent.putExtra("uploadPersonIdString", personIdString);
                intent.putExtra("uploadPersonName", pro_person_tv.getText().toString().trim());
                // Result code 0 is set before finish, together with the two extras.
                setResult(0, intent);
                finish();
                break;
        }
    }

    //加载部门文本选择框
    @Override
    public void fillDepartment(ArrayList<PatrolDepartmentBean> _patrolDepartmentBeanArrayList) {
        // The list is stored before the picker is built because the selection listener reads this
        // field when the user confirms.
        this.patrolDepartmentBeanArrayList = _patrolDepartmentBeanArrayList;
        initOptionPicker1();
    }

    @Override
    public void fillPerson(ArrayList<PatrolUserBean> _patrolUserBeanArrayList) {
        this.patrolUserBeanArrayList = _patrolUserBeanArrayList;
        initOptionPicker2();

    }

    //初始化部门列表弹窗
    private void initOptionPicker1(){
        // A new picker is built on every fill, replacing the previous instance in pvOptions.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row of the single-level picker, used as an index into
                // the department list.
                String tx = patrolDepartmentBeanArrayList.get(options1).getPickerViewText();
                pro_depart_tv.setText(tx);
                // The earlier person belonged to the old department, so both the shown name and
                // personIdString are cleared.
                pro_person_tv.setText("");
                personIdString="";
                departmentIdString = patrolDepartmentBeanArrayList.get(options1).getDepartId();
            }
        })
                .setTitleText("请选择部门")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2).setCyclic(false, false, false)
                .build();
        // Only one list is given, so the picker has a single level and only options1 matters in
        // the listener.
        pvOptions.setPicker(patrolDepartmentBeanArrayList);//一级选择器
        pvOptions.show();
    }



    //初始化上报人员列表弹窗
    private void initOptionPicker2(){
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes into the person list stored by fillPerson.
                String tx = patrolUserBeanArrayList.get(options1).getPickerViewText();
                pro_person_tv.setText(tx);
                personIdString = patrolUserBeanArrayList.get(options1).getUserId();
            }
        })
                .setTitleText("请选择上报人员")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2).setCyclic(false, false, false)
                .build();
        pvOptions2.setPicker(patrolUserBeanArrayList);//一级选择器
        pvOptions2.show();
    }

    //列表退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the department picker first, then the person picker, and consumes the key;
        // only with no picker showing does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvOptions != null && pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            }
            if (pvOptions2 != null && pvOptions2.isShowing()) {
                pvOptions2.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
