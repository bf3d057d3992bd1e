/*
 * Stand-in for the phone's Nokia sound API (com.nokia.mid.sound), which no registry serves: it
 * keeps the tone data and the playing state, and makes no sound.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;
    public static final int FORMAT_TONE = 1;

    private final byte[] data;
    private int state = SOUND_STOPPED;
    private int gain;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }
}
