/*
 * Starts listening on the owner's activity recognizer with the owner's recognizer listener.
 */
package com.eldanex.guagua.util;

final class SpeechStartTask implements Runnable {
    final VoiceInputManager owner;

    SpeechStartTask(VoiceInputManager owner2) {
        this.owner = owner2;
    }

    public final void run() {
        this.owner.activity.speechRecognizer.startListening(this.owner.recognizerListener);
    }
}
