/*
 * Stand-in for the native media libraries (libMedia, libMediaFilter, libmediaplayer) that
 * com.eldanex.player.RtpMobilePlayer loads: on a phone they receive the room's audio and video
 * streams and render them. This stand-in receives and renders nothing. It exports exactly the
 * native methods RtpMobilePlayer declares, each answering "no frame", "no audio", "not logged in"
 * or "ok", so the player's own Java code runs. It keeps only the two flags the Java side reads
 * back: whether the player was created and the listen state.
 *
 * Built by build.sh: libmediaplayer.so holds the methods; libMedia.so and libMediaFilter.so are
 * built from this file with -DSTANDIN_EMPTY and export nothing.
 */
#ifndef STANDIN_EMPTY
#include <jni.h>

#define FN(name) Java_com_eldanex_player_RtpMobilePlayer_##name

static jboolean created = JNI_FALSE;
static jboolean listening = JNI_FALSE;

JNIEXPORT void JNICALL FN(SetUserSessionKey)(JNIEnv *env, jobject self, jlong key) {}

JNIEXPORT void JNICALL FN(SetMicCount)(JNIEnv *env, jobject self, jbyte type, jshort count) {}

JNIEXPORT void JNICALL FN(SetViewSize)(JNIEnv *env, jobject self, jint index, jint width, jint height) {}

JNIEXPORT void JNICALL FN(SetVideoConfig)(JNIEnv *env, jobject self, jbyte type, jshort mic,
		jbyte index, jshort red, jshort green, jshort blue, jshort alpha, jbyte enabled) {}

JNIEXPORT void JNICALL FN(SetAudioConfig)(JNIEnv *env, jobject self, jbyte type, jshort mic,
		jbyte index, jint id, jshort x, jshort y, jshort width, jshort height) {}

JNIEXPORT void JNICALL FN(SetDevPlayState)(JNIEnv *env, jobject self, jbyte type, jshort mic,
		jbyte doLogin, jboolean enabled) {}

/* No frame: no pixel is written. */
JNIEXPORT jint JNICALL FN(GetPNGdata)(JNIEnv *env, jobject self, jint index, jintArray pixels, jint length) { return 0; }

JNIEXPORT jboolean JNICALL FN(GetDevPlayState)(JNIEnv *env, jobject self, jbyte type, jshort mic, jbyte doLogin) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL FN(GetCmsLoginState)(JNIEnv *env, jobject self, jbyte type, jshort mic) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL FN(SetCmsAddr)(JNIEnv *env, jobject self, jbyte type, jshort mic, jstring address, jint port) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL FN(GetSpeakerInfo)(JNIEnv *env, jobject self, jbyte type, jshort mic,
		jlong userId, jlong audioChannel, jlong videoChannel) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL FN(SetSpeakerInfo)(JNIEnv *env, jobject self, jbyte type, jshort mic,
		jlong userId, jlong audioChannel, jlong videoChannel) { return JNI_TRUE; }

JNIEXPORT jlong JNICALL FN(GetCurrentSpeaker)(JNIEnv *env, jobject self, jbyte type, jshort mic) { return 0; }

JNIEXPORT jboolean JNICALL FN(IsHaveAudio)(JNIEnv *env, jobject self, jint mic) { return JNI_FALSE; }

/* No frame rendered. */
JNIEXPORT jint JNICALL FN(RenderVideo)(JNIEnv *env, jobject self, jint mic) { return 0; }

JNIEXPORT void JNICALL FN(StopRenderVideo)(JNIEnv *env, jobject self, jint mic) {}

JNIEXPORT void JNICALL FN(ResumeRenderVideo)(JNIEnv *env, jobject self) {}

/* No mic is sounding. */
JNIEXPORT jint JNICALL FN(GetAudioMicIndex)(JNIEnv *env, jobject self) { return -1; }

JNIEXPORT void JNICALL FN(nativePlayerInit)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL FN(nativePlayerCreate)(JNIEnv *env, jobject self, jlong userId, jlong channelId,
		jstring host, jstring sid, jint maxMicCount) { created = JNI_TRUE; }

/* No audio: zero bytes written to rawData. */
JNIEXPORT jint JNICALL FN(RenderAudio)(JNIEnv *env, jobject self, jbyteArray rawData, jint size) { return 0; }

JNIEXPORT void JNICALL FN(nativeClose)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL FN(nativePlayerRelease)(JNIEnv *env, jobject self) { created = JNI_FALSE; }

JNIEXPORT jboolean JNICALL FN(nativePlayerIsCreated)(JNIEnv *env, jobject self) { return created; }

JNIEXPORT jint JNICALL FN(GetVersion)(JNIEnv *env, jobject self, jint index) { return 0; }

JNIEXPORT jboolean JNICALL FN(SetRadioMicListenState)(JNIEnv *env, jobject self, jboolean play) {
	listening = play;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(GetRadioMicListenState)(JNIEnv *env, jobject self) { return listening; }

JNIEXPORT void JNICALL FN(ShowDebugLog)(JNIEnv *env, jobject self, jboolean show, jstring path) {}
#endif
