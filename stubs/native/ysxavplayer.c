/*
 * Stand-in for libysxavplayer, the native player behind com.ixsatro.avplayer.AVPlayerNative and
 * AVPlayerSurfaceRenderer. It decodes and draws nothing: it opens the source only to learn its
 * length, then advances the play time in real time on a thread of its own and reports through
 * AVPlayerNative's callbacks:
 *   dispatchEvent(1, 0, index)       started (the source is open)
 *   dispatchEvent(2, -1, index)      stopped by itself: the source could not be opened
 *   dispatchEvent(7, 0, index)       a seek was done
 *   dispatchEvent(9, ms, total ms)   play time, every 100 ms while not paused
 *   notifyEnded(index)               the end was reached (never for a live stream)
 * A stop asked for by the caller reports nothing.
 * Length rule: a source is taken as a 600 kbit/s stream, 75000 bytes a second (the rate the app's
 * pusher records 360p at):
 *   - a path or file:// URL: its file size; a missing file cannot be opened;
 *   - http://host[:port]/path: the body of a GET; no answer, or a status other than 200, cannot be
 *     opened;
 *   - any other URL with a host (rtmp://, rtsp://, ...): a live stream with no length; no media
 *     server exists here, so none is dialled, and it plays until stopped.
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define SLOTS 8
#define BYTES_PER_SECOND 75000.0

typedef struct {
    pthread_t thread;
    int alive, quit, started, paused, repeat, live, seeked;
    double duration, time;
    char source[2048];
    jobject obj;
} Player;

static JavaVM *vm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Player players[SLOTS];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

static Player *slot(jint index) {
    return index >= 0 && index < SLOTS ? &players[index] : NULL;
}

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* 0: a file or download of *bytes bytes; 1: a live stream; -1: cannot be opened. */
static int open_source(const char *src, double *bytes) {
    struct stat st;
    const char *sep = strstr(src, "://");
    if (sep == NULL || strncmp(src, "file://", 7) == 0) {
        if (stat(sep ? src + 7 : src, &st) != 0 || !S_ISREG(st.st_mode))
            return -1;
        *bytes = st.st_size;
        return 0;
    }
    const char *h = sep + 3;
    size_t n = strcspn(h, ":/?#");
    char host[256], port[8] = "80", req[2400], buf[8192];
    if (n == 0 || n >= sizeof host)
        return -1;
    memcpy(host, h, n);
    host[n] = 0;
    if (strncmp(src, "http://", 7) != 0)
        return 1;
    if (h[n] == ':') {
        size_t m = strcspn(h + n + 1, "/?#");
        if (m == 0 || m >= sizeof port)
            return -1;
        memcpy(port, h + n + 1, m);
        port[m] = 0;
    }
    const char *path = strchr(h, '/');
    snprintf(req, sizeof req, "GET %s HTTP/1.0\r\nHost: %s\r\n\r\n", path ? path : "/", host);

    struct addrinfo hints, *ai;
    memset(&hints, 0, sizeof hints);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &ai) != 0)
        return -1;
    int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
    struct timeval tv = {5, 0};
    int ok = fd >= 0 && setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv) == 0
             && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0
             && send(fd, req, strlen(req), 0) == (ssize_t) strlen(req);
    freeaddrinfo(ai);
    size_t got = 0;
    ssize_t r;
    char *end = NULL;
    int status = 0;
    while (ok && end == NULL && got < sizeof buf - 1 && (r = recv(fd, buf + got, sizeof buf - 1 - got, 0)) > 0) {
        got += r;
        buf[got] = 0;
        end = strstr(buf, "\r\n\r\n");
    }
    ok = ok && end != NULL && sscanf(buf, "HTTP/%*s %d", &status) == 1 && status == 200;
    if (ok) {
        *bytes = got - (end + 4 - buf);
        while ((r = recv(fd, buf, sizeof buf, 0)) > 0)
            *bytes += r;
    }
    if (fd >= 0)
        close(fd);
    return ok ? 0 : -1;
}

static void call(JNIEnv *env, jobject obj, jmethodID method, int id, int a, int b) {
    if (id == 0)
        (*env)->CallVoidMethod(env, obj, method, b);
    else
        (*env)->CallVoidMethod(env, obj, method, id, a, b);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *run(void *arg) {
    Player *p = arg;
    int index = (int) (p - players);
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    jclass cls = (*env)->GetObjectClass(env, p->obj);
    jmethodID event = (*env)->GetMethodID(env, cls, "dispatchEvent", "(III)V");
    jmethodID ended = (*env)->GetMethodID(env, cls, "notifyEnded", "(I)V");

    double bytes = 0;
    int kind = open_source(p->source, &bytes);
    pthread_mutex_lock(&lock);
    int quit = p->quit;
    if (kind >= 0 && !quit) {
        p->started = 1;
        p->live = kind == 1;
        p->duration = kind == 0 ? bytes / BYTES_PER_SECOND : 0;
    }
    pthread_mutex_unlock(&lock);
    if (!quit)
        call(env, p->obj, event, kind >= 0 ? 1 : 2, kind >= 0 ? 0 : -1, index);

    double last = now();
    while (kind >= 0 && !quit) {
        usleep(100000);
        double t = now();
        pthread_mutex_lock(&lock);
        quit = p->quit;
        if (!p->paused)
            p->time += t - last;
        last = t;
        int done = !p->live && p->time >= p->duration;
        if (done && p->repeat) {
            p->time = 0;
            done = 0;
        }
        if (done) {
            p->time = p->duration;
            p->started = 0;
        }
        int seeked = p->seeked, paused = p->paused;
        int ms = (int) (p->time * 1000), total = (int) (p->duration * 1000);
        p->seeked = 0;
        pthread_mutex_unlock(&lock);
        if (quit)
            break;
        if (seeked)
            call(env, p->obj, event, 7, 0, index);
        if (!paused)
            call(env, p->obj, event, 9, ms, total);
        if (done) {
            call(env, p->obj, ended, 0, 0, index);
            break;
        }
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_slot(JNIEnv *env, Player *p) {
    pthread_mutex_lock(&lock);
    int alive = p->alive;
    p->quit = 1;
    p->alive = 0;
    p->started = 0;
    p->paused = 0;
    pthread_mutex_unlock(&lock);
    if (alive)
        pthread_join(p->thread, NULL);
    if (p->obj != NULL)
        (*env)->DeleteGlobalRef(env, p->obj);
    p->obj = NULL;
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_init(JNIEnv *env, jobject thiz) {
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_deinit(JNIEnv *env, jobject thiz) {
    for (int i = 0; i < SLOTS; i++)
        stop_slot(env, &players[i]);
}

/* Logs go nowhere: the stand-in has nothing to log. */
JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_setLogPath(JNIEnv *env, jobject thiz, jstring path) {
}

JNIEXPORT jboolean JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_play(JNIEnv *env, jobject thiz,
        jstring filename, jboolean repeat, jint index) {
    Player *p = slot(index);
    if (p == NULL)
        return JNI_FALSE;
    stop_slot(env, p);
    const char *s = filename ? (*env)->GetStringUTFChars(env, filename, NULL) : NULL;
    snprintf(p->source, sizeof p->source, "%s", s ? s : "");
    if (s)
        (*env)->ReleaseStringUTFChars(env, filename, s);
    p->quit = 0;
    p->repeat = repeat;
    p->live = 0;
    p->seeked = 0;
    p->time = 0;
    p->duration = 0;
    p->obj = (*env)->NewGlobalRef(env, thiz);
    p->alive = pthread_create(&p->thread, NULL, run, p) == 0;
    return p->alive ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_stop(JNIEnv *env, jobject thiz, jint index) {
    if (slot(index))
        stop_slot(env, slot(index));
}

static void set_paused(jint index, int paused) {
    Player *p = slot(index);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    p->paused = p->started && paused;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_pause(JNIEnv *env, jobject thiz, jint index) {
    set_paused(index, 1);
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_resume(JNIEnv *env, jobject thiz, jint index) {
    set_paused(index, 0);
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_seek(JNIEnv *env, jobject thiz, jfloat seconds, jint index) {
    Player *p = slot(index);
    if (p == NULL)
        return;
    pthread_mutex_lock(&lock);
    if (p->started && !p->live) {
        p->time = seconds < 0 ? 0 : seconds > p->duration ? p->duration : seconds;
        p->seeked = 1;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jfloat JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_getDuration(JNIEnv *env, jobject thiz, jint index) {
    Player *p = slot(index);
    pthread_mutex_lock(&lock);
    jfloat d = p ? (jfloat) p->duration : 0;
    pthread_mutex_unlock(&lock);
    return d;
}

static jboolean state(jint index, int paused) {
    Player *p = slot(index);
    pthread_mutex_lock(&lock);
    int s = p != NULL && p->started && p->paused == paused;
    pthread_mutex_unlock(&lock);
    return s ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_checkPlaying(JNIEnv *env, jobject thiz, jint index) {
    return state(index, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ixsatro_avplayer_AVPlayerNative_checkPaused(JNIEnv *env, jobject thiz, jint index) {
    return state(index, 1);
}

/* The renderer has no frames to draw. */
JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerSurfaceRenderer_initRenderer(JNIEnv *env, jobject thiz, jint index) {
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerSurfaceRenderer_deinitRenderer(JNIEnv *env, jobject thiz, jint index) {
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerSurfaceRenderer_setSurfaceResolution(JNIEnv *env, jobject thiz,
        jint width, jint height, jint index) {
}

JNIEXPORT void JNICALL Java_com_ixsatro_avplayer_AVPlayerSurfaceRenderer_drawFrame(JNIEnv *env, jobject thiz, jint index) {
}
