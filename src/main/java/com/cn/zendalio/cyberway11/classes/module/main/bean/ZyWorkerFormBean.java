package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A row of the paged work-order list that the user can receive or ignore; same row shape as
 * WorkerFormBean, whose ignore flag marks the orders the user ignored.
 */
public class ZyWorkerFormBean extends WorkerFormBean {
}
