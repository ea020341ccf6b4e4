/*
 * Unchecked exception for a server that cannot be found. Only the message-only constructor logs,
 * at info level under TAG. The others just pass their arguments on to RuntimeException.
 */
package com.garsano.exception;

import android.util.Log;

public class ServerNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    public final static String TAG = "ServerNotFoundException";

    public ServerNotFoundException() {
        super();
    }

    public ServerNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ServerNotFoundException(String detailMessage) {
        super(detailMessage);
        Log.i(TAG, detailMessage);
    }

    public ServerNotFoundException(Throwable throwable) {
        super(throwable);
    }

}
