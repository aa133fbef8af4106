/*
 * Stand-in for the com.bx.frame UI helpers, which no package registry serves, written from its
 * callers: a message as a short toast.
 */
package com.bx.frame.utils;

import android.content.Context;
import android.widget.Toast;

public class BxUtil {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
