/*
 * Bound to a Context and a container, it loads run-task detail by id, then submits an id with
 * elapsed-time and readings strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IRunTaskDetailPresenter {
    void init(Context context, LinearLayout container);

    void getRunTaskDetail(String processFormParmaterId);

    void submit(String id, String takedElapsedtime, String runReadings);
}
