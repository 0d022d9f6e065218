package com.cn.zendalio.cyberway11.classes.module.nearbycircle.iview;

/**
 * Description:生活圈
 */

public interface INearbyCircle {

}
