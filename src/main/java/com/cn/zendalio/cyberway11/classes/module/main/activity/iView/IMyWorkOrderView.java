/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface IMyWorkOrderView {
    
}
