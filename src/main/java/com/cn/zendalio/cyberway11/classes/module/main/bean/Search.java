package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A filter choice of a report screen: its label (keyWord), whether it is ticked and its value
 * (no), e.g. a community id or a fee item code; "-1" stands for all.
 */
public class Search {

    private String keyWord;
    private boolean checked;
    private String no;

    public Search(String keyWord, boolean checked, String no) {
        this.keyWord = keyWord;
        this.checked = checked;
        this.no = no;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getNo() {
        return no;
    }
}
