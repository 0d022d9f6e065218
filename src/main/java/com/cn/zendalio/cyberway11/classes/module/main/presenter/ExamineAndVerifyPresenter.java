/*
 * Loads fee-report approval lists (adjust, delete or void, chosen by inspectResult) one page at a
 * time, draws each record as an inflated row in the content layout, and sends approve or reject
 * decisions for the rows the user has ticked. getList sends the paged request; onCall parses the
 * JSON array and either replaces or appends to data_list before redrawing every row. The
 * XRefreshView listener drives paging through curPage, and loadMorePending lets onAfter undo a
 * page increment. Selection state lives on the beans in data_list, which optApprove scans to build
 * the comma-joined uuid list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IExamineAndVerifyView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ExamineAndApproveBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IExamineAndVerifyPresenter;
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
import com.mabeijianxi.smallvideorecord2.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamineAndVerifyPresenter extends BasePresenterCompl implements IExamineAndVerifyPresenter {

	private IExamineAndVerifyView iCruiseAuditView;
	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(value = 7000001)
	@Method(AppBaseConfig.Method.GET)
	//获取调整审批列表
	private String getList1 = "/comm/allFeeReport/approvalAdjust";
	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(value = 7000002)
	@Method(AppBaseConfig.Method.GET)
	//获取删除审批列表
		private String getList2 = "/comm/allFeeReport/approvalDel";
	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(value = 7000003)
	@Method(AppBaseConfig.Method.GET)
	//获取作废审批列表
		private String getList3 = "/comm/allFeeReport/approvalInvalid";
	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(value = 7000004)
	@Method(AppBaseConfig.Method.GET)
	//审批
	private String getList4 = "/comm/allFeeReport/ApprovalReal";

	private String inspectResult;
	private Context context;
	private LinearLayout content;
	private XRefreshView xRefreshView;
	/**
	 * 1-based page number; 1 means the next list response replaces data_list, anything higher
	 * means it is appended.
	 */
	private int curPage = 1;
	private int pageSize = 10;
	/**
	 * Set by onLoadMore and cleared when a list response reaches onCall; if it is still set in
	 * onAfter, the page increment is undone.
	 */
	private boolean loadMorePending = false;
	/**
	 * Every row loaded so far across all pages; each bean's select flag is the tick state shown in
	 * its row.
	 */
	private List<ExamineAndApproveBean> data_list = new ArrayList<>();
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	public ExamineAndVerifyPresenter(IExamineAndVerifyView iCruiseAuditView,
									 Context context,
									 LinearLayout content
	) {
		this.iCruiseAuditView = iCruiseAuditView;
		this.content = content;
		this.context = context;
	}


	@Override
	public void showEmptyView(int code) {
		iCruiseAuditView.isEmptyView(data_list);
	}

	/**
	 * Resets the filter and page and empties both the data and the drawn rows, but does not fetch;
	 * getList must be called afterwards to load the page.
	 */
	@Override
	public void init(String inspectResult, int curPage) {
		this.inspectResult = inspectResult;
		this.curPage = curPage;
		data_list.clear();
		content.removeAllViews();
	}

	/**
	 * With isShowCusDialog true this only asks the view to confirm, passing flag on; with false it
	 * sends the approval request at once. flag 1 means approve, any other value means reject.
	 */
	@Override
	public void optApprove(int flag,boolean isShowCusDialog) {
		// Built as "uuid," per ticked row, e.g. two ticked rows "a" and "b" give "a,b,".
		String uuids = "";
		boolean isSelected = false;
		for(int i = 0;i<data_list.size();i++){
			if(data_list.get(i).isSelect()) {
				isSelected =  true;
				uuids += data_list.get(i).getUuid()+",";
			}
		}
		// Returning here guarantees that at least one uuid was appended, so stripping the last
		// character below never runs on an empty string.
		if(!isSelected){
			iCruiseAuditView.showErrorMsg("请选择要审批的数据");
			return ;
		}
		if(isShowCusDialog){
			iCruiseAuditView.showDialog(
					flag == 1 ? "请确认是否通过审批" : "请确认是否拒绝审批",
					flag == 1 ? "审批通过后将无法再次审批" : "审批拒绝后将无法再次审批",
					flag);
		}else{
			iCruiseAuditView.onRequestStart(true);
			Parameter p = getParameter(7000004, this);
			if(flag == 1){
				p.addBodyParameter("flag","true");
			}else{
				p.addBodyParameter("flag","false");
			}
			// Drops the trailing comma, turning "a,b," into "a,b".
			uuids = uuids.substring(0,uuids.length()-1);
			p.addBodyParameter("APP", "true");
			p.addBodyParameter("uuids", uuids);
			AddRequestHeader.addHeaderParamer(p);
			OKHttpImple.getInstance().execute(p);
		}
	}

	/**
	 * Must be called before any request finishes, because onAfter calls stopRefresh and
	 * stopLoadMore on this view without a null check.
	 */
	@Override
	public void initXrfreshView(XRefreshView xRefreshView) {
		this.xRefreshView = xRefreshView;
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setPullRefreshEnable(true);
		// Load-more runs only when the user pulls up, never automatically, so each onLoadMore call
		// adds exactly one page.
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}

	@Override
	public void getList() {
		Parameter p;
		Log.e("tag","inspectResult========"+inspectResult);
		//0调整、1删除、2作废，其他按调整处理
		if("0".equals(inspectResult)){
			p = getParameter(7000001, this);
		}else if("1".equals(inspectResult)){
			p = getParameter(7000002, this);
		}else if("2".equals(inspectResult)){
			p = getParameter(7000003, this);
		}else{
			p = getParameter(7000001, this);
		}
		p.addBodyParameter("APP", "true");
		// Converts the 1-based page to a row offset, e.g. curPage 3 with pageSize 10 sends offset
		// 20 and limit 10.
		p.addBodyParameter("offset", "" + (curPage - 1) * pageSize);
		p.addBodyParameter("limit", "" + pageSize);
		AddRequestHeader.addHeaderParamer(p);
		OKHttpImple.getInstance().execute(p);
	}

	@Override
	public <T> void onCall(ResponseBean<T> responseBean) {
		super.onCall(responseBean);
		// Any list response clears the pending flag first, even when the body is empty or parses
		// to null, so onAfter then keeps the advanced page number.
		if (responseBean.getId() == 7000001 || responseBean.getId() == 7000002
				|| responseBean.getId() == 7000003) {
			loadMorePending = false;
			String bean = (String) responseBean.getBean();
			if (!StringUtil.isEmpty(bean)) {
				Gson gson = new Gson();
				List<ExamineAndApproveBean> list = gson.fromJson(bean, new TypeToken<List<ExamineAndApproveBean>>() {
				}.getType());
				if (list != null){
					// A refresh or init sets curPage to 1, so this replaces the list; a load-more
					// has already advanced curPage, so the page is appended.
					if (curPage == 1) {
						updateData(list);
					} else {
						loadData(list);
					}
				}
			}
		}
		// After a successful approval the view is told to refresh itself; this presenter does not
		// clear the ticks or reload the list on its own.
		if(responseBean.getId() == 7000004){
			iCruiseAuditView.onRequestEnd();
			iCruiseAuditView.showErrorMsg("审批成功");
			iCruiseAuditView.updateView();
		}
	}

	@Override
	public void onFalue(int code, ErrorBean errorBean) {
		super.onFalue(code, errorBean);
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		if (id == 500001) {
			iCruiseAuditView.onRequestStart(true);
		}
	}

	/**
	 * Runs after each request, success or failure. A list request whose load-more flag is still
	 * set had no list response handled in onCall, so curPage steps back, e.g. from 3 to 2, and the
	 * next pull asks for the same page again; it never drops below 1.
	 */
	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		if ((id == 7000001 || id == 7000002 || id == 7000003) && loadMorePending) {
			loadMorePending = false;
			if (curPage > 1) curPage--;
		}
		xRefreshView.stopRefresh();
		xRefreshView.stopLoadMore();
		iCruiseAuditView.onRequestEnd();
	}

	@Override
	public void showErrorMsg(int code, ErrorBean errorBean) {
	}

	/**
	 * Replaces the whole data set with the first page; an empty page leaves data_list empty, which
	 * isEmptyView receives through initCruiseTaskList.
	 */
	private void updateData(List<ExamineAndApproveBean> list) {
		data_list.clear();
		if (list != null && list.size() > 0)
			data_list.addAll(list);
		initCruiseTaskList(data_list);
	}

	private void loadData(List<ExamineAndApproveBean> list) {
		data_list.addAll(list);
		initCruiseTaskList(data_list);
	}

	/**
	 * Rebuilds every row from scratch on each call, so a load-more also re-inflates all rows
	 * already shown, with their current tick state.
	 */
	private void initCruiseTaskList(List<ExamineAndApproveBean> list) {
		content.removeAllViews();
		iCruiseAuditView.isEmptyView(list);
		for (int i = 0; i < list.size(); i++) {
			View v = LayoutInflater.from(context).inflate(R.layout.examine_adjust_item, null);
			TextView billNoTxt = v.findViewById(R.id.billNoTxt);
			TextView communityNameTxt = v.findViewById(R.id.communityNameTxt);
			TextView accountingDateTxt = v.findViewById(R.id.accountingDateTxt);
			TextView houseTxt = v.findViewById(R.id.houseTxt);
			TextView customerTxt = v.findViewById(R.id.customerTxt);
			TextView feeItemNameTxt = v.findViewById(R.id.feeItemNameTxt);
			TextView amountTxt = v.findViewById(R.id.amountTxt);
			TextView amountReceivableTxt = v.findViewById(R.id.amountReceivableTxt);
			TextView amountPaidTxt = v.findViewById(R.id.amountPaidTxt);
			TextView amountOwedTxt = v.findViewById(R.id.amountOwedTxt);
			TextView discountAmountTxt = v.findViewById(R.id.discountAmountTxt);
			TextView receivableDateTxt = v.findViewById(R.id.receivableDateTxt);
			TextView payerNameTxt = v.findViewById(R.id.payerNameTxt);
			TextView invalidMemoTxt = v.findViewById(R.id.invalidMemoTxt);
			TextView invalidMemoTitleTxt = v.findViewById(R.id.invalidMemoTitleTxt);
			TextView adjustDateTxt = v.findViewById(R.id.adjustDateTxt);
			TextView amountAfterTxt = v.findViewById(R.id.amountAfterTxt);
			TextView amountMethodTxt = v.findViewById(R.id.amountMethodTxt);
			TextView adjustRatioTxt = v.findViewById(R.id.adjustRatioTxt);
			TextView adjustAmountTxt = v.findViewById(R.id.adjustAmountTxt);
			LinearLayout layout3 = v.findViewById(R.id.layout3);
			LinearLayout layout2 = v.findViewById(R.id.layout2);
			LinearLayout layout1 = v.findViewById(R.id.layout1);
			LinearLayout adjustDateLayout = v.findViewById(R.id.adjustDateLayoutTxt);
			ImageView xzImg = v.findViewById(R.id.xzImg);
			final ExamineAndApproveBean item = list.get(i);
			billNoTxt.setText(item.getBillNo());
			accountingDateTxt.setText(item.getAccountingDate());
			houseTxt.setText(item.getHouse());
			customerTxt.setText(item.getCustomer());
			communityNameTxt.setText(item.getCommunityName());
			feeItemNameTxt.setText(item.getFeeItemName());
			amountTxt.setText(item.getAmount());
			amountReceivableTxt.setText(item.getAmountReceivable());
			amountPaidTxt.setText(item.getAmountPaid());
			amountOwedTxt.setText(item.getAmountOwed());
			discountAmountTxt.setText(item.getDiscountAmount());
			receivableDateTxt.setText(item.getReceivableDate());
			payerNameTxt.setText(item.getPayerName());
			adjustDateTxt.setText(item.getAdjustDate());
			amountAfterTxt.setText(item.getAmountAfter());
			amountMethodTxt.setText(item.getAdjustMethod());
			adjustRatioTxt.setText(item.getAdjustRatio());
			adjustAmountTxt.setText(item.getAdjustAmount());
			// The icon is restored from the bean, so ticks survive the full redraw that a
			// load-more triggers.
			if (item.isSelect()){
				xzImg.setImageResource(R.drawable.xz_y);
			} else {
				xzImg.setImageResource(R.drawable.xz_n);
			}
			// Type 0 shows all three optional sections and labels the memo as the adjust reason;
			// type 2 shows only layout1 with the void memo and hides the adjust date; type 1 and
			// unknown types hide all three sections.
			if ("0".equals(inspectResult)){
				invalidMemoTitleTxt.setText("调整原因");
				invalidMemoTxt.setText(item.getMemo());
				layout3.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout1.setVisibility(View.VISIBLE);
			}else if ("1".equals(inspectResult)){
				layout3.setVisibility(View.GONE);
				layout2.setVisibility(View.GONE);
				layout1.setVisibility(View.GONE);
			}else if ("2".equals(inspectResult)){
				invalidMemoTxt.setText(item.getInvalidMemo());
				invalidMemoTitleTxt.setText("作废原因");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				layout3.setVisibility(View.GONE);
				adjustDateLayout.setVisibility(View.GONE);
			}else {
				layout3.setVisibility(View.GONE);
				layout2.setVisibility(View.GONE);
				layout1.setVisibility(View.GONE);
			}
			// The index is copied to a final local so the click handler can reach the same bean in
			// data_list that optApprove later scans.
			final int position = i;
			xzImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data_list.get(position).setSelect(!item.isSelect());
					list.get(position).setSelect(!item.isSelect());
					item.setSelect(!item.isSelect());
					// The icon is set from the bean's flag after the update, so the picture always
					// matches what optApprove will read.
					if (item.isSelect()){
						xzImg.setImageResource(R.drawable.xz_y);
					} else {
						xzImg.setImageResource(R.drawable.xz_n);
					}
				}
			});
			content.addView(v);
		}

	}

	private String getTaskStatus(int proStatusId) {
		String proStatusName = "";
		switch (proStatusId) {
			case 1:
				proStatusName = "计划";
				break;
			case 2:
				proStatusName = "临时";
				break;
			case 3:
				proStatusName = "整改";
				break;
		}
		return proStatusName;
	}

	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
		@Override
		public void onRefresh() {
			// Going back to page 1 makes the response replace data_list instead of appending to
			// it.
			curPage = 1;
			getList();
		}

		@Override
		public void onLoadMore(boolean b) {
			// The page is advanced before the request so getList computes the next offset;
			// loadMorePending lets onAfter undo this if no list response is handled.
			curPage++;
			loadMorePending = true;
			getList();
		}

		@Override
		public void onRelease(float v) {

		}

		@Override
		public void onHeaderMove(double v, int i) {

		}
	};
}
