/*
 * Lets the user pick materials for a work order: it lists material categories, searches and pages
 * through the materials of the chosen category, keeps the chosen items in shared preferences under
 * "spSelectWlData", shows them in a bottom dialog and submits them. The presenter is created in
 * initPresenterComple and used by initView, which asks it for categories; the presenter answers
 * through initData, which selects the first category and requests page 1. Every material request
 * is built from the shared fields currentPage, size, currentCategory and formId plus the search
 * text. A category click or a search resets currentPage to 1, and scrolling raises it while
 * setHasMore last reported more data. updateMatresNum enables the cart icon and submit button,
 * removePopwindow disables them again, and add plays a flying-icon animation toward the cart.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.BadgeView;
import com.cn.zendalio.cyberway11.classes.genneral.view.BezierTypeEvaluator;
import com.cn.zendalio.cyberway11.classes.genneral.view.ControlableScrollView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyApplayMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonDeptAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ApplayMatresTypeAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.MymatresAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyApplayMatresPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyApplayMatresPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_myapplay_matres)
public class MyApplayMatresActivity extends BaseActivity implements IMyApplayMatresView {

    AddPersonDeptAdapter addPersonDeptAdapter;
    List<MatresCategoryBean.MaterielCategory> mApplayMatresList = new ArrayList<MatresCategoryBean.MaterielCategory>();

    /**
     * Page size passed with every material list request.
     */
    public int size = 10;
    @Id(R.id.listview)
    private ListView listView;
    @Click
    @Id(R.id.iv)
    ImageView bottom_iv;
    @Id(R.id.total_num_tv)
    TextView total_num_tv;
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;
    @Id(R.id.main_layout)
    RelativeLayout main_layout;


    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.badgeView)
    BadgeView badgeView;

    /**
     * Gates the cart icon and submit button; set true by updateMatresNum and false by
     * removePopwindow, otherwise a toast asks the user to apply for materials first.
     */
    private boolean buttonIsCanUse = false;

    @Click
    @Id(R.id.submit)
    TextView submit;

    private ApplayMatresTypeAdapter adapter;
    /**
     * Adapter for the selected-materials dialog; created over the empty selectWlArrayList in
     * initView and replaced by selectWlData whenever stored selection data exists.
     */
    MymatresAdapter mSelectAdapter;
    /**
     * The selection dialog currently shown, if any; a new Dialog is built on each showPopDialog
     * call and this field keeps only the latest one.
     */
    private Dialog pop;

    ArrayList<MySelectWlBean> selectWlArrayList = new ArrayList<MySelectWlBean>();

    IMyApplayMatresPresenter iMyApplayMatresPresenter;
    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;
    @Id(R.id.content)
    LinearLayout content;
    List<AddPersonBean> addPersonList = new ArrayList<AddPersonBean>();

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.fragment_container)
    FrameLayout fragment_container;
    @Id(R.id.search_edittext)
    TextView search_edittext;
    @Id(R.id.controlableScrollView)
    ControlableScrollView controlableScrollView;
    /**
     * Id of the checked category; set from the first category in initData and from each category
     * click, and sent with every material request.
     */
    private String currentCategory;
    boolean isFromWlPage;
    String formId;

    public int currentPage = 1;
    /**
     * Last value reported by the presenter through setHasMore; the scroll listener loads the next
     * page only while this is true.
     */
    private boolean isHasMore = false;

    /**
     * 标明该函数的功能：得到传递过来的数据并初始化界面上的组件
     * 参数1：无
     * 返回值:void
     */
    @Override
    public void initView() {

        // Reads the work order number and the "fromWl" flag, which defaults to false when absent;
        // without extras formId stays null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            formId = bundle.getString("formId");//工单号
            isFromWlPage = bundle.getBoolean("fromWl", false);

        }
        String spSelectWlFormNoData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlFormNoData");

        // The stored selection belongs to the form number saved by saveCurrentWorkIdInfo. Example:
        // stored "A1" and opened with "B2" clears the selection, opened with "A1" keeps it, and a
        // null formId always clears it.
        if (formId == null || !formId.equals(spSelectWlFormNoData)) {
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", "");
        }


        // Uses the presenter created in initPresenterComple, so that method must have run before
        // initView.
        iMyApplayMatresPresenter.initXrfreshView(this, content);

        iMyApplayMatresPresenter.jumpType(isFromWlPage);
        id_title.setText("申请物料");

        adapter = new ApplayMatresTypeAdapter(this, mApplayMatresList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        // Category loading is asynchronous; the result comes back through initData, which triggers
        // the first material request.
        iMyApplayMatresPresenter.getMyApplayMatresList();


        bottom_iv.setImageResource(R.drawable.icon_orders);

        iMyApplayMatresPresenter.getDefaultShoppingInfo();
        addPersonDeptAdapter = new AddPersonDeptAdapter(this, addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        mSelectAdapter = new MymatresAdapter(this, selectWlArrayList);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a new search from page 1; returning false lets the
                // editor keep its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());


                }
                return false;
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit restarts the search from page 1 with the trimmed text, so typing issues
            // one request per change.
            @Override
            public void afterTextChanged(Editable s) {
                currentPage = 1;
                iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, s.toString().trim());

            }
        });

        controlableScrollView.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            @Override
            public void onScroll(ControlableScrollView controlsView) {
                // Without this check, scrolling to the end would keep raising currentPage past the
                // last page.
                if (isHasMore) {
                    currentPage++;
                    iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());

                }


            }
        });
    }


    /**
     * Hides the soft keyboard using the search field's window token.
     */
    public void hideKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_edittext.getWindowToken(), 0);
    }

    /**
     * 标明该函数的功能：初始化MVP的Presenter逻辑处理层
     * 参数：无
     * 返回值：void
     */
    @Override
    public void initPresenterComple() {
        iMyApplayMatresPresenter = new MyApplayMatresPresenter(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv:
                if (buttonIsCanUse) {

                    // The cart icon toggles the dialog: a showing dialog is closed, otherwise a
                    // new one is built and shown.
                    if (pop != null && pop.isShowing()) {
                        dismissPopWindow();
                    } else {
                        initPopwindow();
                    }
                } else {
                    ToastUtil.show(this, "请先申请物料");
                }
                break;
            case R.id.submit:
                if (buttonIsCanUse) {

                    submit();
                } else {
                    ToastUtil.show(this, "请先申请物料");

                }

                break;
        }
    }

    /**
     * 标明该函数的功能：用来显示toast
     * 参数1：String msg    提示内容
     * 返回值:void
     */
    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 标明该函数的功能：网络请求开始时调用，显示加载progressDialog
     * 参数1：布尔boolean    //true,进行第一次请求，显示progressDialog
     * 返回值:void
     */
    @Override
    public void onRequestStart(boolean start) {
        // The loading dialog is shown only when start is true; a false call does nothing here.
        if (start) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", start);
        }
    }

    /**
     * 标明该函数的功能：网络请求结束时调用，关闭progressDialog
     * 参数1：Context context
     * 返回值:void
     */
    @Override
    public void onRequestEnd(Context context) {
        // Closes the loading dialog whatever the request outcome.
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 标明该函数的功能：物料分类列表点击
     * 参数1：AdapterView v
     * 返回值:void
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            // Checks every category whose id equals the clicked one and unchecks the rest, so the
            // list highlights the clicked category.
            MatresCategoryBean.MaterielCategory applayMatresType = mApplayMatresList.get(position);
            for (int i = 0; i < mApplayMatresList.size(); i++) {
                if (mApplayMatresList.get(i).getId().equals(applayMatresType.getId())) {
                    mApplayMatresList.get(i).setCheck(true);
                } else {
                    mApplayMatresList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            currentCategory = mApplayMatresList.get(position).getId();
            currentPage = 1;
            // Clears the shown materials before page 1 of the new category is requested, so items
            // from the previous category do not stay on screen.
            iMyApplayMatresPresenter.clearViews();
            iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());
        }
    };


    /**
     * 标明该函数的功能：初始化popupwindow
     * 返回值:void
     */
    public void initPopwindow() {

        showPopDialog();

    }

    public void dismissPopWindow() {
        // Restores full window opacity after closing the dialog.
        if ((pop != null) && pop.isShowing()) {
            pop.dismiss();
            setAlapha(1.0f);
        }
    }

    /**
     * Sets the whole activity window's opacity, from 0.0 transparent to 1.0 opaque.
     */
    public void setAlapha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * 标明该函数的功能：初始化数据
     * 返回值:void
     */
    @Override
    public void initData(List<MatresCategoryBean.MaterielCategory> matresTypeList) {
        // Expects at least one category, because the first entry is checked and its id becomes the
        // current category.
        mApplayMatresList.addAll(matresTypeList);
        mApplayMatresList.get(0).setCheck(true);

        adapter.notifyDataSetChanged();
        currentCategory = mApplayMatresList.get(0).getId();
        currentPage = 1;
        iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());
    }

    @Override
    public void getMatresList(int currentPage, int size) {
        iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId, search_edittext.getText().toString().trim());
    }

    /**
     * 标明该函数的功能：得到SP里物料清单数据
     * 返回值:void
     */
    public void selectWlData() {
        // Reloads the selection saved as JSON in shared preferences. When nothing is stored, the
        // previous list and adapter are kept.
        String spSelectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");

        if (!StringUtil.isEmpty(spSelectWlData)) {//如果有数据 则更新页面
            Type listType = new TypeToken<ArrayList<MySelectWlBean>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson turns the stored JSON array into MySelectWlBean objects through the TypeToken's
            // generic list type.
            selectWlArrayList = gson.fromJson(spSelectWlData, listType);
            mSelectAdapter = new MymatresAdapter(this, selectWlArrayList);
        }
    }

    /**
     * 标明该函数的功能：删除pop
     * 返回值:void
     */
    public void removePopwindow() {
        dismissPopWindow();
        buttonIsCanUse = false;
    }

    /**
     * 标明该函数的功能：显示总价，个数
     * 参数1：总价，个数
     * 返回值:void
     */
    public void updateMatresNum(int num, String totalNum, String totalPrice) {
        // Any count update enables the cart and submit buttons, even when the count is zero.
        buttonIsCanUse = true;
        total_num_tv.setText("共" + totalNum + "件");
        // The price string is parsed as a double and shown with two decimals, so "12.5" displays
        // as "总价12.50元"; a string that does not parse as a number throws NumberFormatException.
        total_fee_tv.setText("总价" + df.format(Double.valueOf(totalPrice)) + "元");
        // A positive count shows the badge with that count; zero or less hides it and resets both
        // totals to zero.
        if (num > 0) {
            badgeView.setText(num + "");
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
            total_num_tv.setText("共" + 0 + "件");
            total_fee_tv.setText("总价0.00元");
        }
    }

    /**
     * 标明该函数的功能：提交
     * 返回值:void
     */
    public void submit() {
        // Submits only with a form number; an empty one shows an error toast instead.
        if (!StringUtil.isEmpty(formId)) {
            String spSelectWlData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");

            if (!StringUtil.isEmpty(spSelectWlData)) {//如果有数据 则提交
                Type listType = new TypeToken<ArrayList<MySelectWlBean>>() {
                }.getType();
                Gson gson = new Gson();
                selectWlArrayList = gson.fromJson(spSelectWlData, listType);


                String stockIdList = "";
                String numList = "";
                // Joins ids and quantities in matching order. Example: items (stockId 7, num 2)
                // and (stockId 9, num 1) build "7,9," and "2,1,", which are sent as "7,9" and
                // "2,1".
                for (MySelectWlBean applayMatresBean : selectWlArrayList) {
                    stockIdList = stockIdList + applayMatresBean.getStockId() + ",";
                    numList = numList + applayMatresBean.getNum() + ",";
                }
                // Sends only when the joined id text, including its trailing comma, is not
                // empty. An empty selection sends nothing. The trailing comma is cut from
                // both lists before sending.
                if (stockIdList.length() > 0) {
                    stockIdList = stockIdList.substring(0, stockIdList.length() - 1);
                    numList = numList.substring(0, numList.length() - 1);
                    iMyApplayMatresPresenter.requestMatresList(formId, stockIdList, numList);
                }
            }
        } else {
            ToastUtil.show(this, "工单编号错误");
        }
    }

    /**
     * 标明该函数的功能：显示弹框
     * 返回值:void
     */
    public void showPopDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        pop = new Dialog(this, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        pop.setContentView(view, layoutParams);
        pop.setCanceledOnTouchOutside(true);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Refreshes the selection from shared preferences before attaching the adapter, so the
        // dialog shows the latest stored items.
        selectWlData();
        listView.setAdapter(mSelectAdapter);
        Window mWindow = pop.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The dialog spans the full screen width and sits at the bottom, raised 35 dp from the
        // bottom edge.
        lp.width = screenWidth;
        lp.y = ScreenUtils.dp2px(35);
        lp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(lp);
        pop.show();
    }

    /**
     * 标明该函数的功能:发送广播
     * 参数：boolean isWl
     * 返回值：void
     */
    @Override
    public void sendRefreshBroadCastReceiver(boolean isWl) {
        // The broadcast action chosen depends on isWl: "refresh_wl" when true,
        // "refresh_workerDetail" when false.
        if (isWl) {
            Intent intent = new Intent();
            intent.setAction("refresh_wl");
            sendBroadcast(intent);

        } else {
            Intent intent = new Intent();
            intent.setAction("refresh_workerDetail");
            sendBroadcast(intent);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    @Override
    public void add(View view, int position) {
        // Animates a copy of the add icon from the tapped view to the cart icon, then pulses the
        // cart icon.
        final int[] start_location = new int[2];// 起始位置
        int[] end_location = new int[2];// 结束位置
        int[] cartLocation = new int[2];// 购物车位置
        view.getLocationInWindow(start_location);//获取点击视图的布局在屏幕中的位置

        bottom_iv.getLocationInWindow(end_location);//获取购物车图标的布局在屏幕中的位置

        final PointF startF = new PointF();
        final PointF endF = new PointF();
        PointF controlF = new PointF();
        startF.x = start_location[0];
        endF.x = end_location[0];
        // Both points come from window coordinates; the start height is lowered by a fixed 51 dp
        // before the icon is placed in main_layout.
        startF.y = start_location[1] - ScreenUtils.dp2px(51);
        endF.y = end_location[1] - cartLocation[1];
        // The control point takes the end's x and the start's y and is passed to
        // BezierTypeEvaluator with the start and end points.
        controlF.x = endF.x;
        controlF.y = startF.y;
        final ImageView imageView = new ImageView(this);

        // A temporary ImageView is added for each call and removed when its path animation ends,
        // so repeated taps do not leave icons behind.
        main_layout.addView(imageView);
        imageView.setImageResource(R.drawable.btn_add_normal);
        imageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen
                .item_dish_circle_size);
        imageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen
                .item_dish_circle_size);

        imageView.setVisibility(View.VISIBLE);
        imageView.setX(startF.x);
        imageView.setY(startF.y);

        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator
                (controlF), startF, endF);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointAnim = (PointF) animation.getAnimatedValue();
                imageView.setX(pointAnim.x);
                imageView.setY(pointAnim.y);
                Log.i("animtag", "viewF:" + view.getX() + "," + view.getY());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                main_layout.removeView(imageView);
            }
        });
        ObjectAnimator inanimator = new ObjectAnimator();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bottom_iv, "scaleX", 0.6f, 1.0f);
        inanimator = new ObjectAnimator();
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(bottom_iv, "scaleY", 0.6f, 1.0f);

        alphaAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim2.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        // The two scale animations run together after the path animation; setDuration on the set
        // gives each child 800 ms, about 1.6 s in all.
        set.play(alphaAnim).with(alphaAnim2).after(valueAnimator);
        set.setDuration(800L);
        set.start();
    }

    @Override
    public void saveCurrentWorkIdInfo() {
        // Remembers which form the stored selection belongs to; initView compares against this
        // value.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", formId);//将单号存进sp,
        // 和单号不同则清空物料
    }

    /**
     * Two-decimal pattern used for the total price.
     */
    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
}
