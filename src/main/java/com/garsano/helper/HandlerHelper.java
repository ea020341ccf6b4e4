/*
 * Runs work on one background thread shared by every instance and hands the result back to the
 * thread that created the instance. doMessage wraps the argument and this handler in a Transit and
 * queues it on the background looper. There DoHandler calls execute and sends the return value
 * back to this handler as the obj of a new message. Subclasses override execute for the work and
 * handleMessage for the result. The no-argument Handler constructor binds the instance to the
 * creating thread's looper, which must exist.
 */
package com.garsano.helper;

import android.content.AsyncQueryHandler;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class HandlerHelper extends Handler implements HandlerInterface {

    private class DoHandler extends Handler {

        public DoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Transit tran = (Transit) msg.obj;
            Object obj = tran.obj;
            Object ret = execute(obj);

            Message message = tran.handler.obtainMessage();
            message.obj = ret;
            message.sendToTarget();
        }

    }

    protected final class Transit {
        Handler handler;
        Object obj;
    }

    private final String TAG = "HandlerHelper";
    /**
     * Created once, under the lock, by the first instance and then reused by all later ones.
     */
    private static Looper looper = null;

    private DoHandler doHandler;

    public HandlerHelper() {
        synchronized (AsyncQueryHandler.class) {
            Log.i(TAG, TAG + " is start AsyncQueryHandler!");
            if (looper == null) {
                HandlerThread thread = new HandlerThread(TAG);
                thread.start();
                looper = thread.getLooper();
            }
        }
        doHandler = new DoHandler(looper);
    }

    public void doMessage(Object obj) {
        Message msg = doHandler.obtainMessage();

        Transit tran = new Transit();

        tran.handler = this;
        tran.obj = obj;

        msg.obj = tran;

        doHandler.sendMessage(msg);
    }

    /**
     * The delay is in milliseconds before the background thread runs execute.
     */
    public void doMessageDelayed(Object obj, int delayed) {
        Message msg = doHandler.obtainMessage();

        Transit tran = new Transit();

        tran.handler = this;
        tran.obj = obj;

        msg.obj = tran;

        doHandler.sendMessageDelayed(msg, delayed);
    }

    @Override
    public Object execute(Object obj) {
        return null;
    }

}
