/*
 * Plain stand-in for Huawei HMS Core (com.huawei.hms.common.ApiException): the error an HMS call
 * throws.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
}
