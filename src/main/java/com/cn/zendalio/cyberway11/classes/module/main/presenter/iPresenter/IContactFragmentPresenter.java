/*
 * Empty interface that declares no methods, so implementing it imposes no obligations.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

public interface IContactFragmentPresenter {
}
