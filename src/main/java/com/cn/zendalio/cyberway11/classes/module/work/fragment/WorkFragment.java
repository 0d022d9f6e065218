/*
 * Builds the work tab: on every resume it rebuilds a two-level menu from the "APP_NAV" entry of
 * loadMenuList(), then asks the presenter for the pending-form count. Each top-level node becomes
 * a section. Its child nodes are laid out two per row, and each cell's click opens a screen chosen
 * by the node's code. The presenter reports the count back through updateBadgeView. That method
 * finds the cell tagged "maintenance_job_row_order_entry_handling" and shows or hides its badge.
 * initPresenterComple and initView must run before onResume, because onResume uses both the
 * presenter and the inflater.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.BadgeView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ContactActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DemandApprovalActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceMaintainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManageOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ManagerOrderListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyRepairActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWorkOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainItemAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MaintainTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SignInRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.WaitAllotOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.IWorkView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWorkFragmentPresenter;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Head(R.layout.activity_head)
@Layout(R.layout.fragment_work)
public class WorkFragment extends BaseFragment implements IWorkView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Holds one inflated section view per top-level menu node; updateWatingOrderNum walks these
     * children to find the badge.
     */
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Set in initView and used by loadMenu and addChildNode; inflating before initView would hit a
     * null inflater.
     */
    LayoutInflater inflater;
    IWorkFragmentPresenter iWorkFragmentPresenter;
    @Override
    public void initPresenterComple() {
        // The presenter gets this fragment as its view, so results return through showMessage,
        // onRequestStart, onRequestEnd and updateBadgeView.
        iWorkFragmentPresenter = new WorkFragmentPresenter(getActivity(),this);
    }

    @Override
    public void initView() {
        id_title.setText("工作");
        id_title_menu.setVisibility(View.GONE);
        // Built from the host activity, so it inflates with that activity's theme.
        inflater=LayoutInflater.from(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is rebuilt first so the rows that the badge update searches already exist and
        // carry their code tags.
        loadMenu();
        // Refreshes the pending-order count on each resume; the answer arrives later in
        // updateBadgeView.
        iWorkFragmentPresenter.getWorkerHandingFormCount();

    }

    @Override
    public void onClick(View v) {
        iWorkFragmentPresenter.onclick(v);
    }

    @Override
    public void showMessage(String content) {
        ToastUtil.show(getActivity(), content);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        // With false no dialog is shown, yet onRequestEnd still cancels unconditionally, so the
        // pair is safe to call either way.
        if(isShowProgress){
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...",isShowProgress);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

    @Override
    public void updateBadgeView(String content) {
        try {
            // Empty content leaves the badge as it was. Text that is not valid JSON is caught
            // below and also changes nothing.
            if(!StringUtil.isEmpty(content)){
                JSONObject jsonObject = new JSONObject(content);
                if(jsonObject.has("waitHandleFormCount")){
                    int waitCount=jsonObject.getInt("waitHandleFormCount");
                    // Example: {"waitHandleFormCount":3} sets the badge to "3" and shows it. A
                    // value of 0 still writes "0" but hides the badge. A reply without the key
                    // changes nothing.
                    if(waitCount>0){
                        updateWatingOrderNum(waitCount, View.VISIBLE);
                    }else{
                        updateWatingOrderNum(waitCount, View.GONE);
                    }
                }
            }
        }catch (JSONException e){
        }
    }

    //未开发，显示对话框
    private Dialog dialog;
    /**
     * Shows an "under construction" notice for menu codes with no screen yet. The dialog is built
     * once and reused until cancelClickListener cancels it and clears the field, so the next call
     * builds a fresh one.
     */
    @Override
    public void showMessage(){
        if(dialog==null){
            dialog=DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", "正在建设中", "确定", cancelClickListener);
        }
        showDialog(dialog);
    }
    /**
     * The isShowing check keeps a repeated tap from calling show on a dialog that is already
     * visible.
     */
    public void showDialog(Dialog dialog){
        if(dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Cancels the cached dialog and drops the reference. Without the null reset, showMessage would
     * keep reusing a cancelled dialog.
     */
    View.OnClickListener cancelClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dialog!=null && dialog.isShowing()){
                dialog.cancel();
                dialog=null;
            }
        }
    };
    /**
     * 加载菜单内容
     */
    public void loadMenu(){
        // Only the first menu whose code is "APP_NAV" and has at least one node is rendered,
        // because of the break below. If none qualifies, ll_content keeps whatever views and
        // visibility it already had.
        ArrayList<Menu> menus=loadMenuList();
        if(menus!=null && menus.size()>0) {
            for (int i = 0; i < menus.size(); i++) {
                if("APP_NAV".equals(menus.get(i).getCode())){
                    ArrayList<Menu.Node> nodes=menus.get(i).getNodes();
                    if(nodes!=null && nodes.size()>0){
                        ll_content.setVisibility(View.VISIBLE);
                        // Clears the sections from the previous resume; without this each resume
                        // would append a duplicate set.
                        ll_content.removeAllViews();
                        for (int j = 0; j < nodes.size(); j++) {
                            View v=inflater.inflate(R.layout.fragment_work_dsync_item,null);
                           LinearLayout ll_child_content=(LinearLayout)v.findViewById(R.id.ll_child_content);
                            TextView tv=(TextView)v.findViewById(R.id.tv);
                            ImageView iv=(ImageView)v.findViewById(jiguang.chat.R.id.iv);
                            tv.setText(nodes.get(j).getText());
                            PicassoHelper.load(getActivity(),nodes.get(j).getIcon(),iv,R.drawable.defualt);
                            // A section with no child nodes still shows its title and icon but an
                            // empty grid.
                            ArrayList<Menu.ChildNode> childNodes=nodes.get(j).getNodes();
                            if(childNodes!=null && childNodes.size()>0){
                                addChildNode(ll_child_content,childNodes);
                            }
                            ll_content.addView(v);
                        }
                        // Stops the scan so a later "APP_NAV" menu cannot replace the sections
                        // just built.
                        break;
                    }
                }
            }
        }
    }
    /**
     * 添加子节点
     */
    public void addChildNode(LinearLayout parent,ArrayList<Menu.ChildNode> childNodes){
        // Clears earlier rows so reusing a section container never mixes old and new cells.
        parent.removeAllViews();
        // Turns the children into rows of two texts. Cell j of row i belongs to child i*2+j,
        // because convert fills row by row in list order.
        String[][] content=convert(2,childNodes);
        for (int i = 0; i <content.length ; i++) {
            View v=inflater.inflate(R.layout.fragment_work_child_item,null);
            LinearLayout ll1=(LinearLayout)v.findViewById(R.id.ll1);
            LinearLayout ll2=(LinearLayout)v.findViewById(R.id.ll2);
            TextView tv1=(TextView)v.findViewById(R.id.tv1);
            ImageView iv1=(ImageView)v.findViewById(R.id.iv1);
            BadgeView badgeView1=(BadgeView)v.findViewById(R.id.badgeView1);
            TextView tv2=(TextView)v.findViewById(R.id.tv2);
            ImageView iv2=(ImageView)v.findViewById(R.id.iv2);
            BadgeView badgeView2=(BadgeView)v.findViewById(R.id.badgeView2);
            // Both badges start hidden. Only updateWatingOrderNum can reveal one, and only
            // badgeView1 in the cell tagged with the pending-order code.
            badgeView1.setVisibility(View.GONE);
            badgeView2.setVisibility(View.GONE);
            for (int j = 0; j <content[i].length ; j++) {
                if(j==0){
                    // A cell is treated as empty when its text is empty. This covers the padding
                    // cell convert adds for an odd count, and also any child whose own text is
                    // empty.
                    if(!StringUtil.isEmpty(content[i][j])){
                        tv1.setText(content[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll1,tv1,iv1,childNodes.get(i*2+j));
                    }else{
                        // INVISIBLE rather than GONE keeps the cell's space, so a lone item in the
                        // last row stays in the left half instead of stretching.
                        ll1.setVisibility(View.INVISIBLE);
                    }
                }else if(j==1){
                    if(!StringUtil.isEmpty(content[i][j])){
                        tv2.setText(content[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2,tv2,iv2,childNodes.get(i*2+j));
                    }else{
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            parent.addView(v);
        }
    }

    /**
     * 绑定点击事件，加载icon
     */
    public void setListenerAndIcon(LinearLayout parent,TextView tv,ImageView iv,final Menu.ChildNode node){
        // The text is taken from the node itself, so it matches what the caller already set from
        // convert.
        tv.setText(node.getText());
        PicassoHelper.load(getActivity(),node.getIcon(),iv,R.drawable.defualt);
        // The code stored as the tag is what updateWatingOrderNum compares against to find the
        // pending repair-order cell.
        parent.setTag(node.getCode());
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch is one nested chain keyed on the node code. A section code such as
                // "maintenance_job_section_equipmentInspection" fails its negated check and ends
                // the chain with no action. Any code that matches no branch also does nothing.
                if(!"maintenance_job_section_repairOrder".equals(node.getCode())){//手机报修
                    if("maintenance_job_row_order_entry_handling".equals(node.getCode())){//维修工单代办
                        // Repair orders use state 1 for pending and 3 for done. Other destinations
                        // below use 0/1, 0/2 or 1/3, so each value must match what its target
                        // screen reads.
                        Bundle mBundle=new Bundle();
                        mBundle.putInt("state",1);
                        getToActivity(MyWorkOrderActivity.class,mBundle);
                    }else if("maintenance_job_row_order_entry_finish".equals(node.getCode())){//维修工单已办
                        Bundle mBundle=new Bundle();
                        mBundle.putInt("state",3);
                        getToActivity(MyWorkOrderActivity.class,mBundle);
                    }else if(!"maintenance_job_section_equipmentInspection".equals(node.getCode())){//电子巡检
                        if("maintenance_job_row_inspection_entry_handling".equals(node.getCode())){//巡检代办
                            Bundle mBundle=new Bundle();
                            // XjListActivity reads state as a tab: 0 pending, 1 received, 2 finished.
                            mBundle.putInt("state",0);
                            getToActivity(XjListActivity.class,mBundle);
                        }else if("maintenance_job_row_inspection_entry_finish".equals(node.getCode())){//巡检已办
                            Bundle mBundle=new Bundle();
                            mBundle.putInt("state",2);
                            getToActivity(XjListActivity.class,mBundle);
                        }else if(!"maintenance_job_section_equipmentMaintain".equals(node.getCode())){//工单管理
                            if("maintenance_job_row_maintain_entry_handling".equals(node.getCode())){//保养代办
                                Bundle mBundle=new Bundle();
                                mBundle.putInt("state",0);
                                getToActivity(DeviceMaintainActivity.class,mBundle);
                            }else if("maintenance_job_row_maintain_entry_finish".equals(node.getCode())){//保养已办
                                Bundle mBundle=new Bundle();
                                mBundle.putInt("state",1);
                                getToActivity(DeviceMaintainActivity.class,mBundle);
                            }else if(!"maintenance_job_section_equipmentRepair".equals(node.getCode())){//服务管理
                                if("maintenance_job_row_repair_entry_handling".equals(node.getCode())){//服务代办
                                    Bundle mBundle=new Bundle();
                                    mBundle.putInt("state",0);
                                    getToActivity(MaintainTaskActivity.class,mBundle);
                                }else if("maintenance_job_row_repair_entry_finish".equals(node.getCode())){//服务已办
                                    Bundle mBundle=new Bundle();
                                    mBundle.putInt("state",1);
                                    getToActivity(MaintainTaskActivity.class,mBundle);
                                }else if(!"maintenance_job_section_patrol".equals(node.getCode())){//设备巡查
                                    if("maintenance_job_row_patrol_entry_handling".equals(node.getCode())){//巡查代办
                                        Bundle mBundle=new Bundle();
                                        mBundle.putInt("state",1);
                                        getToActivity(CruiseTaskActivity.class,mBundle);
                                    }else if("maintenance_job_row_patrol_entry_finish".equals(node.getCode())){//巡查已办
                                        Bundle mBundle=new Bundle();
                                        mBundle.putInt("state",3);
                                        getToActivity(CruiseTaskActivity.class,mBundle);
                                    }else if(!"maintenance_job_section_approval".equals(node.getCode())){//调度管理
                                        if("maintenance_job_row_approval_entry_handling".equals(node.getCode())){//新工单待审核
                                            Bundle mBundle=new Bundle();
                                            // "type" is put as a String, not an int, so
                                            // WaitAllotOrderActivity must read it with getString
                                            // to see the value.
                                            mBundle.putString("type","0");
                                            getToActivity(WaitAllotOrderActivity.class,mBundle);
                                        }else if("maintenance_job_row_approval_entry_finish".equals(node.getCode())){//待分配工单
                                            Bundle mBundle=new Bundle();
                                            mBundle.putString("type","1");
                                            getToActivity(WaitAllotOrderActivity.class,mBundle);
                                        }else if("maintenance_job_row_approval_entry_close".equals(node.getCode())){//已关闭工单
                                            Bundle mBundle=new Bundle();
                                            // Closed orders open the same list as the "all" entry
                                            // below, but with a "status" string of "7"; the "all"
                                            // entry passes no bundle at all.
                                            mBundle.putString("status","7");
                                            getToActivity(ManageOrderListActivity.class,mBundle);
                                        }else if("maintenance_job_row_approval_entry_AuditMaterial".equals(node.getCode())){//审核材料费
                                            // A null bundle is passed here and for the other
                                            // entries that need no parameters.
                                            getToActivity(CheckMaterialOrderActivity.class,null);
                                        }else if("maintenance_job_row_approval_entry_all".equals(node.getCode())){//工单管理
                                            getToActivity(ManageOrderListActivity.class,null);
                                        }else if(!"maintenance_job_section_bespeak".equals(node.getCode())){//会馆管理
                                            if("maintenance_job_row_club_entry_handling".equals(node.getCode())){//预约记录（代办）
                                                Bundle mBundle=new Bundle();
                                                mBundle.putInt("state",0);
                                                getToActivity(OppointRecodeActivity.class,mBundle);
                                            }else if("maintenance_job_row_club_entry_finish".equals(node.getCode())){//预约记录（已办）
                                                Bundle mBundle=new Bundle();
                                                mBundle.putInt("state",1);
                                                getToActivity(OppointRecodeActivity.class,mBundle);
                                            }else if(!"maintenance_job_section_performance".equals(node.getCode())){//考核管理
                                                if("maintenance_job_row_performance_task".equals(node.getCode())){//工单评分
                                                    Bundle mBundle=new Bundle();
                                                    mBundle.putString("titleName","绩效任务");
                                                    // The page address is AppConfig.baseURL plus a fixed
                                                    // static H5 path. The "titleName" value is handed to
                                                    // H5Activity along with it.
                                                    mBundle.putString("url", AppConfig.baseURL+"/static/h5/check/other-list.html");
                                                    getToActivity(H5Activity.class,mBundle);
                                                }else if("maintenance_job_row_performance_me".equals(node.getCode())){//我的绩效
                                                    Bundle mBundle=new Bundle();
                                                    mBundle.putString("titleName","我的绩效");
                                                    mBundle.putString("url", AppConfig.baseURL+"/static/h5/check/self-list.html");
                                                    getToActivity(H5Activity.class,mBundle);

                                                }else if("maintenance_job_row_other_entry_myRepair".equals(node.getCode())){//我的报修
                                                    getToActivity(MyRepairActivity.class,null);
                                                }else if("maintenance_job_row_other_entry_owerRepair".equals(node.getCode())){//业主报修
                                                    getToActivity(ManagerOrderListActivity.class,null);
                                                }else if("maintenance_job_row_other_entry_commission".equals(node.getCode())){//我的佣金
                                                    Bundle mBundle=new Bundle();
                                                    mBundle.putString("titleName","我的佣金");
                                                    mBundle.putString("url",AppConfig.baseURL+"/static/h5/asset/commission.html");//我的佣金
                                                    getToActivity(H5Activity.class,mBundle);
                                                }else if("maintenance_job_row_other_entry_myPerformance".equals(node.getCode())){//我的工资
                                                    // Both this code and the material-stock code below
                                                    // only show the cached "under construction" dialog.
                                                    showMessage();
                                                }else if("maintenance_job_row_other_entry_material".equals(node.getCode())){//材料库存
                                                    showMessage();
                                                }else if("maintenance_job_row_other_entry_contact".equals(node.getCode())){//通讯录
                                                    getToActivity(ContactActivity.class,null);
                                                }else if("maintenance_job_row_other_entry_building".equals(node.getCode())){//楼栋管理
                                                    getToActivity(ManageListActivity.class,null);
                                                }else if("maintenance_job_row_other_entry_signRecord".equals(node.getCode())){//签到记录
                                                    getToActivity(SignInRecodeActivity.class,null);
                                                }else if("maintenance_job_row_auditItem_entry_handling".equals(node.getCode())){//待审核条目
                                                    Bundle mBundle=new Bundle();
                                                    mBundle.putInt("state",0);
                                                    getToActivity(MaintainItemAuditActivity.class,mBundle);
                                                }else if("maintenance_job_row_auditItem_entry_finish".equals(node.getCode())){//已审核条目
                                                    Bundle mBundle=new Bundle();
                                                    mBundle.putInt("state",1);
                                                    getToActivity(MaintainItemAuditActivity.class,mBundle);
                                                }else if("demand_approval".equals(node.getCode())){//需求申请
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("inspectResult", "0");
                                                    getToActivity(DemandApprovalActivity.class, bundle);
                                                }
                                                else if("apply_approval".equals(node.getCode())){//申请审批
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("inspectResult", "1");
                                                    getToActivity(DemandApprovalActivity.class, bundle);
                                                }
                                                else if("pickApply_approval".equals(node.getCode())){//领用申请
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("inspectResult", "2");
                                                    getToActivity(DemandApprovalActivity.class, bundle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * 第一个参数col:几列，第二个参数sourceDatas数据源
     */
    public String[][] convert(int col, ArrayList<Menu.ChildNode> sourceDatas) {
        // The row count is the ceiling of size/col. Example: 5 children with col 2 gives 5/2 = 2,
        // and the remainder 1 raises it to 3 rows.
        int row = sourceDatas.size() / col;
        if (sourceDatas.size() % col != 0) {
            row++;
        }
        String[][] strArry = new String[row][col];
        // k starts at -1 because it is incremented before each use, so the first cell reads item
        // 0.
        int k = -1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                k++;
                // Past the end the cell gets an empty string. With 5 items in 3×2, cell [2][1] has
                // k = 5, which is empty, so addChildNode hides that cell.
                if (k >= sourceDatas.size()) {
                    strArry[i][j]="";
                } else {
                    strArry[i][j] = sourceDatas.get(k).getText();
                }
            }
        }
        // An empty list gives a 0-row array, so addChildNode would add no rows.
        return strArry;
    }
    private void updateWatingOrderNum(int num,int state) {
        // The null check covers a count that arrives before the view field has been bound.
        if (ll_content != null) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                // findViewById returns the first ll1 inside each section, which is the left cell
                // of that section's first row. The badge can only be found when the pending-order
                // entry sits in that position.
                LinearLayout ll_1=(LinearLayout) ll_content.getChildAt(i).findViewById(R.id.ll1);
                if (ll_1 != null && ll_1.getTag() != null && "maintenance_job_row_order_entry_handling".equals(ll_1.getTag().toString())) {
                    BadgeView badgeView = (BadgeView) ll_1.findViewById(R.id.badgeView1);
                    if (badgeView != null) {
                        // The count is turned into text by string concatenation; the visibility
                        // comes from the caller, VISIBLE for counts above zero.
                        badgeView.setText("" + num);
                        badgeView.setVisibility(state);
                    }
                    // Only the first matching section gets the badge update.
                    break;
                }
            }
        }
    }

}
