/*
 * Working replacement for HiPermission (me.weyye.hipermission): one permission to ask for, with
 * the name and icon the library's dialog showed for it.
 */
package me.weyye.hipermission;

public class PermissionItem {

    final String permission;
    final String permissionName;
    final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
