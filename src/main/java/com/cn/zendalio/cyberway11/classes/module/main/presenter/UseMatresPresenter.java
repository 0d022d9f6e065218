/*
 * Loads a work order's used materials and labour items from the server, builds an editable row for
 * each item with plus and minus buttons, keeps a running total and posts the edited quantities
 * back. getFeeList sends request 2000017. Its reply in onCall fills the view and builds rows
 * through createPersonListView and createWorkPayListView, which keep parallel id, quantity and
 * subtotal arrays in step through text watchers. changeMatresList sends request 2000027, first
 * flattening those arrays into comma-joined strings with updateDataSet, and its reply refreshes
 * and closes the activity. initView must run before the first reply, since row building uses the
 * stored layouts and inflater.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.UseMatersActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IUseMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.FeeOrder;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IUseMatresPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UseMatresPresenter extends BasePresenterCompl implements IUseMatresPresenter
{
	/**
	 * Containers handed in by initView: content_lv holds the material rows, ll_hour holds the
	 * labour rows, and the two fee sections are made visible only when their list is non-empty.
	 */
	LinearLayout content_lv,ll_hour,ll_hour_fee,ll_maters_fee;
	LayoutInflater inflater;
	public Context context;
	
	/**
	 * Request 2000017 posts formId. The same number is passed to getParameter in getFeeList and
	 * matched in onCall to route its reply.
	 */
	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(2000017)
	@Method(value = AppBaseConfig.Method.POST)
	private String getWorkerFeeList = "/maintainApp/formCost";
	
	/**
	 * Request 2000027 is sent by changeMatresList and matched in onCall, which then refreshes and
	 * finishes the activity.
	 */
	@Filter(value = MJFilter.class)
	@HttpRespon
	@Id(2000027)
	@Method(value = AppBaseConfig.Method.POST)
	private String changeMatresList = "/maintainApp/changeUsedMateriel";
	
	public IUseMatresView iUseMatresView;
	
	public UseMatresPresenter(IUseMatresView iUseMatresView)
	{
		this.iUseMatresView = iUseMatresView;
	}
	
	@Override
	public void initView(Context context, LinearLayout content_lv,LinearLayout ll_hour,LinearLayout ll_hour_fee,LinearLayout ll_maters_fee)
	{
		this.context = context;
		this.content_lv= content_lv;
		this.ll_hour=ll_hour;
		this.ll_hour_fee=ll_hour_fee;
		this.ll_maters_fee=ll_maters_fee;
		inflater=LayoutInflater.from(context);
	}
	
	/**
	 * 获取已投入的物品
	 */
	@Override
	public void getFeeList (String formId)
	{
		Parameter parameter = getParameter(2000017, this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("formId", formId);
		OKHttpImple.getInstance().execute(parameter);
	}

	/**
	 * Shows every price with two fixed decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * 使用某物品
	 * @param id
	 */
	@Override
	public void changeMatresList (String id)
	{
		Parameter parameter = getParameter(2000027, this);
		AddRequestHeader.addHeaderParamer(parameter);
		parameter.addBodyParameter("id", id);
		
		// Rebuilds the four joined strings from the current arrays. If no rows were built, the
		// arrays stay null, the strings stay empty and the matching pairs below are left out of
		// the body.
		updateDataSet();
		
		// Ids and quantities are only sent as a pair, so the body never carries one list without
		// the other.
		if(!StringUtil.isEmpty(workerIdArray) && !StringUtil.isEmpty(performanceArray))
		{
			parameter.addBodyParameter("formMaterielIdArray", workerIdArray);
			parameter.addBodyParameter("formMaterielNumArray", performanceArray);
		}
		if(!StringUtil.isEmpty(workPayIdArray) && !StringUtil.isEmpty(workPayNumArray))
		{
			parameter.addBodyParameter("formItemIdArray", workPayIdArray);
			parameter.addBodyParameter("formItemNumArray", workPayNumArray);
		}
		OKHttpImple.getInstance().execute(parameter);
	}
	
	@Override
	public void loginTimeOut(int id)
	{
		
	}
	
	@Override
	public void showErrorMsg(int id, ErrorBean errorBean)
	{
		iUseMatresView.showMessage(errorBean.getErrorMessage());
	}
	
	@Override
	public void showEmptyView(int id)
	{
		
	}
	
	@Override
	public void onBefore(int id)
	{
		super.onBefore(id);
		// onBefore and onAfter bracket each request, letting the view show and then hide its
		// progress state.
		iUseMatresView.onRequestStart(true);
	}

	@Override
	public void onAfter(int id)
	{
		super.onAfter(id);
		iUseMatresView.onRequestEnd(context);
	}

	@Override
	public <T> void onCall(ResponseBean<T> responseBean)
	{
		super.onCall(responseBean);
		if(responseBean.getId() == 2000017)
		{
			String response = (String) responseBean.getBean();
			if(!StringUtil.isEmpty(response))
			{
				Gson gson=new Gson();
				FeeOrder feeOrder=gson.fromJson(response, new TypeToken<FeeOrder>() {}.getType());
				if(feeOrder!=null)
				{
					iUseMatresView.updateCallOutCharge(""+feeOrder.getCallOutCharge());
					//计算需要加入的总额
					double totalMoney= ArithUtil.sub(Double.valueOf(feeOrder.getAllCost()),Double.valueOf(feeOrder.getCallOutCharge()));
					// The first total is allCost minus the call-out charge, e.g. 150 and 20 give
					// 130.0. Later edits replace it with total(), which sums only the row
					// subtotals.
					iUseMatresView.updateTotalFee(""+totalMoney);
					if(feeOrder.getMaiterialCostList()!=null && feeOrder.getMaiterialCostList().size()>0)
					{
						//添加物品名和费用
						ll_maters_fee.setVisibility(View.VISIBLE);
						createPersonListView(content_lv, feeOrder.getMaiterialCostList(), feeOrder.getAllCost());
					}
					if(feeOrder.getMaintainItemList()!=null && feeOrder.getMaintainItemList().size()>0)
					{
						//添加人工费用
						ll_hour_fee.setVisibility(View.VISIBLE);
						createWorkPayListView(feeOrder.getMaintainItemList(), feeOrder.getAllCost());
					}
				}
			}
		}
		else if(responseBean.getId() == 2000027)
		{
			// The cast requires the view to be a UseMatersActivity. Any other IUseMatresView would
			// throw here.
			iUseMatresView.sendRefreshBroadCastReceiver();
			((UseMatersActivity)iUseMatresView).finish();
		}
	}
	
	private String[] itemTotal;
	/**
	 * Builds one material row per item and resets the three parallel arrays to the list size, so
	 * index i in each array belongs to row i. Each row's quantity is set before its watcher is
	 * attached, so building the rows does not call total().
	 */
	private void createPersonListView(LinearLayout content_lv2, ArrayList<FeeOrder.ItemCost> maiterialCostList, String allCost)
	{
		content_lv2.setVisibility(View.VISIBLE);
		content_lv2.removeAllViews();
		idArrayList=new String[maiterialCostList.size()];
		numArrayList=new String[maiterialCostList.size()];
		itemTotal=new String[maiterialCostList.size()];
		for (int i = 0; i < maiterialCostList.size(); i++)
		{
			View convertView = inflater.inflate(R.layout.use_material_item, null);

			TextView item_num= (TextView) convertView.findViewById(R.id.item_num);
			TextView price= (TextView) convertView.findViewById(R.id.price);
			TextView add= (TextView) convertView.findViewById(R.id.bt_add);
			TextView del= (TextView) convertView.findViewById(R.id.bt_del);
			final EditText num= (EditText) convertView.findViewById(R.id.num);
			final TextView item_price= (TextView) convertView.findViewById(R.id.item_price);
			final FeeOrder.ItemCost bean=maiterialCostList.get(i);
			item_num.setText(bean.getName());
			price.setText(df.format(Double.valueOf(bean.getPrice()))+"元");
			num.setText(bean.getNum());
			// The first subtotal is quantity times unit price, e.g. 2 at 15.5 gives 31.0, stored
			// as text for total() to read.
			final double totalprice=ArithUtil.mul(Double.valueOf(bean.getNum()), Double.valueOf(bean.getPrice()));
			item_price.setText(df.format(totalprice)+"元");
			itemTotal[i]=""+totalprice;
			idArrayList[i]=bean.getFormMaterialId();
			numArrayList[i]=bean.getNum();
			// Captured so that each row's listeners write only that row's slots in the arrays.
			final int selectPosition=i;
			add.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The next quantity comes from numArrayList, not from the EditText, and the
					// watcher keeps the two in step. With requestNum 3 and a current quantity of
					// 3, a is 4 and the toast is shown instead.
					int a=Integer.valueOf(numArrayList[selectPosition])+1;
					if(bean.getRequestNum()>=a)
					{
						num.setText(a+"");
					}else{
						ToastUtil.show(context, "已达到最大领用数量");
					}
				}
			});
			del.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The minus button stops at zero. Setting the text fires afterTextChanged,
					// which updates the arrays and the total.
					if(Integer.valueOf(numArrayList[selectPosition])>0)
					{
						int a=Integer.valueOf(numArrayList[selectPosition])-1;
						num.setText(a+"");
					}
				}
			});
			num.addTextChangedListener(new TextWatcher()
			{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					// Blank text counts as a zero quantity and a zero subtotal, so total() still
					// finds a number in every slot.
					if(s.toString().trim().length()>0)
					{
						numArrayList[selectPosition]=s.toString().trim()+"";
						double totalprice2=ArithUtil.mul(Double.valueOf(s.toString().trim()), Double.valueOf(bean.getPrice()));
						itemTotal[selectPosition]=""+totalprice2;
						total();
						item_price.setText(df.format(totalprice2)+"元");
					}else{
						numArrayList[selectPosition]="0";
						itemTotal[selectPosition]="0";
						total();
						item_price.setText("0.00元");
					}
				}
			});
			content_lv2.addView(convertView);
		}
	}
	/**
	 * Sums the material and labour subtotals. Either array stays null if its list was empty, and
	 * that group then adds nothing.
	 */
	private void total()
	{
		//计算总费用
		double totalMoney=0;
		if(itemTotal!=null)
		{
			for(int i=0;i<itemTotal.length;i++)
			{
				totalMoney=ArithUtil.add(totalMoney, Double.valueOf(itemTotal[i]));
			}
		}
		if(payItemTotal!=null)
		{
			for(int i=0;i<payItemTotal.length;i++)
			{
				totalMoney=ArithUtil.add(totalMoney, Double.valueOf(payItemTotal[i]));
			}
		}
		iUseMatresView.updateTotalFee(""+totalMoney);
	}
	
	//领用id列表和数量
	private String[] idArrayList, numArrayList;
	/**
	 * Labour counterparts of idArrayList and numArrayList, filled by createWorkPayListView.
	 */
	private String[] payIdArrayList,payNumArrayList;
	/**
	 * Joined strings sent by changeMatresList. updateDataSet clears them before rebuilding because
	 * the methods below append with +=, so a second call without clearing would repeat every
	 * entry.
	 */
	String workerIdArray = "";
	String performanceArray = "";
	//工时费
	String workPayIdArray="";
	String workPayNumArray="";
	/**
	 * Joins the ids with commas and drops the trailing comma, e.g. ids a and b give "a,b".
	 */
	public void getIdListString()
	{
		if (idArrayList!=null && idArrayList.length > 0)
		{
			for (int i = 0; i < idArrayList.length; i++)
			{
				workerIdArray += idArrayList[i] + ",";
			}

			if (workerIdArray.length() > 0)
			{
				workerIdArray = workerIdArray.substring(0, workerIdArray.length() - 1);
			}
		}
	}
	/**
	 * Joins the quantities the same way and in row order, e.g. 2 and 0 give "2,0", so position k
	 * matches the k-th id.
	 */
	public void getNumListString ()
	{
		if (numArrayList!=null && numArrayList.length > 0)
		{
			for (int i = 0; i < numArrayList.length; i++)
			{
				performanceArray += numArrayList[i] + ",";
			}
			if (performanceArray.length() > 0)
			{
				performanceArray = performanceArray.substring(0, performanceArray.length() - 1);
			}
		}
	}
	//工时费
	public void getPayIdListString()
	{
		if (payIdArrayList!=null && payIdArrayList.length > 0)
		{
			for (int i = 0; i < payIdArrayList.length; i++)
			{
				workPayIdArray += payIdArrayList[i] + ",";
			}

			if (workPayIdArray.length() > 0)
			{
				workPayIdArray = workPayIdArray.substring(0, workPayIdArray.length() - 1);
			}
		}
	}
	/**
	 * Builds workPayNumArray in the same order as workPayIdArray, keeping labour ids and counts
	 * aligned.
	 */
	public void getPayNumListString ()
	{
		if (payNumArrayList!=null && payNumArrayList.length > 0)
		{
			for (int i = 0; i < payNumArrayList.length; i++)
			{
				workPayNumArray += payNumArrayList[i] + ",";
			}
			if (workPayNumArray.length() > 0)
			{
				workPayNumArray = workPayNumArray.substring(0, workPayNumArray.length() - 1);
			}
		}
	}
	/**
	 * Called from changeMatresList before each send, so the strings reflect the quantities as last
	 * edited.
	 */
	public void updateDataSet()
	{
		workPayIdArray="";
		workPayNumArray="";
		
		workerIdArray="";
		performanceArray="";
		
		getIdListString();
		getNumListString();
		getPayIdListString();
		getPayNumListString();
	}
	private String[] payItemTotal;
	/**
	 * Labour rows work like material rows but fill payIdArrayList, payNumArrayList and
	 * payItemTotal.
	 */
	private void createWorkPayListView(ArrayList<FeeOrder.MaintainItemList> maintainItemList,
			String allCost)
	{
		ll_hour.setVisibility(View.VISIBLE);
		ll_hour.removeAllViews();
		payIdArrayList=new String[maintainItemList.size()];
		payNumArrayList=new String[maintainItemList.size()];
		payItemTotal=new String[maintainItemList.size()];
		for (int i = 0; i < maintainItemList.size(); i++)
		{
			View convertView = inflater.inflate(R.layout.edt_work_pay_item, null);

			TextView item_num= (TextView) convertView.findViewById(R.id.item_num);
			TextView price= (TextView) convertView.findViewById(R.id.price);
			TextView add= (TextView) convertView.findViewById(R.id.bt_add);
			TextView del= (TextView) convertView.findViewById(R.id.bt_del);
			final EditText num= (EditText) convertView.findViewById(R.id.num);
			final TextView item_price= (TextView) convertView.findViewById(R.id.item_price);
			final FeeOrder.MaintainItemList bean=maintainItemList.get(i);
			// The starting subtotal is workPay times workNum, e.g. 80 at 1.5 gives 120.0. The row
			// label instead shows the server's workMoney, so the two can differ until the quantity
			// is edited.
			double mul = ArithUtil.mul(Double.valueOf(bean.getWorkPay()), Double.valueOf(bean.getWorkNum()));
			price.setText(df.format(Double.valueOf(bean.getWorkPay())) + "元");
			num.setText(bean.getWorkNum()+"");
			item_num.setText(bean.getName());
			item_price.setText(df.format(Double.valueOf(bean.getWorkMoney())) + "元");
			
			payItemTotal[i]=""+mul;
			payIdArrayList[i]=bean.getId();
			payNumArrayList[i]=""+bean.getWorkNum();
			final int selectPosition=i;
			add.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The labour plus button has no request-count check, unlike the material rows.
					// Only the minus button floors at zero.
					int a=Integer.valueOf(payNumArrayList[selectPosition])+1;
					num.setText(a+"");
				}
			});
			del.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if(Integer.valueOf(payNumArrayList[selectPosition])>0)
					{
						int a=Integer.valueOf(payNumArrayList[selectPosition])-1;
						num.setText(a+"");
					}
				}
			});
			num.addTextChangedListener(new TextWatcher()
			{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					if(s.toString().trim().length()>0)
					{
						payNumArrayList[selectPosition]=s.toString().trim()+"";
						// The edited subtotal uses workPay, the same factor as the starting mul,
						// so the label and payItemTotal agree after any edit.
						double totalprice2=ArithUtil.mul(Double.valueOf(s.toString().trim()), Double.valueOf(bean.getWorkPay()));
						payItemTotal[selectPosition]=""+totalprice2;
						total();
						item_price.setText(df.format(totalprice2)+"元");
					}else{
						payNumArrayList[selectPosition]="0";
						payItemTotal[selectPosition]="0";
						total();
						item_price.setText("0.00元");
					}
				}
			});
			ll_hour.addView(convertView);
		}
	}
}
