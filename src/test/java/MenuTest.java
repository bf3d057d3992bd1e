/*
 * Checks the startup splash and the main-menu pages through the Phone helper. items and
 * assertMainMenu are also used by the other test classes, which call assertMainMenu wherever a
 * path should end on the main menu with exactly its six items in order. The splash test restarts
 * the MIDlet and counts frames itself, since Phone.start has already played the first splash
 * through.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import com.nokia.mid.sound.Sound;

import org.junit.Before;
import org.junit.Test;

/** The start, the best-scores table, help and about. */
public class MenuTest {

    @Before
    public void start() {
        Phone.start();
    }

    /**
     * Copies the labels in index order so the whole list can be compared with assertArrayEquals.
     */
    static String[] items(List list) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getString(i);
        }
        return items;
    }

    /**
     * Checks the title and the full item list, so a missing, extra or reordered item fails.
     */
    static void assertMainMenu() {
        List menu = (List) Phone.display.getCurrent();
        assertEquals("GIDAK", menu.getTitle());
        assertArrayEquals(new String[] { "Yeni Oyun", "Ayarlar", "En Iyiler", "Hakkinda", "Yardim", "Kapat" },
                items(menu));
    }

    @Test
    public void startShowsSplashWithMusicFor200FramesThenMainMenu() throws Exception {
        Phone.run(() -> {
            Phone.midlet.startApp();
            // startApp runs again on the running MIDlet, and pausing the repaint thread right away
            // leaves the 200 splash frames to the test: after 1 + 190 the canvas still shows, and
            // 9 more reach the menu.
            RepaintThread.paused = true;
            Phone.frames(1);
        });
        assertSame(Phone.game, Phone.display.getCurrent());
        assertEquals(0, ChickenRaceCanvas.screen);
        // Music is expected to be playing from the first splash frame.
        assertEquals(Sound.SOUND_PLAYING, ChickenRaceCanvas.music.getState());
        Phone.run(() -> Phone.frames(190));
        assertSame(Phone.game, Phone.display.getCurrent());
        Phone.run(() -> Phone.frames(9));
        assertMainMenu();
        Phone.run(() -> {
            Phone.midlet.startApp();
            RepaintThread.paused = true;
            Phone.frames(1);
            // On this second start, key 5 pressed after one frame is expected to skip the rest of
            // the splash straight to the main menu.
            Phone.key(ChickenRaceCanvas.KEY_NUM5);
        });
        assertMainMenu();
    }

    @Test
    public void enIyilerListsTenBestScoresAndGeriReturns() throws Exception {
        Phone.run(() -> Phone.midlet.showMenu());
        Phone.run(() -> Phone.select("En Iyiler"));
        Form table = (Form) Phone.display.getCurrent();
        assertEquals("EN IYILER", table.getTitle());
        assertEquals(10, table.size());
        assertEquals("1. 0\n", ((StringItem) table.get(0)).getText());
        Phone.run(() -> Phone.soft(1));
        assertMainMenu();
    }

    @Test
    public void yardimAndHakkindaShowTheirTextsAndGeriReturns() throws Exception {
        // Each row holds the menu label, the page title and the start of the page text.
        for (String[] page : new String[][] { { "Yardim", "YARDIM", "Gidak" }, { "Hakkinda", "HAKKINDA", "GIDAK!" } }) {
            Phone.run(() -> Phone.midlet.showMenu());
            Phone.run(() -> Phone.select(page[0]));
            Form form = (Form) Phone.display.getCurrent();
            assertEquals(page[1], form.getTitle());
            assertTrue(((StringItem) form.get(0)).getText().startsWith(page[2]));
            Phone.run(() -> Phone.soft(1));
            assertMainMenu();
        }
    }
}
