package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.work.activity.OppointRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * Presenter for the coach's appointment record list. Rows are inflated by hand into the content
 * LinearLayout and rebuilt completely on every update. Network results come back through onCall,
 * keyed by the request ids declared below.
 */
public class OppointRecodePresenter extends BasePresenterCompl implements IOppointRecodePresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600006)
    @Method(value = AppBaseConfig.Method.POST)
    private String GET_auditList = "/clubApp/coachAuditList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600001)
    @Method(value = AppBaseConfig.Method.POST)
    private String do_auditApprove = "/clubApp/auditApprove";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600004)
    @Method(value = AppBaseConfig.Method.POST)
    private String do_start_class = "/clubApp/startCoachLesson";

    @Filter(MJFilter.class)
    @HttpRespon//UPLOAD  ATTCHMENT
    @Id(value = 600005)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String do_end_class = "/clubApp/endCoachLesson";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600014)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String confirm_byCoach = "/clubApp/confirmPrivateBespeakByCoach";

    //取消预约
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 600015)
    @Method(value = AppBaseConfig.Method.POST)
    private String cancelAppointUrl = "/clubApp/cancelBespeak";

    //接口请求参数
    private int page = 1;
    private int size = 10;

    private IOppointRecodeView iOppointRecodeView;

    private LinearLayout content;
    private Context context;
    private String status;
    private Dialog refuseDialog;
    private Dialog showEndClassDialog;
    public PhotoAdapter photoAdapter;
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    boolean isSigninClick = false;
    private Dialog showConfirmDialog;

    public OppointRecodePresenter(Context context, IOppointRecodeView iOppointRecodeView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iOppointRecodeView = iOppointRecodeView;
        // The context must be an OppointRecodeActivity, because the cast here and in the picker,
        // preview and call handlers throws ClassCastException otherwise. The adapter is given
        // selectedPhotos itself, so that list must only ever be changed in place, never
        // reassigned.
        photoAdapter = new PhotoAdapter((OppointRecodeActivity) context, selectedPhotos);
    }

    XRefreshView xrefresh;

    @Override
    public void init(String status, int page, ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        this.status = status;
        this.page = page;
        this.mCoachAuditBeanArrayList = mCoachAuditBeanArrayList;
        // initXrfreshView must have been called first, since xRefreshView is null until then.
        // Loading the list is left to the refresh view and its listener rather than called
        // directly.
        xRefreshView.startRefresh();
    }

    //教练端获得预约记录列表
    @Override
    public void getCoachAuditList(String isEnd) {
        // On the first page the old rows are dropped before the request goes out. For later pages
        // they stay until the merged list is redrawn.
        if (page == 1) {
            content.removeAllViews();
        }
        Parameter parameter = getParameter(600006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The list filter travels as "isEnd" and is the same string that createProListView
        // compares with "true".
        parameter.addBodyParameter("isEnd", isEnd);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    //同意，拒绝
    @Override
    public void agreeOrRefuse(String auditId, String flag, String cause) {
        Parameter parameter = getParameter(600001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("auditId", auditId);
        parameter.addBodyParameter("flag", flag);
        // cause is sent only when non-empty. Approval passes "", so the field is left out.
        if (!StringUtil.isEmpty(cause)) {
            parameter.addBodyParameter("cause", cause);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    //开始上课
    @Override
    public void startClass(String bespeakId) {
        Parameter parameter = getParameter(600004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId", bespeakId);
        OKHttpImple.getInstance().execute(parameter);
    }

    //结束上课
    @Override
    public void endClass(String bespeakId, String remark, List<File> files) {
        Parameter parameter = getParameter(600005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId", bespeakId);
        parameter.addBodyParameter("remark", remark);
        // Files go up as multipart parts named "attachments"; the confirm request below uses
        // "confirmPhoto" instead.
        OKHttpImple.getInstance().executeUploadFile("attachments", files, parameter);
    }

    //教练端确认签到
    private void confirmByCoach(String bespeakId, List<File> files) {
        Parameter parameter = getParameter(600014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId", bespeakId);
        OKHttpImple.getInstance().executeUploadFile("confirmPhoto", files, parameter);
    }

    //取消上课
    @Override
    public void cancelAppoint(String bespeakId) {
        Parameter parameter = getParameter(600015, this);
        parameter.addBodyParameter("bespeakId", bespeakId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int code, ErrorBean e) {
        // Only the message text reaches the view; the code is not used.
        iOppointRecodeView.showErroeMsg(e.getErrorMessage());
    }

    @Override
    public void showEmptyView(int value) {

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

            page = 1;//加载的页面数
            getCoachAuditList(status);
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page counter moves before the request and is what onCall checks to choose
            // between replacing and appending. It must not change again until the response
            // arrives.
            page++;
            getCoachAuditList(status);
        }

        @Override
        public void onRelease(float v) {
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);  //设置是否可以上拉刷新
        xRefreshView.setPullRefreshEnable(true);  //设置是否可以下拉刷新
        // Auto load-more is off, so the next page is fetched only on an explicit pull up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Holds every row loaded so far. addAll appends to it, so it must be non-null before a page
     * after the first is answered; init or updateDataSet sets it.
     */
    ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList;

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 600006) {//教练端预约记录列表
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<CoachAuditBean>() {
                }.getType();
                CoachAuditBean mCoachAuditBean = new Gson().fromJson(json, type);
                // This local shadows the field of the same name. The field is only changed through
                // updateDataSet and addAll.
                ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList = mCoachAuditBean.getPayList();
                if (mCoachAuditBeanArrayList != null) {
                    // Page 1 replaces the held list, and later pages append to it before the whole
                    // list is redrawn. A null payList leaves the display as it was; on page 1 the
                    // rows were already removed when the request was sent.
                    if (page == 1) {
                        updateDataSet(mCoachAuditBeanArrayList);
                    } else {
                        addAll(mCoachAuditBeanArrayList);
                    }
                }
            } else {
                clearViews();
            }

        } else if (responseBean.getId() == 600004 || responseBean.getId() == 600001) {
            xRefreshView.startRefresh();
        } else if (responseBean.getId() == 600005) {//结束上课
            xRefreshView.startRefresh();
        } else if (responseBean.getId() == 600014) {
            xRefreshView.startRefresh();
        } else if (responseBean.getId() == 600015) {
            xRefreshView.startRefresh();
        }
    }


    @Override
    public void onFalue(int key, ErrorBean b) {
        super.onFalue(key, b);
        if (key == 600006 && page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int key) {
        super.onBefore(key);
        // Only the list request switches the view into its loading state.
        if (key == 600006) {
            iOppointRecodeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int key) {
        super.onAfter(key);
        // onAfter runs for every request id, so any finished request also ends a pending
        // pull-to-refresh or load-more and the view's loading state.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iOppointRecodeView.onRequestEnd();
    }

    public void updateDataSet(ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        this.mCoachAuditBeanArrayList = mCoachAuditBeanArrayList;
        createProListView(content, mCoachAuditBeanArrayList);
    }

    public void addAll(ArrayList<CoachAuditBean.CoachRecordList> list) {
        mCoachAuditBeanArrayList.addAll(list);
        createProListView(content, mCoachAuditBeanArrayList);
    }

    /**
     * Every call inflates all rows again, so the work grows with the number of pages loaded. The
     * view is given the list so it can decide on its own empty state.
     */
    private void createProListView(LinearLayout content, ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        iOppointRecodeView.showEmptyView(mCoachAuditBeanArrayList);
        for (int i = 0; i < mCoachAuditBeanArrayList.size(); i++) {
            // The row is inflated without a parent, so layout_* attributes on the item's root are
            // ignored and the LinearLayout applies its defaults when the row is added.
            View oppointRecodeLayout = LayoutInflater.from(context).inflate(R.layout.oppoint_recode_item, null);
            ImageView imgRecode = (ImageView) oppointRecodeLayout.findViewById(R.id.img_recode);//头像
            TextView tvName = (TextView) oppointRecodeLayout.findViewById(R.id.tv_name);//学生名称
            TextView cardName = (TextView) oppointRecodeLayout.findViewById(R.id.card_name);//卡名称
            TextView tvTime = (TextView) oppointRecodeLayout.findViewById(R.id.tv_time);//卡过期时间
            TextView tvOppointTime = (TextView) oppointRecodeLayout.findViewById(R.id.tv_oppoint_time);//预约时间
            TextView tvConfirm = (TextView) oppointRecodeLayout.findViewById(R.id.tv_confirm);//待确认
            LinearLayout statusContent = (LinearLayout) oppointRecodeLayout.findViewById(R.id.status_content);
            final CoachAuditBean.CoachRecordList coachAuditBean = mCoachAuditBeanArrayList.get(i);
            tvName.setText(coachAuditBean.getMemberName());
            cardName.setText(coachAuditBean.getProductName());
            tvTime.setText(coachAuditBean.getProductEndDate());
            tvOppointTime.setText(coachAuditBean.getBespeakDate() + "  " + coachAuditBean.getBespeakTime());
            PicassoHelper.load(context, PicassoHelper.imgPath(coachAuditBean.getPicUrl()), imgRecode, R.drawable.defualt, R.drawable.defualt);
            // The "待确认" label appears only when the student has not confirmed and a real end date
            // is set, that is, after the class was ended.
            if (!coachAuditBean.isStudentConfirm() && coachAuditBean.getRealEndDate() != null && !StringUtil.isEmpty(coachAuditBean.getRealEndDate())) {
                tvConfirm.setVisibility(View.VISIBLE);
            } else {
                tvConfirm.setVisibility(View.GONE);
            }

            // Status codes pick the row's action area. Statuses 0, 2 and 3 get agree and refuse.
            // Status 1 gets the class buttons, which initAgree or initRefuse may then replace,
            // since each starts by clearing statusContent. Status -1 may likewise be replaced by
            // the refusal reason, and -9 gets the expired layout. Any other status leaves
            // statusContent as inflated.
            if (0 == coachAuditBean.getStatus() || 2 == coachAuditBean.getStatus()
                    || 3 == coachAuditBean.getStatus()) {
                initCheck(statusContent, coachAuditBean);
            } else if (1 == coachAuditBean.getStatus()) {
                initCheck(statusContent, coachAuditBean);
                if (coachAuditBean.getBespeakStatus() == 1 && "true".equals(status)) {
                    //初始化开始，结束学生端的时间
                    initAgree(statusContent, coachAuditBean);
                }
                if (coachAuditBean.getBespeakStatus() == 4) {
                    //拒绝原因
                    initRefuse(statusContent, coachAuditBean);
                }
            } else if (-1 == coachAuditBean.getStatus()) {
                initCheck(statusContent, coachAuditBean);
                if (coachAuditBean.getBespeakStatus() == 4) {
                    //拒绝原因
                    initRefuse(statusContent, coachAuditBean);
                }
            } else if (-9 == coachAuditBean.getStatus()) {
                expired(statusContent, coachAuditBean);
            }

            // This runs after the status branch, so bespeakStatus 2 always overrides it with the
            // cancelled label, whatever the status.
            if (coachAuditBean.getBespeakStatus() == 2) {
                initCancel(statusContent, coachAuditBean);
            }

            // The listener is attached even when the label is hidden, but it can only be tapped
            // while the label is visible.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConFirmDialog(coachAuditBean.getBespeakId());
                }
            });
            content.addView(oppointRecodeLayout);
        }
    }

    /**
     * 已取消
     */
    private void initCancel(LinearLayout statusContent, CoachAuditBean.CoachRecordList coachAuditBean) {
        // Reuses the refusal item layout with the reason blanked and the heading set to "已取消".
        statusContent.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_refuse_item, null);
        TextView tvRefuse = (TextView) view.findViewById(R.id.tv_refuse);//拒绝
        TextView refuseReason = (TextView) view.findViewById(R.id.refuse_reason);//拒绝理由
        refuseReason.setText("");
        tvRefuse.setText("已取消");
        statusContent.addView(view);
    }

    private void initRefuse(LinearLayout statusContent, CoachAuditBean.CoachRecordList coachAuditBean) {
        statusContent.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_refuse_item, null);
        TextView refuseReason = (TextView) view.findViewById(R.id.refuse_reason);//拒绝理由
        refuseReason.setText(coachAuditBean.getCause());
        statusContent.addView(view);
    }

    private void initAgree(LinearLayout statusContent, CoachAuditBean.CoachRecordList coachAuditBean) {
        statusContent.removeAllViews();
        View agreeClassLayout = LayoutInflater.from(context).inflate(R.layout.activity_agree_item, null);
        // This id comes from jiguang.chat.R, not the app's R. It only resolves while that id names
        // the view in activity_agree_item.
        TextView time = (TextView) agreeClassLayout.findViewById(jiguang.chat.R.id.time);//上课时长
        TextView classHour = (TextView) agreeClassLayout.findViewById(R.id.class_hour);//上课时间
        time.setText(coachAuditBean.getRealHours());
        // The time range is written only when both real dates are present; otherwise the layout's
        // own text stays.
        if (!StringUtil.isEmpty(coachAuditBean.getRealStartDate()) && !StringUtil.isEmpty(coachAuditBean.getRealEndDate())) {
            classHour.setText(DateUtils.getCurrentDate(coachAuditBean.getRealStartDate()) + "   -   " + DateUtils.getCurrentDate(coachAuditBean.getRealEndDate()));
        }
        statusContent.addView(agreeClassLayout);
    }


    /**
     * Builds the call, chat, agree, refuse and cancel buttons. Agree and refuse are reused: for
     * status 1 they start and end the class, otherwise they approve and refuse the request. Their
     * click handlers below branch on the same status.
     */
    private void initCheck(LinearLayout statusContent, final CoachAuditBean.CoachRecordList coachAuditBean) {
        statusContent.removeAllViews();
        View oppointCheckLayout = LayoutInflater.from(context).inflate(R.layout.oppoint_check_item, null);
        ImageView call = (ImageView) oppointCheckLayout.findViewById(R.id.call);//电话
        ImageView chat = (ImageView) oppointCheckLayout.findViewById(R.id.chat);//聊天
        TextView agree = (TextView) oppointCheckLayout.findViewById(R.id.agree);//同意
        TextView refuse = (TextView) oppointCheckLayout.findViewById(R.id.refuse);//拒绝
        TextView cancel = (TextView) oppointCheckLayout.findViewById(R.id.cancel);//取消上课
        if (!StringUtil.isEmpty(coachAuditBean.getTalkId())) {
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }
        // Cancel is shown for status 0, -1 and 3 here, and for status 1 only while the class has
        // not started.
        if (coachAuditBean.getStatus() == 0 || coachAuditBean.getStatus() == -1 || coachAuditBean.getStatus() == 3) {
            cancel.setVisibility(View.VISIBLE);
        }
        if (coachAuditBean.getStatus() == 1) {//已同意上课
            if (coachAuditBean.getBespeakStatus() == 0 || coachAuditBean.getBespeakStatus() == 1) {
                agree.setText("开始上课");
                refuse.setText("结束上课");
                agree.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(coachAuditBean.getRealStartDate())) {
                    agree.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    agree.setVisibility(View.GONE);
                }

                if (StringUtil.isEmpty(coachAuditBean.getRealEndDate())) {
                    // This must run after the start-button block above, because the end button's
                    // visibility is derived from the start button's. Before the class starts only
                    // "开始上课" shows, after it starts only "结束上课" shows, and once a real end date
                    // exists neither shows.
                    if (agree.getVisibility() == View.VISIBLE) {
                        refuse.setVisibility(View.GONE);
                    } else {
                        refuse.setVisibility(View.VISIBLE);
                    }
                } else {
                    refuse.setVisibility(View.GONE);
                }
            } else if (coachAuditBean.getBespeakStatus() == 4) {
                agree.setText("开始上课");
                refuse.setText("结束上课");
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
            }
        } else if (coachAuditBean.getStatus() == -1) {//已拒绝上课
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);

        } else if (coachAuditBean.getStatus() == 0 || coachAuditBean.getStatus() == 2 || coachAuditBean.getStatus() == 3) {
            agree.setText("同意");
            refuse.setText("拒绝");
            agree.setVisibility(View.VISIBLE);
            refuse.setVisibility(View.VISIBLE);

        }
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = coachAuditBean.getMemberPhone();
                if (!StringUtil.isEmpty(phone)) {
                    CallPhoneManage.getInstance().requestSinglePression((OppointRecodeActivity) context, phone);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat(coachAuditBean);
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coachAuditBean.getStatus() == 1) { //开始上课
                    startClass(coachAuditBean.getBespeakId());
                } else {
                    // Approval and refusal send the record's id as auditId, while the class
                    // actions send its bespeakId.
                    agreeOrRefuse(coachAuditBean.getId(), "yes", "");//同意上课
                }
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coachAuditBean.getStatus() == 1) { //结束上课
                    showEndClassDialog(coachAuditBean.getBespeakId());
                } else {
                    showRefuseDialog(coachAuditBean);//拒绝上课
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is left to the view; this presenter only hands over the bespeak id.
                iOppointRecodeView.showDialog(coachAuditBean.getBespeakId());
            }
        });
        statusContent.addView(oppointCheckLayout);
    }


    /**
     * Opens the IM chat with the member: their talk id as the peer, their name as the title.
     */
    private void chat(CoachAuditBean.CoachRecordList coachAuditBean) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", coachAuditBean.getTalkId());
        intent.putExtra("conv_title", coachAuditBean.getMemberName());
        context.startActivity(intent);
    }

    public void showRefuseDialog(final CoachAuditBean.CoachRecordList coachAuditBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        // The view inflated above is used only when the dialog is built. Back and submit dismiss
        // and null the dialog, so the next open builds a fresh one with an empty text box.
        // Cancelling by touching outside or back nulls it as well.
        if (refuseDialog == null) {
            refuseDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            refuseDialog.setContentView(view, layoutParams);
            refuseDialog.setCanceledOnTouchOutside(true);
            refuseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (refuseDialog == dialog) {
                        refuseDialog = null;
                    }
                }
            });
            final EditText commentContent = (EditText) refuseDialog.findViewById(R.id.comment_content_edt);
            TextView backIV = (TextView) refuseDialog.findViewById(R.id.back_tv);
            TextView mTitleName = (TextView) refuseDialog.findViewById(R.id.title_tv);
            mTitleName.setText("拒绝理由");
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refuseDialog != null) {
                        refuseDialog.dismiss();
                        refuseDialog = null;
                    }
                }
            });
            TextView mSubmit = (TextView) refuseDialog.findViewById(R.id.submit_tv);
            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = commentContent.getText().toString().trim();
                    // The reason is trimmed, so whitespace-only input counts as empty and nothing
                    // is sent.
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show(MApplication.mContext, "请输入拒绝理由");
                    } else {
                        if (refuseDialog != null) {
                            refuseDialog.dismiss();
                            refuseDialog = null;
                        }
                        agreeOrRefuse(coachAuditBean.getId(), "no", content);
                    }
                }
            });
            Window mWindow = refuseDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // Full screen width, anchored to the bottom of the screen.
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(lp);
        }
        refuseDialog.show();
    }


    /**
     * 结束上课
     */
    public void showEndClassDialog(final String bespeakId) {
        // Reset on each open. The flag is shared with the confirm dialog, which also resets it.
        isSigninClick = false;
        View endClassDialogView = LayoutInflater.from(context).inflate(R.layout.item_end_class, null);
        if (showEndClassDialog == null) {
            showEndClassDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showEndClassDialog.setContentView(endClassDialogView, layoutParams);
            showEndClassDialog.setCanceledOnTouchOutside(true);
            showEndClassDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (showEndClassDialog == dialog) {
                        showEndClassDialog = null;
                    }
                }
            });
            TextView backIV = (TextView) showEndClassDialog.findViewById(R.id.back_tv);
            TextView mTitleName = (TextView) showEndClassDialog.findViewById(R.id.title_tv);
            final EditText commentContentEdt = (EditText) showEndClassDialog.findViewById(R.id.comment_content_edt);
            RelativeLayout rlContent = (RelativeLayout) showEndClassDialog.findViewById(R.id.rl_content);
            rlContent.setVisibility(View.VISIBLE);
            mTitleName.setText("结束上课");
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showEndClassDialog != null) {
                        showEndClassDialog.dismiss();
                        showEndClassDialog = null;
                    }
                }
            });
            TextView mSubmit = (TextView) showEndClassDialog.findViewById(R.id.submit_tv);
            mSubmit.setText("确认");
            mSubmit.setEnabled(true);
            final RecyclerView recyclerView = (RecyclerView) showEndClassDialog.findViewById(R.id.recycler_view);

            final ImageView add_iv = (ImageView) showEndClassDialog.findViewById(R.id.add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Allows up to 9 photos in a 3-column picker. In this class selectedPhotos
                    // changes only through updatePhotoArrayList. After the first tap the photo
                    // grid takes the add button's place.
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setGridColumnCount(3)
                            .start((OppointRecodeActivity) context);
                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);
                }
            });

            // Thumbnails are laid out five per row.
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            // Both the end-class and confirm dialogs bind this one adapter and the shared
            // selectedPhotos, so photos chosen in one dialog are still selected when the other
            // opens. Nothing here clears them after a submit.
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((OppointRecodeActivity) context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // view type 1 is the "add photo" cell
                    if (photoAdapter.getItemViewType(position) == 1) {
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start((OppointRecodeActivity) context);
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((OppointRecodeActivity) context);
                    }
                }
            }));

            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remark is not trimmed and may be empty, so ending a class needs neither
                    // text nor photos.
                    String content = commentContentEdt.getText().toString();
                    if (isSigninClick) {
                        iOppointRecodeView.showErroeMsg("不能重复提交");
                    } else {
                        // The dialog is dismissed and nulled before uploading, so the next open
                        // builds a new one.
                        if (showEndClassDialog != null) {
                            showEndClassDialog.dismiss();
                            showEndClassDialog = null;
                        }
                        List<File> filesList = ImgCompass.comparssImg(new ArrayList<>(), selectedPhotos);
                        endClass(bespeakId, content, filesList);
                        isSigninClick = true;
                    }
                }
            });
            Window mWindow = showEndClassDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(lp);
        }
        showEndClassDialog.show();
    }

    /*更新图片列表*/
    @Override
    public void updatePhotoArrayList(List<String> stringList) {
        // The list is cleared and refilled in place because photoAdapter holds this same list
        // instance. A null argument just empties the selection.
        selectedPhotos.clear();
        if (stringList != null) {
            selectedPhotos.addAll(stringList);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and passes null to showEmptyView, unlike createProListView, which passes the
     * list.
     */
    public void clearViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
        iOppointRecodeView.showEmptyView(null);
    }

    /**
     * Uses the same layout as initCheck, but agree and refuse end up hidden in both branches
     * below. Only call, chat (when a talk id exists) and the expired label are usable. A started
     * class only changes the hidden refuse button's text.
     */
    private void expired(LinearLayout statusContent, final CoachAuditBean.CoachRecordList coachAuditBean) {
        statusContent.removeAllViews();
        View oppointCheckLayout = LayoutInflater.from(context).inflate(R.layout.oppoint_check_item, null);
        ImageView call = (ImageView) oppointCheckLayout.findViewById(R.id.call);//电话
        ImageView chat = (ImageView) oppointCheckLayout.findViewById(R.id.chat);//聊天
        TextView agree = (TextView) oppointCheckLayout.findViewById(R.id.agree);//同意
        TextView refuse = (TextView) oppointCheckLayout.findViewById(R.id.refuse);//拒绝
        TextView expried = (TextView) oppointCheckLayout.findViewById(R.id.expried_tv);//过期
        if (!StringUtil.isEmpty(coachAuditBean.getTalkId())) {
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = coachAuditBean.getMemberPhone();
                if (!StringUtil.isEmpty(phone)) {
                    CallPhoneManage.getInstance().requestSinglePression((OppointRecodeActivity) context, phone);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat(coachAuditBean);
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coachAuditBean.getStatus() == 1) { //开始上课
                    startClass(coachAuditBean.getBespeakId());
                } else {
                    agreeOrRefuse(coachAuditBean.getId(), "yes", "");//同意上课
                }
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coachAuditBean.getStatus() == 1) { //结束上课
                    showEndClassDialog(coachAuditBean.getBespeakId());
                } else {
                    showRefuseDialog(coachAuditBean);//拒绝上课
                }
            }
        });
        if (StringUtil.isEmpty(coachAuditBean.getRealStartDate())) {
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);

        } else {
            refuse.setText("结束上课");
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        }
        expried.setVisibility(View.VISIBLE);
        statusContent.addView(oppointCheckLayout);
    }

    /**
     * 确认上课
     */
    public void showConFirmDialog(final String bespeakId) {
        isSigninClick = false;
        View conFrimDialogView = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
        if (showConfirmDialog == null) {
            showConfirmDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showConfirmDialog.setContentView(conFrimDialogView, layoutParams);
            showConfirmDialog.setCanceledOnTouchOutside(true);
            showConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (showConfirmDialog == dialog) {
                        showConfirmDialog = null;
                    }
                }
            });
            TextView backIV = (TextView) showConfirmDialog.findViewById(R.id.back_tv);
            TextView mTitleName = (TextView) showConfirmDialog.findViewById(R.id.title_tv);
            mTitleName.setText("确认上课");
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showConfirmDialog != null) {
                        showConfirmDialog.dismiss();
                        showConfirmDialog = null;
                    }
                }
            });
            TextView mSubmit = (TextView) showConfirmDialog.findViewById(R.id.submit_tv);
            mSubmit.setText("确认");
            mSubmit.setEnabled(true);
            final RecyclerView recyclerView = (RecyclerView) showConfirmDialog.findViewById(R.id.recycler_view);

            final ImageView add_iv = (ImageView) showConfirmDialog.findViewById(R.id.add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Capped at 4 photos here, against 9 for ending a class.
                    PhotoPicker.builder()
                            .setPhotoCount(4)
                            .setGridColumnCount(3)
                            .start((OppointRecodeActivity) context);
                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);
                }
            });

            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((OppointRecodeActivity) context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // view type 1 is the "add photo" cell
                    if (photoAdapter.getItemViewType(position) == 1) {
                        PhotoPicker.builder()
                                .setPhotoCount(4)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start((OppointRecodeActivity) context);
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((OppointRecodeActivity) context);
                    }
                }
            }));

            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSigninClick) {
                        iOppointRecodeView.showErroeMsg("不能重复提交");
                    } else {
                        // Unlike ending a class, confirming requires at least one selected photo.
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            if (showConfirmDialog != null) {
                                showConfirmDialog.dismiss();
                                showConfirmDialog = null;
                            }
                            List<File> filesList = ImgCompass.comparssImg(new ArrayList<>(), selectedPhotos);
                            confirmByCoach(bespeakId, filesList);
                            isSigninClick = true;
                        } else {
                            iOppointRecodeView.showErroeMsg("请选择照片");
                        }
                    }
                }
            });
            Window mWindow = showConfirmDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // Height is fixed at 35% of the screen; on a 1920-pixel-tall screen that is 672
            // pixels.
            lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.35);
            lp.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(lp);
        }
        showConfirmDialog.show();
    }
}
