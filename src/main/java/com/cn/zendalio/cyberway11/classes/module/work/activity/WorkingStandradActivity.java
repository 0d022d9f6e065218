/*
 * Lists work-item standards for the user's community, with optional filtering by category and
 * department. Setup creates a WorkingStandradPresenter and hands it the pull-to-refresh view and
 * list container. When a community id is known, it also requests categories, departments and the
 * first standards list. Category and department results fill two option lists, each led by an
 * "all" entry, which back a wheel picker; picks only record ids, and the search button pushes them
 * to the presenter and reloads. The presenter reports totals and empty state through
 * fillCategoryRootList and isShowEmptyView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IworkingStandradView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CategoryQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WorkingStandradPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IworkingStandradPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * (事项标准)
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_working_standrad)
public class WorkingStandradActivity extends BaseActivity implements IworkingStandradView{

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Filter ids chosen in the picker, null until a pick is made and "" after picking the "all"
     * entry. departmentId holds a department name, because fillDept stores the name as the id.
     */
    private String categoryId;
    private String departmentId;
    @Id(R.id.type)
    private TextView tv_type;
    @Click
    @Id(R.id.type_lv)
    private LinearLayout type_lv;
    @Id(R.id.dept)
    private TextView tv_dept;
    @Click
    @Id(R.id.dept_lv)
    private LinearLayout dept_lv;

    @Click
    @Id(R.id.search_btn)
    Button search_btn;

    @Id(R.id.xrefresh)
    XRefreshView xRefreshView;

    @Id(R.id.lv)
    LinearLayout lv;

    @Id(R.id.no_data)
    TextView no_data;

    @Id(R.id.totalNum_tv)
    TextView totalNum_tv;

    IworkingStandradPresenter mIworkingStandradPresenter;

    private OptionsPickerView pvOptions;
    /**
     * Picker sources for categories (options1Items) and departments (options2Items); once filled,
     * index 0 is the "all" entry.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    private ArrayList<SortBean> options2Items = new ArrayList<>();


    @Override
    public void initView() {
        id_title.setText("事项标准");
    }

    @Override
    public void initPresenterComple() {
        mIworkingStandradPresenter = new WorkingStandradPresenter(this);
        mIworkingStandradPresenter.initXrfreshView(xRefreshView,this,lv);
        UserInfoBean.Community community = getCommunity();
        // Without a community id no request is made, so both option lists stay empty and tapping a
        // filter only toasts.
        if (community != null && !StringUtil.isEmpty(community.getId())){
            mIworkingStandradPresenter.getCategoryQueryList(community.getId());// 请求类型
            mIworkingStandradPresenter.getDepartmentList(community.getId());// 请求部门数据
            // The community id is set on the presenter before the first getCategoryRootList call,
            // just as search sets the filters before reloading.
            mIworkingStandradPresenter.setCommunityInfo(community.getId());
            mIworkingStandradPresenter.getCategoryRootList();// 请求类标准列表
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.type_lv:
                // The picker is rebuilt on every tap so it is bound to the chosen list. An empty
                // list means fillCategory has not been called.
                if (options1Items != null && options1Items.size()>0) {
                    initOptionPicker(0);
                    pvOptions.show();
                }else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.dept_lv:
                if (options2Items != null && options2Items.size()>0) {
                    initOptionPicker(1);
                    pvOptions.show();
                }else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.search_btn:
                // Filters are applied only here: the latest picked ids, possibly null, go to the
                // presenter before the list is fetched again.
                mIworkingStandradPresenter.setSortInfo(categoryId,departmentId);
                mIworkingStandradPresenter.getCategoryRootList();
                break;

        }
    }

    /**
     * 弹出错误信息
     * @param errorMsg
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onRequestStart(boolean isLoading) {
        if (isLoading){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 填充类型数据
     * @param categoryList
     */
    @Override
    public void fillCategory(ArrayList<CategoryQueryBean.Category> categoryList) {
        // Rebuilt from scratch on each call, with an "all" entry with empty id first and then one
        // entry per category. Two categories give three options, and wheel index 2 maps to
        // categoryList index 1.
        options1Items.clear();
        options1Items.add(new SortBean("","全部"));
        if (categoryList != null && categoryList.size()>0) {
            for (int i = 0; i < categoryList.size(); i++) {
                options1Items.add(new SortBean(categoryList.get(i).getCategoryId(), categoryList.get(i).getCategoryName()));
            }
        }
    }

    /**
     * 填充部门数据
     * @param categoryList
     */
    @Override
    public void fillDept(ArrayList<DepartmentQueryBean.Category> categoryList) {
        options2Items.clear();
        options2Items.add(new SortBean("","全部"));
        if (categoryList != null && categoryList.size()>0) {
            for (int i = 0; i < categoryList.size(); i++) {
                // Unlike categories, the department name is used both as the id and as the label,
                // so the department filter sends a name.
                options2Items.add(new SortBean(categoryList.get(i).getDepartName(), categoryList.get(i).getDepartName()));
            }
        }
    }

    @Override
    public void fillCategoryRootList(ItemCategoryRootList data) {
        // Only the total count is written here; this method does not touch the list container.
        totalNum_tv.setText(data.getTotalSum());
    }

    @Override
    public void isShowEmptyView(boolean isShow) {
        // The empty state hides the list and resets the count to "0", while the non-empty branch
        // leaves the count to fillCategoryRootList.
        if (isShow){
            no_data.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            totalNum_tv.setText("0");
        }else {
            no_data.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * type 0 binds the category list and type 1 the department list. The callback reads only the
     * first wheel index and puts the picked label in the matching TextView and its id in
     * categoryId or departmentId. Those ids take effect on the next search tap.
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                if (type == 0){
                    tx = options1Items.get(options1).getPickerViewText();
                    tv_type.setText(tx);
                    categoryId = options1Items.get(options1).getId();
                }else if (type == 1){
                    tx = options2Items.get(options1).getPickerViewText();
                    tv_dept.setText(tx);
                    departmentId = options2Items.get(options1).getId();
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1,2)  //设置默认选中项
                .setCyclic(false, false, false)
                .build();
        // The picker data is set after build, choosing the list that matches type.
        if (type == 0){
            pvOptions.setPicker(options1Items);
        }else if (type == 1){
            pvOptions.setPicker(options2Items);
        }
    }
}
