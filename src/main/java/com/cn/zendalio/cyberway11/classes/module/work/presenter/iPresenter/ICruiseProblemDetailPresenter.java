/*
 * Declares lookups by problem, department and post id, plus two write calls that each carry a
 * remark and a List<File>.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface ICruiseProblemDetailPresenter {
    void getProblemDetail(String problemId);

    void problemAppoint(String problemId, String departmentId, String remark, List<File> fileList);

    void getDepartmentPersonList(String DepartmentId);

    void getDepartmentList(String postId);

    void problemCompeleted(String problemId,String remark,List<File> fileList);
}
