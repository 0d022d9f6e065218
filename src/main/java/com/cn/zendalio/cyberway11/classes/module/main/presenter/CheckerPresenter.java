/*
 * Loads a list of departments and the people linked to each from the server, and draws them as
 * collapsible rows inside the LinearLayout given to the constructor. A request starts from
 * getDepartmentList, or from a pull-to-refresh gesture once initXrfreshView has attached the
 * listener. onBefore and onAfter tell the view to show and hide its progress state. onCall parses
 * the JSON array reply and hands it to initDeptList, which rebuilds every row and uses
 * initCheckerList to fill each department with person rows. Tapping a person sets result code 100
 * on the hosting activity, with the person's id and name, and then calls back, so the context must
 * be a CheckerActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckerActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckerView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckerPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//检查人presenter
public class CheckerPresenter extends BasePresenterCompl implements ICheckerPresenter {

    /**
     * Endpoint path carrying request id 300004 and GET; getDepartmentList passes the same id to
     * getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300004)
    @Method(AppBaseConfig.Method.GET)
    private String getDepartment = "/comm/appInterface/linkList";

    private ICheckerView iCheckerView;
    private LinearLayout content;
    private Context context;
    private XRefreshView xRefreshView;

    /**
     * content is cleared and refilled on every successful reply; context is used to inflate rows
     * and is cast to CheckerActivity when a person is picked.
     */
    public CheckerPresenter(ICheckerView iCheckerView, Context context,LinearLayout content) {
        this.content=content;
        this.context=context;
        this.iCheckerView=iCheckerView;

    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Passes only the error's message text on to the view.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iCheckerView.showErrorMsg(error.getErrorMessage());
    }

    /**
     * Only pull-down refresh is enabled, and load-more stays off, because each reply replaces the
     * whole list rather than adding a page.
     */
    @Override
    public void initXrfreshView(XRefreshView pull_listview) {

        xRefreshView=pull_listview;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        pull_listview.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * str is sent as the "name" body parameter; a refresh sends an empty name. Headers are added
     * before execute so they go out with the request.
     */
    @Override
    public void getDepartmentList(String str) {

        Parameter parameter = getParameter(300004, this);
        parameter.addBodyParameter("name",str);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * The reply is expected to be a JSON array in string form. JSONArray checks the syntax first,
     * so malformed text ends in the catch, and a null or empty string skips parsing; in both cases
     * the rows already shown stay as they are.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        String str = (String) bean.getBean();
        try {
            if (!StringUtil.isEmpty(str)) {
                JSONArray jsonArray = new JSONArray(str);
                Gson gson = new Gson();
                List<ContactBean> list = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<ContactBean>>() {
                        }.getType());

                // A null result leaves the current rows untouched; an empty list still reaches
                // initDeptList, which clears them.
                if (list != null){

                    initDeptList(list);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike showErrorMsg, this runs after the base class has handled the failure, and then shows
     * its message.
     */
    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        iCheckerView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCheckerView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCheckerView.onRequestEnd();

    }

    /**
     * Only onRefresh acts; it reloads the full list with an empty name filter.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {

            getDepartmentList("");

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

    };

    /**
     * Clears content first so repeated replies do not stack duplicate rows, then lets the view
     * decide on its empty state from the list.
     */
    private void initDeptList(List<ContactBean> list) {

        content.removeAllViews();
        iCheckerView.isEmptyView(list);

        for (int i = 0; i < list.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.checker_item_list,null);
            final LinearLayout layout=(LinearLayout) view.findViewById(R.id.ll_dept);
            LinearLayout llMore=(LinearLayout) view.findViewById(R.id.ll_more);
            TextView tvDept=(TextView) view.findViewById(R.id.tv_dept);
            final ImageView img_more=(ImageView) view.findViewById(R.id.img_more);
            final LinearLayout ll_checker=(LinearLayout) view.findViewById(R.id.ll_checker);
            ContactBean listBean=list.get(i);
            tvDept.setText(listBean.getName());
            // The tag under R.id.id_first holds whether this row is expanded; each row starts
            // collapsed, with its person list hidden.
            img_more.setTag(R.id.id_first,false);
            ll_checker.setVisibility(View.GONE);


            // A department with a null or empty links list has its ll_dept part hidden and gets no
            // person rows.
            if (listBean.getLinks()!= null && listBean.getLinks().size()>0){

                layout.setVisibility(View.VISIBLE);
                initCheckerList(ll_checker,listBean.getLinks());
            }else{

                layout.setVisibility(View.GONE);

            }

            // Toggles expansion from the tag. Example: first tap reads false, shows ll_checker and
            // the "on" arrow, and stores true; a second tap reads true and reverses this.
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean flag = (boolean) img_more.getTag(R.id.id_first);
                    if (flag){

                        ll_checker.setVisibility(View.GONE);
                        img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);

                    }else{

                        ll_checker.setVisibility(View.VISIBLE);
                        img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);

                    }

                    img_more.setTag(R.id.id_first,!flag);

                }
            });

            content.addView(view);
        }

    }

    /**
     * Builds one row per person. The click handler captures that row's own PresonInfo, so each row
     * returns its own id and name.
     */
    private void initCheckerList(LinearLayout ll_checker, List<ContactBean.PresonInfo> links) {
        ll_checker.removeAllViews();
        for (int i = 0; i < links.size(); i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.checker_item,null);
            final TextView tv_checker_name=(TextView)view.findViewById(R.id.check_name);
            final ContactBean.PresonInfo listBean=links.get(i);
            tv_checker_name.setText(listBean.getUserName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("id",listBean.getUserId());
                    bundle.putString("name",listBean.getUserName());
                    intent.putExtras(bundle);

                    ((CheckerActivity)context).setResult(100,intent);

                    // The result is set before back is called, so it is already on the activity
                    // when the view leaves.
                    iCheckerView.back();

                }
            });

            ll_checker.addView(view);
        }
    }


}
