/*
 * Reports whether the device has a SmartBar by asking Build.hasSmartBar through reflection; when
 * that call fails, only the device name mx2 counts as having one.
 */
package com.eldanex.guagua.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 判断是否含有smartbar功能
 */

public final class SmartBarUtils {
    public static boolean hasSmartBar(){
        try {
            // 新型号可用反射调用Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
        }

        // 反射不到Build.hasSmartBar()，则用Build.DEVICE判断
        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }

        return false;
    }
}
