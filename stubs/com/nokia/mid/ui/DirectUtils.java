/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves: hands out
 * a DirectGraphics that draws through the MIDP 2.0 Graphics it wraps.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                boolean h = (manipulation & FLIP_HORIZONTAL) != 0;
                boolean v = (manipulation & FLIP_VERTICAL) != 0;
                int transform = h ? (v ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR)
                        : (v ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }

            public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
                int old = g.getColor();
                g.setColor(argbColor & 0xFFFFFF);
                g.fillTriangle(x1, y1, x2, y2, x3, y3);
                g.setColor(old);
            }
        };
    }
}
