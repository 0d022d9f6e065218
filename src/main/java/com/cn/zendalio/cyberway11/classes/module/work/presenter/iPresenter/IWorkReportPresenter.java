/*
 * Empty presenter contract for work reports; it declares no methods, so any class can implement
 * it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface IWorkReportPresenter {
}
