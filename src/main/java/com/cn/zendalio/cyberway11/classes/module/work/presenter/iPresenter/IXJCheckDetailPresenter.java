/*
 * Presenter contract for a check detail screen: it checks user input and returns an int result,
 * sets an int status, and turns the item records into a JSON string. It submits remarks, cost
 * hours, a signature string, a signature URL and files in one call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.view.View;

import java.io.File;
import java.util.List;

public interface IXJCheckDetailPresenter {
    int checkUserInput();

    void setXjStatus(int status);

    String getInspectionItemRecordsJson();

    void submit(String remarks, String costHour, String signStr, String signUrl, List<File> files);

    void isEnbale(View view);

    void getCheckDetail(String stateString);

    void sign(String s);
}
