/*
 * Working replacement for HiPermission (me.weyye.hipermission): what HiPermission reports.
 */
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The user did not grant every permission. */
    void onClose();

    /** Every permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
