/*
 * One void call: the caller passes a Context, the LinearLayout to use and an ArrayList of
 * AddPersonBean.Worker items, all at once.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.ArrayList;

public interface IAddPersonWorkTimePresenter {
    void fillData(Context context, LinearLayout ll_kings, ArrayList<AddPersonBean.Worker> workerList);
}
