/*
 * Shows the steps of one patrol task as rows and decides what tapping a row or scanning a place
 * code does. Pulling to refresh loads the steps through listStep (1006) when type is "audit" and
 * through taskStepList (500002) otherwise, and both responses rebuild the rows and pass the bean
 * to the view. getReceivedTask claims the task, and a successful response refreshes the list
 * again. getByQrcode looks up a step by its scanned code and routes it much like a row tap, but it
 * skips the expired-state check and the start-time check. state and type are fixed at construction
 * and decide the row colours, status labels and routing, while startDate is only set from a 1006
 * response.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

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
import com.cn.zendalio.cyberway11.classes.module.main.activity.CruiseDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseTaskCodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseTaskCodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

public class CruiseTaskCodePresenter extends BasePresenterCompl implements ICruiseTaskCodePresenter {
    ICruiseTaskCodeView iCruiseTaskCodeView;
    /**
     * Endpoint for request 500002, used outside audit mode.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500002)
    @Method(AppBaseConfig.Method.POST)
    private String getCruiseTaskCode = "/patrol/appInterface/taskStepList";

    /**
     * Endpoint for request 500003, which claims the task.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500003)
    @Method(AppBaseConfig.Method.POST)
    private String getReceivedTask = "/patrol/appInterface/receivedTask";

    /**
     * Endpoint for request 400040, which resolves a scanned code to a step.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400040)
    @Method(AppBaseConfig.Method.POST)
    private String get_listByQrcode = "/patrol/appInterface/placeCodeScan";

    /**
     * Endpoint for request 1006, used in audit mode.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_cruise_listStep = "/patrol/appInterface/listStep";

    String taskId;
    /**
     * State 30 greys the rows and blocks starting a step, and state 50 outside audit mode makes
     * every row show only a toast.
     */
    int state;
    LinearLayout content;
    Context context;

    XRefreshView xRefreshView;

    /**
     * Compared against System.currentTimeMillis(), so it holds epoch milliseconds; it stays 0
     * unless a 1006 response arrives, and at 0 the start-time check always passes.
     */
    private long startDate;
    /**
     * The value "audit" switches the loading endpoint, the status labels and the extras given to
     * the detail screen.
     */
    String type;

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            if ("audit".equals(type)) {
                //核查
                getCruiseTaskStep(taskId);
            } else {
                //详情
                getCruiseTaskCode(taskId);
            }
        }

        // Empty because initXrfreshView turns pull-to-load off for this list.
        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public CruiseTaskCodePresenter(Context context, ICruiseTaskCodeView iCruiseTaskCodeView, LinearLayout content, String taskId, int state, String type) {
        this.content = content;
        this.context = context;
        this.iCruiseTaskCodeView = iCruiseTaskCodeView;
        this.taskId = taskId;
        this.type = type;
        this.state = state;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // This method does not start a refresh, so the caller has to trigger the first load.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iCruiseTaskCodeView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void getCruiseTaskCode(String taskId) {
        Parameter parameter = getParameter(500002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getByQrcode(String taskId, String code_id) {
        Parameter parameter = getParameter(400040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        // The scanned value is sent as codeVal together with the task id.
        parameter.addBodyParameter("codeVal", code_id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedTask(String taskId) {
        Parameter parameter = getParameter(500003, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCruiseTaskStep(String taskId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("taskId", taskId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {//可不实现，如果不覆写那么父类或先执行该方法
        super.onCall(responseBean);
        // Each branch matches the @Id of the endpoint that produced the response.
        if (responseBean.getId() == 500002) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                // Unlike the 1006 branch, this one leaves startDate unchanged.
                CruiseCodeBean bean = new Gson().fromJson(json, new TypeToken<CruiseCodeBean>() {
                }.getType());
                if (bean != null) {
                    initCruiseTaskList(bean);
                    iCruiseTaskCodeView.initData(bean);
                }
            }
        } else if (responseBean.getId() == 500003) {
            // Success is reported without reading the body, and startRefresh reloads the steps
            // through onRefresh, which needs initXrfreshView to have run.
            ToastUtil.show(context, "领取成功");
            xRefreshView.startRefresh();
            iCruiseTaskCodeView.initButton();
        } else if (responseBean.getId() == 400040) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                final CruiseCodeBean.Step step = new Gson().fromJson(json, new TypeToken<CruiseCodeBean.Step>() {
                }.getType());
                if (step != null) {
                    //检查是否已领取任务
                    if (iCruiseTaskCodeView.getReceive()) {
                        //已领取
                        //判断巡查状态
                        if (step.getStepStatus() == 0) {
                            // State 30 stops a scanned step from starting.
                            if (state == 30) {
                                ToastUtil.show(context, "任务已取消");
                            } else {
                                Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("step", step);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else if (step.getStepStatus() == 10) {
                            Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", step.getStepId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(context, "请先领取任务");
                    }
                }
            }
        } else if (responseBean.getId() == 1006) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                CruiseCodeBean bean = new Gson().fromJson(json, new TypeToken<CruiseCodeBean>() {
                }.getType());
                if (bean != null) {
                    // Stores the task start time that the row click listener checks before opening
                    // a step.
                    startDate = bean.getStartDate();
                    initCruiseTaskList(bean);
                    iCruiseTaskCodeView.initData(bean);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);//可不实现，如果不覆写那么父类或先执行该方法
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);//可不实现，如果不覆写那么父类或先执行该方法
        // A code scan runs without the loading state, but onAfter still ends it and stops the
        // refresh.
        if (id != 400040) {
            iCruiseTaskCodeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);//可不实现，如果不覆写那么父类或先执行该方法
        xRefreshView.stopRefresh();
        iCruiseTaskCodeView.onRequestEnd();
    }

    /**
     * Left empty, so an empty response changes nothing on screen.
     */
    @Override
    public void showEmptyView(int id) {
    }

    /**
     * 初始化任务地点
     */
    private void initCruiseTaskList(CruiseCodeBean bean) {
        // The rows are rebuilt from scratch, so each load replaces the whole list.
        content.removeAllViews();
        for (int i = 0; i < bean.getStepList().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_address_item, null);
            TextView address = (TextView) view.findViewById(R.id.tv_address);
            TextView location = (TextView) view.findViewById(R.id.location);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView status = (TextView) view.findViewById(R.id.status);
            ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            final CruiseCodeBean.Step step = bean.getStepList().get(i);
            address.setText(step.getStepName());

            // Both place views are hidden when the step has no place name.
            if (!StringUtil.isEmpty(step.getPlaceName())) {
                location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(step.getPlaceName());
            } else {
                location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            }

            // State 30 uses gray_66 for the text, and state 50 outside audit mode hides the arrow
            // because those rows cannot be opened.
            if (state == 30) {
                address.setTextColor(context.getResources().getColor(R.color.gray_66));
            } else if (state == 50 && !"audit".equals(type)) {
                arrow.setVisibility(View.INVISIBLE);
                address.setTextColor(context.getResources().getColor(R.color.gray_33));
            } else {
                address.setTextColor(context.getResources().getColor(R.color.gray_33));
            }
            if ("audit".equals(type)) {
                // In audit mode the label comes from inspectResult (0, 1 or 9), and other values
                // keep the layout's default label.
                if (step.getInspectResult() == 0) {
                    status.setText("未核查");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (step.getInspectResult() == 1) {
                    status.setText("合格");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                } else if (step.getInspectResult() == 9) {
                    status.setText("不合格");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            } else {
                // Outside audit mode the label comes from stepStatus, 0 or 10.
                if (step.getStepStatus() == 0) {
                    status.setText("未开始");
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (step.getStepStatus() == 10) {
                    status.setText("已完成");
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside audit mode, state 50 turns every tap into the expired toast.
                    if (state == 50 && !"audit".equals(type)) {
                        if (state == 50) {
                            ToastUtil.show(context, "任务已过期");
                        }
                    } else {
                        //检查是否已领取任务
                        if (iCruiseTaskCodeView.getReceive()) {
                            //已领取
                            //判断巡查状态
                            if (step.getStepStatus() == 0) {
                                if (state == 30) {
                                    ToastUtil.show(context, "任务已取消");
                                } else {
                                    // For example, with startDate 0 (no 1006 response yet) any
                                    // current time passes and the check screen opens.
                                    if (System.currentTimeMillis() >= startDate) {
                                        Intent intent = new Intent(context, CruiseCheckTaskActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("step", step);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        iCruiseTaskCodeView.showErrorMsg("未到开始时间");
                                    }
                                }
                            } else if (step.getStepStatus() == 10) {
                                // Unlike a scanned code, a tapped finished row opens
                                // CruiseDetailActivity and not CruiseTaskDetailActivity.
                                Intent intent = new Intent(context, CruiseDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", step.getStepId());
                                // The type extra is only added for audit steps with inspectResult
                                // 0, so the detail screen gets "audit" only for steps not yet
                                // checked.
                                if ("audit".equals(type)) {
                                    if (step.getInspectResult() == 0) {
                                        bundle.putString("type", type);
                                    }
                                }
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else {
                            ToastUtil.show(context, "请先领取任务");
                        }
                    }
                }
            });
            content.addView(view);
        }
    }
}
