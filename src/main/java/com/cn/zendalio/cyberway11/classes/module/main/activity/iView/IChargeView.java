/*
 * Contract for a charge form view whose fill callbacks receive property (LdBean) and room
 * (RoomBean) lists, while getLd and getRoomNo are the actions that fetch them. Further actions
 * fill the charge type and charge time lists, submit, query, switch community, go back and show a
 * message. fillChargeTimeList is the only one driven by a number, an int fee calculation type
 * supplied by the caller.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;

import java.util.List;

public interface IChargeView  {

    /**
     * 填充楼盘列表
     *
     * @param ldB
     */
    public void fillLdList(final List<LdBean> ldB);

    /**
     * 填充房间列表
     *
     * @param roomB
     */
    public void fillRoomNoList(final List<RoomBean> roomB);

    /**
     * 填充收费项目列表
     *
     */
    public void fillChargeTypeList();

    /***
     * 填充时间类型列表
     */
    public void fillChargeTimeList(int feeCalcType);

    /**
     * 获得楼盘列表
     */
    public void getLd();

    /**
     * 获得房屋编号列表
     */
    public void getRoomNo();

    /**
     * 提交
     */
    public void submit();

    /**
     * 查询
     */
    public void result();

    /**
     * 切换小区信息
     */
    public void switchCommunity();

    /**
     * 返回
     */
    public void back();
    /**
     * 显示消息
     *
     * @param message
     */
    public void showMessage(String message);
}
