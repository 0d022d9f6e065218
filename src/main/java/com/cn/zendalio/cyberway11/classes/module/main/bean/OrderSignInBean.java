/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class OrderSignInBean {
}
