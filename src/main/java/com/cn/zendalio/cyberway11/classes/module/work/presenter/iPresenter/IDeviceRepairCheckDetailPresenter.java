/*
 * Declares a load by form id and a totalSubmit taking an item id, a remark and files, with no view
 * binding.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IDeviceRepairCheckDetailPresenter {
    void getXjFornItemDetail(String xjFormId);

    void totalSubmit(String itemId, String remark, List<File> fileList);
}
