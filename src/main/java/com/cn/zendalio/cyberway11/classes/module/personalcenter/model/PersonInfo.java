package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import java.util.List;

/**
 * The logged-in person's profile, cached as JSON under "sp_personInfo". closingTimeLine is epoch
 * milliseconds as text; online is "true"/"false" text.
 */
public class PersonInfo {

    private String name;
    private String phone;
    private String userPic;
    private String deptName;
    private String parentDeptName;
    private String closingTimeLine;
    private String online;
    private List<Skill> skills;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public String getClosingTimeLine() {
        return closingTimeLine;
    }

    public String isOnline() {
        return online;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    /**
     * A skill and its level, e.g. "电工" and "高级".
     */
    public static class Skill {

        private String skillName;
        private String skillLvName;

        public String getSkillName() {
            return skillName;
        }

        public String getSkillLvName() {
            return skillLvName;
        }
    }
}
