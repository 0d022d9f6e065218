/*
 * Contract for a repair address picker whose fill callbacks receive property (LdBean) and room
 * (RoomBean) lists, while getLd and getRoomNo fetch them. Community switching, result, back and
 * message methods complete it. It carries every method of IChargeView except the charge type,
 * charge time and submit ones.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;

import java.util.List;

public interface IRepairaddressView {
    public void fillLdList(final List<LdBean> ldB);

    /**
     * 填充房间列表
     *
     * @param roomB
     */
    public void fillRoomNoList(final List<RoomBean> roomB);


    /**
     * 获得楼盘列表
     */
    public void getLd();

    /**
     * 获得房屋编号列表
     */
    public void getRoomNo();


    /**
     * 切换小区信息
     */
    public void switchCommunity();

    /**
     * 结果
     */
    public void result();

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
