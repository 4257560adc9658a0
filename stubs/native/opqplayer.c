/*
 * Stand-in for the native player engine libopqplayer (the natives of
 * com.lanvezo.app.media.OPQMedia.player.NativePlayer), which can't be had here. It decodes no
 * video: each player is a clock on its own thread. Opening a source is real: an http URL is
 * fetched (GET, 5 s timeout) and any answer but 2xx, or no answer, is an error; a local path must
 * exist; "/assets/..." (the intro) is taken as given. A stream then lasts STREAM_MS, the intro
 * INTRO_MS, at 1920x1080. Events go to NativeCallback.dispatching as the engine's do: info 700,
 * prepared, info 701 (playback starts by itself unless pause() came first), info 703 after a
 * seek, completion at the end, error (1, HTTP status or -1) when the source can't be opened.
 * Built by scripts/native-standin.sh into target/native; never committed as a binary.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <stdio.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/time.h>

#define STREAM_MS 60000LL
#define INTRO_MS 3000LL

typedef struct {
    jobject ref;                 /* the OPQMediaPlayer, passed back with every event */
    pthread_t thread;
    pthread_mutex_t lock;
    pthread_cond_t cond;
    char *source;
    int quit, open_requested, pause_requested;
    int prepared, playing, completed, seek_pending;
    long long start_ms, duration, position, clock;
    float speed, volume;
} Player;

static JavaVM *vm;
static jclass callbackClass;
static jmethodID dispatching;

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

/* Called with the lock held; releases it while Java runs. */
static void dispatch(JNIEnv *env, Player *p, int type, int arg1, int arg2) {
    long long value = p->position;
    pthread_mutex_unlock(&p->lock);
    (*env)->CallStaticVoidMethod(env, callbackClass, dispatching, type, (jlong) value, p->ref, arg1, arg2, NULL);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    pthread_mutex_lock(&p->lock);
}

/* GET of an http URL; returns the status code, or -1 when there is no answer. */
static int http_status(const char *url) {
    char host[256], port[8] = "80";
    const char *rest = url + 7, *path = strchr(rest, '/');
    size_t hostLen = path ? (size_t) (path - rest) : strlen(rest);
    if (hostLen == 0 || hostLen >= sizeof(host)) {
        return -1;
    }
    memcpy(host, rest, hostLen);
    host[hostLen] = 0;
    char *colon = strchr(host, ':');
    if (colon) {
        snprintf(port, sizeof(port), "%s", colon + 1);
        *colon = 0;
    }
    struct addrinfo hints = {0}, *addr;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &addr) != 0) {
        return -1;
    }
    int status = -1, fd = socket(addr->ai_family, addr->ai_socktype, addr->ai_protocol);
    struct timeval timeout = {5, 0};
    if (fd >= 0 && setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof(timeout)) == 0
            && setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &timeout, sizeof(timeout)) == 0
            && connect(fd, addr->ai_addr, addr->ai_addrlen) == 0) {
        char request[2048], reply[64];
        int n = snprintf(request, sizeof(request), "GET %s HTTP/1.0\r\nHost: %s\r\n\r\n", path ? path : "/", host);
        if (n > 0 && n < (int) sizeof(request) && write(fd, request, n) == n) {
            int got = 0, r;
            reply[0] = 0;
            /* the status line is all that is read */
            while (got < (int) sizeof(reply) - 1 && !strchr(reply, '\n')
                    && (r = read(fd, reply + got, sizeof(reply) - 1 - got)) > 0) {
                got += r;
                reply[got] = 0;
            }
            if (sscanf(reply, "HTTP/%*s %d", &status) != 1) {
                status = -1;
            }
        }
    }
    if (fd >= 0) {
        close(fd);
    }
    freeaddrinfo(addr);
    return status;
}

/* Returns 0 and sets the duration, or the error's extra code. */
static int open_source(const char *source, long long *duration) {
    struct stat st;
    if (source == NULL || source[0] == 0) {
        return -1;
    }
    if (strncmp(source, "/assets/", 8) == 0) {
        *duration = INTRO_MS;
        return 0;
    }
    if (strncasecmp(source, "http://", 7) == 0) {
        int status = http_status(source);
        if (status < 200 || status > 299) {
            return status;
        }
    } else if (stat(strncmp(source, "file://", 7) == 0 ? source + 7 : source, &st) != 0) {
        return -1;
    }
    *duration = STREAM_MS;
    return 0;
}

static void advance(Player *p) {
    long long t = now_ms();
    if (p->playing) {
        p->position += (long long) ((t - p->clock) * p->speed);
        if (p->position > p->duration) {
            p->position = p->duration;
        }
    }
    p->clock = t;
}

static void *run(void *arg) {
    Player *p = arg;
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    pthread_mutex_lock(&p->lock);
    while (!p->quit) {
        if (p->open_requested) {
            p->open_requested = 0;
            dispatch(env, p, 2, 700, 0);
            char *source = p->source ? strdup(p->source) : NULL;
            long long duration = 0;
            pthread_mutex_unlock(&p->lock);
            int result = open_source(source, &duration);
            free(source);
            pthread_mutex_lock(&p->lock);
            if (p->quit) {
                break;
            }
            if (result != 0) {
                dispatch(env, p, 3, 1, result);
                continue;
            }
            p->duration = duration;
            p->position = p->start_ms < 0 ? 0 : p->start_ms > duration ? duration : p->start_ms;
            p->prepared = 1;
            p->clock = now_ms();
            dispatch(env, p, 0, 0, 0);
            p->playing = !p->pause_requested;
            p->clock = now_ms();
            dispatch(env, p, 2, 701, 0);
        }
        advance(p);
        if (p->seek_pending) {
            p->seek_pending = 0;
            dispatch(env, p, 2, 703, 0);
        }
        if (p->prepared && !p->completed && p->position >= p->duration && (p->playing || p->duration == 0)) {
            p->playing = 0;
            p->completed = 1;
            dispatch(env, p, 1, 0, 0);
        }
        if (p->playing) {
            struct timespec until;
            clock_gettime(CLOCK_REALTIME, &until);
            until.tv_nsec += 100000000L;
            if (until.tv_nsec >= 1000000000L) {
                until.tv_sec++;
                until.tv_nsec -= 1000000000L;
            }
            pthread_cond_timedwait(&p->cond, &p->lock, &until);
        } else if (!p->quit && !p->open_requested && !p->seek_pending) {
            pthread_cond_wait(&p->cond, &p->lock);
        }
    }
    pthread_mutex_unlock(&p->lock);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_lanvezo_app_media_OPQMedia_player_NativePlayer_##name
#define PLAYER ((Player *) (intptr_t) handle)

NATIVE(jlong, create)(JNIEnv *env, jclass clazz, jobject context, jobject player) {
    if (callbackClass == NULL) {
        (*env)->GetJavaVM(env, &vm);
        jclass found = (*env)->FindClass(env, "com/lanvezo/app/media/OPQMedia/player/NativeCallback");
        callbackClass = (*env)->NewGlobalRef(env, found);
        dispatching = (*env)->GetStaticMethodID(env, callbackClass, "dispatching",
                "(IJLcom/lanvezo/app/media/OPQMedia/player/OPQMediaPlayer;IILjava/lang/String;)V");
    }
    Player *p = calloc(1, sizeof(Player));
    p->ref = (*env)->NewGlobalRef(env, player);
    p->speed = 1.0f;
    p->volume = 1.0f;
    pthread_mutex_init(&p->lock, NULL);
    pthread_cond_init(&p->cond, NULL);
    pthread_create(&p->thread, NULL, run, p);
    return (jlong) (intptr_t) p;
}

NATIVE(void, destroy)(JNIEnv *env, jclass clazz, jlong handle) {
    Player *p = PLAYER;
    pthread_mutex_lock(&p->lock);
    p->quit = 1;
    pthread_cond_signal(&p->cond);
    pthread_mutex_unlock(&p->lock);
    pthread_join(p->thread, NULL);
    (*env)->DeleteGlobalRef(env, p->ref);
    pthread_mutex_destroy(&p->lock);
    pthread_cond_destroy(&p->cond);
    free(p->source);
    free(p);
}

NATIVE(void, setDebugLogEnabled)(JNIEnv *env, jclass clazz, jboolean enable) {
}

NATIVE(void, setVideoSource)(JNIEnv *env, jclass clazz, jlong handle, jstring path) {
    Player *p = PLAYER;
    const char *chars = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    pthread_mutex_lock(&p->lock);
    free(p->source);
    p->source = chars ? strdup(chars) : NULL;
    pthread_mutex_unlock(&p->lock);
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, path, chars);
    }
}

/* The auth tokens and the surface have nothing to act on here. */
NATIVE(void, setVideoDtk)(JNIEnv *env, jclass clazz, jlong handle, jstring dtk) {
}

NATIVE(void, setVideoThd)(JNIEnv *env, jclass clazz, jlong handle, jstring thd) {
}

NATIVE(void, setSurface)(JNIEnv *env, jclass clazz, jlong handle, jobject surface) {
}

NATIVE(void, prepareAsync)(JNIEnv *env, jclass clazz, jlong handle, jlong position) {
    Player *p = PLAYER;
    pthread_mutex_lock(&p->lock);
    p->start_ms = position;
    p->open_requested = 1;
    pthread_cond_signal(&p->cond);
    pthread_mutex_unlock(&p->lock);
}

static void set_playing(Player *p, int playing) {
    pthread_mutex_lock(&p->lock);
    advance(p);
    p->pause_requested = !playing;
    if (p->prepared && !p->completed) {
        p->playing = playing;
    }
    pthread_cond_signal(&p->cond);
    pthread_mutex_unlock(&p->lock);
}

NATIVE(void, play)(JNIEnv *env, jclass clazz, jlong handle) {
    set_playing(PLAYER, 1);
}

NATIVE(void, pause)(JNIEnv *env, jclass clazz, jlong handle) {
    set_playing(PLAYER, 0);
}

NATIVE(jint, seek)(JNIEnv *env, jclass clazz, jlong handle, jlong position) {
    Player *p = PLAYER;
    pthread_mutex_lock(&p->lock);
    int ok = p->prepared;
    if (ok) {
        advance(p);
        p->position = position < 0 ? 0 : position > p->duration ? p->duration : position;
        p->completed = 0;
        p->seek_pending = 1;
        pthread_cond_signal(&p->cond);
    }
    pthread_mutex_unlock(&p->lock);
    return ok;
}

NATIVE(void, stop)(JNIEnv *env, jclass clazz, jlong handle) {
    Player *p = PLAYER;
    pthread_mutex_lock(&p->lock);
    advance(p);
    p->prepared = p->playing = p->completed = p->open_requested = 0;
    pthread_mutex_unlock(&p->lock);
}

static long long read_field(Player *p, int which) {
    pthread_mutex_lock(&p->lock);
    advance(p);
    long long v;
    switch (which) {
        case 0: v = p->duration; break;
        case 1: v = p->position; break;
        case 2: v = p->prepared; break;
        case 3: v = p->prepared && !p->completed; break;
        case 4: v = p->playing; break;
        case 5: v = p->prepared && !p->playing && !p->completed; break;
        case 6: v = p->completed; break;
        default: v = p->seek_pending; break;
    }
    pthread_mutex_unlock(&p->lock);
    return v;
}

NATIVE(jlong, getDuration)(JNIEnv *env, jclass clazz, jlong handle) { return read_field(PLAYER, 0); }
NATIVE(jlong, getPosition)(JNIEnv *env, jclass clazz, jlong handle) { return read_field(PLAYER, 1); }
NATIVE(jint, isPrepared)(JNIEnv *env, jclass clazz, jlong handle) { return (jint) read_field(PLAYER, 2); }
NATIVE(jint, isInPlaybackState)(JNIEnv *env, jclass clazz, jlong handle) { return (jint) read_field(PLAYER, 3); }
NATIVE(jint, isPlaying)(JNIEnv *env, jclass clazz, jlong handle) { return (jint) read_field(PLAYER, 4); }
NATIVE(jint, isPaused)(JNIEnv *env, jclass clazz, jlong handle) { return (jint) read_field(PLAYER, 5); }
NATIVE(jint, isCompletion)(JNIEnv *env, jclass clazz, jlong handle) { return (jint) read_field(PLAYER, 6); }
NATIVE(jint, isSeeking)(JNIEnv *env, jclass clazz, jlong handle) { return (jint) read_field(PLAYER, 7); }
NATIVE(jint, isBuffering)(JNIEnv *env, jclass clazz, jlong handle) { return 0; }
NATIVE(jint, getVideoWidth)(JNIEnv *env, jclass clazz, jlong handle) { return read_field(PLAYER, 2) ? 1920 : 0; }
NATIVE(jint, getVideoHeight)(JNIEnv *env, jclass clazz, jlong handle) { return read_field(PLAYER, 2) ? 1080 : 0; }

/* No frame is decoded, so there is no picture to give. */
NATIVE(jobject, getPictureFromBuffer)(JNIEnv *env, jclass clazz, jlong handle) { return NULL; }

NATIVE(jfloat, getSpeed)(JNIEnv *env, jclass clazz, jlong handle) { return PLAYER->speed; }
NATIVE(jfloat, getVolume)(JNIEnv *env, jclass clazz, jlong handle) { return PLAYER->volume; }

NATIVE(void, setSpeed)(JNIEnv *env, jclass clazz, jlong handle, jfloat speed) {
    Player *p = PLAYER;
    pthread_mutex_lock(&p->lock);
    advance(p);
    p->speed = speed;
    pthread_mutex_unlock(&p->lock);
}

NATIVE(void, setVolume)(JNIEnv *env, jclass clazz, jlong handle, jfloat volume) {
    PLAYER->volume = volume;
}
