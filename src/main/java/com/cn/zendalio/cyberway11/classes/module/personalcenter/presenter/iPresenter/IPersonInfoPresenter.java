/*
 * Profile presenter contract: load profile data, upload avatar files, fetch the post list and
 * change the post, log out and cancel the account.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter;

import java.io.File;
import java.util.List;

public interface IPersonInfoPresenter {
    //获取个人信息
    void loadData();

    //上传修改后的头像
    void saveData(List<File> photo);

    public void getPostList();

    public void ChangeDuty(String post);

    //退出登录
    void exitOtp();

    //注销账号
    void cancellationAccount();
}
