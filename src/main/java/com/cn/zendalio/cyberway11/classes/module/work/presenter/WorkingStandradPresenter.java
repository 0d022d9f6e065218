/*
 * Presenter for a screen that lists work standards. It loads two filter lists (categories and
 * departments) and a paged list of categories, and builds the paged result into nested, expandable
 * views inside a LinearLayout. The flow runs like this: the view sets the community and sort
 * filters, calls initXrfreshView, then requests data. onCall parses each JSON response and either
 * replaces or appends the category rows, depending on curPage. The pull-to-refresh listener,
 * onCall and onFalue all share curPage, so failed or empty later pages step it back. Tapping a
 * leaf item opens H5Activity with that item's name and page string.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IworkingStandradView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CardBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CategoryQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DepartmentQueryBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IworkingStandradPresenter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WorkingStandradPresenter extends BasePresenterCompl implements IworkingStandradPresenter {
	IworkingStandradView iworkingStandradView;
	/**
	 * Holds every category shown so far across pages. updateDataSet replaces it and addAll appends
	 * to it, and the rows are always rebuilt from this list.
	 */
	ArrayList<ItemCategoryRootList.Category> mCategoryArrayList = new ArrayList<>();
	ArrayList<CardBean.CardBeanModel> mMCardBeanArrayList;
	private String communityId;
	private String departmentName;
	private String categoryId;
	private int currentSelectPosition = -1;
	LayoutInflater inflater;
	Context context;
	/**
	 * Container for the category rows, supplied by initXrfreshView. removeAllViews also clears and
	 * hides it, so it must be set before any page response arrives.
	 */
	LinearLayout lv;
	XRefreshView xRefreshView;

	/**
	 * Only stores the view. initXrfreshView must run before responses are handled, because
	 * onAfter, onFalue and row building use fields it sets.
	 */
	public WorkingStandradPresenter(IworkingStandradView iworkingStandradView) {
		this.iworkingStandradView = iworkingStandradView;

	}
	@Override
	public void setCommunityInfo(String communityId){
		this.communityId = communityId;
	}
	@Override
	public void setSortInfo(String categoryId,String departmentName){
		this.categoryId = categoryId;
		this.departmentName = departmentName;

	}
	@Override
	public void getCategoryQueryList(String communityId) {
		Parameter parameter = getParameter(500010, this);
		AddRequestHeader.addHeaderParamer(parameter);
		if (!StringUtil.isEmpty(communityId))
			parameter.addBodyParameter("communityId", communityId);
		OKHttpImple.getInstance().execute(parameter);
	}
	@Override
	public void getDepartmentList(String communityId) {
		Parameter parameter = getParameter(500011, this);
		AddRequestHeader.addHeaderParamer(parameter);
		if (!StringUtil.isEmpty(communityId))
			parameter.addBodyParameter("communityId", communityId);
		OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public void getCategoryRootList() {
		Parameter parameter = getParameter(500009, this);
		AddRequestHeader.addHeaderParamer(parameter);
		if (!StringUtil.isEmpty(communityId))
			parameter.addBodyParameter("communityId", communityId);
		parameter.addBodyParameter("curPage", "" + curPage);
		parameter.addBodyParameter("pageSize", "" + pageSize);
		if (!StringUtil.isEmpty(categoryId))
			parameter.addBodyParameter("categoryId", categoryId);
		if (!StringUtil.isEmpty(departmentName))
			parameter.addBodyParameter("departmentName", departmentName);
		OKHttpImple.getInstance().execute(parameter);
	}
	
	@Override
	public void showErrorMsg(int i, ErrorBean errorBean) {
		iworkingStandradView.showErrorMsg(errorBean.getErrorMessage());

	}
	@Override
	public void showEmptyView(int i) {

	}
	/**
	 * Refresh resets to page 1, so onCall replaces the rows. Load-more raises curPage before
	 * requesting, so onCall sees a page above 1 and appends. A failure or an empty body undoes
	 * that increment.
	 */
	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
		@Override
		public void onRefresh() {
			curPage = 1;
			getCategoryRootList();
		}

		@Override
		public void onHeaderMove(double v, int i) {
		}

		@Override
		public void onLoadMore(boolean b) {
			curPage++;
			getCategoryRootList();
		}

		@Override
		public void onRelease(float v) {

		}
	};

	@Override
	public void initXrfreshView(XRefreshView xRefreshView,Context context,LinearLayout lv) {
		this.xRefreshView = xRefreshView;
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setMoveForHorizontal(true);
		xRefreshView.setAutoLoadMore(false);
		this.context = context;
		this.lv = lv;
		inflater = LayoutInflater.from(context);
		CustomerFooter customerFooter = new CustomerFooter(context);
		customerFooter.show(false);
		customerFooter.setVisibility(View.GONE);
		xRefreshView.setCustomFooterView(customerFooter);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(500010)
	@Method(AppBaseConfig.Method.POST)
	private String getItemCategoryQueryList = "/patrol/appInterface/itemCategoryQueryList";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(500011)
	@Method(AppBaseConfig.Method.POST)
	private String getItemDepartmentList = "/patrol/appInterface/itemDepartmentList";
	
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(500009)
	@Method(AppBaseConfig.Method.POST)
	private String getPatrolItemCategoryRootList = "/patrol/appInterface/itemCategoryRootList";

	/**
	 * Current page; it starts at 1. The refresh listener, onCall and onFalue all change it.
	 */
	private int curPage = 1;
	private int pageSize = 10;
	@Override
	public <T> void onCall(ResponseBean<T> bean) {
		super.onCall(bean);
		if (bean.getId() == 500010) {
			String str = (String) bean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type type = new TypeToken<CategoryQueryBean>() {
				}.getType();
				Gson gson = new Gson();
				ArrayList<CategoryQueryBean.Category> list = ((CategoryQueryBean)gson.fromJson(str, type)).getDepartmentList();
				// An empty or missing list is not forwarded, so the view keeps whatever it showed
				// before.
				if(list != null && list.size()>0){
					iworkingStandradView.fillCategory(list);
				}
			}
			return;
		}

		if (bean.getId() == 500011) {
			String str = (String) bean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type type = new TypeToken<DepartmentQueryBean>() {
				}.getType();
				Gson gson = new Gson();
				ArrayList<DepartmentQueryBean.Category> list = ((DepartmentQueryBean)gson.fromJson(str, type)).getDepartmentList();
				if(list != null && list.size()>0){
					iworkingStandradView.fillDept(list);
				}
			}
			return;
		}
		if (bean.getId() == 500009) {
			String str = (String) bean.getBean();
			if (!StringUtil.isEmpty(str)) {
				Type type = new TypeToken<ItemCategoryRootList>() {
				}.getType();
				Gson gson = new Gson();
				ItemCategoryRootList mItemCategoryRootList = (ItemCategoryRootList)gson.fromJson(str, type);
				// A body that parses to null clears the rows and shows the empty view, whatever
				// the page.
				if(mItemCategoryRootList != null){
					if (curPage == 1) {
						iworkingStandradView.fillCategoryRootList(mItemCategoryRootList);
						updateDataSet(mItemCategoryRootList.getCategoryList());
					}else{
						iworkingStandradView.fillCategoryRootList(mItemCategoryRootList);
						addAll(mItemCategoryRootList.getCategoryList());
					}
				}else{
					removeAllViews();
				}
			} else {
				if (curPage == 1) {
					iworkingStandradView.isShowEmptyView(true);
				} else {
					curPage--;
				}
			}
		}

	}
	/**
	 * Keeps a reference to the given list instead of copying it, so later addAll calls append into
	 * the first page's list. A null list clears the container.
	 */
	public void updateDataSet(ArrayList<ItemCategoryRootList.Category> mCategoryArrayList){
		if(mCategoryArrayList != null) {
			this.mCategoryArrayList = mCategoryArrayList;
			createProListView(lv, mCategoryArrayList);
			iworkingStandradView.isShowEmptyView(false);
		}else{
			removeAllViews();
		}
	}
	/**
	 * Appends, then rebuilds the whole container from the combined list, so each load-more
	 * re-inflates every row. A null page list changes nothing.
	 */
	public void addAll(ArrayList<ItemCategoryRootList.Category> mCategoryArrayList){
			if(mCategoryArrayList != null) {
				this.mCategoryArrayList.addAll(mCategoryArrayList);
				createProListView(lv, this.mCategoryArrayList);
				iworkingStandradView.isShowEmptyView(false);
			}
	}

	/**
	 * Does nothing if the container is null, which is the case before initXrfreshView. The local
	 * lv inside the loop is each row's nested group container, not the field.
	 */
	private void createProListView(final LinearLayout projectListView, ArrayList<ItemCategoryRootList.Category> mCategoryArrayList) {

		if (projectListView == null)
			return;
		projectListView.removeAllViews();
		for (int i =0; i< mCategoryArrayList.size(); i++) {
			View item = inflater.inflate(R.layout.item_working_standard, null);
			final TextView tvName = (TextView) item.findViewById(R.id.pro_name);
			final LinearLayout lv = (LinearLayout) item.findViewById(R.id.lv);

			tvName.setText(mCategoryArrayList.get(i).getCategoryName());
			// Rows start expanded, matching the VISIBLE state set next, so the first tap collapses
			// the row.
			mCategoryArrayList.get(i).setOpen(true);
			lv.setVisibility(View.VISIBLE);
			final ItemCategoryRootList.Category category = mCategoryArrayList.get(i);
			final ArrayList<ItemCategoryRootList.ItemList> itemListArrayList = category.getItemList();
			createContentProListView(lv, itemListArrayList);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A category with no item groups shows a fixed message on tap and keeps its
					// nested container hidden.
					if(itemListArrayList != null && itemListArrayList.size()>0) {
						if (category.isOpen()){
							category.setOpen(false);
							lv.setVisibility(View.GONE);
						}else{
							lv.setVisibility(View.VISIBLE);
							category.setOpen(true);
						}
					}else{
						iworkingStandradView.showErrorMsg("暂无数据");
						lv.setVisibility(View.GONE);
					}
				}
			});

			projectListView.addView(item);
		}
	}

	@Override
	public void onFalue(int id,ErrorBean errorBean) {
		super.onFalue(id,errorBean);
		if (id == 500009 && curPage > 1)
			curPage--;
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
		iworkingStandradView.onRequestEnd();
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		if (id == 500009){
			iworkingStandradView.onRequestStart(true);
		}
	}
	public void removeAllViews(){
		lv.removeAllViews();
		lv.setVisibility(View.GONE);
		iworkingStandradView.isShowEmptyView(true);
	}
	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		xRefreshView.stopLoadMore();
		xRefreshView.stopRefresh();
		iworkingStandradView.onRequestEnd();
	}

	/**
	 * Builds one department group per entry, using a fixed fallback label when the department name
	 * is empty. Groups start expanded, and tapping the header text toggles that group's item list.
	 */
	private void createContentProListView(final LinearLayout projectListView, ArrayList<ItemCategoryRootList.ItemList> mItemListArrayList) {
		if (projectListView == null || mItemListArrayList == null)
			return;
		projectListView.removeAllViews();
		for (int i = 0; i < mItemListArrayList.size(); i++) {
			View item = inflater.inflate(R.layout.item_working_standard_content, null);
			final TextView tvName = (TextView) item.findViewById(R.id.pro_name);
			final LinearLayout lv = (LinearLayout) item.findViewById(R.id.lv);
			if(StringUtil.isEmpty(mItemListArrayList.get(i).getDepartmentName())){
				tvName.setText("其它");
			}else{
				tvName.setText(mItemListArrayList.get(i).getDepartmentName());
			}

			final ItemCategoryRootList.ItemList itemList = mItemListArrayList.get(i);
			itemList.setOpen(true);
			lv.setVisibility(View.VISIBLE);
			final ArrayList<ItemCategoryRootList.Item> itemArrayList = itemList.getItems();
			createContentDetailProListView(lv,itemArrayList);

			tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemList.isOpen()){
						itemList.setOpen(false);
						lv.setVisibility(View.GONE);
					}else{
						lv.setVisibility(View.VISIBLE);
						itemList.setOpen(true);
					}
				}
			});
			projectListView.addView(item);
		}
	}
	/**
	 * Builds the leaf rows. Tapping a row opens H5Activity with the item name as the title and its
	 * h5 string as the url, using the context stored by initXrfreshView.
	 */
	private void createContentDetailProListView(final LinearLayout projectListView, ArrayList<ItemCategoryRootList.Item> mItemArrayList) {
		if (projectListView == null || mItemArrayList == null)
			return;
		projectListView.removeAllViews();
		for (int i = 0; i < mItemArrayList.size(); i++) {
			View item = inflater.inflate(R.layout.item_working_standard_detail_content, null);
			final TextView tvName = (TextView) item.findViewById(R.id.pro_name);
			TextPaint tp = tvName.getPaint();
			// setFlags replaces all paint flags, leaving only underline and anti-aliasing on this
			// text.
			tp.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			final ItemCategoryRootList.Item  item1= mItemArrayList.get(i);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, H5Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("titleName", item1.getItemName());
					bundle.putString("url", item1.getH5str());
					bundle.putBoolean("isNotNeedLogin", true);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

			tvName.setText(item1.getItemName());
			projectListView.addView(item);
		}
	}

}
