/*
 * An Android screen that shows income totals for one month across chosen projects and fee
 * categories. initPresenterComple reads the title and a type flag from the launching Intent,
 * creates IncomeSummaryPresenter and asks it for projects and fee categories. Those arrive through
 * initCommunityInfos and initFeeIInfos and fill the Search lists behind two multi-select popups.
 * The search click turns the checked entries into comma-joined code strings and calls one of two
 * presenter queries, chosen by the type flag. showJson takes a JSON result and rebuilds topLayout
 * as a summary block followed by one collapsible block per project.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.genneral.view.MultiSelectPopupWindows;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IIncomeSummaryPersonView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DataBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeIInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Search;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.IncomeSummaryPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IIncomeSummaryPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收入汇总
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_income_summary)
public class IncomeSummaryActivity extends BaseActivity implements IIncomeSummaryPersonView {
    /**
     * Anchor of the project multi-select popup; after the popup closes it shows the names of the
     * checked projects.
     */
    @Click
    @Id(R.id.tv_check_result)
    private TextView tv_check_result;
    /**
     * Anchor of the fee-category multi-select popup; after the popup closes it shows the checked
     * category names, and initOptionPicker's selection handler also writes here.
     */
    @Click
    @Id(R.id.feeITxt)
    private TextView feeITxt;

    /**
     * Code of the fee item picked in the single-choice picker; initOptionPicker's selection
     * handler is the only code here that assigns it.
     */
    private String feelId = "";
    private String communityId = "";
    @Id(R.id.layout)
    private LinearLayout topLayout;
    @Id(R.id.id_title)
    private TextView tvw_title;
    /**
     * Month field in yyyy-MM form; the search click sends its text as the month argument, and
     * clicking it opens the year-month picker.
     */
    @Click
    @Id(R.id.txt4)
    private TextView txt4;
    @Click
    @Id(R.id.searchTxt)
    private TextView searchTxt;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * The default "1" is replaced by the Intent extra in initPresenterComple; "1" selects
     * getListDataForAppRSR and any other value selects getListDataForAppHis.
     */
    private String type = "1";
    private IIncomeSummaryPresenter iIncomeSummaryPresenter;

    /**
     * Fee items as code/name pairs; this is the data source of the single-choice picker, whose
     * selected index is read from this list.
     */
    private ArrayList<SortBean> optionsFeeIInfos = new ArrayList<>();
    private ArrayList<SortBean> optionsCommunityInfos = new ArrayList<>();

    private OptionsPickerView pvFeeIInfoss;

    private MultiSelectPopupWindows productsMultiSelectPopupWindows;//多选弹窗
    /**
     * Project entries for the project popup, with the "-1" entry for "all" at the front; the popup
     * edits their checked flags in place and onLick reads them back.
     */
    private List<Search> products = new ArrayList<>();

    private MultiSelectPopupWindows productsMultiSelectPopupWindows2;
    /**
     * Fee-category entries for the category popup, laid out like products, with "-1" first.
     */
    private List<Search> products2 = new ArrayList<>();


    /**
     * Shows the DateUtils text for pattern yyyy-MM in the month field, so a search can run without
     * first opening the month picker.
     */
    @Override
    public void initView() {
        txt4.setText(DateUtils.getDateFormat("yyyy-MM"));
    }


    /**
     * Both loads depend on the presenter, so it has to be built, with the type from the extras,
     * before either request is made.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        String title = bundle.getString("title");
        type = bundle.getString("type");

        tvw_title.setText(title);
        iIncomeSummaryPresenter = new IncomeSummaryPresenter(this, type);
        iIncomeSummaryPresenter.getCommunityList();//获取项目
        iIncomeSummaryPresenter.getFeeItemIds();//获取收费类型
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            // Builds comma-joined project codes from checked entries, leaving out the "-1" entry;
            // for example checked entries "A", "-1" and "B" give "A,B" once the trailing comma is
            // cut.
            case R.id.searchTxt:
                String communityCodes = "";
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).isChecked() && !products.get(i).getNo().equals("-1")) {
                        communityCodes += products.get(i).getNo() + ",";
                    }
                }
                if (communityCodes.length() > 0) {
                    communityCodes = communityCodes.substring(0, communityCodes.length() - 1);
                }
                // Checking only "all", or nothing, leaves the string empty, so the search stops
                // with a prompt and no request goes out.
                if (communityCodes.equals("")) {
                    Toast.makeText(this, "请选择项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same join for fee categories; the request needs both code strings to be
                // non-empty.
                String feeItemsLevelOneCodes = "";
                for (int i = 0; i < products2.size(); i++) {
                    if (products2.get(i).isChecked() && !products2.get(i).getNo().equals("-1")) {
                        feeItemsLevelOneCodes += products2.get(i).getNo() + ",";
                    }
                }
                if (feeItemsLevelOneCodes.length() > 0) {
                    feeItemsLevelOneCodes = feeItemsLevelOneCodes.substring(0, feeItemsLevelOneCodes.length() - 1);
                }
                if (feeItemsLevelOneCodes.equals("")) {
                    Toast.makeText(this, "请选择收费类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clears the old result before the request; showJson clears it again when data
                // arrives.
                topLayout.removeAllViews();
                if (type.equals("1")) {
                    iIncomeSummaryPresenter.getListDataForAppRSR(feeItemsLevelOneCodes, communityCodes, txt4.getText().toString());
                } else {
                    iIncomeSummaryPresenter.getListDataForAppHis(feeItemsLevelOneCodes, communityCodes, txt4.getText().toString());
                }
                break;
            case R.id.feeITxt:

                // A new popup is built on each click around the same products2 list, so checked
                // flags from earlier openings carry over.
                productsMultiSelectPopupWindows = new MultiSelectPopupWindows(this, feeITxt, 110, products2);
                productsMultiSelectPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On dismiss, the checked category names, not their codes, are joined with
                        // commas for display; checking only "all" leaves the field blank.
                        String tempStr = "";
                        for (int i = 0; i < products2.size(); i++) {
                            if (products2.get(i).isChecked() && !products2.get(i).getNo().equals("-1")) {
                                tempStr += products2.get(i).getKeyWord() + ",";
                            }
                        }
                        if (tempStr.length() > 0) {
                            tempStr = tempStr.substring(0, tempStr.length() - 1);
                        }
                        feeITxt.setText(tempStr);
                    }
                });
                break;
            case R.id.tv_check_result:
                // Reuses the same popup field for the project list; only the most recent popup is
                // held there.
                productsMultiSelectPopupWindows = new MultiSelectPopupWindows(this, tv_check_result, 110, products);
                productsMultiSelectPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        String tempStr = "";
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).isChecked() && !products.get(i).getNo().equals("-1")) {
                                tempStr += products.get(i).getKeyWord() + ",";
                            }
                        }
                        if (tempStr.length() > 0) {
                            tempStr = tempStr.substring(0, tempStr.length() - 1);
                        }
                        tv_check_result.setText(tempStr);
                    }
                });
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.txt4:
                // The picker writes the chosen year-month into txt4, where the search reads it.
                TimeSelectUtils.newInstance().showCustomTimePickerYYYYMM(this, txt4);
                break;
        }
    }

    @Override
    public void initFeeIInfos(List<FeeIInfo> feeIInfos) {
        // Puts the "all" entry with code "-1" first so the popup can offer it, while every code
        // join skips it; each call appends to the lists already held.
        products2.add(new Search("全部", false, "-1"));
        for (int i = 0; i < feeIInfos.size(); i++) {
            SortBean sortBean = new SortBean(feeIInfos.get(i).getCode(), feeIInfos.get(i).getName());
            optionsFeeIInfos.add(sortBean);

            Search search = new Search(feeIInfos.get(i).getName(), false, feeIInfos.get(i).getCode());
            products2.add(search);
        }
    }

    @Override
    public void initCommunityInfos(List<CommunityInfo> communityInfos) {
        // Mirrors initFeeIInfos: "-1" entry first, then one Search and one SortBean per project,
        // keyed by its id.
        products.add(new Search("全部", false, "-1"));
        for (int i = 0; i < communityInfos.size(); i++) {
            Search search = new Search(communityInfos.get(i).getName(), false, communityInfos.get(i).getId());
            products.add(search);

            SortBean sortBean = new SortBean(communityInfos.get(i).getId(), communityInfos.get(i).getName());
            optionsCommunityInfos.add(sortBean);
        }

    }

    /**
     * Request start, end, messages, person data and refresh callbacks from the view interface need
     * no action on this screen.
     */
    @Override
    public void onRequestStart(boolean isPerformUi) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void initData(List<AddPersonBean> mBeans) {

    }

    @Override
    public void sendRefreshBroadCastReceiver() {

    }

    @Override
    public void showJson(String json) {
        // Clearing first means an empty, null or unparseable reply leaves the area blank rather
        // than showing stale results.
        topLayout.removeAllViews();
        if (json == null || "".equals(json)) {
            return;
        }
        // Every project is parsed into DataBean objects before any view is built, so a parse
        // failure adds no views; a failure while building views leaves the views added so far.
        try {
            JSONArray resultArray = new JSONArray(json);
            JSONObject jsonObject = resultArray.getJSONObject(0);
            if (jsonObject == null) {
                return;
            }
            // The first array element holds "AllData", the overall summary pairs, and "Data", an
            // object keyed by project name.
            String Data = jsonObject.optString("Data");
            List<DataBean> communityList = new ArrayList();
            List<String> col2List;
            String AllData = jsonObject.optString("AllData");
            JSONObject AllJsonObject = new JSONObject(AllData);
            col2List= getKV(AllJsonObject);
            JSONObject jsonDataObject = new JSONObject(Data);
            // Keys are joined with commas and split again; with no keys the joined text is "" and
            // split gives one empty element, which the loop below skips.
            String[] ids = getAllKey(jsonDataObject).toString().split(",");
            List<String> idList = Arrays.asList(ids);
            //返回项目列表
            for (int i = 0; i < idList.size(); i++) {
                if ("".equals(idList.get(i))) {
                    continue;
                }
                DataBean dataBean = new DataBean();
                // Each project's value is an object with its own "AllData" summary pairs and a
                // "feeItemsData" object holding one pair object per fee item.
                JSONObject object = new JSONObject(jsonDataObject.optString(idList.get(i)));
                //项目
                dataBean.setCommunityName(idList.get(i));
                //收费项
                String feeItemsData = object.optString("feeItemsData");
                String ProjectAllData = object.optString("AllData");
                JSONObject ProjectAllDataJsonObject = new JSONObject(ProjectAllData);
                dataBean.setCommunityAll(getKV(ProjectAllDataJsonObject));

                List<List<String>> itemList = new ArrayList<>();
                JSONObject feeItemsDataJsonObject = new JSONObject(feeItemsData);
                // Same key join and split as for projects; each fee item's pair list becomes one
                // entry of itemList, in key order.
                String[] feeItemsDataJsonObjectAllKey = getAllKey(feeItemsDataJsonObject).toString().split(",");
                List<String> feeItemsDataJsonObjectAllKeyList = Arrays.asList(feeItemsDataJsonObjectAllKey);

                for (int a = 0; a < feeItemsDataJsonObjectAllKeyList.size(); a++) {
                    if ("".equals(feeItemsDataJsonObjectAllKeyList.get(a))) {
                        continue;
                    }
                    String FeeItemData = feeItemsDataJsonObject.optString(feeItemsDataJsonObjectAllKeyList.get(a));
                    JSONObject FeeItemDataJsonObject = new JSONObject(FeeItemData);
                    List<String> FeeItemDataJsonObjectList = getKV(FeeItemDataJsonObject);
                    itemList.add(FeeItemDataJsonObjectList);
                }
                dataBean.setItemList(itemList);
                communityList.add(dataBean);
            }
            LayoutInflater layoutInflater  = LayoutInflater.from(this);
            //汇总展示
           if (col2List != null && col2List.size() >0) {
               // The summary block is added only when the overall pairs are non-empty; each row of
               // the block holds two "name:value" strings.
               View topView = layoutInflater.inflate(R.layout.item_title, null);
               topLayout.addView(topView);
               TextView titleTxt = (TextView) topView.findViewById(R.id.titleTxt);
               final LinearLayout itemLayout = (LinearLayout)topView.findViewById(R.id.itemLayout);
               titleTxt.setText("汇总");

               // Groups the pairs two per row; for example ["a:1","b:2","c:3"] becomes
               // [["a:1","b:2"],["c:3",""]].
               String[][] topNames = convert(2,col2List);
               for (int to = 0; to < topNames.length; to++) {
                   View topContentView = layoutInflater.inflate(R.layout.item_detail, null);
                   TextView title2Txt = (TextView)topContentView.findViewById(R.id.titleTxt1);
                   TextView title3Txt = (TextView)topContentView.findViewById(R.id.titleTxt2);
                   for (int too = 0; too < topNames[to].length; too++) {
                       if (too ==  0) {
                           title2Txt.setText(topNames[to][too]);
                       }else if (too == 1) {
                           title3Txt.setText(topNames[to][too]);
                       }
                   }
                   itemLayout.addView(topContentView);
               }

           }

            //明细展示
            if (communityList.size() > 0) {
                // One title block per project, named by its key, with its summary rows underneath.
                for (int tom = 0; tom < communityList.size(); tom++) {
                    View contentTitle = layoutInflater.inflate(R.layout.item_title, null);
                    TextView titleTxt = (TextView)contentTitle.findViewById(R.id.titleTxt);
                    final LinearLayout itemLayout = (LinearLayout)contentTitle.findViewById(R.id.itemLayout);

                    titleTxt.setText(communityList.get(tom).getCommunityName());
                    String[][] communityAllNames = convert(2,communityList.get(tom).getCommunityAll());
                    List<List<String>> itemLists = communityList.get(tom).getItemList();
                    for (int tomm = 0; tomm < communityAllNames.length; tomm++) {
                        final View CommunityAllView = layoutInflater.inflate(R.layout.item_c_detail, null);
                        TextView title2Txt = (TextView)CommunityAllView.findViewById(R.id.titleTxt1);
                        TextView title3Txt = (TextView)CommunityAllView.findViewById(R.id.titleTxt2);

                        final TextView optTxt = (TextView)CommunityAllView.findViewById(R.id.optTxt);
                        final LinearLayout itemSon = (LinearLayout)CommunityAllView.findViewById(R.id.itemSon);
                        RelativeLayout optLinearLayout = (RelativeLayout)CommunityAllView.findViewById(R.id.optLayout);
                        // The expand bar is hidden on every summary row except the last one.
                        optLinearLayout.setVisibility(View.GONE);


                        for (int tommm = 0; tommm < communityAllNames[tomm].length; tommm++) {
                            if (tommm ==  0) {
                                title2Txt.setText(communityAllNames[tomm][tommm]);
                            }else if (tommm == 1) {
                                title3Txt.setText(communityAllNames[tomm][tommm]);
                            }
                        }
                        // Fee-item details are attached only under the last summary row; a project
                        // with no summary pairs gives zero rows, so its fee items are never shown.
                        if (tomm == communityAllNames.length-1 ) {
                            optLinearLayout.setVisibility(View.VISIBLE);
                            for (int te = 0; te < itemLists.size(); te++) {
                                String[][] itemNames = convert(2,itemLists.get(te));
                                for (int tea = 0; tea < itemNames.length; tea++) {
                                    final View view = layoutInflater.inflate(R.layout.item_item_detail, null);
                                    TextView t1 = (TextView)view.findViewById(R.id.titleTxt1);
                                    TextView lineTxt = (TextView)view.findViewById(R.id.lineTxt);
                                    TextView t2 = (TextView)view.findViewById(R.id.titleTxt2);
                                    // The first row of each fee item shows the separator line,
                                    // which marks where one fee item's rows end and the next
                                    // begin.
                                    if (tea ==0) {
                                        lineTxt.setVisibility(View.VISIBLE);
                                    }
                                    for (int teaa = 0; teaa < itemNames[tea].length; teaa++) {
                                        if (teaa ==  0) {
                                            t1.setText(itemNames[tea][teaa]);
                                        }else if (teaa == 1) {
                                            t2.setText(itemNames[tea][teaa]);
                                        }
                                    }
                                    itemSon.addView(view);
                                }
                            }
                            optLinearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles the fee-item container and switches the label
                                    // between collapse (收起) and expand (展开); the starting state
                                    // comes from the layout.
                                    if (itemSon.getVisibility() == View.GONE) {
                                        itemSon.setVisibility(View.VISIBLE);
                                        optTxt.setText("收起");
                                    }else {
                                        itemSon.setVisibility(View.GONE);
                                        optTxt.setText("展开");
                                    }
                                }
                            });
                        }
                        itemLayout.addView(CommunityAllView);
                    }
                    // The project block is attached only after all of its rows are filled in.
                    topLayout.addView(contentTitle);
                }
            }

        }catch (Exception e){
            // Any JSON or view error ends the rendering with only a log line; nothing is shown to
            // the user.
            Log.e("tag","e====="+e.toString());
        }
    }
    /**
     * Builds a single-choice wheel picker over optionsFeeIInfos, whose selection writes the name
     * to feeITxt and the code to feelId; the list should be filled first, because the handler
     * indexes it by the selected position.
     */
    private void initOptionPicker() {
        hintKeyboard();
        pvFeeIInfoss = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsFeeIInfos
                        .get(options1)
                        .getPickerViewText();
                feeITxt.setText(tx);
                // options1 is the position in optionsFeeIInfos; the second and third wheel
                // positions are not used.
                feelId = optionsFeeIInfos.get(options1).getId();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        // The picker gets the list itself, so entries added later by initFeeIInfos show up in it.
        pvFeeIInfoss.setPicker(optionsFeeIInfos);//添加数据
    }

    /**
     * Splits cc into rows of a cells, filling row by row and padding the last row with ""; an
     * empty list gives zero rows, and a list of 5 with a = 2 gives 3 rows, the last being [e, ""].
     */
    public String[][] convert(int a, List<String> cc) {
        int tempnumber = cc.size() / a;
        if (cc.size() % a != 0) {
            tempnumber += 1;
        }
        String[][] temp = new String[tempnumber][a];
        int tempIndex = -1;
        for (int i = 0; i < tempnumber; i++) {
            for (int j = 0; j < a; j++) {
                tempIndex++;
                if (tempIndex >= cc.size()) {
                    temp[i][j] = "";
                } else {
                    temp[i][j] = cc.get(tempIndex);
                }
            }
        }
        return temp;
    }
    /**
     * Returns every key followed by a comma, for example "X,Y," for keys X and Y; an exception
     * ends the loop and returns what was gathered so far.
     */
    public static StringBuffer getAllKey(JSONObject object) {
        StringBuffer tempStr = new StringBuffer();
        try {
            Iterator<String> keyStrings = object.keys();
            while (keyStrings.hasNext()) {
                String next = keyStrings.next().toString();
                tempStr.append(next);
                tempStr.append(",");
            }
        } catch (Exception e) {

        }
        return tempStr;
    }

    /**
     * Collects "name:value" strings from the numbered pairs keyName0/keyValue0, keyName1/keyValue1
     * and so on, in index order.
     */
    private List getKV(JSONObject object) {
        List result = new ArrayList();
        StringBuffer tempStr = new StringBuffer();
        try {
            // The iterator is never advanced, so hasNext stays true for any non-empty object and
            // only an exception ends the loop; an object with no keys gives an empty list.
            int i = 0;
            Iterator<String> keyStrings = object.keys();
            // ends when keyName{i}/keyValue{i} is missing and get() throws
            while (keyStrings.hasNext()) {
                String keyName = "keyName" + i;
                String keyValue = "keyValue" + i;
                i++;
                // For example {keyName0:"Total", keyValue0:100, keyName1:"Paid", keyValue1:80}
                // gives "Total:100" and "Paid:80", then get("keyName2") throws and the two entries
                // are returned.
                result.add(object.get(keyName).toString() + ":" + object.get(keyValue).toString());
            }
        } catch (Exception e) {

        }
        return result;
    }
}
