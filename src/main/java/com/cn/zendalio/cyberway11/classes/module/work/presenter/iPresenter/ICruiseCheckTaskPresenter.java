/*
 * Takes a Context and a LinearLayout rather than an XRefreshView. It declares loads of member and
 * department data, a signIn by task id, and one submit call that carries photo files.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface ICruiseCheckTaskPresenter {
    void initXrfreshView(Context context, LinearLayout linearLayout);

    void getMemberData(String taskId);

    void getDepartmentList(String postId);

    /**
     * Takes thirteen positional parameters, all strings except the List<File> of pictures, so
     * swapping two neighbouring strings still compiles.
     */
    void submit(String itemId, String patrolContent, String importance,
                String items, List<File> patrolPictures, String relatedHname,
                String relatedHid, String problemDescribe, String processingLimit,
                String processingMeasures, String relatedLname,
                String relatedLid, String processingPerson);

    void signIn(String taskId);
}
