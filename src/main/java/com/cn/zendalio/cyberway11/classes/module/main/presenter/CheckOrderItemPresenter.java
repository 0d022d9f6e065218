/*
 * Builds a tappable tree of repair items from a server reply and returns the user's chosen leaf
 * items to the calling screen. getRepairItemList posts the form type, and onCall parses the JSON
 * array into RepairItem objects. initList then inflates one row per top-level item, while
 * inititemList recurses into children at any depth. Parent rows expand and collapse, and leaf rows
 * toggle a checkbox that adds or removes their id and name in two shared lists. submit joins those
 * lists into comma-separated strings and sets them as the activity result before closing.
 * Pull-to-refresh repeats the last request with the stored form type, and rebuilding the tree
 * clears any selection.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.CheckOrderItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckOrderItemView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckOrderItemPresenter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CheckOrderItemPresenter extends BasePresenterCompl implements ICheckOrderItemPresenter {


    //通过项目列表
    @Filter(MJFilter.class)
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon()
    private String commit_data_url = "/maintainApp/maintainItemTree";

    private ICheckOrderItemView iCheckOrderItemView;
    /**
     * submit casts this to CheckOrderItemActivity, so the presenter must be built with that
     * activity as its context.
     */
    private Context context;
    /**
     * The container that initList empties and refills with top-level rows on each successful
     * reply.
     */
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * ids and names are filled by leaf rows at every depth, in the order the leaves are checked,
     * and submit joins them in that same order.
     */
    private List<String> ids=new ArrayList<>();
    private List<String> names=new ArrayList<>();
    public CheckOrderItemPresenter(ICheckOrderItemView iCheckOrderItemView, Context context,LinearLayout content) {
        this.content=content;
        this.context=context;
        this.iCheckOrderItemView = iCheckOrderItemView;
    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {
        iCheckOrderItemView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Kept because onAfter stops its animations, so this method has to run before the first
        // request completes.
        this.xRefreshView=xRefreshView;

        // Only pull-down refresh is enabled; load-more and auto-load are off, which is why
        // onLoadMore has an empty body.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRepairItemList(String formId) {
        // The argument is stored so the refresh listener can repeat the same query.
        formType=formId;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // itemType is always "0". formType is left out entirely when the argument is null or
        // empty, rather than sent blank.
        parameter.addBodyParameter("itemType", "0");
        if (!StringUtil.isEmpty(formId)) {
            parameter.addBodyParameter("formType", formId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit() {
        String ids=getIds();
        String names=getNames();
        // An empty id string means no leaf is checked. The user is asked to choose one, and the
        // screen stays open.
        if(StringUtil.isEmpty(ids)){
           iCheckOrderItemView.showErrorMsg("请选择项目");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("id", ids);
        bundle.putString("name", names);
        intent.putExtras(bundle);
        ((CheckOrderItemActivity) context).setResult(101, intent);
        iCheckOrderItemView.back();
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        String bean=(String)call.getBean();
        try {
            if(call.getId()==1006){
                if(!StringUtil.isEmpty(bean)){
                    // Parsing into JSONArray first means a body that is not an array throws. Any
                    // parse exception is reported to the user, and the rows already on screen are
                    // left as they are.
                    JSONArray jsonArray=new JSONArray(bean);
                    List<RepairItem> list=new Gson().fromJson(jsonArray.toString(),new TypeToken<List<RepairItem>>(){}.getType());
                    // Only a non-null list replaces the tree; a "null" body makes Gson return
                    // null, which leaves the current rows on screen.
                    if(list!=null){
                        initList(list);
                    }
                }
            }
        }catch (Exception e){
            iCheckOrderItemView.showErrorMsg("数据解析失败");
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCheckOrderItemView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both refresh animations are stopped after every request, whether it was started by the
        // pull gesture or by a direct call to getRepairItemList.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckOrderItemView.onRequestEnd();
    }
    /**
     * Holds the last form type requested. It stays null until getRepairItemList runs, and in that
     * case a refresh sends no formType.
     */
    private  String formType;

    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down re-sends the stored form type, and the reply rebuilds the whole tree
            // through onCall.
            getRepairItemList(formType);
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onLoadMore(boolean b) {

        }
    };
    private  void initList(List<RepairItem>list){
        // Rebuilding clears ids and names along with the old views, so a refresh drops every
        // checked item. The checked and expanded flags live on the new views and start out false.
        content.removeAllViews();
        ids.clear();
        names.clear();
        for(int i=0;i<list.size();i++){
            final View view = LayoutInflater.from(context).inflate(R.layout.item_item, null);
            LinearLayout ll_item=(LinearLayout) view.findViewById(R.id.ll_item);
            LinearLayout ll_select=(LinearLayout) view.findViewById(R.id.ll_select);
            final ImageView img_select=(ImageView) view.findViewById(R.id.img_select);
            final ImageView img_more=(ImageView) view.findViewById(R.id.img_more);
            TextView item_name=(TextView) view.findViewById(R.id.item_name);
            final LinearLayout ll_content=(LinearLayout) view.findViewById(R.id.ll_content);
            final RepairItem bean=list.get(i);
            item_name.setText(bean.getName());
            ll_content.setVisibility(View.GONE);
            // The Boolean stored under R.id.id_first is each row's own state: "checked" on
            // img_select and "expanded" on img_more.
            img_select.setTag(R.id.id_first,false);
            img_more.setTag(R.id.id_first,false);

            // A row counts as a parent only if it is flagged as one and has at least one child. A
            // flagged parent with no children is drawn as a checkable leaf.
            if(bean.isParent()&&bean.getChildren().size()>0) {
                // Child rows are built now and hidden in ll_content, so expanding the row later
                // only changes its visibility.
                inititemList(ll_content,bean.getChildren());
                img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                img_more.setVisibility(View.VISIBLE);
                img_select.setVisibility(View.GONE);
            }else{
                img_select.setImageResource(R.drawable.checkbox_off);
                img_more.setVisibility(View.GONE);
                img_select.setVisibility(View.VISIBLE);
            }
            ll_select.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The click handler repeats the layout test, so each row behaves the way it
                    // was drawn.
                    if(bean.isParent()&&bean.getChildren().size()>0){
                        boolean data = (boolean) img_more.getTag(R.id.id_first);
                        if (data) {
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                            ll_content.setVisibility(View.GONE);
                        } else {
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
                            ll_content.setVisibility(View.VISIBLE);
                        }
                        img_more.setTag(R.id.id_first, !data);
                    }else{
                        boolean flag= (boolean)img_select.getTag(R.id.id_first);
                        if(flag){
                            img_select.setImageResource(R.drawable.checkbox_off);
                            // List.remove with an object drops the first equal entry, so
                            // unchecking removes this item's id and name by value.
                            ids.remove(bean.getId());
                            names.remove(bean.getName());
                        }else {
                            img_select.setImageResource(R.drawable.checkbox_on);
                            ids.add(bean.getId());
                            names.add(bean.getName());
                        }
                        // The stored flag is flipped only after the list update, so the next tap
                        // takes the opposite branch.
                        img_select.setTag(R.id.id_first, !flag);
                    }
                }
            });
            content.addView(view);
        }
    }

    /**
     * Uses the same row logic as initList, for RepairItem.ItemList, and calls itself for each
     * child list, so nesting has no fixed depth. Unlike initList, it leaves ids and names
     * untouched, because initList has already cleared them for the whole tree.
     */
    private  void inititemList(final LinearLayout ll_content,List<RepairItem.ItemList>list){
        ll_content.removeAllViews();
        for(int i=0;i<list.size();i++){

            final View view = LayoutInflater.from(context).inflate(R.layout.item_item, null);
            LinearLayout ll_item=(LinearLayout) view.findViewById(R.id.ll_item);
            LinearLayout ll_select=(LinearLayout) view.findViewById(R.id.ll_select);
            final ImageView img_select=(ImageView) view.findViewById(R.id.img_select);
            final ImageView img_more=(ImageView) view.findViewById(R.id.img_more);
            TextView item_name=(TextView) view.findViewById(R.id.item_name);
            final LinearLayout ll_content_child=(LinearLayout) view.findViewById(R.id.ll_content);
            final RepairItem.ItemList bean=list.get(i);
            item_name.setText(bean.getName());
            ll_content_child.setVisibility(View.GONE);
            img_select.setTag(R.id.id_first,false);
            img_more.setTag(R.id.id_first,false);

            // A nested parent gets its own ll_content_child, so every level expands independently
            // of its siblings and ancestors.
            if(bean.isParent()&&bean.getChildren().size()>0) {
                inititemList(ll_content_child, bean.getChildren());
                img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                img_more.setVisibility(View.VISIBLE);
                img_select.setVisibility(View.GONE);
            }else{
                img_select.setImageResource(R.drawable.checkbox_off);
                img_more.setVisibility(View.GONE);
                img_select.setVisibility(View.VISIBLE);
            }
            ll_select.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(bean.isParent()&&bean.getChildren().size()>0){
                        boolean data = (boolean) img_more.getTag(R.id.id_first);
                        if (data) {
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                            ll_content_child.setVisibility(View.GONE);
                        } else {
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
                            ll_content_child.setVisibility(View.VISIBLE);
                        }
                        img_more.setTag(R.id.id_first, !data);
                    }else{
                        boolean flag= (boolean)img_select.getTag(R.id.id_first);
                        if(flag){
                            img_select.setImageResource(R.drawable.checkbox_off);
                            // Leaves at this depth add to and remove from the same shared lists as
                            // top-level leaves, so submit sees one flat selection.
                            ids.remove(bean.getId());
                            names.remove(bean.getName());
                        }else {
                            img_select.setImageResource(R.drawable.checkbox_on);
                            ids.add(bean.getId());
                            names.add(bean.getName());
                        }
                        img_select.setTag(R.id.id_first, !flag);
                    }
                }
            });
            ll_content.addView(view);
        }
    }
    private  String getIds(){
        // Joins the ids with commas and no trailing separator. For example, ["12","40","7"] gives
        // "12,40,7", and an empty list gives "", which submit treats as no selection.
        String data="";
        if(ids!=null){
            for(int i=0;i<ids.size();i++){
                if(i==ids.size()-1){
                    data=data+ids.get(i);
                }else{
                    data=data+ids.get(i)+",";
                }
            }
        }
        return  data;
    }
    private  String getNames(){
        // Same join for names. Every add and every remove touches both lists for the same item, so
        // entries are appended in the same order as their ids.
        String data="";
        if(names!=null){
            for(int i=0;i<names.size();i++){
                if(i==names.size()-1){
                    data=data+names.get(i);
                }else{
                    data=data+names.get(i)+",";
                }
            }
        }
        return  data;
    }
}
