/*
 * Has the same three signatures as IChargePresenter: getLd and getRoomNo with one string each,
 * plus onClick.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.view.View;

public interface IRepairAddressPresenter {
    void getLd(String mCommunityId);

    void onClick(View v);

    void getRoomNo(String ldId);
}
