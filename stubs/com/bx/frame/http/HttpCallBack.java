/*
 * Stand-in for the com.bx.frame HTTP callback, which no package registry serves, written from its
 * callers: the screens override these and call through super. MyBxHttp calls them on the main
 * thread: onSuccess for a 2xx reply, then onFinish; a failure calls onFinish alone.
 */
package com.bx.frame.http;

public class HttpCallBack {
    public void onSuccess(String t) {
    }

    public void onFinish() {
    }
}
