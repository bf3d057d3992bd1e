/*
 * Checks the settings pages under Ayarlar, how their choices are stored in the record store
 * AYARLAR, and how stored codes reach the ChickenRaceCanvas flags. settings walks the menus and
 * sets choices, record reads one record back as text, and the tests call startMenu or build a
 * MenuScreen to have stored codes applied. In these tests record 1 holds the sound code and record
 * 2 the vibration code, each a one-character string.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import com.nokia.mid.sound.Sound;

import org.junit.Before;
import org.junit.Test;

/** The sound and game settings, kept in record store AYARLAR. */
public class SettingsTest {
    ChickenRaceCanvas game;

    @Before
    public void start() {
        Phone.start();
        game = Phone.game;
    }

    /**
     * Opening with create false throws if AYARLAR does not exist; the finally block closes the
     * store on every path once it is open.
     */
    static String record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore("AYARLAR", false);
        try {
            return new String(store.getRecord(id));
        } finally {
            store.closeRecordStore();
        }
    }

    /** Opens a settings page from the main menu, sets its first choices and goes back with Geri. */
    static void settings(String page, boolean... choices) throws Exception {
        Phone.run(() -> Phone.midlet.showMenu());
        Phone.run(() -> Phone.select("Ayarlar"));
        Phone.run(() -> Phone.select(page));
        Phone.run(() -> {
            List list = (List) Phone.display.getCurrent();
            // Only the first choices.length items are touched before the left soft key leaves the
            // page.
            for (int i = 0; i < choices.length; i++) {
                list.setSelectedIndex(i, choices[i]);
            }
            Phone.soft(1);
        });
        MenuTest.assertMainMenu();
    }

    @Test
    public void effectsOnlyIsSavedAndAppliedAtNextStart() throws Exception {
        // Item 0 off and item 1 on store code 1; the flags are set the other way first, so after
        // startMenu soundEnabled off and altSoundOn on show the code was applied.
        settings("Ses Ayarlari", false, true);
        assertEquals("1", record(1));
        ChickenRaceCanvas.soundEnabled = true;
        ChickenRaceCanvas.altSoundOn = false;
        Phone.run(() -> Phone.game.startMenu());
        assertFalse(ChickenRaceCanvas.soundEnabled);
        assertTrue(ChickenRaceCanvas.altSoundOn);
        Phone.play();
        int[] states = new int[2];
        Phone.run(() -> {
            // In this mode music is expected stopped during play and playing right after a type-1
            // egg is caught.
            Phone.frames(1);
            states[0] = ChickenRaceCanvas.music.getState();
            Phone.catchEgg(1);
            states[1] = ChickenRaceCanvas.music.getState();
        });
        assertEquals(Sound.SOUND_STOPPED, states[0]);
        assertEquals(Sound.SOUND_PLAYING, states[1]);

        // Turning item 2 on stores code 0, after which soundOn is off and a new game has no music
        // object.
        settings("Ses Ayarlari", false, false, true);
        assertEquals("0", record(1));
        Phone.run(() -> Phone.game.startMenu());
        assertFalse(ChickenRaceCanvas.soundOn);
        Phone.play();
        assertNull(ChickenRaceCanvas.music);
    }

    @Test
    public void vibrationOffIsSavedAppliedAtNextStartAndPunchesStopVibrating() throws Exception {
        settings("Oyun Ayarlari", false);
        assertEquals("0", record(2));
        // vibrationOn is set true first, so false after startMenu shows the stored 0 was applied.
        ChickenRaceCanvas.vibrationOn = true;
        Phone.run(() -> Phone.game.startMenu());
        assertFalse(ChickenRaceCanvas.vibrationOn);
        Phone.play();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        Phone.run(() -> {
            ((Sprite) Phone.get(game, "leftHand")).x = 1;
            System.setOut(new PrintStream(out, true));
            try {
                // With the left hand at x 1, key 5 punches the wall, which prints Vibra in
                // PlayTest; here no such line may appear.
                Phone.key(ChickenRaceCanvas.KEY_NUM5);
            } finally {
                System.setOut(console);
            }
        });
        assertFalse(out.toString().contains("Vibra"));
        settings("Oyun Ayarlari", true);
        assertEquals("1", record(2));
    }

    @Test
    public void emptyStoreIsSeededAndOtherCodesFallBack() throws Exception {
        Phone.run(() -> {
            // Opening with create true before deleting keeps deleteRecordStore from throwing when
            // the store is absent.
            RecordStore.openRecordStore("AYARLAR", true).closeRecordStore();
            RecordStore.deleteRecordStore("AYARLAR");
            ChickenRaceCanvas.soundOn = false;
            // A MenuScreen on an empty store is expected to seed records 1 to 3 with 2, 1 and 0.
            new MenuScreen(Phone.midlet);
            assertFalse(ChickenRaceCanvas.soundOn); // a first start leaves the flags alone
            assertEquals("2", record(1));
            assertEquals("1", record(2));
            assertEquals("0", record(3));

            RecordStore store = RecordStore.openRecordStore("AYARLAR", true);
            // Codes 9 and 7 are not among those the settings pages write; with them both sound and
            // vibration are expected off.
            store.setRecord(1, "9".getBytes(), 0, 1);
            store.setRecord(2, "7".getBytes(), 0, 1);
            store.closeRecordStore();
            ChickenRaceCanvas.vibrationOn = true;
            new MenuScreen(Phone.midlet);
            assertFalse(ChickenRaceCanvas.soundOn);
            assertFalse(ChickenRaceCanvas.vibrationOn);
        });
    }
}
