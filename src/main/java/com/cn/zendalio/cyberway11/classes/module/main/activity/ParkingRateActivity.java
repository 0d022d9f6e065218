/*
 * A parking-fee report screen. The user picks communities in a multi-select popup, can type a
 * plate number into eight cells through a custom keyboard, and can set two month pickers and two
 * text filters. The search button gathers these and asks the presenter for a summary. The
 * presenter then calls back into sumJson, which clears the content area, draws the summary rows
 * and requests the detail list; ListJson then appends each record as rows of two "label:value"
 * cells. The two tabs switch between temporary and monthly parking data: they relabel the filter
 * fields, clear the results, and set the tab_id that every search sends.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.LicenseKeyboardUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.genneral.view.MultiSelectPopupWindows;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IParkingRateView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Search;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ParkingRatePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IParkingRatePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_parking_ratel)
public class ParkingRateActivity extends BaseActivity implements IParkingRateView {
    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * tv_number1 through tv_number8 are the plate cells. The search joins them in this order, and
     * the custom keyboard is built over the same eight views.
     */
    @Id(R.id.tv_number1)
    private TextView tv_number1;
    @Id(R.id.tv_number2)
    private TextView tv_number2;
    @Id(R.id.tv_number3)
    private TextView tv_number3;
    @Id(R.id.tv_number4)
    private TextView tv_number4;
    @Id(R.id.tv_number5)
    private TextView tv_number5;
    @Id(R.id.tv_number6)
    private TextView tv_number6;
    @Id(R.id.tv_number7)
    private TextView tv_number7;
    @Id(R.id.tv_number8)
    private TextView tv_number8;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Holds every report row. sumJson and a tab change clear it, and ListJson only appends to it.
     */
    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.timeTitleTxt)
    private TextView timeTitleTxt;
    @Id(R.id.tyoeTitleTxt)
    private TextView tyoeTitleTxt;
    @Id(R.id.orderTitleTxt)
    private TextView orderTitleTxt;

    /**
     * The label and hint of this field change with the tab: bank order number on the temporary
     * tab, phone on the monthly tab.
     */
    @Id(R.id.orderTxt)
    private EditText orderTxt;
    /**
     * Payment method on the temporary tab, name on the monthly tab.
     */
    @Id(R.id.typeTxt)
    private EditText typeTxt;

    /**
     * A new popup is built on every communityTxt click. It shares the products list, so checked
     * states carry over between openings.
     */
    private MultiSelectPopupWindows productsMultiSelectPopupWindows;

    @Click
    @Id(R.id.payTimeStartTxt)
    private TextView payTimeStartTxt;
    @Click
    @Id(R.id.payTimeEndTxt)
    private TextView payTimeEndTxt;

    @Click
    @Id(R.id.communityTxt)
    private TextView communityTxt;

    @Click
    @Id(R.id.ll_key_bord)
    private LinearLayout ll_key_bord;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;


    /**
     * Created only on the first ll_key_bord click. Until then it is null, which is why every use
     * of it is null-checked.
     */
    private LicenseKeyboardUtil keyboardUtil;

    /**
     * Matches tab_str_list by index: the tab at a position sends the id at the same position as
     * tab_id.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * "0" picks the temporary-parking labels in onTabSelect; any other id picks the monthly ones.
     */
    private String tab_id = "0";
    private int state = 0;
    /**
     * Its first entry is the "全部" sentinel with id "-1", which both comma-joined strings skip. The
     * popup toggles the isChecked flags of the entries.
     */
    private List<Search> products = new ArrayList<>();
    /**
     * Collects an id/name SortBean for each community, alongside products.
     */
    private ArrayList<SortBean> optionsCommunityInfos = new ArrayList<SortBean>();

    private IParkingRatePresenter iExamineAndVerifyPresenter;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.searchTxt)
    private TextView searchTxt;

    //新建一个LayoutInflater
    LayoutInflater inflater;

    /**
     * Set to null once it has fired and unregistered itself. onDestroy then skips unregistering,
     * which would otherwise throw IllegalArgumentException for a receiver that is no longer
     * registered.
     */
    BroadcastReceiver receiver;


    @Override
    public void initView() {
        // Must be set before any report JSON arrives, because ListJson and sumJson inflate their
        // rows with it.
        inflater = LayoutInflater.from(this);
        initData();

        IntentFilter intentFilter = new IntentFilter("me.kevingo.licensekeyboard.input.comp");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String license = intent.getStringExtra("LICENSE");
                // The keyboard is hidden only for a non-empty LICENSE extra. The receiver
                // unregisters after the first broadcast whatever it holds, so later broadcasts are
                // not handled.
                if (license != null && license.length() > 0) {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                unregisterReceiver(this);
                receiver = null;
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void initPresenterComple() {
        // The activity is passed as both context and view, together with the content container.
        // The community list is requested once at startup.
        iExamineAndVerifyPresenter = new ParkingRatePresenter(ParkingRateActivity.this, this, content);
        iExamineAndVerifyPresenter.initXrfreshView(xrefresh, true);
        iExamineAndVerifyPresenter.getCommunityList();
    }

    public void initData() {
        id_title.setText("停车费报表");

        // Double-brace initialisation, which creates anonymous ArrayList subclasses holding the
        // tab ids and the tab titles.
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("临时停车收费数据");
            add("月租车收费数据");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        // state starts at 0, so the first tab is shown and tab_id becomes "0" without the listener
        // having fired.
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestStart(boolean isLoad) {
        // The dialog only appears when isLoad is true, while onRequestEnd always cancels it.
        if (isLoad)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initCommunityInfos(List<CommunityInfo> communityInfos) {
        // Each call appends, and products is never cleared, so a second call would add a second
        // sentinel and repeat the communities.
        products.add(new Search("全部", false, "-1"));
        for (int i = 0; i < communityInfos.size(); i++) {
            Search search = new Search(communityInfos.get(i).getName(), false, communityInfos.get(i).getId());
            products.add(search);
            SortBean sortBean = new SortBean(communityInfos.get(i).getId(), communityInfos.get(i).getName());
            optionsCommunityInfos.add(sortBean);
        }
    }

    @Override
    public void ListJson(String countJson, String pageJson, boolean isRefreshView) {
        // countJson maps field keys to display labels, and pageJson is an array of records keyed
        // by the same fields. Each record becomes a list of "label:value" strings, one per label
        // key, in key order.
        LUtil.e("tag", "ListJson============");
        try {
            JSONObject jsonObject = new JSONObject(countJson);
            // The keys are joined with commas and split again. The trailing comma is dropped by
            // split: "a,b," gives [a, b]. An empty object gives [""], which is one empty key. A
            // key that contains a comma would be split in two.
            List<String> attr = Arrays.asList(getAllKey(jsonObject).toString().split(","));
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < attr.size(); i++) {
                values.add(jsonObject.optString(attr.get(i)));
            }

            JSONArray jsonArray = new JSONArray(pageJson);
            List items = new ArrayList<List<String>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                List item = new ArrayList<String>();
                for (int j = 0; j < attr.size(); j++) {
                    String tv = values.get(j) + ":" + (json.optString(attr.get(j)) == null || json.optString(attr.get(j)) == "null" ? "" : json.optString(attr.get(j)));
                    item.add(tv);
                }
                items.add(item);
            }
            View view_title = inflater.inflate(R.layout.b_item_title, null);
            TextView tv_title = (TextView) view_title.findViewById(R.id.titleTxt);
            tv_title.setText("明细数据");

            // The "明细数据" header is added only when isRefreshView is true. Later pages append their
            // rows under the header already shown.
            if (isRefreshView)
                content.addView(view_title);

            for (int i = 0; i < items.size(); i++) {

                // Pairs a record's fields two to a row. With five fields there are three rows, and
                // the last row's second cell is "".
                String[][] texts = convert(2, (List<String>) items.get(i));
                for (int j = 0; j < texts.length; j++) {
                    View view_value = inflater.inflate(R.layout.b_item_value, null);
                    TextView tv_title1 = (TextView) view_value.findViewById(R.id.titleTxt1);
                    TextView tv_title2 = (TextView) view_value.findViewById(R.id.titleTxt2);
                    TextView line = (TextView) view_value.findViewById(R.id.lineTxt);
                    for (int k = 0; k < texts[j].length; k++) {
                        if (k == 0)
                            tv_title1.setText(texts[j][k]);
                        else if (k == 1)
                            tv_title2.setText(texts[j][k]);
                    }
                    // Only the last row of each record shows its divider, which separates records.
                    // The first and last rows get extra vertical padding.
                    if (j == texts.length - 1)
                        line.setVisibility(View.VISIBLE);
                    if (j == 0 || j == texts.length - 1)
                        view_value.setPadding(0, 10, 0, 10);
                    content.addView(view_value);
                }
            }
        } catch (Exception e) {
            LUtil.e("tag", e.toString());
        }
    }

    @Override
    public void sumJson(String countSumJson, String countJson) {
        // Clearing first means every search replaces the previous report instead of adding to it.
        content.removeAllViews();
        try {
            JSONObject jsonObject = new JSONObject(countSumJson);
            JSONObject cKSJson = new JSONObject(countJson);
            // The keys, and so the labels and their order, come from countSumJson. The values are
            // looked up by the same keys in countJson, and a missing key gives an empty value.
            List<String> attr = Arrays.asList(getAllKey(jsonObject).toString().split(","));
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < attr.size(); i++) {
                values.add(jsonObject.optString(attr.get(i)));
            }
            List<String> maps = new ArrayList<String>();


            for (int i = 0; i < attr.size(); i++) {
                String tv = values.get(i) + ":" + cKSJson.optString(attr.get(i));
                maps.add(tv);
            }
            View view_title = inflater.inflate(R.layout.b_item_title, null);
            TextView tv_title = (TextView) view_title.findViewById(R.id.titleTxt);
            tv_title.setText("汇总数据");
            content.addView(view_title);
            String[][] texts = convert(2, maps);
            for (int j = 0; j < texts.length; j++) {
                View view_value = inflater.inflate(R.layout.b_item_value, null);
                TextView tv_title1 = (TextView) view_value.findViewById(R.id.titleTxt1);
                TextView tv_title2 = (TextView) view_value.findViewById(R.id.titleTxt2);
                for (int k = 0; k < texts[j].length; k++) {
                    if (k == 0)
                        tv_title1.setText(texts[j][k]);
                    else if (k == 1)
                        tv_title2.setText(texts[j][k]);
                }
                if (j == 0 || j == texts.length - 1)
                    view_value.setPadding(0, 10, 0, 10);
                content.addView(view_value);
            }
            //获取数据列表
            iExamineAndVerifyPresenter.getAppFeeCarLogList();
        } catch (Exception e) {
            LUtil.e("tag", e.toString());
        }
    }

    @Override
    public void isRefData() {
        // Refreshing reruns the search handler, which uses whatever filters are on screen at that
        // moment.
        searchTxt.callOnClick();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void isEmptyView(List<DemandApprovaBean> data) {

    }

    /**
     * Both branches reinitialise the refresh view the same way; they differ only in labels and
     * hints. Results are cleared but no new search starts, so the user has to press search again.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            state = position;
            tab_id = tab_state_list.get(position);

            if (tab_id.equals("0")) {
                iExamineAndVerifyPresenter.initXrfreshView(xrefresh, true);
                tyoeTitleTxt.setText("支付方式:");
                orderTitleTxt.setText("银行订单号:");
                timeTitleTxt.setText("收费日期:");
                typeTxt.setHint("请输入支付方式");
                orderTxt.setHint("请输入银行订单号");
            } else {
                iExamineAndVerifyPresenter.initXrfreshView(xrefresh, true);
                tyoeTitleTxt.setText("姓    名:");
                orderTitleTxt.setText("电    话:");
                timeTitleTxt.setText("开始时间:");
                typeTxt.setHint("请输入姓名");
                orderTxt.setHint("请输入电话");
            }
            content.removeAllViews();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.payTimeStartTxt:
                hintKeyboard();
                // The custom plate keyboard is closed before the month picker opens, so the two
                // don't stay open together.
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                TimeSelectUtils.newInstance().showCustomTimePickerYYYYMM(ParkingRateActivity.this, payTimeStartTxt);
                break;
            case R.id.payTimeEndTxt:
                hintKeyboard();
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                TimeSelectUtils.newInstance().showCustomTimePickerYYYYMM(ParkingRateActivity.this, payTimeEndTxt);
                break;
            case R.id.ll_key_bord:
                hintKeyboard();
                // The first tap builds the keyboard over the eight plate cells, and later taps
                // reuse it.
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    //生成自定义键盘实例
                    keyboardUtil = new LicenseKeyboardUtil(ParkingRateActivity.this, new TextView[]{tv_number1, tv_number2, tv_number3, tv_number4, tv_number5, tv_number6, tv_number7, tv_number8});
                    //使键盘可以显示
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.communityTxt:
                hintKeyboard();
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                productsMultiSelectPopupWindows = new MultiSelectPopupWindows(ParkingRateActivity.this, ParkingRateActivity.this.communityTxt, 110, products);
                productsMultiSelectPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Joins the names of the checked communities, without the sentinel.
                        // Checking A and B gives "A,B,", and trimming the last character gives
                        // "A,B". If nothing is checked the text becomes "".
                        String model = "";
                        for (int index = 0; index < products.size(); index++) {
                            if (products.get(index).isChecked() && !products.get(index).getNo().equals("-1")) {
                                model += products.get(index).getKeyWord() + ",";
                            }
                        }
                        if (model.length() > 0) {
                            model = model.substring(0, model.length() - 1);
                        } else {
                            model = model.substring(0, model.length());
                        }

                        ParkingRateActivity.this.communityTxt.setText(model);
                    }
                });
                break;

            case R.id.searchTxt:
                hintKeyboard();
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                // Same join as the popup's, but over ids (getNo). This id string is the project
                // filter sent to the presenter.
                String model = "";
                for (int index = 0; index < products.size(); index++) {
                    if (products.get(index).isChecked() && !products.get(index).getNo().equals("-1")) {
                        model += products.get(index).getNo() + ",";
                    }
                }
                if (model.length() > 0) {
                    model = model.substring(0, model.length() - 1);
                } else {
                    model = model.substring(0, model.length());
                }
                // If no community is chosen, a toast is shown and no request is made.
                if (model == "") {
                    Toast.makeText(ParkingRateActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each cell is trimmed before joining, so empty cells add nothing: a plate filled
                // to six cells gives a six-character string.
                String card = tv_number1.getText().toString().trim() + tv_number2.getText().toString().trim()
                        + tv_number3.getText().toString().trim() + tv_number4.getText().toString().trim()
                        + tv_number5.getText().toString().trim() + tv_number6.getText().toString().trim()
                        + tv_number7.getText().toString().trim() + tv_number8.getText().toString().trim();
                String type = typeTxt.getText().toString();
                String order = orderTxt.getText().toString();
                String timeStar = payTimeStartTxt.getText().toString();
                String timeEnd = payTimeEndTxt.getText().toString();
                LUtil.e("tag", "tabType=====1===" + tab_id);
                // Always asks for page 1 with 10 items for the current tab_id. The result comes
                // back through sumJson.
                iExamineAndVerifyPresenter.getAppFeeCarPayListSum(model, card, type, order, timeStar, timeEnd, 1, 10, tab_id, true);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 对返回键进行监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom keyboard is open, back only closes it and the activity stays. Otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (keyboardUtil != null && keyboardUtil.isShow())) {
            keyboardUtil.hideKeyboard();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Returns each key followed by a comma, for example "a,b,", in the order keys() yields them,
     * which sets the order of the displayed fields. An exception ends the loop quietly and keeps
     * the keys collected so far.
     */
    public static StringBuffer getAllKey(JSONObject obj) {
        StringBuffer sb = new StringBuffer();
        try {
            @SuppressWarnings("rawtypes")
            Iterator it = obj.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                sb.append(key).append(",");
            }
        } catch (Exception ex) {
        }
        return sb;
    }

    //自定义列数和原始列表，将原始列表按照给定的列数输出一个二维数据
    public String[][] convert(int col, List<String> list) {
        // 计算行数
        int row = list.size() / col;
        if (list.size() % col != 0) {
            row++;
        }
        // 转换后的数组存储
        String[][] array = new String[row][col];
        // 遍历原始数据
        int index = -1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                index++;
                if (index >= list.size()) {
                    array[i][j] = "";
                } else {
                    array[i][j] = list.get(index);
                }
            }
        }
        //返回数组
        return array;
    }

}
