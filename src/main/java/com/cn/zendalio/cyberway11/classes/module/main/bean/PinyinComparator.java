/*
 * Orders CommunityBean items by their sortLetters string. "#" entries go first, "@" entries go
 * last, and all other values are compared as strings.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CommunityBean> {

    @Override
    public int compare(CommunityBean data1, CommunityBean data2) {
        if(data1.getSortLetters().equals(data2.getSortLetters())) {
            return 0;
        }else if(data1.getSortLetters().equals("@") || data2.getSortLetters().equals("#")) {
            return 1;
        }else if(data1.getSortLetters().equals("#") || data2.getSortLetters().equals("@")) {
            return -1;
        }else {
            // Plain String.compareTo, so "A" sorts before "B" and case matters.
            return data1.getSortLetters().compareTo(data2.getSortLetters());
        }
    }


}
