/*
 * Holds settings for six outside services. Each service has a Setting with up to four
 * SettingConfig slots: wuguanApp, yezhuApp, wuguanAppAndroid and yezhuAppAndroid. Each slot holds
 * appid, key, appkey and secret strings. Everything is reached through plain getters and setters
 * with no defaults, so any level can be null, and a chained read such as
 * getAmapSetting().getYezhuAppAndroid().getKey() needs a null check at each step.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class ConfigBean {
    private Setting amapSetting;
    private Setting wechatShareSetting;
    private Setting umengShareSetting;
    private Setting qqShareSetting;
    private Setting baiduTongjiSetting;
    private Setting jiguangSetting;//极光的
    public Setting getJiguangSetting() {
        return jiguangSetting;
    }

    public void setJiguangSetting(Setting jiguangSetting) {
        this.jiguangSetting = jiguangSetting;
    }


    public Setting getUmengShareSetting() {
        return umengShareSetting;
    }

    public void setUmengShareSetting(Setting umengShareSetting) {
        this.umengShareSetting = umengShareSetting;
    }

    public Setting getBaiduTongjiSetting() {
        return baiduTongjiSetting;
    }

    public void setBaiduTongjiSetting(Setting baiduTongjiSetting) {
        this.baiduTongjiSetting = baiduTongjiSetting;
    }

    public Setting getAmapSetting() {
        return amapSetting;
    }

    public void setAmapSetting(Setting amapSetting) {
        this.amapSetting = amapSetting;
    }

    public Setting getWechatShareSetting() {
        return wechatShareSetting;
    }

    public void setWechatShareSetting(Setting wechatShareSetting) {
        this.wechatShareSetting = wechatShareSetting;
    }

    public Setting getQqShareSetting() {
        return qqShareSetting;
    }

    public void setQqShareSetting(Setting qqShareSetting) {
        this.qqShareSetting = qqShareSetting;
    }

    /**
     * Setting is an inner, non-static class, so code that builds one directly needs an enclosing
     * ConfigBean, for example config.new Setting(). Its four private slot fields are declared
     * partly before and partly after the accessors, but each has its own getter and setter.
     */
    public class Setting{
        private SettingConfig wuguanApp;

        private SettingConfig wuguanAppAndroid;

        public SettingConfig getWuguanAppAndroid() {
            return wuguanAppAndroid;
        }

        public void setWuguanAppAndroid(SettingConfig wuguanAppAndroid) {
            this.wuguanAppAndroid = wuguanAppAndroid;
        }

        public SettingConfig getYezhuAppAndroid() {
            return yezhuAppAndroid;
        }

        public void setYezhuAppAndroid(SettingConfig yezhuAppAndroid) {
            this.yezhuAppAndroid = yezhuAppAndroid;
        }

        private SettingConfig yezhuAppAndroid;
        private SettingConfig yezhuApp;

        public SettingConfig getWuguanApp() {
            return wuguanApp;
        }

        public void setWuguanApp(SettingConfig wuguanApp) {
            this.wuguanApp = wuguanApp;
        }

        public SettingConfig getYezhuApp() {
            return yezhuApp;
        }

        public void setYezhuApp(SettingConfig yezhuApp) {
            this.yezhuApp = yezhuApp;
        }

    }

    /**
     * SettingConfig is also a non-static inner class and is created through an outer ConfigBean.
     * None of its four strings is required or checked here, so which ones a service uses is left
     * to the code that reads them.
     */
    public class SettingConfig{
        private String appid;
        private String key;
        private String appkey;
        private String secret;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
