/*
 * Declares loads of member data and of two department lists by id, a patrol item list keyed by
 * task and patrol id, and one large submission call.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IFaqiCheckPresenter {

    void getMemberData(String taskId);

    void getDepartmentList(String postId);

    void getDepartmentLists(String postId);

    /**
     * Takes fourteen positional parameters, with a List<File> in tenth place. Several are named
     * ...List but typed String, so each arrives as a single string.
     */
    void getPatrolPatrolBySelf(String pattrolId, String patrolContent, String importance, String items, String problemDescribe,
                               String processingLimit, String processingPersonList, String processingMeasures, String remark,
                               List<File> patrolPictures, String patrolMeasuresPersonList, String relatedEquipmentList, String relatedHiddenList, String patrolComplateTime);

    void getPatrolItemList(String task_id, String pattrolId);
}
