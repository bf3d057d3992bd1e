import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * Test helper: starts GidakMidlet in MicroEmulator's Headless mode on a 128x128 device, and runs
 * each step on the emulator's event thread, so that a step and a paint never overlap.
 */
class Phone {
    static GidakMidlet midlet;
    static ChickenRaceCanvas game;
    static Display display;
    static DisplayAccess access;
    static Graphics g;

    static synchronized void start() {
        if (midlet != null) {
            return;
        }
        Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "128", "128",
                "--appclassloader", "system", "GidakMidlet" });
        midlet = (GidakMidlet) MIDletBridge.getCurrentMIDlet();
        game = GidakMidlet.game;
        display = Display.getDisplay(midlet);
        access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        try {
            // From here on only the tests ask for frames; the splash is played to its end.
            run(new Step() {
                public void run() {
                    RepaintThread.paused = true;
                    if (ChickenRaceCanvas.screen == 0) {
                        do {
                            frames(1);
                        } while (ChickenRaceCanvas.music != null);
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts a new game from the main menu and skips the stage banner into play. */
    static void play() throws Exception {
        run(() -> midlet.showMenu());
        run(() -> {
            select("Yeni Oyun");
            RepaintThread.paused = true;
        });
        run(() -> key(ChickenRaceCanvas.KEY_NUM5));
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step on the event thread and waits for it, then for the screen changes it asked
     * for (a setCurrent takes two more turns of the event queue); a failure inside is thrown here.
     */
    static void run(Step step) throws Exception {
        for (int i = 0; i < 6; i++) {
            turn(i == 0 ? step : null);
        }
    }

    static void turn(final Step step) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final boolean[] finished = new boolean[1];
        display.callSerially(new Runnable() {
            public void run() {
                try {
                    if (step != null) step.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                synchronized (finished) {
                    finished[0] = true;
                    finished.notifyAll();
                }
            }
        });
        synchronized (finished) {
            while (!finished[0]) finished.wait();
        }
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw (Error) failure[0];
    }

    /** Paints n frames of the game canvas, as the repaint thread would ask for them. */
    static void frames(int n) {
        if (g == null) {
            g = Image.createImage(128, 128).getGraphics();
        }
        for (int i = 0; i < n; i++) {
            game.paint(g);
        }
    }

    /** Catches an egg of this type, laid by chicken 0, in the bucket. */
    static void catchEgg(int type) throws Exception {
        Position bucket = (Position) get(game, "bucket");
        Basket egg = new Basket(type);
        egg.x = bucket.x + 5;
        egg.y = bucket.y - 2;
        egg.imageWidth = 6;
        egg.imageHeight = 8;
        egg.chicken = 0;
        Vector eggs = new Vector();
        eggs.addElement(egg);
        game.catchEggs(eggs);
    }

    /** An egg of this type that reaches the ground on its next move, laid by chicken 0. */
    static Basket groundEgg(int type) {
        Basket egg = new Basket(type);
        egg.x = 11;
        egg.y = game.getHeight() - 6;
        egg.image = Image.createImage(6, 8);
        egg.chicken = 0;
        return egg;
    }

    /** Presses and releases a key on the game canvas. */
    static void key(int code) {
        game.keyPressed(code);
        game.keyReleased(code);
    }

    /** Presses soft key 1 (left) or 2 (right) on a screen with commands, as F1 and F2 do. */
    static void soft(int number) {
        for (Object o : DeviceFactory.getDevice().getSoftButtons()) {
            SoftButton button = (SoftButton) o;
            if (button.getName().equals("SOFT" + number) && button.getCommand() != null) {
                access.commandAction(button.getCommand(), display.getCurrent());
                return;
            }
        }
        throw new AssertionError("no command on soft key " + number);
    }

    /** Chooses the item with this label in the current list, as Enter does. */
    static void select(String label) {
        List list = (List) display.getCurrent();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(label)) {
                list.setSelectedIndex(i, true);
                access.commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError(label + " is not in " + list.getTitle());
    }

    static Object get(Object owner, String name) throws Exception {
        Field f = field(owner, name);
        return f.get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = field(owner, name);
        f.set(owner instanceof Class ? null : owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Class c = owner instanceof Class ? (Class) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
