/*
 * Declares selectData, delete and submit with no arguments. upload takes a task id, lists of name
 * and type strings, and a list of file lists.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IOfflineUploadPresenter {

    void selectData();

    void delete();

    void upload(String taskId, List<String> names, List<String> types, List<List<File>> photoList);

    void submit();
}
