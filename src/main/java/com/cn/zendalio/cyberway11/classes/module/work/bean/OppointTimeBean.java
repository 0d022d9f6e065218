package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One coach plan time slot. The server sends the slots as an object keyed by slot; key and keyName
 * are set from that key after parsing.
 */
public class OppointTimeBean {
    private String key;
    private String keyName;
    private int keyIndex;
    private boolean checked;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
