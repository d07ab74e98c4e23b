/*
 * Static checks of two permissions: the notification app-op, read through reflective AppOpsManager
 * calls, and the right to change system settings. When reflection fails the two app-op checks give
 * fixed answers of opposite sense, true in checkOp and false in checkXiaoMiOP.
 */
package com.brabevel.tasktool.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.brabevel.tasktool.AD.MyApp;

import java.lang.reflect.Method;

public class CheckUtil {
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW    = "checkOpNoThrow";

    public static boolean checkOp(Context context) {
        // AppOpsManager exists only from API 19, so older devices are treated as allowed.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> c = Class.forName(ops.getClass().getName());
            Method m = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Calls the non-public checkOp with op number 24; Binder.getCallingUid returns this
            // process's own UID when not inside a binder call.
            int check = (Integer) m.invoke(ops, 24, Binder.getCallingUid(), context.getPackageName());
            //0表示已允许
            return check == 0;
        } catch (Exception e) {
            // Any reflection failure, such as the method being absent on a build, counts as
            // allowed.
            return true;
        }

    }

    public static boolean checkSystemSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite is asked with the application context, not the context passed in.
            if (!Settings.System.canWrite(MyApp.getContext())) {
                //没有修改系统设置的权限
                return false;
            }
            return true;
        } else {
            //不需要获取权限
            return true;
        }
    }

    public static boolean checkXiaoMiOP(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> managerClass = manager.getClass();

            Class<?>[] parameterTypes = new Class<?>[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            // checkOpNoThrow is looked up as a public (int, int, String) method, then called with
            // op 10021, this process's UID and the package name.
            Method method = managerClass.getMethod(CHECK_OP_NO_THROW, parameterTypes);

            Object[] args = new Object[3];
            args[0] = 10021;
            args[1] = android.os.Process.myUid();
            args[2] = context.getPackageName();
            return (Integer) method.invoke(manager, args) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure, including the method or op being absent on a build, reports not
            // allowed.
            return false;
        }
    }
}
