package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A repair the user reported (my repairs list); same row shape as WorkerFormBean.
 */
public class RepairBean extends WorkerFormBean {
}
