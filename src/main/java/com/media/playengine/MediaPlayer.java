/*
 * Wraps a native playback engine loaded from the "playEngine" library behind an Android-style
 * player API. Instance methods keep a state value and a sequence counter. They run native prepare
 * and play on background threads and turn native events into listener calls on a Handler's looper.
 * The static audio section creates an AudioTrack, runs a thread that plays it and calls
 * nativeRunAudioThread, and writes PCM through the audioWrite methods until audioQuit tears the
 * track down. The static EGL section binds a context to the surface holder stored by setDisplay,
 * so setDisplay must run before createGLContext. The surface holder, worker threads, audio track
 * and EGL objects are static, so every instance shares them.
 */
package com.media.playengine;

import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class MediaPlayer {
    
	/**
	 * Used for all log lines except the pixel-format logs in reSizeWindow, which use the tag
	 * "SDL".
	 */
	private static final String TAG = "playEngine";
	
	//--------------------------------------------jni interface----------------------------------//
	private final native void _nativeSetup(Object mediaplayer_this);
	
	private final native void _startPlay();
	
	/**
	 * A return of 0 means success; prepare_1 and resume treat any other value, or an
	 * IllegalStateException, as failure. prepare_1 passes 1 and resume passes 0.
	 */
	private native int _prepare(int isReprepare) throws IllegalStateException;
	
	private native void _stop() throws IllegalStateException;
	
	private native void _reset();
	
	private native void _release();
	
	private native void _setDataSource(String path)
			throws IllegalArgumentException, IllegalStateException;

	
	/**
	 * Takes the view size in pixels; setDisplay and reSizeWindow always call it just before
	 * onNativeResize with the same width and height.
	 */
	private native void _setDisplay(int viewwidth, int viewheight);

	
	/**
	 * These public native methods go straight to the native player, with no Java-side state or
	 * sequence-code bookkeeping.
	 */
	public native boolean isPlaying();

	
	public native void pause() throws IllegalStateException;

	public native void seekTo(int msec);

	public native int getVideoWidth();

	public native int getVideoHeight();

	public native int getCurrentPosition();

	public native int getDuration();

	public native void captureScreen(String path) 
		throws IllegalArgumentException, IllegalStateException;

	
	// static
	private static final native void _nativeInit() throws RuntimeException;

	/**
	 * Runs on the thread created by audioStartThread after the AudioTrack starts playing;
	 * audioQuit joins that thread, so audioQuit cannot finish until this call returns.
	 */
	private static native void nativeRunAudioThread();
	
	private static native void nativeQuit();

	/**
	 * Receives one of the pixel-format codes chosen in setDisplay or reSizeWindow.
	 */
	private static native void onNativeResize(int x, int y, int format);

	private static native void onNativeKeyDown(int keycode);

	private static native void onNativeKeyUp(int keycode);

	private static native void onNativeTouch(int action, float x,
			float y, float p);
	
	private static native void onNativeAccel(float x, float y, float z);
	
	//---------------------------------------static----------------------------------------------//
	private static SurfaceHolder mSurfaceHolder = null;
	
	static {
		// Runs once at class initialisation, before any constructor or other native call; if the
		// library cannot be loaded, class initialisation fails.
		System.loadLibrary("playEngine");
		_nativeInit();
		Log.d(TAG, "loadLibrary playEngine.so and natvieInit\n");
	}
	
	/**
	 * Read only by audioInit when it builds the AudioTrack, so a change through setAudioStreamType
	 * affects the next track for all instances, not one already created.
	 */
	private static int  mAudioStreamType = AudioManager.STREAM_MUSIC;

	
	// for play and prepare thread.
	private static Thread mPlayThread = null;
	/**
	 * Shared by all instances; prepareAsync and start create a thread only while the field is
	 * null, and only stop, reset or release set it back to null.
	 */
	private static Thread mPrepareThread = null;

	
	/**
	 * Media-player state:
	 */
	public static final int MEDIA_PLAYER_STATE_ERROR        = 0;
	/**
	 * Each state is a distinct bit, but mCurState holds one state at a time and the handler
	 * compares it with ==.
	 */
	public static final int MEDIA_PLAYER_IDLE               = 1 << 0;
	public static final int MEDIA_PLAYER_INITIALIZED        = 1 << 1;
	public static final int MEDIA_PLAYER_PREPARING          = 1 << 2;
	public static final int MEDIA_PLAYER_PREPARED           = 1 << 3;
	public static final int MEDIA_PLAYER_DECODED            = 1 << 4;
	public static final int MEDIA_PLAYER_STARTED            = 1 << 5;
	public static final int MEDIA_PLAYER_PAUSED             = 1 << 6;
	public static final int MEDIA_PLAYER_STOPPED            = 1 << 7;
	public static final int MEDIA_PLAYER_PLAYBACK_COMPLETE  = 1 << 8;
	
	private boolean mScreenOnWhilePlaying = false;
	/**
	 * Generation counter, bumped by setDataSource, prepareAsync, stop and reset. prepare_1 sends
	 * its captured value as arg1 of MEDIA_PREPARED, and the handler drops the message on a
	 * mismatch. Example: prepareAsync raises it to 3 and the worker captures 3; if stop raises it
	 * to 4 during _prepare, the message carrying 3 never reaches onPrepared.
	 */
	private int mMagicSeqCode;
	/**
	 * Written from the calling thread and from the prepare worker thread through prepare_1, and
	 * read by the handler when it dispatches MEDIA_PREPARED.
	 */
	private int mCurState;
	
	/**
	 * Messages type
	 */
	public static final int MEDIA_NOP                    			   				 = 0; 
	public static final int MEDIA_PREPARED          								 = 1;
	public static final int MEDIA_PLAYBACK_COMPLETE 								 = 2;
	public static final int MEDIA_PLAYBACK_STOP     								 = 3;
	public static final int MEDIA_VIDEO_RESIZE      								 = 4;
	public static final int MEDIA_BUFFERING_UPDATE  								 = 5;
	public static final int MEDIA_SEEK_COMPLETE     								 = 6;
	public static final int MEDIA_ERROR             								 = 100;
	public static final int MEDIA_INFO              								 = 200;

	/** Unspecified media player error. */
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	/** The video is streamed and its container is not valid for progressive
	 * playback.
	 */
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

	public static final int MEDIA_ERROR_SERVER_TIMEOUT = 100;
	public static final int MEDIA_ERROR_SERVER_FAILED = 200;
	
	/**
	 * Bound to the constructing thread's looper, or else the main looper; when it is null,
	 * prepare_1 and postEventFromNative post nothing and no listener is called.
	 */
	private EventHandler mEventHandler;
	
	
	public MediaPlayer() {
		
		Looper looper;
        // Preferring the caller's looper makes listener callbacks run on the thread that created
        // the player when that thread has a looper.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        Log.d(TAG, "====================*** androidVer." + 0 + "." + 3 + "." + 2 + "  ***================\n");
        // mEventHandler is assigned before this call, so events posted from native code after
        // setup already have a handler to go to.
        _nativeSetup(new WeakReference<MediaPlayer>(this));
        mMagicSeqCode = 0;
        // A new player starts IDLE with sequence code 0, so the first setDataSource or
        // prepareAsync raises it to 1.
        mCurState     = MEDIA_PLAYER_IDLE;
	}
	
	/**
	 * Converts a native event into a Message that keeps what, arg1 and arg2. A native
	 * MEDIA_PREPARED therefore has its arg1 compared with mMagicSeqCode like the one posted by
	 * prepare_1.
	 */
	private static void postEventFromNative(Object media_this,
    		int what, int arg1, int arg2, Object obj) {
		
		Log.d(TAG, "postEventFromNative success!\n");
        // get() returns null once the player has been garbage-collected, and the event is then
        // dropped.
        MediaPlayer md_player = (MediaPlayer)((WeakReference)media_this).get();
        if (md_player == null) {
            // this MediaPlayer instance has already been finished and released.
            return;
        }

        if (md_player.mEventHandler != null) {
            Log.d(TAG, "EventHandler send msg!\n");
        	// The obj argument is not forwarded; the message always carries null.
        	Message m = md_player.mEventHandler.obtainMessage(what, arg1, arg2, null);
            md_player.mEventHandler.sendMessage(m);
        }
    }
	
	/**
	 * Non-static inner class, so it reads the outer player's sequence code, state and listener
	 * fields at dispatch time. mMediaPlayer is the player handed to listeners.
	 */
	private class EventHandler extends Handler
    {
        private MediaPlayer mMediaPlayer;

        public EventHandler(MediaPlayer mp, Looper looper) {
            super(looper);
            mMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MEDIA_PREPARED:
            	Log.d(TAG, "================================= mCurState=  " + mCurState);
    			Log.d(TAG, "===================mMagicSeqCode = " + mMagicSeqCode + "  msg.arg1 = " + msg.arg1);
    			
    			// All three conditions are checked when the message is handled, not when it was
    			// sent. For example, if start runs before dispatch, mCurState is STARTED and
    			// onPrepared is skipped; if stop runs, both the sequence code and the state no
    			// longer match.
    			if (mMagicSeqCode == msg.arg1 && mOnPreparedListener != null &&  (mCurState == MEDIA_PLAYER_PREPARED)) { 
                	mOnPreparedListener.onPrepared(mMediaPlayer);
        			Log.d(TAG, "handleMessage : MEDIA_PREPARED MEDIA_PREPARED MEDIA_PREPARED MEDIA_PREPARED\n");
                }
            	break;
            
            case MEDIA_ERROR:
                if (mOnErrorListener != null) {
                	Log.d(TAG, "send msg to mOnErrorListener!\n");
                    // what is always MEDIA_ERROR (100) in this branch, extra is the message's
                    // arg1, arg2 is not passed on, and the listener's boolean result is ignored.
                    mOnErrorListener.onError(mMediaPlayer, msg.what, msg.arg1);
                }
                break;
                
            case MEDIA_PLAYBACK_COMPLETE:
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete(mMediaPlayer);
                }
                break;

            default:
                // Message types without a case, including MEDIA_INFO, are only logged and no
                // listener is called.
                Log.e(TAG, "message type " + msg.what);
            }
            return;
        }
    }
	
	/**
	 * A null holder is ignored. Otherwise the holder is stored statically for initEGL and
	 * updateSurfaceScreenOn, and the native side gets the frame size with the fixed RGB565 format
	 * code.
	 */
	public void setDisplay(SurfaceHolder sh) {
		if (sh != null) {
			mSurfaceHolder = sh;  
			int format = 0x85151002; // SDL_PIXELFORMAT_RGB565
			int viewwidth  = sh.getSurfaceFrame().width();
			int viewheight = sh.getSurfaceFrame().height();
			_setDisplay(viewwidth, viewheight);
			onNativeResize(viewwidth, viewheight, format);
		}
	}
	
	/**
	 * Acts only on a change; start passes true, and stop, reset and release pass false.
	 */
	public void setScreenOnWhilePlaying(boolean screenOn) {
		if (mScreenOnWhilePlaying != screenOn) {
			mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}
		
	private void updateSurfaceScreenOn() {
		// Without a holder, the flag is only recorded in mScreenOnWhilePlaying.
		if (mSurfaceHolder != null) {
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying);
		}
	}
	
	/**
	 * Writes the static field; the value takes effect only at the next audioInit.
	 */
	public void setAudioStreamType(int streamtype) {
		mAudioStreamType = streamtype;
	}
	
	/**
	 * Maps an Android PixelFormat to the format code named in each case's comment. A_8, LA_88, L_8
	 * and unknown values keep the RGB565 default. Unlike setDisplay, it does not store a surface
	 * holder.
	 */
	public void reSizeWindow(int w, int h, int format) {        
        int sdlformat = 0x85151002; // SDL_PIXELFORMAT_RGB565 by default
        switch (format) {
            case PixelFormat.A_8:
                Log.v("SDL", "pixel format A_8");
                break;
            case PixelFormat.LA_88:
                Log.v("SDL", "pixel format LA_88");
                break;
            case PixelFormat.L_8:
                Log.v("SDL", "pixel format L_8");
                break;
            case PixelFormat.RGBA_4444:
                Log.v("SDL", "pixel format RGBA_4444");
                sdlformat = 0x85421002; // SDL_PIXELFORMAT_RGBA4444
                break;
            case PixelFormat.RGBA_5551:
                Log.v("SDL", "pixel format RGBA_5551");
                sdlformat = 0x85441002; // SDL_PIXELFORMAT_RGBA5551
                break;
            case PixelFormat.RGBA_8888:
                Log.v("SDL", "pixel format RGBA_8888");
                sdlformat = 0x86462004; // SDL_PIXELFORMAT_RGBA8888
                break;
            case PixelFormat.RGBX_8888:
                Log.v("SDL", "pixel format RGBX_8888");
                sdlformat = 0x86262004; // SDL_PIXELFORMAT_RGBX8888
                break;
            case PixelFormat.RGB_332:
                Log.v("SDL", "pixel format RGB_332");
                sdlformat = 0x84110801; // SDL_PIXELFORMAT_RGB332
                break;
            case PixelFormat.RGB_565:
                Log.v("SDL", "pixel format RGB_565");
                sdlformat = 0x85151002; // SDL_PIXELFORMAT_RGB565
                break;
            case PixelFormat.RGB_888:
                Log.v("SDL", "pixel format RGB_888");
                sdlformat = 0x86161804; // SDL_PIXELFORMAT_RGB888
                break;
			default:
                Log.v("SDL", "pixel format unknown " + format);
		}
		
		_setDisplay(w, h);
		onNativeResize(w, h, sdlformat);
	}
	
	/**
	 * Bumping the counter first makes any queued MEDIA_PREPARED from the previous source fail the
	 * handler's sequence check.
	 */
	public void setDataSource(String path)
			throws IllegalArgumentException, IllegalStateException  {

		mMagicSeqCode++;
		_setDataSource(path);
	}
	
	
	/**
	 * Runs synchronously from prepare, or on the prepare worker thread from prepareAsync. On
	 * success it sets PREPARED and posts MEDIA_PREPARED carrying the captured sequence code. On
	 * failure mCurState stays PREPARING and nothing is posted.
	 */
	public void prepare_1() throws IllegalStateException {
		
		// Captured before the blocking native call, because stop or reset on another thread may
		// bump the counter meanwhile and must make this result stale.
		int mySeqCode   =  mMagicSeqCode;
		int prepareRet  =  0;

		try {
			prepareRet = _prepare(1);	
		} catch (IllegalStateException e) {
			prepareRet = -1;
		}
		
		if (prepareRet == 0) {
			mCurState = MEDIA_PLAYER_PREPARED;
			if (mEventHandler != null) {
	        	// Even for synchronous prepare, onPrepared is delivered through the handler's
	        	// looper rather than called from here.
	        	Message m = mEventHandler.obtainMessage(MEDIA_PREPARED, mySeqCode, 0, null);
	            mEventHandler.sendMessage(m);
	        }
		}
	}

	/**
	 * Unlike prepareAsync, this does not bump the sequence code, so the code set by the last
	 * setDataSource, stop or reset is the one captured.
	 */
	public void prepare() throws IllegalStateException {
		mCurState = MEDIA_PLAYER_PREPARING;
		prepare_1();
	}
		
    /**
     * Returns at once. If a prepare thread from an earlier call has not been cleared by stop,
     * reset or release, no new prepare runs, though the sequence code still rises.
     */
    public void prepareAsync() throws IllegalStateException {
		mMagicSeqCode++;
		mCurState       = MEDIA_PLAYER_PREPARING;
        if (mPrepareThread == null) {
        	mPrepareThread = new Thread(new JavaPreparePlayThread(), "JavaPreparePlayThread");
        	mPrepareThread.start();
        }	
    }
	
    /**
     * The screen-on flag is set before play starts. STARTED is set only when a new play thread is
     * created, and that thread lives as long as _startPlay blocks.
     */
    public void start() {
		setScreenOnWhilePlaying(true);
		if (mPlayThread == null) {
			mPlayThread = new Thread(new JavaStartPlayThread(), "JavaStartPlayThread");
			mPlayThread.start();
			mCurState = MEDIA_PLAYER_STARTED;
		}
    }
	
    /**
     * Order: bump the sequence code so pending prepares go stale, turn the screen-on flag off,
     * stop natively, then join both workers. The joins wait until _prepare and _startPlay return
     * on their threads.
     */
    public void stop() throws IllegalStateException {
		
		mMagicSeqCode++;
		setScreenOnWhilePlaying(false);
		_stop();
		 Log.d(TAG, "############### native stop  complete !!!!!!!!!!!!!!!!!!\n");
		if (mPrepareThread != null) {
			try {
				// If the join throws, the error is logged and the field is still cleared below.
				mPrepareThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping prepare thread: " + e);
			}
			mPrepareThread = null;
		}
		
		if (mPlayThread != null) {
			try {
				mPlayThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping play thread: " + e);
		    }
			mPlayThread = null;
		}
		// Set only after both worker fields are cleared.
		mCurState = MEDIA_PLAYER_STOPPED;
		Log.d("playEngine", "############### java stop  complete !!!!!!!!!!!!!!!!!!\n");		 
	}
	
	/**
	 * Runs prepare_1 off the caller's thread; prepareAsync starts it and stop, reset and release
	 * join it.
	 */
	class JavaPreparePlayThread implements Runnable {
		
		public void run() {	
			prepare_1();
		}
	}
	
	/**
	 * The thread lives as long as _startPlay blocks, which is what stop, reset and release wait
	 * for.
	 */
	class JavaStartPlayThread implements Runnable {
		
		public void run() {		
			_startPlay();
		}
	}
	
    public void resume() {
		Log.d(TAG, "playEngine resume invoke - 1!");

		// resume calls _prepare with 0 where prepare_1 passes 1, posts no MEDIA_PREPARED, and
		// calls start only when the prepare succeeds.
		mCurState = MEDIA_PLAYER_PREPARING;
		int prepareRet  =  0;

		try {
			// Synchronous: on success it goes to PREPARED and calls start, which does nothing if a
			// play thread is still recorded; on failure mCurState stays PREPARING.
			prepareRet = _prepare(0);	
		} catch (IllegalStateException e) {
			prepareRet = -1;
		}
		
		if (prepareRet == 0) {
			mCurState = MEDIA_PLAYER_PREPARED;
			start();
		}
		Log.d(TAG, "playEngine resume invoke - 2!");
	}
		
    /**
     * Same teardown as stop, but it also clears every queued handler message and ends in IDLE
     * instead of STOPPED.
     */
    public void reset() {
		Log.d(TAG, "reset 111 &&&&&&&&&&&&&&&& curState: " + mCurState);

        mMagicSeqCode++;
		// removeCallbacksAndMessages(null) removes all pending messages. Done before _reset so no
		// queued PREPARED, ERROR or COMPLETE event for the old source reaches a listener
		// afterwards.
		mEventHandler.removeCallbacksAndMessages(null);
		setScreenOnWhilePlaying(false);
		_reset();
		 Log.d(TAG, "############### native reset  complete !!!!!!!!!!!!!!!!!!\n");
		
		if (mPrepareThread != null) {
			try {
				mPrepareThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping prepare thread: " + e);
			}
			mPrepareThread = null;
		}
		
		if (mPlayThread != null) {
			try {
				mPlayThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping play thread: " + e);
			}
			mPlayThread = null;
		}
		mCurState = MEDIA_PLAYER_IDLE;
		Log.d(TAG, "reset 222 &&&&&&&&&&&&&&&& curState: " + mCurState);
		Log.d(TAG, "############### java reset  complete !!!!!!!!!!!!!!!!!!\n");		 
	}
	
	public void release() {
		setScreenOnWhilePlaying(false);
		// Only the prepared listener is cleared here; the sequence code, mCurState and queued
		// messages are left as they are, so the error and complete listeners can still be called.
		mOnPreparedListener = null;
		_release();
		Log.d(TAG, "############### native release  complete !!!!!!!!!!!!!!!!!!\n");
		if (mPrepareThread != null) {
			try {
				mPrepareThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping prepare thread: " + e);
			}
			mPrepareThread = null;
		}
		
		if (mPlayThread != null) {
			try {
				mPlayThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping play thread: " + e);
			}
			mPlayThread = null;
		}
		
		Log.d(TAG, "############### java release  complete !!!!!!!!!!!!!!!!!!\n");
	}
	
//---------------------callback---------------------------------------//	
	
	public interface OnPreparedListener
    {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the MediaPlayer that is ready for playback
         */
        void onPrepared(MediaPlayer mp);
    }

    /**
     * Register a callback to be invoked when the media source is ready
     * for playback.
     *
     * @param listener the callback that will be run
     */
    public void setOnPreparedListener(OnPreparedListener listener)
    {
        // The handler reads this field when a message is dispatched, so replacing the listener
        // also affects messages already queued.
        mOnPreparedListener = listener;
    }

    private OnPreparedListener mOnPreparedListener = null;
   
    
    /**
     * Interface definition of a callback to be invoked when an error
     * has happened.
     */
    public interface OnErrorListener
    {
        /**
         * what receives MEDIA_ERROR and extra receives the arg1 of the error message.
         */
        boolean onError(MediaPlayer mp, int what, int extra);
    }
    
    /**
     * Register a callback to be invoked when an error has happened
     * during an asynchronous operation.
     *
     * @param listener the callback that will be run
     */
    public void setOnErrorListener(OnErrorListener listener)
    {
        mOnErrorListener = listener;
    }
    
    private OnErrorListener mOnErrorListener = null;
    
    
    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media or its playback.
     */
    public interface OnInfoListener
    {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
    
    /**
     * Register a callback to be invoked when an info/warning is available.
     *
     * @param listener the callback that will be run
     */
    public void setOnInfoListener(OnInfoListener listener)
    {
        mOnInfoListener = listener;
    }
    
    private OnInfoListener mOnInfoListener = null;
    
    
    /**
     * Interface definition of a callback to be invoked indicating
     *  buffering status of a media resource.
     */
    public interface OnBufferingUpdateListener
    {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
    
    /**
     * Register a callback to be invoked when the buffering status
     * has changed.
     *
     * @param listener the callback that will be run.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        mOnBufferingUpdateListener = listener;
    }
    
    private OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    
    public interface OnCompleteListener
    {
        /**
         * Called when the end of a media source has been reached
         * during playback.
         *
         * @param mp the MediaPlayer that reached the end of the file
         */
        
        void onComplete(MediaPlayer mp);
    }

    /**
     * Register a callback to be invoked when the end of a media source
     * has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    
    public void setOnCompleteListener(OnCompleteListener listener)
    {
        mOnCompleteListener = listener;
    }

    
    private OnCompleteListener mOnCompleteListener = null;
    
    
    //-----------------------------------audio stack---------------------------------//
    private static Thread            mAudioThread;
    /**
     * One AudioTrack and one sample buffer for the whole process; buf is a short[] for 16-bit
     * audio or a byte[] for 8-bit.
     */
    private static AudioTrack        mAudioTrack;
    private static Object            buf;
    
	/**
	 * Example: 44100 Hz, 16-bit stereo gives frameSize 4. If getMinBufferSize returns 14144 bytes,
	 * trySize is (14144+3)/4 = 3536 frames. A desiredFrames of 1024 becomes 3536 and then 7072, so
	 * buf is short[14144] and the track gets 28288 bytes. Both sizes match for every format:
	 * frames times frameSize.
	 */
	public static Object audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) {
		
		int channelConfig   = isStereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioFormat     = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        int frameSize       = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);
        
        // Use at least the device's minimum buffer size, rounded up to whole frames,
        // then double it.
       int trySize = (AudioTrack.getMinBufferSize(sampleRate,channelConfig, audioFormat)+frameSize-1)/frameSize;
       
       // A negative error code from getMinBufferSize gives a trySize of zero or less, so the
       // caller's desiredFrames is kept.
       desiredFrames = Math.max(desiredFrames,trySize);
       desiredFrames *= 2;
        
       if (is16Bit) {
			buf = new short[desiredFrames * (isStereo ? 2 : 1)];			
        } else {
            buf = new byte[desiredFrames * (isStereo ? 2 : 1)];
        }
       
        mAudioTrack = new AudioTrack(mAudioStreamType,sampleRate,channelConfig, audioFormat,
        		desiredFrames * frameSize, AudioTrack.MODE_STREAM);
        
        // The audio thread starts before buf is returned, so nativeRunAudioThread runs alongside
        // the code that receives the buffer.
        audioStartThread();
        
	    return buf;
	}
	
    /**
     * Always replaces mAudioThread and plays whatever mAudioTrack holds, so audioInit must have
     * created the track first.
     */
    public static void audioStartThread() {
        mAudioThread = new Thread(new Runnable() {
            public void run() {
                mAudioTrack.play();
                nativeRunAudioThread();
            }
        });

        mAudioThread.setPriority(Thread.MAX_PRIORITY);
        mAudioThread.start();
    }
    
    public static void audioWriteShortBuffer(short[] buffer) {
        // write returns how many shorts were accepted. A positive count advances the offset, 0
        // sleeps 1 ms and retries, and a negative error drops the rest of the buffer. Example:
        // 4096 shorts written as 3000 and then 1096.
        for (int i = 0; i < buffer.length; ) {
            int result = mAudioTrack.write(buffer, i, buffer.length - i);
            if (result > 0) {
                i += result;
            } else if (result == 0) {
                try {
                    Thread.sleep(1);
                } catch(InterruptedException e) {
                    // retry the write
                }
            } else {
                Log.w(TAG, "SDL audio: error return from write(short)");
                return;
            }
        }
    }
    
    public static void audioWriteByteBuffer(byte[] buffer) {
        // Same loop as audioWriteShortBuffer, with counts in bytes.
        for (int i = 0; i < buffer.length; ) {
            int result = mAudioTrack.write(buffer, i, buffer.length - i);
            if (result > 0) {
                i += result;
            } else if (result == 0) {
                try {
                    Thread.sleep(1);
                } catch(InterruptedException e) {
                    // retry the write
                }
            } else {
                Log.w(TAG, "SDL audio: error return from write(byte)");
                return;
            }
        }
    }
    
    public static void audioQuit() {
    	Log.v(TAG, "from c++ call into java audioQuit()!!");
    	// The audio thread is joined before the track is flushed, stopped and released, so the
    	// track is not released while nativeRunAudioThread is still running.
    	if (mAudioThread != null) {
			try {
				mAudioThread.join();
			} catch(Exception e) {
				Log.v(TAG, "Problem stopping audio thread: " + e);
			}
			mAudioThread = null;


    	}
    	if (mAudioTrack != null) {
    		mAudioTrack.flush();
            mAudioTrack.stop();       
            mAudioTrack.release(); 
            // Clearing the track and buffer lets a later audioInit start from a fresh track.
            mAudioTrack= null;
            buf        = null;
        }
    	Log.v(TAG, "from c++ call into java audioQuit() success!!");
    }
    
    
//--------------------------------------------gl stack----------------------------------------------------------//    
   
    static private EGL10 mEgl = null;
    /**
     * One EGL display, context and surface for the whole process, created by initEGL and cleared
     * by deInitEGL.
     */
    static private EGLContext mEGLContext = null;
    static private EGLSurface mEGLSurface = null;
    static private EGLDisplay mEGLDisplay = null;
    
    /**
     * Same as initEGL apart from the log line.
     */
    public static boolean createGLContext(int majorVersion, int minorVersion) {
    		Log.d(TAG, "java -- createGLContext @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n");
    		return initEGL(majorVersion, minorVersion);
    }
    
    /**
     * Same as flipEGL.
     */
    public static void flipBuffers() {
    		flipEGL();
    }
    
    
    /**
     * Sets up an EGL display, context and window surface on the current surface holder.
     */
    
    public static boolean initEGL(int majorVersion, int minorVersion) {	    
	    // Any exception in setup is logged with its stack trace and turned into a false return.
	    try {
	        Log.d(TAG, "java -- initEGL 111111111111111111111111111111111111111\n");
	        /* Get an EGL instance */
	        mEgl = (EGL10) EGLContext.getEGL();
	        
	        /* Get to the default display. */
	        mEGLDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
	        Log.d(TAG, "java -- initEGL 222222222222222222222222222222222222222\n");
	        /* We can now initialize EGL for that display */
	        int[] version = new int[2];
	        mEgl.eglInitialize(mEGLDisplay, version);
	    
	        int EGL_OPENGL_ES_BIT = 1;
	        int EGL_OPENGL_ES2_BIT = 4;
	        int renderableType = 0;
	        // The two local values are the EGL standard's renderable-type bits for ES 1 and ES 2;
	        // a majorVersion other than 1 or 2 leaves renderableType at 0.
	        if (majorVersion == 2) {
	        		renderableType = EGL_OPENGL_ES2_BIT;
	        } else if (majorVersion == 1) {
	        		renderableType = EGL_OPENGL_ES_BIT;
	        }
	        // Attribute pairs ending in EGL_NONE: 24-bit depth, no stencil, one sample buffer with
	        // 4 samples.
	        int[] configSpec = new int[] {
					EGL10.EGL_DEPTH_SIZE, 24,
	                EGL10.EGL_RENDERABLE_TYPE,  renderableType,
	                EGL10.EGL_STENCIL_SIZE,     0,
	                EGL10.EGL_SAMPLE_BUFFERS,   1,
	                EGL10.EGL_SAMPLES,          4,
	                EGL10.EGL_NONE
	        };
	        EGLConfig[] configs = new EGLConfig[1];
	        int[] num_config = new int[1];
	        // If no config matches these attributes, a second search with an empty list takes the
	        // first config EGL offers; num_config is reset before retrying, and a second failure
	        // returns false.
	        if (!mEgl.eglChooseConfig(mEGLDisplay, configSpec, configs, 1, num_config) || num_config[0] == 0) {
	            	// fall back to any available config
	            	int[] configSpec2 = new int[] { EGL10.EGL_NONE };
	            	num_config[0] = 0;
	            	if (!mEgl.eglChooseConfig(mEGLDisplay, configSpec2, configs, 1, num_config) || num_config[0] == 0) {
	            		Log.e(TAG, "No EGL config available");
	            		return false;
	            	}
	        }
	        EGLConfig config = configs[0];
	        
	        Log.d(TAG, "java -- initEGL 333333333333333333333333333333333333333333\n");
	        // EGL_CONTEXT_CLIENT_VERSION (0x3098), which EGL10 does not define, asks for the ES
	        // version that majorVersion names; without it the context is ES 1.x.
	        int[] contextAttribs = new int[] { 0x3098, majorVersion, EGL10.EGL_NONE };
	        // The new context shares objects with no other context.
	        mEGLContext = mEgl.eglCreateContext(mEGLDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
	        if(mEGLContext == EGL10.EGL_NO_CONTEXT) {
	            Log.e(TAG, "Couldn't create context");
	            return false;
	        }
	       Log.d(TAG, "java -- initEGL 4444444444444444444444444444444444444444444444\n");
	        // A surface from an earlier call is unbound and destroyed before a new one is created
	        // on the same display.
	        if (mEGLSurface != null) {
	            	mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	            	mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
	        }
	        
	    		// Uses the static holder, so setDisplay must already have stored one.
	    		mEGLSurface = mEgl.eglCreateWindowSurface(mEGLDisplay, config, mSurfaceHolder, null);
	    		Log.d(TAG, "java -- initEGL 555555555555555555555555555555555555555555555555\n");
	        if(mEGLSurface == EGL10.EGL_NO_SURFACE) {
	            Log.e(TAG, "Couldn't create surface");
	            return false;
	        }
	        
	 Log.d(TAG, "java -- initEGL 6666666666666666666666666666666666666\n");
	        // EGL makes a context current per thread, so rendering and flipEGL need to run on the
	        // thread that called this.
	        if (!mEgl.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
	        		Log.e(TAG, "Couldn't make context current");
	        		Log.e(TAG, "last egl error code: " + mEgl.eglGetError());
	            return false;
	        }
	    	} catch(Exception e) {
		        Log.v(TAG, e + "");
		        for (StackTraceElement s : e.getStackTrace()) {
		            Log.v(TAG, s.toString());
	        		}
		        return false;
	       }
	    	return true;
    }
    
    /**
     * Waits for native rendering and then GL rendering to finish before swapping. Exceptions are
     * only logged, and the boolean result of eglSwapBuffers is ignored.
     */
    public static void flipEGL() {
	    try {
	        mEgl.eglWaitNative(12333, null);

	        mEgl.eglWaitGL();

	        mEgl.eglSwapBuffers(mEGLDisplay, mEGLSurface);

	    } catch(Exception e) {
	        Log.v(TAG, "flipEGL(): " + e);
	        for (StackTraceElement s : e.getStackTrace()) {
	            Log.v(TAG, s.toString());
	        }
	    }
    }
        
	/**
	 * Destroys the EGL surface and context and terminates the display.
	 */
    
	public static void deInitEGL() {
        // Teardown order: unbind and destroy the surface, destroy the context, then terminate the
        // display. Each field is nulled, so a second call does nothing.
        try {
        		if (mEGLSurface != null) {
        			Log.d(TAG, "java -- egl.eglDestroySurface ================================\n");
        			mEgl.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
                mEGLSurface = null;
            }
            
            if (mEGLContext != null) {
            	// The context is destroyed only while the display is still set, since
            	// eglDestroyContext needs it.
            	if (mEGLDisplay != null) {
	            		Log.d(TAG, "java -- eglDestroyContext ================================\n");
	            		mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
	            		mEGLContext = null;
            	}
            }
            
            if (mEGLDisplay != null) {
            	Log.d(TAG, "java -- eglTerminate ================================\n");
            	mEgl.eglTerminate(mEGLDisplay);
            	mEGLDisplay = null;
            }
        } catch(Exception e) {
            Log.v(TAG, "deInitEGL(): exception " + e);	
            for (StackTraceElement s : e.getStackTrace()) {
	            Log.v(TAG, s.toString());
            }
        }
    }
 
    
	
}
