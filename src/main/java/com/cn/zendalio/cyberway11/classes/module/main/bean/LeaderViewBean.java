package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * 项目负责人视图
 * 工作总结
 * 今日新增
 */
public class LeaderViewBean {
   /**
    * 工作总结
    */
   public ArrayList<WorkSummary> workSummary;
   /**
    * 今日新增
    */
   public ArrayList<TodayNew> todayNew;
}
