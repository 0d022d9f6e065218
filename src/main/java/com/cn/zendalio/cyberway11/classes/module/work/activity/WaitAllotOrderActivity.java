/*
 * Lists work orders either waiting to be assigned or waiting for acceptance, chosen by the "type"
 * extra ("0" or "1"). The presenter is built in initPresenterComple and must exist before initView
 * attaches it to the refresh view. onResume then requests page 1 of the matching list each time
 * the screen comes back to the front. Results arrive through updateData, which replaces the rows,
 * or loadData, which appends them. initData renders each order in data_list as a row that opens
 * the order detail screen when tapped.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.ShowRepairImgHandle;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitAllotOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WaitAllotOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitAllotOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能:待分配工单列表\待验收工单列表
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_wait_allot_order)
public class WaitAllotOrderActivity extends BaseActivity implements IWaitAllotOrderView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.content)
    private LinearLayout content;

    private List<WorkerFormBean> data_list;

    private ShowRepairImgHandle showRepairImgHandle;

    IWaitAllotOrderPresenter iWaitAllotOrderPresenter;

    /**
     * The kind of order list, read from the launching intent in initView. Any value other than "0"
     * or "1" makes onResume request nothing.
     */
    private String type = "";

    @Override
    public void initView() {
        showRepairImgHandle = new ShowRepairImgHandle(this);
        // The new bundle is replaced at once by the intent's extras, so bundle is null when no
        // extras were sent.
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();

        if(bundle!=null)
        {
            type = bundle.getString("type");

            // Only "0" gets the assignment title. Every other value, including "1", gets the
            // acceptance title.
            if(type.equals("0"))
            {
                id_title.setText("待分配工单");
            }else {
                id_title.setText("待验收工单");
            }
        }

        iWaitAllotOrderPresenter.initXrfreshView(xrefresh);

        data_list = new ArrayList<>();
    }

    @Override
    public void initPresenterComple()
    {
        iWaitAllotOrderPresenter = new WaitAllotOrderPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen fetches page 1 again and
        // replaces the rows.
        if(!StringUtil.isEmpty(type) && type.equals("0"))
        {
            iWaitAllotOrderPresenter.getWaitAllotOrder(1);
        }

        if(!StringUtil.isEmpty(type) && type.equals("1"))
        {
            iWaitAllotOrderPresenter.getWaitCkeckOrder(1);
        }
    }

    @Override
    public void showErroeMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if(isShowProgress)
        {
            AlertDialogUtil.showProgressDlg(WaitAllotOrderActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<WorkerFormBean> beans) {
        data_list.clear();
        if (beans != null && beans.size() > 0)
        {
            data_list.addAll(beans);
        }
        initData(data_list);
    }

    @Override
    public void loadData(List<WorkerFormBean> beans) {
        data_list.addAll(beans);
        initData(data_list);
    }

    private void initNodata(List<WorkerFormBean> beans) {
        if(beans != null && beans.size() > 0)
        {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container and sets the no-data state. It then inflates and fills one item view
     * per order, in list order.
     */
    private void initData(final List<WorkerFormBean> beans) {
        content.removeAllViews();

        initNodata(beans);

        for(int i = 0 ; i <beans.size(); i++){
            View view = LayoutInflater.from(this).inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView)view.findViewById(R.id.image);
            TextView tittle = (TextView)view.findViewById(R.id.tittle);
            TextView time = (TextView)view.findViewById(R.id.time);
            TextView status = (TextView)view.findViewById(R.id.status);
            TextView problem = (TextView)view.findViewById(R.id.problem);
            TextView zy_tv = (TextView)view.findViewById(R.id.zy_tv);
            View splitView = view.findViewById(R.id.split_view);
            TextView contentText = (TextView)view.findViewById(R.id.content);
            TextView address = (TextView)view.findViewById(R.id.address);
            LinearLayout llt_repair_img = (LinearLayout) view.findViewById(R.id.llt_repair_img);

            final WorkerFormBean workerFormBean = beans.get(i);
            tittle.setText(workerFormBean.getFormType());
            time.setText(workerFormBean.getReportTime());
            status.setText(workerFormBean.getEmergencyLevel());
            problem.setText(workerFormBean.getMaintainItem());
            contentText.setText(workerFormBean.getContentText());
            address.setText(workerFormBean.getAddress());

            // The attachment file paths are copied into an array, and each thumbnail receives the
            // whole array plus its own index. For example, three attachments add three views with
            // indexes 0, 1 and 2, all over the same three-path array.
            List<WorkerFormBean.ImageAttachment> imgList = workerFormBean.getImageAttachment();
            if (imgList != null && imgList.size() > 0) {
                List<String> mapImgList = new ArrayList<>();
                for (WorkerFormBean.ImageAttachment img : imgList) {
                    mapImgList.add(img.filePath);
                }
                String[] imgArray = new String[mapImgList.size()];
                for (int k = 0; k < mapImgList.size(); k++) {
                    imgArray[k] = mapImgList.get(k);
                }
                for (int k = 0; k < imgArray.length; k++) {
                    llt_repair_img.addView(showRepairImgHandle.initShowImg(imgArray[k], imgArray, k));
                }
                // Orders without attachments hide the image strip, so no empty strip is shown.
                llt_repair_img.setVisibility(View.VISIBLE);
            } else {
                llt_repair_img.setVisibility(View.GONE);
            }


            // The divider is hidden only under the last row. With four orders, rows 0 to 2 show it
            // and row 3 does not.
            if(i == beans.size()-1)
            {
                splitView.setVisibility(View.GONE);
            }else{
                splitView.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the order id and a type value of 2. The
                    // listener reads the bean captured for its own row, not the loop index.
                    Bundle bundle = new Bundle();
                    bundle.putString("id",workerFormBean.getId());
                    bundle.putInt("type",2);
                    getToActivity(MyWordOrderDetailActivity.class,bundle);
                }
            });
            content.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
