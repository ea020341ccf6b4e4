/*
 * Checked exception for a network that is lost or unavailable. The two constructors that take a
 * message log it at error level under TAG. The cause-only constructor logs nothing.
 */
package com.garsano.exception;

import android.util.Log;

/**
 * 网络断开异常，用于封装网络不可用和断线时封空该异常
 */
public class NetworkNotConnectException extends Exception {
    private static final long serialVersionUID = -2752424230333458923L;
    public static final String TAG = "NetworkNotConnectException";

    public NetworkNotConnectException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        Log.e(TAG, detailMessage);
    }

    public NetworkNotConnectException(String detailMessage) {
        super(detailMessage);
        Log.e(TAG, detailMessage);
    }

    public NetworkNotConnectException(Throwable throwable) {
        super(throwable);
    }

}
