/*
 * Receives JPush callbacks and turns a few of them into app actions. When a notification is
 * tapped, its extras are parsed as JSON and routed to a screen chosen from the login token, a url
 * field or a businessType code, with MainActivity as the fallback. Custom messages are relayed as
 * a local broadcast, but only while MainActivity reports itself in the foreground. Tag, alias and
 * mobile-number results go to the TagAliasOperatorHelper singleton before the base class sees
 * them. The other callbacks only log.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApprovalDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MakeAnAppointmentDetailActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

	private static final String TAG = "PushMessageReceiver";

	/**
	 * 接收自定义消息
	 */
	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		Log.e(TAG, "[onMessage] " + customMessage);
		// All handling is delegated here, and the message is dropped unless MainActivity is in the
		// foreground.
		processCustomMessage(context, customMessage);

	}

	/**
	 * 用户点击打开通知时
	 */
	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
		Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
		// Any failure in here is logged and no screen opens. Examples are extras that are not
		// JSON, or a null title in the 1000 branch.
		try {
			// The token is read first because an empty token overrides every payload: the user is
			// sent to LoginActivity with an empty bundle.
			String token = SharedPrefrenceUtil.getToken();
			JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
			jsonObject.optString("messageId");
			// optString returns an empty string for a missing key, so url, ownObjId and
			// businessType are never null and the equals calls below cannot fail on them.
			String url = jsonObject.optString("url");
			String ownObjId = jsonObject.optString("ownObjId");
			String businessType = jsonObject.optString("businessType");

			Bundle bundle = new Bundle();
			// Stays null for codes 1001 and 1008, for unknown codes and for a 1000 title that
			// matches none listed. Those cases fall back to MainActivity and still carry whatever
			// the bundle collected.
			Intent intent = null;
			if(StringUtil.isEmpty(token)){
				intent = new Intent(context, LoginActivity.class);
			}else{
				// A non-empty url takes priority over businessType. An absolute link (containing
				// "http") is opened as it is, with isNotNeedLogin false. Anything else is treated
				// as a path on AppConfig.baseURL, so "/news/1" becomes baseURL + "/news/1", with
				// isNotNeedLogin true.
				if (url!=null && !"".equals(url)) {
					if (url.contains("http")) {
						intent = new Intent(context, H5Activity.class);
						bundle.putString("url", url);
						bundle.putBoolean("isNotNeedLogin", false);
					} else {
						bundle.putBoolean("isNotNeedLogin", true);
						bundle.putString("url", AppConfig.baseURL + url);
						intent = new Intent(context, H5Activity.class);
					}

				} else if(businessType.equals("1001")){
					bundle.putString("com_id", ownObjId);
				} else if(businessType.equals("1002")){ // 我的工单（保洁）
					bundle.putString("id", ownObjId);
					bundle.putInt("type", 1);
					intent = new Intent(context, MyWordOrderDetailActivity.class);
				} else if(businessType.equals("1003")){ // 我的工单（保安）
					bundle.putString("id", ownObjId);
					bundle.putInt("type", 1);
					intent = new Intent(context, MyOrderDetailActivity.class);
				} else if(businessType.equals("1008")){ // 业主点赞,评论
					bundle.putString("praise_id", ownObjId);
				} else if(businessType.equals("1010")){
					bundle.putString("id", ownObjId);
					bundle.putInt("state", 10);
					intent = new Intent(context, CruiseTaskCodeActivity.class);
				} else if(businessType.equals("1011")){
					bundle.putString("id", ownObjId);
					bundle.putInt("state", 10);
					intent = new Intent(context, CruiseTaskCodeActivity.class);
				} else if(businessType.equals("1000")){
					bundle.putString("id", ownObjId);
					bundle.putString("type", "0");
					if(notificationMessage.notificationTitle.equals("采购需求待审核")){
						intent = new Intent(context, ApprovalDetailActivity.class);
						bundle.putString("inspectResult", "0");
					}else if(notificationMessage.notificationTitle.equals("采购申请待审核") ||
							notificationMessage.notificationTitle.equals("采购申请进入下一步审核") ||
							notificationMessage.notificationTitle.equals("采购申请被退回到上一步")){
						intent = new Intent(context, ApprovalDetailActivity.class);
						bundle.putString("inspectResult", "1");
					}
				} else if(businessType.equals("1050")){
					intent = new Intent(context, MakeAnAppointmentDetailActivity.class);
					bundle.putString("id", ownObjId);
				}
			}

			// Fallback, so every path that reaches this point starts some activity.
			if(intent==null){
				intent = new Intent(context, MainActivity.class);
			}
			intent.putExtras(bundle);
			// NEW_TASK is needed because the receiver's context is not an Activity. CLEAR_TOP
			// removes any activities above an existing instance of the target.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Throwable t) {
			Log.e(TAG, "[onNotifyMessageOpened] failed to open notification target", t);
			return;
		}

	}

	/**
	 * 用户点击了通知栏按钮
	 */
	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");

		Bundle bundles = intent.getExtras();
		// This JPush extra identifies which notification button was pressed; when it is absent,
		// handling ends after a debug log.
		String nActionExtra = bundles.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

		if (nActionExtra == null) {
			Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}

		// 根据不同 Action 进行不同的操作
		if (nActionExtra.equals("my_extra1")) {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
		} else if (nActionExtra.equals("my_extra2")) {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
		} else if (nActionExtra.equals("my_extra3")) {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
		} else {
			Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
		}
	}

	/**
	 * 接收到推送下来的通知
	 */
	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
		Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
	}

	/**
	 * 通知被清除
	 */
	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
		Log.e(TAG, "[onNotifyMessageDismiss] " + message);
	}

	/**
	 * 注册成功，返回 registrationId
	 */
	@Override
	public void onRegister(Context context, String registrationId) {
		Log.e(TAG, "[onRegister] " + registrationId);
	}

	/**
	 * 连接状态
	 */
	@Override
	public void onConnected(Context context, boolean isConnected) {
		Log.e(TAG, "[onConnected] " + isConnected);
	}

	/**
	 * 命令执行结果
	 */
	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		Log.e(TAG, "[onCommandResult] " + cmdMessage);
	}

	/**
	 * 标签操作结果
	 */
	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// The result goes to the shared helper first and then to the base implementation, and the
		// three callbacks below follow the same order.
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	/**
	 * 查询标签绑定状态结果
	 */
	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	// send msg to MainActivity
	private void processCustomMessage(Context context, CustomMessage message) {
		// Messages that arrive while MainActivity is not in the foreground are dropped, not
		// queued.
		if (MainActivity.isForeground) {
			String message1 = message.message;
			String extras = message.extra;
			// A local receiver registered for this action gets the message text under "message".
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message1);
			// extras is attached only when it parses as a JSON object with at least one key. A
			// parse failure is swallowed, and the broadcast still goes out with only the message.
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			// LocalBroadcastManager delivers only within this app's process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
		}
	}

	@Override
	public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
		super.onNotificationSettingsCheck(context, isOn, source);
		Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
	}
}
