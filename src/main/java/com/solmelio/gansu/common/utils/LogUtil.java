/*
 * Writes error text to Android's log at error level under the fixed tag gansu.
 */
package com.solmelio.gansu.common.utils;

import android.util.Log;

public class LogUtil {

    public static void error(String msg) {
        Log.e("gansu", msg);
    }
}
