/*
 * Sends a single work-order audit request and reacts to its outcome. orderExamine always posts the
 * order id, the maintenance item ids, the emergency level and the audit result code, and adds the
 * checker, remark and feedback only when they are not empty. Every request shows the view's
 * loading state in onBefore and hides it in onAfter. On a successful response (id 300035) it
 * reports success, closes the work order detail activity and calls back on the view; errors go to
 * the view as their message text.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IExamineOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IExamineOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

public class ExamineOrderPresenter extends BasePresenterCompl implements IExamineOrderPresenter{

	private IExamineOrderView iExamineOrderView;

	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(value=300035)
	@Method(AppBaseConfig.Method.POST)
	private String order_examine = "/maintainApp/auditForm";//审批工单接口路径

	public ExamineOrderPresenter(final IExamineOrderView iExamineOrderView) {
		this.iExamineOrderView = iExamineOrderView;
	}

	@Override
	public void showEmptyView(int code) {

	}

	@Override
	public void showErrorMsg(int code, ErrorBean errorBean) {
		iExamineOrderView.showErrorMsg(errorBean.getErrorMessage());
	}

	@Override
	public void orderExamine(String id, String maintainItemIds,String emergencyLevel,String auditResultCode,String checkerId,String remark,String feedback) {
		Parameter p = getParameter(300035, this);
		AddRequestHeader.addHeaderParamer(p);
		p.addBodyParameter("id", id);
		p.addBodyParameter("maintainItemIds", maintainItemIds);
		p.addBodyParameter("emergencyLevel", emergencyLevel);
		p.addBodyParameter("auditResultCode",auditResultCode);//审核状态
		// Optional fields are left out of the body entirely when empty instead of being sent as
		// blank values.
		if(!StringUtil.isEmpty(checkerId))
			p.addBodyParameter("checkerId", checkerId);
		if(!StringUtil.isEmpty(remark))
			p.addBodyParameter("remark", remark);
		if(!StringUtil.isEmpty(feedback))
			p.addBodyParameter("feedback", feedback);
		OKHttpImple.getInstance().execute(p);
	}

	@Override
	public <T> void onCall(ResponseBean<T> responseBean) {
		super.onCall(responseBean);
		if(responseBean.getId() == 300035){
			iExamineOrderView.showErrorMsg("审核成功");
			// The detail screen is closed through the activity stack as well as calling back on
			// the view, so neither the detail screen nor this screen stays open after a successful
			// audit.
			ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
			iExamineOrderView.back();
		}
	}

	@Override
	public void onFalue(int id, ErrorBean errorBean) {
		super.onFalue(id, errorBean);
	}

	/**
	 * Unlike the list presenter, this shows the loading state for any request id, not just
	 * selected ones.
	 */
	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		iExamineOrderView.onRequestStart(true);
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		iExamineOrderView.onRequestEnd();
	}

}
