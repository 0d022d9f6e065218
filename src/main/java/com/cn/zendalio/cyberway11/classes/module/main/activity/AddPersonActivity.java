/*
 * Shows the screen for requesting extra workers on a work order. It loads candidate groups for the
 * order id taken from the intent through the presenter, lists them, and shows the chosen group's
 * details in a fragment. Selected workers are stored as JSON under the shared-preferences key
 * spSelectWorkerData, which this screen empties on start, on the title menu and on key presses. A
 * bottom dialog lists those workers so each can get a percentage share of work time. Ids and
 * shares are kept as two parallel comma-separated strings, rebuilt from the dialog list and
 * checked before the presenter submits them; initPresenterComple must run before initView, which
 * already calls the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddPersonView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonDeptAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.MyAddPersonAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.AddPersonFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AddPersonPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AddPersonWorkTimePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonWorkTimePresenter;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：申请增员的页面
 **/
@Layout(R.layout.activity_myapplay_matres)
@Head(R.layout.activity_head)
public class AddPersonActivity extends BaseActivity implements IAddPersonView {

    /**
     * Search box; each text change and the keyboard search action reload the candidate list for
     * the order.
     */
    @Id(R.id.search_edittext)
    EditText search_edittext;

    @Id(R.id.listview)
    private ListView listView;

    @Id(R.id.search_rv)
    RelativeLayout search_rv;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.submit)
    @Click
    TextView submit;

    /**
     * Tapping this bottom icon opens or closes the worker dialog; bottom_iv below is bound to the
     * same view id.
     */
    @Id(R.id.iv)
    @Click
    ImageView iv;

    @Id(R.id.main_layout)
    public RelativeLayout main_layout;

    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;

    /**
     * Badge showing the selected worker count, hidden until updatePersonNum sets a number.
     */
    @Id(R.id.badgeView)
    BadgeView badgeView;

    @Id(R.id.iv)
    public ImageView bottom_iv;

    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;

    @Id(R.id.total_num_tv)
    TextView total_num_tv;

    /**
     * Replaced by a new instance each time a group is shown, see initFragment.
     */
    private AddPersonFragment addPersonFragment;

    /**
     * 适配器
     */
    private AddPersonDeptAdapter adapter;

    /**
     * Adapter for the dialog list; selectWorkerData replaces it whenever stored selections exist.
     */
    MyAddPersonAdapter mSelectAdapter;


    /**
     * Dialog listing the selected workers; null until first opened, and built anew on each
     * opening.
     */
    private Dialog pop;
    /**
     * List inside the dialog; checkWorkPrefronce reads ids and shares from its items and skips
     * that rebuild while this is still null.
     */
    ListView proessListView;
    //订单号
    String formId;
    /**
     * 增员列表
     */
    List<AddPersonBean> addPersonList = new ArrayList<>();
    //上一个供选择的个人列表
    ArrayList<AddPersonBean.Worker> selectWorkerArrayList = new ArrayList<>();
    /**
     * 申请增员是否能被点击，在所选员工有数据的时候才能点击
     */
    private boolean buttonIsCanUse = false;
    /**
     * 显示出来的增员弹出框的个人id
     */
    String workerIdArray = "";
    //对应的个人百分比
    String performanceArray = "";
    /**
     * Decides whether checkWorkPrefronce shows toasts on failure: submit sets it true, while
     * showPopDialog sets it false so the check on dismiss stays silent.
     */
    public boolean isCheckTimePrefrence = true;

    IAddPersonPresenter mIAddPersonPresenter;
    IAddPersonWorkTimePresenter mIAddPersonWorkTimePresenter;
    /**
     * Clears stored selections first so workers from an earlier visit do not carry over, then
     * requests the unfiltered list, with an empty keyword, for the order id from the intent; with
     * an empty order id only a toast is shown.
     */
    @Override
    public void initView() {
        //清空已选中的个人
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", "");
        id_title.setText("\u7533\u8bf7\u589e\u5458");
        search_edittext.setHint("\u641c\u7d22\u4eba\u5458");
        bottom_iv.setImageResource(R.drawable.icon_orders2);
        total_num_tv.setText("\u589e\u5458\u4eba\u6570:");
        total_fee_tv.setText("\u51710\u4eba");
        badgeView.setVisibility(View.INVISIBLE);


        adapter = new AddPersonDeptAdapter(this, addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        // formId was already read in initPresenterComple; this reads it again from the extras.
        formId = getIntent().getExtras().getString("formId");

        if (!StringUtil.isEmpty(formId)) {
            //获取筛选的人员列表
            mIAddPersonPresenter.getAddPersonList(formId,"");
        } else {
            ToastUtil.show(AddPersonActivity.this, "\u5de5\u5355\u9519\u8bef");
        }

        mSelectAdapter = new MyAddPersonAdapter(this, selectWorkerArrayList);
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, and only for a non-blank keyword; returning
                // false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyStr = search_edittext.getText().toString().trim();
                    if (!StringUtil.isEmpty(keyStr)) {
                        mIAddPersonPresenter.getAddPersonList(formId,keyStr);
                    }
                }
                return false;
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Runs on every edit, so each keystroke requests a list; cleared text requests it with
            // an empty keyword, restoring the unfiltered list, e.g. typing then deleting "li" ends
            // with a request for "".
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    mIAddPersonPresenter.getAddPersonList(formId, s.toString().trim());
                } else {
                    mIAddPersonPresenter.getAddPersonList(formId, "");

                }
            }
        });
    }

    /**
     * Creates the presenters used by initView and the click handlers; AddPersonPresenter gets this
     * activity as its view.
     */
    @Override
    public void initPresenterComple() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            formId = extras.getString("formId");
        }
        mIAddPersonPresenter = new AddPersonPresenter(this);
        mIAddPersonWorkTimePresenter = new AddPersonWorkTimePresenter();
    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {


        // Selection goes by trade name: every entry whose name equals the clicked one is checked
        // and all others unchecked, then the clicked entry's details replace the fragment.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //设置选中的项
            AddPersonBean addPersonBean = addPersonList.get(position);
            for (int i = 0; i < addPersonList.size(); i++) {
                if (addPersonList.get(i).getTradeName().equals(addPersonBean.getTradeName())) {
                    addPersonList.get(i).setCheck(true);
                } else {
                    addPersonList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            initFragment(position);

        }
    };


    @Override
    public void onClick(View v) {
        // The title menu clears stored selections before finishing; the icon and submit need
        // buttonIsCanUse, which only updatePersonNum sets true, and otherwise show a toast.
        switch (v.getId()) {
            case R.id.id_title_menu:
                clear();
                finish();
                break;
            case R.id.iv:
                if (buttonIsCanUse) {
                    // A tap while the dialog shows closes it instead of opening another.
                    if (pop != null && pop.isShowing()) {
                        dismissPopWindow();
                    } else {
                        initPopwindow();
                    }
                } else {
                    ToastUtil.show(this, "\u8bf7\u5148\u7533\u8bf7\u589e\u5458");
                }

                break;
            case R.id.submit:
                if (buttonIsCanUse) {
                    //申请增员
                    submit();
                } else {
                    ToastUtil.show(this, "\u8bf7\u5148\u7533\u8bf7\u589e\u5458");
                }

                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Shows the progress dialog only when isShow is true, while onRequestEnd cancels it either
     * way.
     */
    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            AlertDialogUtil.showProgressDlg(AddPersonActivity.this, R.drawable.frame_loading, true, "\u8bf7\u7a0d\u540e...", isShow);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(AddPersonActivity.this);
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    public void initPopwindow() {

        showPopDialog();

    }

    /**
     * Restores full window opacity after closing; does nothing if no dialog is showing.
     */
    public void dismissPopWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            setAlapha(1.0f);
        }
    }

    public void setAlapha(float alpah) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpah;
        getWindow().setAttributes(lp);
    }

    /**
     * Replaces the list contents and marks the first entry checked as the default; the fragment
     * for position 0 is built even for an empty list, and then it gets an empty bundle.
     */
    @Override
    public void initData(List<AddPersonBean> addPersonBeanList){
        addPersonList.clear();
        addPersonList.addAll(addPersonBeanList);
        adapter.notifyDataSetChanged();

        if (addPersonBeanList != null && addPersonBeanList.size() > 0) {
            //默认设置为第一个
            addPersonList.get(0).setCheck(true);
        } else {
            ToastUtil.show(this, "\u6682\u65e0\u5f85\u589e\u5458\u7684\u5019\u9009\u4eba\u5458");
        }
        initFragment(0);
    }
    /**
     * 中间控件的布局
     */
    private void initFragment(int position) {

        // A fresh fragment replaces the container on each call; its argument is the group at the
        // given position, stored as a Serializable under "info".
        addPersonFragment = new AddPersonFragment();

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        beginTransaction.replace(R.id.fragment_container, addPersonFragment);

        Bundle bd = new Bundle();
        if (addPersonList != null && addPersonList.size() > 0) {
            bd.putSerializable("info", addPersonList.get(position));
        }
        addPersonFragment.setArguments(bd);

        // Commits even after the activity state has been saved, where commit would throw,
        // accepting that the change may be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Parses the stored JSON into workers and reapplies the last pair strings: a worker whose id
     * sits at index i gets share i, e.g. ids "7,9" with shares "40,60" give worker 9 the share
     * "60"; workers not among the ids keep their parsed share.
     */
    public void selectWorkerData() {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
        if (!StringUtil.isEmpty(str)) {
            Type userType = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
            }.getType();
            ArrayList<AddPersonBean.Worker> selectWorkerList = new Gson().fromJson(str, userType);
            selectWorkerArrayList = selectWorkerList;
            if (selectWorkerArrayList != null && selectWorkerArrayList.size() > 0) {
                if (!StringUtil.isEmpty(workerIdArray) && !StringUtil.isEmpty(performanceArray)) {
                    String[] _workerIdArray = workerIdArray.split(",");
                    // The -1 limit keeps empty trailing entries, so "40," yields two shares and
                    // indices stay aligned with the ids.
                    String[] _performanceArray = performanceArray.split(",", -1);
                    if (_workerIdArray != null && _workerIdArray.length > 0) {
                        for (AddPersonBean.Worker worker : selectWorkerArrayList) {
                            for (int i = 0; i < _workerIdArray.length; i++) {
                                if (worker.getId().equals(_workerIdArray[i])) {
                                    worker.setProgress(_performanceArray[i]);
                                }
                            }

                        }

                    }
                }
                // Rebuilt only when the stored list is non-empty; otherwise the dialog keeps the
                // previous adapter.
                mSelectAdapter = new MyAddPersonAdapter(this, selectWorkerArrayList);
            }
        }

    }

    /**
     * Closes the dialog, locks the icon and submit, resets the count text and hides the badge.
     */
    public void removePopwindow() {
        dismissPopWindow();
        buttonIsCanUse = false;
        total_fee_tv.setText("\u51710\u4eba");
        badgeView.setVisibility(View.GONE);
    }

    /**
     * E.g. num 3 sets the badge to "3", enables the icon and submit and puts 3 between the two
     * text pieces of the count line.
     */
    public void updatePersonNum(int num) {
        badgeView.setText(num + "");
        badgeView.setVisibility(View.VISIBLE);
        buttonIsCanUse = true;
        total_fee_tv.setText("\u5171" + num + "\u4eba");
    }

    public void clear() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", "");
    }

    /**
     * Clears stored selections on any key press, not only back, before normal key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        clear();
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Turns toasts on, then runs the share check, which also rebuilds the pair strings from the
     * dialog list; only if it passes are the order id, ids and shares sent.
     */
    public void submit(){
        isCheckTimePrefrence=true;
        if (!StringUtil.isEmpty(formId)) {
            if(checkWorkPrefronce()) {
                //申请增员
                mIAddPersonPresenter. getAddWorker(formId, workerIdArray, performanceArray);
            }
        } else {
            ToastUtil.show(AddPersonActivity.this, "\u5de5\u5355\u7f16\u53f7\u9519\u8bef");
        }
    }
    public void showPopDialog() {

        // Checks made while this dialog is open stay silent; submit turns toasts back on.
        isCheckTimePrefrence = false;
        View contentViews = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        pop = new Dialog(AddPersonActivity.this, R.style.user_define_dialog);
        ViewGroup.LayoutParams parms_0 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(contentViews, parms_0);
        pop.setCanceledOnTouchOutside(true);

        proessListView = (ListView) contentViews.findViewById(R.id.listView);

        final LinearLayout pop_lv = (LinearLayout) contentViews.findViewById(R.id.lv);

        // Loads stored selections before setting the adapter so the list shows them with their
        // last shares.
        selectWorkerData();
        proessListView.setAdapter(mSelectAdapter);
        Window dialogWindow = pop.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Full screen width at the bottom of the screen, lifted 35 dp by the y offset.
        lp.width = ScreenUtils.getScreenWidth(this);

        lp.y = ScreenUtils.dp2px(35.0f);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // Rebuilds the pair strings from the list on close; the boolean result is ignored.
        pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //Dialog框点击关闭，判断工时占比是否正确
                checkWorkPrefronce();
            }
        });
        pop.show();

    }

    /**
     * 发送广播通知员工任务更新
     */
    @Override
    public void sendRefreshBroadCastReceiver(){
        // Sends action "refresh_workerDetail" with no extras.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
    //更新progress
    public void updateProgress(String _workerIdArray,String _performanceArray){
        // Index i of the ids pairs with index i of the shares, so both strings must list workers
        // in the same order.
        workerIdArray=_workerIdArray;
        performanceArray=_performanceArray;
    }
    //获取对应的员工工时占比
    public ArrayList<AddPersonBean.Worker> getPersonProgress(ArrayList<AddPersonBean.Worker> _personList){
        // Does nothing when no ids are stored. For each worker the inner loop ends with its paired
        // share if its id is found, otherwise an empty share, e.g. ids "7,9" and shares "40,60"
        // give worker 9 "60" and worker 5 "", replacing the "0" default set just before.
        if (!StringUtil.isEmpty(workerIdArray)) {

            for (int i = 0; i < _personList.size(); i++) {
                if (StringUtil.isEmpty(_personList.get(i).getProgress())) {
                    _personList.get(i).setProgress("0");
                }

                String[] _workerIdArray = workerIdArray.split(",");
                String[] _performanceArray = performanceArray.split(",", -1);
                if (_workerIdArray != null && _workerIdArray.length > 0) {
                    for (int j = 0; j < _workerIdArray.length; j++) {
                        if (_personList.get(i).getId().equals(_workerIdArray[j])) {
                            _personList.get(i).setProgress(_performanceArray[j]);
                            break;
                        }else{
                            _personList.get(i).setProgress("");
                        }
                    }
                }
            }
        }
        return _personList;
    }

    /**
     * 检查自定义工时的占比是否正常
     */
    public boolean checkWorkPrefronce(){
        //是否有Dialog占比选择
        if (!StringUtil.isEmpty(SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData"))) {
            //去除空格
            if (proessListView != null) {
                workerIdArray="";
                performanceArray="";
                // The pair strings are rebuilt from every worker of the list, also those not laid
                // out; a row keeps its typed share on its worker and shows an unset share as "0".
                for (int i = 0; i < proessListView.getCount();i++){
                    AddPersonBean.Worker worker = (AddPersonBean.Worker) proessListView.getItemAtPosition(i);
                    workerIdArray += worker.getId().trim()+",";
                    performanceArray += (worker.getProgress() == null ? "0" : worker.getProgress().trim())+",";
                }
                // Drops the trailing comma left by the loop, e.g. "12,34," becomes "12,34"; this
                // happens only when the string is longer than two characters.
                if (performanceArray.length()>2){
                    performanceArray = performanceArray.substring(0,performanceArray.length()-1);
                }

                if(workerIdArray.length()>2){
                    workerIdArray = workerIdArray.substring(0,workerIdArray.length()-1);
                }

            }

            //是否有分配工时
            if (StringUtil.isEmpty(workerIdArray)||StringUtil.isEmpty(performanceArray)) {
                ToastUtil.show(AddPersonActivity.this, "\u8bf7\u5206\u914d\u5de5\u65f6");
                return false;

            }else{
                if (!StringUtil.isEmpty(performanceArray)) {
                    // Without -1, trailing empties are dropped, and empty entries are skipped
                    // below, so a blank share counts as no share.
                    String[] _performanceArray = performanceArray.split(",");
                    int totalPercent = 0;
                    for (String s : _performanceArray) {
                        if (!StringUtil.isEmpty(s)) {
                            // Each share must be 1 to 99 and their sum at most 100: "30,50" passes
                            // with 80, "60,50" fails at 110, and "100" or "0" fails at once.
                            if (Integer.parseInt(s) == 0) {
                                if (isCheckTimePrefrence) {
                                    ToastUtil.show(AddPersonActivity.this, "\u8bf7\u5206\u914d\u6b63\u786e\u7684\u5de5\u65f6\u6bd4\u4f8b");
                                }
                                return false;
                            }else if (Integer.parseInt(s) >= 100) {
                                if (isCheckTimePrefrence) {
                                    ToastUtil.show(AddPersonActivity.this, "\u8bf7\u5206\u914d\u6b63\u786e\u7684\u5de5\u65f6\u6bd4\u4f8b");
                                }
                                return false;
                            } else {
                                totalPercent += Integer.parseInt(s);
                            }
                        }
                    }
                    if (totalPercent > 100) {
                        if (isCheckTimePrefrence) {
                            ToastUtil.show(AddPersonActivity.this, "\u8bf7\u5206\u914d\u6b63\u786e\u7684\u5de5\u65f6\u6bd4\u4f8b");
                        }
                        return false;
                    }
                }
            }

        }
        // Also reached when the dialog was never opened, in which case the stored pair strings are
        // checked as they are.
        return true;
    }


}
