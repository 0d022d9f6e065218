package com.cn.zendalio.cyberway11.classes.genneral.utils;

/**
 * What to do once the permissions asked by PermissionsManager are known.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
