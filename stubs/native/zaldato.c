/*
 * Stand-in for libzaldato, the native encoder and RTMP pusher behind com.zaldato.ipcamera.IPCameraNative.
 * It encodes and sends nothing. Each video frame taken in counts as bitrate / 8 / fps bytes, what an
 * encoder at the configured bitrate gives out for it; audio blocks are taken and dropped.
 * - Live (playLive): start() begins a session on a thread of its own that asks
 *   IPCameraNative.getLiveUrl() for the push URL and, after 100 ms (a handshake's time), reports
 *   onConnected for a well-formed rtmp://host/... URL (no media server exists here, so none is
 *   dialled) or onError for anything else; then onStreaming once the first video frame has come, and every second
 *   onUpdateUpSpeed(bytes of the last second, 0 frames dropped).
 * - Record (playFile): each frame's bytes, cut or padded to that size, are written to filePath, so
 *   the file's size is the recorded length at the configured bitrate.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static JavaVM *vm;
static jobject camera;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_t thread;
static int alive, quit, frames;
static FILE *file;
static long frame_bytes;
static long long sent, rate;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

static void call(JNIEnv *env, jclass cls, const char *name, long long speed) {
    if (speed < 0)
        (*env)->CallVoidMethod(env, camera, (*env)->GetMethodID(env, cls, name, "()V"));
    else
        (*env)->CallVoidMethod(env, camera, (*env)->GetMethodID(env, cls, name, "(JI)V"), (jlong) speed, 0);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *run(void *arg) {
    JNIEnv *env;
    usleep(100000);
    pthread_mutex_lock(&lock);
    int stop = quit;
    pthread_mutex_unlock(&lock);
    if (stop)
        return NULL;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    jclass cls = (*env)->GetObjectClass(env, camera);
    jstring url = (*env)->CallObjectMethod(env, camera, (*env)->GetMethodID(env, cls, "getLiveUrl", "()Ljava/lang/String;"));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    const char *s = url ? (*env)->GetStringUTFChars(env, url, NULL) : NULL;
    int ok = s != NULL && strncmp(s, "rtmp://", 7) == 0 && s[7] != 0 && s[7] != '/';
    if (s)
        (*env)->ReleaseStringUTFChars(env, url, s);
    call(env, cls, ok ? "onConnected" : "onError", -1);

    int streaming = 0, tick = 0;
    long long last = 0;
    while (ok) {
        usleep(100000);
        pthread_mutex_lock(&lock);
        int count = frames;
        stop = quit;
        long long total = sent;
        if (++tick % 10 == 0) {
            rate = total - last;
            last = total;
        }
        long long speed = tick % 10 == 0 ? rate : -1;
        pthread_mutex_unlock(&lock);
        if (stop)
            break;
        if (count > 0 && !streaming) {
            streaming = 1;
            call(env, cls, "onStreaming", -1);
        }
        if (speed >= 0)
            call(env, cls, "onUpdateUpSpeed", speed);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_zaldato_ipcamera_IPCameraNative_setJavaObject(JNIEnv *env, jobject thiz) {
    if (camera != NULL)
        (*env)->DeleteGlobalRef(env, camera);
    camera = (*env)->NewGlobalRef(env, thiz);
    return 0;
}

/* Also called by a callback on the session thread (IPCamera stops on onError): that thread is let go. */
JNIEXPORT jint JNICALL Java_com_zaldato_ipcamera_IPCameraNative_stop(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int running = alive;
    quit = 1;
    alive = 0;
    pthread_mutex_unlock(&lock);
    if (running && pthread_equal(pthread_self(), thread))
        pthread_detach(thread);
    else if (running)
        pthread_join(thread, NULL);
    pthread_mutex_lock(&lock);
    if (file != NULL)
        fclose(file);
    file = NULL;
    rate = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zaldato_ipcamera_IPCameraNative_start(JNIEnv *env, jobject thiz,
        jint inputYUVFormat, jint cameraWidth, jint cameraVideoWidth, jint cameraHeight, jint cameraRotate,
        jint videoWidth, jint videoHeight, jint fps, jint bitrate,
        jboolean enableAudio, jboolean playLive, jboolean playFile, jstring filePath) {
    Java_com_zaldato_ipcamera_IPCameraNative_stop(env, thiz);
    frame_bytes = fps > 0 ? bitrate / 8 / fps : 0;
    frames = 0;
    sent = 0;
    quit = 0;
    if (playFile) {
        const char *path = filePath ? (*env)->GetStringUTFChars(env, filePath, NULL) : NULL;
        file = path ? fopen(path, "wb") : NULL;
        if (path)
            (*env)->ReleaseStringUTFChars(env, filePath, path);
        if (file == NULL)
            return -1;
    }
    if (playLive) {
        alive = pthread_create(&thread, NULL, run, NULL) == 0;
        if (!alive)
            return -1;
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zaldato_ipcamera_IPCameraNative_inputVideoData(JNIEnv *env, jobject thiz,
        jbyteArray data, jint orientation, jlong timeStamp) {
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    jbyte buf[4096];
    pthread_mutex_lock(&lock);
    frames++;
    sent += frame_bytes;
    for (long off = 0; file != NULL && off < frame_bytes; off += sizeof buf) {
        long k = frame_bytes - off < (long) sizeof buf ? frame_bytes - off : (long) sizeof buf;
        memset(buf, 0, k);
        if (off < n)
            (*env)->GetByteArrayRegion(env, data, off, n - off < k ? n - off : k, buf);
        fwrite(buf, 1, k, file);
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zaldato_ipcamera_IPCameraNative_inputAudioData(JNIEnv *env, jobject thiz,
        jbyteArray data, jint length, jlong timeStamp) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zaldato_ipcamera_IPCameraNative_restartEnc(JNIEnv *env, jobject thiz,
        jint width, jint stride, jint height, jint rotate) {
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_zaldato_ipcamera_IPCameraNative_getVideoFrameDropRate(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_zaldato_ipcamera_IPCameraNative_getAudioFrameDropRate(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_zaldato_ipcamera_IPCameraNative_getSendRate(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    jlong r = rate;
    pthread_mutex_unlock(&lock);
    return r;
}
