/*
 * Empty JCommonService subclass; every behaviour comes from the JPush base class.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
	
}
