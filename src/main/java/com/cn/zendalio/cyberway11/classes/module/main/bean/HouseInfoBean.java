/*
 * Combines the community, building, house and customer objects for one house. It implements
 * IPickerViewData, so it can appear as a picker row, and also imBean<List<HouseInfoBean>> and
 * Serializable. The getters and setters only store and return the four references, with no checks.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cn.zendalio.cyberwayframework2_0.classes.base.imBean;

import java.io.Serializable;
import java.util.List;

public class HouseInfoBean implements imBean<List<HouseInfoBean>>, IPickerViewData, Serializable {

    private CommunityBean community;
    private BuildingBean building;
    private HouseBean house;
    private Customer customer;

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public BuildingBean getBuilding() {
        return building;
    }

    public void setBuilding(BuildingBean building) {
        this.building = building;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public String getPickerViewText() {
        // The picker label is the community, building and house names joined with no separator, so
        // names "A", "3" and "101" give "A3101". All three objects must be set before the picker
        // asks for this text, because each is dereferenced.
        return community.getName()+building.getName()+house.getName();
    }

}
