/*
 * Builds a parking-fee report screen with two tabs, temporary parking and monthly rental, and
 * draws summary and detail results as label:value rows. Startup runs initView, which sets up the
 * tabs and a one-shot receiver that hides the plate keyboard, and then initPresenterComple, which
 * creates the presenter and starts its first request. Search collects the checked communities, the
 * plate typed into eight cells and the other filters, then calls querySum. The presenter answers
 * through sumJson, which clears the container, draws totals and then calls queryList, whose rows
 * ListJson appends below. The container, the products list and tab_id are state shared by these
 * steps.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.NEWIParkingRateView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Search;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.NEwParkingRatePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.NEwIParkingRatePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 停车报表
* */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_parking_ratel)
public class NEwParkingRateActivity extends BaseActivity implements NEWIParkingRateView {

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.orderTitleTxt)
    private TextView orderTitleTxt;
    @Id(R.id.timeTitleTxt)
    private TextView timeTitleTxt;
    @Id(R.id.tyoeTitleTxt)
    private TextView tyoeTitleTxt;
    /**
     * Tab ids, index-aligned with the labels in tab_str_list, so a tab position maps straight to
     * its id.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    @Id(R.id.layout)
    private LinearLayout layout;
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
    /**
     * Created on the first tap of ll_key_bord and reused afterwards; null until then.
     */
    private LicenseKeyboardUtil keyboardUtil;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.ll_key_bord)
    @Click
    private LinearLayout ll_key_bord;
    @Id(R.id.searchTxt)
    @Click
    private TextView searchTxt;
    @Id(R.id.communityTxt)
    @Click
    private TextView communityTxt;
    @Id(R.id.payTimeStartTxt)
    @Click
    private TextView payTimeStartTxt;
    @Id(R.id.payTimeEndTxt)
    @Click
    private TextView payTimeEndTxt;
    /**
     * Set to null once it has unregistered itself, so onDestroy can tell whether it still needs
     * unregistering.
     */
    BroadcastReceiver receiver;
    LayoutInflater inflater;
    private MultiSelectPopupWindows productsMultiSelectPopupWindows;
    /**
     * The first entry is the "全部" item with number "-1"; every reader of this list skips that
     * entry when building a selection.
     */
    private List<Search> products = new ArrayList<>();//多选社区列表数据
    /**
     * Holds one id/name pair per community, in the same order as products but without the "全部"
     * entry.
     */
    private ArrayList<SortBean> optionsCommunityInfos = new ArrayList<>();
    @Id(R.id.typeTxt)
    private EditText typeTxt;
    @Id(R.id.orderTxt)
    private EditText orderTxt;
    private NEwIParkingRatePresenter iExamineAndVerifyPresenter;
    private String tab_id = "0";//页面类型 0 临时停车 1 月租车
    /**
     * Index of the selected tab; it starts at 0, so the temporary parking tab is shown first.
     */
    private int state = 0;
    @Override
    public void initView() {
        // Kept in a field because ListJson and sumJson inflate every result row with it.
        inflater = LayoutInflater.from(this);
        initData();

        IntentFilter filter = new IntentFilter("me.kevingo.licensekeyboard.input.comp");
        // Any broadcast with this action unregisters the receiver, even one with empty text, so
        // only the first completion after creation can hide the keyboard.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String text = intent.getStringExtra("LICENSE");
                if(text != null && text.length() > 0) {
                    if(keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                unregisterReceiver(this);
                receiver = null;
            }
        };
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException,
        // so the null check covers the case where the receiver already removed itself.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }

    @Override
    public void initPresenterComple() {
        iExamineAndVerifyPresenter = new NEwParkingRatePresenter(
                this,
                this
        );
        // The refresh view is handed over before getList, so the presenter has it before its first
        // request.
        iExamineAndVerifyPresenter.initXrfreshView(xrefresh);
        iExamineAndVerifyPresenter.getList();
    }

    public void initData(){
        id_title.setText("停车费报表");
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("临时停车收费数据");
                add("月租车收费数据");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        // Labels are added in the same order as tab_state_list, so tab position 0 is "0" and
        // position 1 is "1".
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // tab_id is taken from the same index as the tab just shown, so the id stays in step with
        // the visible tab.
        tab_id = tab_state_list.get(state);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestStart(boolean first) {
        // The progress dialog is shown only for a request flagged as first; later requests run
        // without it.
        if (first)
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initCommunityInfos(List<CommunityInfo> infos) {

        // Adds the "全部" sentinel with number "-1" ahead of the real communities, so the popup
        // offers it first.
        products.add(new Search("全部",false,"-1"));
        for (int i = 0; i < infos.size(); i++) {
            Search product =new Search(infos.get(i).getName(),false,infos.get(i).getId());
            products.add(product);

            SortBean sortBean=new SortBean(infos.get(i).getId(), infos.get(i).getName());
            optionsCommunityInfos.add(sortBean);
        }
    }

    @Override
    public void ListJson(String json,String  jsonArray) {

        // The dialog is dismissed before parsing, so it also closes when parsing fails.
        onRequestEnd();
        try {
            // json maps each field key to its display label, and jsonArray holds one object per
            // record with values under the same keys.
            JSONObject jsonObject = new JSONObject(json);
            StringBuffer sb = getAllKey(jsonObject);
            // The trailing comma from getAllKey gives no extra element, because split drops
            // trailing empty strings; an empty header object still yields one empty key.
            String[] strings = sb.toString().split(",");
            List<String> keys = Arrays.asList(strings);
            List<String> values =new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                values.add(jsonObject.optString(keys.get(i)));
            }
            JSONArray jsonArr = new JSONArray(jsonArray);
            List<List<String>> lists = new ArrayList<>();
            for (int j = 0; j < jsonArr.length(); j++) {
                JSONObject jsonObjectTwo =jsonArr.getJSONObject(j);
                List<String> listJson = new ArrayList<>();
                for (int k = 0; k < keys.size(); k++) {
                    // Each cell becomes "label:value". For header {"fee":"金额"} and row {"fee":"5"}
                    // the cell is "金额:5", and a key missing from the row gives "金额:".
                    listJson.add(values.get(k)+":" + ((jsonObjectTwo.optString(keys.get(k)) != null
                            && jsonObjectTwo.optString(keys.get(k)) != "null")?
                            jsonObjectTwo.optString(keys.get(k)) :""));
                }
                lists.add(listJson);
            }

            // The layout is not cleared here, so the "明细数据" block is appended under the summary
            // that sumJson drew.
            View view =inflater.inflate(R.layout.b_item_title,null);
            TextView title = view.findViewById(R.id.titleTxt);
            title.setText("明细数据");
            layout.addView(view);
            for (int i = 0; i < lists.size(); i++) {

                // Pairs each record's cells into two-column lines; with an odd count the last line
                // gets an empty second column.
                String[][] strings2 = convert(2,lists.get(i));
                for (int j = 0; j < strings2.length; j++) {

                            View view2 =inflater.inflate(R.layout.b_item_value,null);
                            TextView titleTxt1 = view2.findViewById(R.id.titleTxt1);
                            TextView titleTxt2 = view2.findViewById(R.id.titleTxt2);
                            TextView lineTxt = view2.findViewById(R.id.lineTxt);
                            
                            for (int k = 0; k < strings2[j].length; k++) {               
                                if (k == 0) {
                                    titleTxt1.setText(strings2[j][k]);
                                }else if (k == 1){
                                    titleTxt2.setText(strings2[j][k]);
                                }
                            }
                    // The divider shows only under the last line of a record, so it separates one
                    // record from the next.
                    if (j == strings2.length - 1 ){
                        lineTxt.setVisibility(View.VISIBLE);
                    }
                    // The first and last lines of each record get extra vertical padding; a
                    // one-line record gets it once.
                    if (j == 0 || j == strings2.length - 1 ){
                        view2.setPadding(0,10,0,10);
                    }
                            layout.addView(view2);
                }
            }

        } catch (Exception e) {
            // On any parse error, rows already added stay on screen and the rest are skipped.
            Log.e("tag",e.toString());
        }
    }

    @Override
    public void sumJson(String key,String value) {
        // Clearing happens here because each search starts with the summary, and ListJson later
        // appends to this same container.
        layout.removeAllViews();
        try {
            JSONObject jsonObject = new JSONObject(key);
            // key maps field keys to labels and value maps the same keys to totals; they are
            // matched by key, not by position.
            JSONObject jsonObject2 = new JSONObject(value);
            StringBuffer sb = getAllKey(jsonObject);
            String[] strings = sb.toString().split(",");
            List<String> keys = Arrays.asList(strings);
            List<String> keyvalues =new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                keyvalues.add(jsonObject.optString(keys.get(i)));
            }
            List<String> jsonStrings = new ArrayList<>();

            for (int i = 0; i < keys.size(); i++) {
                // For keys {"fee":"金额"} and totals {"fee":"300"} this yields "金额:300".
                jsonStrings.add(keyvalues.get(i) + ":" + jsonObject2.optString(keys.get(i)));
            }

            View view =inflater.inflate(R.layout.b_item_title,null);
            TextView title = view.findViewById(R.id.titleTxt);
            title.setText("汇总数据");
            layout.addView(view);

            String[][] strings2 = convert(2,jsonStrings);


            for (int i = 0; i < strings2.length; i++) {

                View view2 =inflater.inflate(R.layout.b_item_value,null);
                TextView titleTxt1 = view2.findViewById(R.id.titleTxt1);
                TextView titleTxt2 = view2.findViewById(R.id.titleTxt2);

                for (int j = 0; j < strings2[i].length; j++) {
                    if (j == 0) {
                        titleTxt1.setText(strings2[i][j]);
                    }else if (j == 1){
                        titleTxt2.setText(strings2[i][j]);
                    }
                }
                if (i == 0 || i == strings2.length - 1 ){
                    view2.setPadding(0,10,0,10);
                }
                layout.addView(view2);
            }
            // The detail request is sent only after the summary is drawn; a parse failure above
            // skips it, so no details appear.
            iExamineAndVerifyPresenter.queryList();
        } catch (Exception e) {
            Log.e("tag",e.toString());
        }
    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void isEmptyView(List<DemandApprovaBean> list) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu://菜单
                // The title menu icon closes the screen.
                this.finish();
                break;
            case R.id.ll_key_bord:
                hintKeyboard();
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                }else {
                    // The eight cells receive the plate characters; they are read back and joined
                    // when a search runs.
                    TextView[] numbers = new TextView[]{
                            tv_number1,tv_number2,tv_number3,tv_number4,
                            tv_number5,tv_number6,tv_number7,tv_number8
                    };
                    keyboardUtil = new LicenseKeyboardUtil(this,numbers);
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.communityTxt://多选

                // A new popup is built on each tap over the same products list, so checked states
                // carry over between openings.
                productsMultiSelectPopupWindows = new MultiSelectPopupWindows(this,communityTxt,110, products);
                productsMultiSelectPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Builds a comma-joined list of checked community names without the
                        // sentinel; with A and B checked the text shows "A,B".
                        String selectNo = "";
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).isChecked() && !products.get(i).getNo().equals("-1")){
                                selectNo+=products.get(i).getKeyWord() + ",";
                            }
                        }
                        if (selectNo.length()>0)
                            selectNo=selectNo.substring(0,selectNo.length()-1);
                        communityTxt.setText(selectNo);
                    }
                });

                break;
            case R.id.payTimeStartTxt:
                // The picker writes the chosen year and month into the text view, and search reads
                // it back from there.
                TimeSelectUtils.newInstance().showCustomTimePickerYYYYMM(this, payTimeStartTxt); //时间选择器
                break;
            case R.id.payTimeEndTxt:
                TimeSelectUtils.newInstance().showCustomTimePickerYYYYMM(this, payTimeEndTxt); //时间选择器
                break;
            case R.id.searchTxt:
                // Unlike the popup label, this collects community numbers (getNo) for the query,
                // not their names.
                String selectNo = "";
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).isChecked() && !products.get(i).getNo().equals("-1")){
                        selectNo+=products.get(i).getNo() + ",";
                    }
                }
                if (selectNo.length()>0)
                    selectNo=selectNo.substring(0,selectNo.length()-1);
                // With nothing checked, selectNo is still the empty literal, so the toast is shown
                // and no request goes out.
                if (selectNo == ""){
                    Toast.makeText(NEwParkingRateActivity.this, "请选择社区", Toast.LENGTH_SHORT).show();
                    return;
                }
               // Empty cells add nothing, so a partly typed plate is sent as a shorter string.
               String licenseNo = tv_number1.getText().toString().trim()+tv_number2.getText().toString().trim()+
                       tv_number3.getText().toString().trim()+tv_number4.getText().toString().trim()+
                       tv_number5.getText().toString().trim()+tv_number6.getText().toString().trim()+
                       tv_number7.getText().toString().trim()+tv_number8.getText().toString().trim();
               String typeTxt1 = typeTxt.getText().toString();
               String orderTxt1 = orderTxt.getText().toString();
               String payTimeStartTxt1 = payTimeStartTxt.getText().toString();
               String payTimeEndTxt1 = payTimeEndTxt.getText().toString();
               // The current tab_id is passed so that the query matches the tab on screen.
               iExamineAndVerifyPresenter.querySum(selectNo,licenseNo,typeTxt1,orderTxt1,payTimeStartTxt1,payTimeEndTxt1,1,10,tab_id,true);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Both state and tab_id are updated, so a later search uses the newly selected tab.
            state = position;
            tab_id = tab_state_list.get(position);
            // Tab "0" asks for payment method, bank order number and charge date; the other tab
            // reuses the same two inputs for name and phone, and the date label becomes start
            // time.
            if (tab_id.equals("0")){
                tyoeTitleTxt.setText("支付方式:");
                orderTitleTxt.setText("银行订单号:");
                timeTitleTxt.setText("收费日期:");
                typeTxt.setHint("请输入支付方式");
                orderTxt.setHint("请输入银行订单号");
            }else {
                tyoeTitleTxt.setText("姓    名:");
                orderTitleTxt.setText("电    话:");
                timeTitleTxt.setText("开始时间:");
                typeTxt.setHint("请输入姓名");
                orderTxt.setHint("请输入电话");
            }
            // Results from the previous tab are removed, because they belong to the other report
            // type.
            layout.removeAllViews();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 重写onKeyDown时间，获取返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the plate keyboard is showing, back only hides it and skips super, so the
            // screen stays open.
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();// 隐藏软键盘
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the keys with a comma after each one: {"a":1,"b":2} gives "a,b,". Callers split this
     * on commas to get the key list back.
     */
    public static StringBuffer getAllKey(JSONObject jsonObject){
        StringBuffer all_key = new StringBuffer();
        try {
            //jsonKEY
            Iterator<String> it = jsonObject.keys();

            while(it.hasNext()){
                // Any exception stops the loop silently, and the keys appended so far are
                // returned.
                all_key.append(it.next().toString());
                all_key.append(",");
            }
        } catch (Exception e) {
        }

        return all_key;

    }

    /**
     * 列表分组
     *
     * @param len  几组变一组
     * @param strs 数据
     * @return
     */
    public String[][] convert(int len, List<String> strs) {
        // Rounds the row count up: 5 items with len 2 gives 2 rows, and the remainder raises it to
        // 3. len must be above zero or the division throws.
        int da = strs.size() / len;
        if (strs.size() % len != 0) {
            da++;
        }
        // Creates a rectangular da by len array; an empty list gives zero rows, so callers draw
        // nothing.
        String[][] result = (String[][]) Array.newInstance(String.class, da, len);
        int index = -1;
        for (int i = 0; i < da; i++) {
            for (int j = 0; j < len; j++) {
                index++;
                // Slots past the end are filled with "": for [a,b,c,d,e] and len 2 the result is
                // [[a,b],[c,d],[e,""]].
                if (index >= strs.size()) {
                    result[i][j] = "";
                } else {
                    result[i][j] =strs.get(index);
                }
            }
        }
        return result;
    }
}
