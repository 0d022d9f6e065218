/*
 * Declares no members, so it serves only as a type.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

public interface ISwitchCommunityPresenter {

}
