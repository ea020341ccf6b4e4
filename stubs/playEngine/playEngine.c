/* Stand-in for the native media engine behind com.media.playengine.MediaPlayer: keeps player state, no decoding or drawing. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MEDIA_ERROR 100
#define MEDIA_ERROR_UNKNOWN 1
#define DURATION_MS 10000

enum { STATE_IDLE, STATE_INITIALIZED, STATE_PREPARED, STATE_STOPPED, STATE_ERROR };

typedef struct player {
	jweak self;		/* the MediaPlayer */
	jobject weakThis;	/* the WeakReference it handed to _nativeSetup, for postEventFromNative */
	char *path;
	int state;
	int playing;
	int position;
	int viewWidth;
	int viewHeight;
	struct player *next;
} player;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static player *players;
static jclass playerClass;
static jmethodID postEvent;

/* Callers hold lock. */
static player *find(JNIEnv *env, jobject thiz)
{
	player *p;
	for (p = players; p != NULL; p = p->next) {
		if ((*env)->IsSameObject(env, p->self, thiz)) {
			return p;
		}
	}
	return NULL;
}

static void throwNew(JNIEnv *env, const char *className, const char *msg)
{
	jclass c = (*env)->FindClass(env, className);
	if (c != NULL) {
		(*env)->ThrowNew(env, c, msg);
	}
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1nativeInit(JNIEnv *env, jclass clazz)
{
	playerClass = (*env)->NewGlobalRef(env, clazz);
	postEvent = (*env)->GetStaticMethodID(env, clazz, "postEventFromNative",
			"(Ljava/lang/Object;IIILjava/lang/Object;)V");
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1nativeSetup(JNIEnv *env, jobject thiz, jobject weakThis)
{
	player *p = calloc(1, sizeof(player));
	if (p == NULL) {
		throwNew(env, "java/lang/RuntimeException", "out of memory");
		return;
	}
	p->self = (*env)->NewWeakGlobalRef(env, thiz);
	p->weakThis = (*env)->NewGlobalRef(env, weakThis);
	p->state = STATE_IDLE;
	pthread_mutex_lock(&lock);
	p->next = players;
	players = p;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1setDataSource(JNIEnv *env, jobject thiz, jstring path)
{
	const char *chars;
	player *p;
	if (path == NULL) {
		throwNew(env, "java/lang/IllegalArgumentException", "null path");
		return;
	}
	chars = (*env)->GetStringUTFChars(env, path, NULL);
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		free(p->path);
		p->path = strdup(chars);
		p->state = STATE_INITIALIZED;
		p->playing = 0;
		p->position = 0;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, path, chars);
}

/* 0 when the data source opens; otherwise posts MEDIA_ERROR and returns -1, so the Java side never reports prepared. */
JNIEXPORT jint JNICALL Java_com_media_playengine_MediaPlayer__1prepare(JNIEnv *env, jobject thiz, jint isReprepare)
{
	FILE *f = NULL;
	jobject weakThis = NULL;
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL && p->path != NULL) {
		f = fopen(p->path, "rb");
	}
	if (f != NULL) {
		fclose(f);
		p->state = STATE_PREPARED;
	} else if (p != NULL) {
		p->state = STATE_ERROR;
		weakThis = (*env)->NewLocalRef(env, p->weakThis);
	}
	pthread_mutex_unlock(&lock);
	if (f != NULL) {
		return 0;
	}
	if (weakThis != NULL) {
		(*env)->CallStaticVoidMethod(env, playerClass, postEvent, weakThis, MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, 0, NULL);
		(*env)->DeleteLocalRef(env, weakThis);
	}
	return -1;
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1startPlay(JNIEnv *env, jobject thiz)
{
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL && p->state == STATE_PREPARED) {
		p->playing = 1;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_pause(JNIEnv *env, jobject thiz)
{
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		p->playing = 0;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1stop(JNIEnv *env, jobject thiz)
{
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		p->playing = 0;
		p->position = 0;
		if (p->state != STATE_IDLE) {
			p->state = STATE_STOPPED;
		}
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1reset(JNIEnv *env, jobject thiz)
{
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		free(p->path);
		p->path = NULL;
		p->state = STATE_IDLE;
		p->playing = 0;
		p->position = 0;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1release(JNIEnv *env, jobject thiz)
{
	player **link, *p = NULL;
	pthread_mutex_lock(&lock);
	for (link = &players; *link != NULL; link = &(*link)->next) {
		if ((*env)->IsSameObject(env, (*link)->self, thiz)) {
			p = *link;
			*link = p->next;
			break;
		}
	}
	pthread_mutex_unlock(&lock);
	if (p != NULL) {
		(*env)->DeleteWeakGlobalRef(env, p->self);
		(*env)->DeleteGlobalRef(env, p->weakThis);
		free(p->path);
		free(p);
	}
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer__1setDisplay(JNIEnv *env, jobject thiz, jint viewwidth, jint viewheight)
{
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		p->viewWidth = viewwidth;
		p->viewHeight = viewheight;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_media_playengine_MediaPlayer_isPlaying(JNIEnv *env, jobject thiz)
{
	player *p;
	jboolean playing = JNI_FALSE;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL && p->playing) {
		playing = JNI_TRUE;
	}
	pthread_mutex_unlock(&lock);
	return playing;
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_seekTo(JNIEnv *env, jobject thiz, jint msec)
{
	player *p;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		p->position = msec;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_media_playengine_MediaPlayer_getCurrentPosition(JNIEnv *env, jobject thiz)
{
	player *p;
	jint position = 0;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL) {
		position = p->position;
	}
	pthread_mutex_unlock(&lock);
	return position;
}

/* A prepared source reports a fixed length; this engine does not read the media. */
JNIEXPORT jint JNICALL Java_com_media_playengine_MediaPlayer_getDuration(JNIEnv *env, jobject thiz)
{
	player *p;
	jint duration = 0;
	pthread_mutex_lock(&lock);
	p = find(env, thiz);
	if (p != NULL && p->state == STATE_PREPARED) {
		duration = DURATION_MS;
	}
	pthread_mutex_unlock(&lock);
	return duration;
}

/* No video is decoded, so the video size is 0 x 0. */
JNIEXPORT jint JNICALL Java_com_media_playengine_MediaPlayer_getVideoWidth(JNIEnv *env, jobject thiz)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_media_playengine_MediaPlayer_getVideoHeight(JNIEnv *env, jobject thiz)
{
	return 0;
}

/* Nothing is drawn, so there is nothing to capture. */
JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_captureScreen(JNIEnv *env, jobject thiz, jstring path)
{
}

/* Audio, window and input hooks of the engine: nothing to do without decoding or drawing. */
JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_nativeRunAudioThread(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_nativeQuit(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_onNativeResize(JNIEnv *env, jclass clazz, jint x, jint y, jint format)
{
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_onNativeKeyDown(JNIEnv *env, jclass clazz, jint keycode)
{
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_onNativeKeyUp(JNIEnv *env, jclass clazz, jint keycode)
{
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_onNativeTouch(JNIEnv *env, jclass clazz, jint action, jfloat x, jfloat y, jfloat p)
{
}

JNIEXPORT void JNICALL Java_com_media_playengine_MediaPlayer_onNativeAccel(JNIEnv *env, jclass clazz, jfloat x, jfloat y, jfloat z)
{
}
