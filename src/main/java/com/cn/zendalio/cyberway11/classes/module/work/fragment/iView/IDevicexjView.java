/*
 * Callback for a view that displays one DeviceXjDetail bean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;

public interface IDevicexjView {
	public void fillData(DeviceXjDetail bean);

}
