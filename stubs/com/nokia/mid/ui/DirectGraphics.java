/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves: the
 * drawing calls that the game makes beyond MIDP's Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
    int FLIP_HORIZONTAL = 0x2000;
    int FLIP_VERTICAL = 0x4000;

    /** Draws the image mirrored as manipulation says (0, or FLIP_ flags). */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);

    /** Fills the triangle in an ARGB colour. */
    void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
