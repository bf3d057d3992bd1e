/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves: the
 * emulator has no vibrator, so a vibration is printed as one line.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void startVibra(int freq, long duration) {
        System.out.println("Vibra " + freq + " " + duration + " ms");
    }
}
