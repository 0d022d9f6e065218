/*
 * Working replacement for HiPermission (me.weyye.hipermission): asks for runtime permissions
 * through Android's permission API and reports to a PermissionCallback. Permissions that are all
 * granted already are reported at once (onGuarantee for each, then onFinish). Otherwise the system
 * permission dialog asks for the missing ones (requested from the Activity through a headless
 * fragment that receives the answer); then each permission is reported (onGuarantee or onDeny),
 * followed by onFinish if all are granted, or onClose if not. The library's own explanation dialog
 * (title, message, colours, animation, style) is not shown: the system dialog asks instead.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final int REQUEST_CODE = 1;

    private final Context context;
    private List<PermissionItem> permissionItems = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    /** Title of the library's explanation dialog (not shown here). */
    public HiPermission title(String title) {
        return this;
    }

    /** Message of the library's explanation dialog (not shown here). */
    public HiPermission msg(String msg) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        this.permissionItems = permissionItems;
        return this;
    }

    /** Icon tint of the library's explanation dialog (not shown here). */
    public HiPermission filterColor(int color) {
        return this;
    }

    /** Window animation of the library's explanation dialog (not shown here). */
    public HiPermission animStyle(int animStyle) {
        return this;
    }

    /** Style of the library's explanation dialog (not shown here). */
    public HiPermission style(int style) {
        return this;
    }

    /** The context given to create() must be a FragmentActivity (every AppCompatActivity is). */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : permissionItems) {
            if (!granted(item.permission) && !missing.contains(item.permission)) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            report(callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.hiPermission = this;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "HiPermission").commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(PermissionCallback callback) {
        boolean allGranted = true;
        for (int i = 0; i < permissionItems.size(); i++) {
            String permission = permissionItems.get(i).permission;
            if (granted(permission)) {
                callback.onGuarantee(permission, i);
            } else {
                allGranted = false;
                callback.onDeny(permission, i);
            }
        }
        if (allGranted) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }

    /** Asks for the permissions on behalf of the Activity and receives the user's answer. */
    public static class RequestFragment extends Fragment {

        HiPermission hiPermission;
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // A fragment re-created with its Activity has no caller left to report to.
            if (hiPermission != null) {
                hiPermission.report(callback);
            }
        }
    }
}
