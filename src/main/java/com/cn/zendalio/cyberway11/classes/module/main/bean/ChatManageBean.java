package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A chat management entry; only held in a list by ChatManageDetailPresenter.
 */
public class ChatManageBean {
}
