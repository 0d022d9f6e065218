package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IHealthRecordPresenter {

    /**
     * Sends one health check of a member with its pictures. Every value but pics is sent as a
     * text field of the same meaning.
     */
    void submit(String memberId, String checkTime, String age, String checkNum, String companyName,
                String hight, String healthWater, String protein,
                String salt, String fat, String muscleWight, String noFatWight, String wight, String targetWight,
                String wightControl, String fatControl, String muscleControl,
                String totalGrade, String fatScore, String healthScore,
                String fatIndex, String supersession, String nodeType, List<File> pics);
}
