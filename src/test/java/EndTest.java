/*
 * Drives the game through the Phone helper to check how a round ends: pausing and resuming,
 * choosing Oyunu Bitir from the pause menu, losing the last heart, the TEBRiKLER! form for a score
 * above the tenth best, sending a score into the best-scores table, and a new game stopping the
 * old repaint thread. Game actions go through Phone.run on the event thread, and
 * RepaintThread.paused is set again after switches into play, so only the test's own Phone.frames
 * calls advance the canvas.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

import tcellskorsender.HighScores;
import tcellskorsender.MessageScreen;

/** Pause and continue, ending from the menu, game over and sending the score. */
public class EndTest {
    /**
     * The one canvas that Phone.start finds; later tests get the same object.
     */
    ChickenRaceCanvas game;

    @Before
    public void start() {
        // Phone.start only boots the emulator on its first call, so a test begins with whatever
        // screen and static state earlier tests left.
        Phone.start();
        game = Phone.game;
    }

    /** Pauses play with the right soft key; the canvas asks for the paint that shows the menu. */
    void pause() throws Exception {
        // Running inside Phone.run lets the key press and the screen switch it asks for finish
        // before the caller reads display.getCurrent().
        Phone.run(() -> Phone.key(ChickenRaceCanvas.KEY_SOFTKEY2));
    }

    /** Loses the last heart to a grounded type-1 egg, then plays the 100 game-over frames. */
    void loseLastHeart(int score) throws Exception {
        Phone.play();
        Phone.run(() -> {
            ChickenRaceCanvas.score = score;
            // With lives forced to 1 by reflection, one grounded type-1 egg is enough to end the
            // game.
            Phone.set(ChickenRaceCanvas.class, "lives", 1);
            Vector eggs = new Vector();
            eggs.addElement(Phone.groundEgg(1));
            // A fresh Vector holding only this egg keeps other falling eggs out of the move.
            game.moveEggs(eggs);
            // Screen 3 is expected right after the last life goes, before any frame is painted.
            assertEquals(3, ChickenRaceCanvas.screen);
            Phone.frames(100);
        });
    }

    @Test
    public void pauseShowsMenuWithDevamEtWhichResumesTheSameGame() throws Exception {
        Phone.play();
        Phone.run(() -> ChickenRaceCanvas.score = 12);
        pause();
        List menu = (List) Phone.display.getCurrent();
        // The pause menu is expected to open with Devam Et selected and Oyunu Bitir at index 4.
        assertEquals("Devam Et", menu.getString(menu.getSelectedIndex()));
        assertEquals("Oyunu Bitir", menu.getString(4));
        Phone.run(() -> {
            Phone.select("Devam Et");
            // Pausing the repaint thread again after the resume keeps frame painting under the
            // test's control.
            RepaintThread.paused = true;
        });
        assertSame(game, Phone.display.getCurrent());
        assertEquals(1, ChickenRaceCanvas.screen);
        // Score 12, set before the pause, must survive, which shows the same game was resumed.
        assertEquals(12, ChickenRaceCanvas.score);
        assertFalse(ChickenRaceCanvas.exitRequested);
    }

    @Test
    public void oyunuBitirShowsGameOverThenEndsTheRound() throws Exception {
        Phone.play();
        pause();
        Phone.run(() -> {
            Phone.select("Oyunu Bitir");
            // Oyunu Bitir is expected to leave the repaint thread running, so it is paused here by
            // hand before frames are stepped.
            assertFalse(RepaintThread.paused);
            RepaintThread.paused = true;
        });
        assertSame(game, Phone.display.getCurrent());
        assertEquals(3, ChickenRaceCanvas.screen);
        // The game-over screen lasts 100 frames and then gives way to the main menu.
        Phone.run(() -> Phone.frames(100));
        MenuTest.assertMainMenu();
    }

    @Test
    public void newGameAfterAPauseEndsInAMenuWithoutDevamEt() throws Exception {
        Phone.play();
        pause();
        // Losing the last heart at score 0 after a pause must end on the main menu, whose exact
        // item list leaves no room for Devam Et.
        loseLastHeart(0);
        MenuTest.assertMainMenu();
    }

    @Test
    public void gameOverAboveTenthBestShowsTebriklerAndMenuReturns() throws Exception {
        // Eight above the tenth-best score puts this score above it, e.g. a tenth best of 0 gives
        // 8.
        int score = HighScores.getTopScore(9) + 8;
        loseLastHeart(score);
        Form form = (Form) Phone.display.getCurrent();
        assertEquals("TEBRiKLER!", form.getTitle());
        assertTrue(((StringItem) form.get(0)).getText().startsWith(score + "\n"));
        // The left soft key leaves the form for the main menu.
        Phone.run(() -> Phone.soft(1));
        MenuTest.assertMainMenu();
    }

    @Test
    public void onlyAScoreAboveTheTenthBestIsAHighScore() throws Exception {
        Phone.run(() -> {
            for (int i = 1; i <= 10; i++) {
                // The assertion below relies on these ten MessageScreens entering 100 to 1000 into
                // the table, leaving 100 as the tenth best.
                new MessageScreen(String.valueOf(100 * i), Phone.midlet);
            }
        });
        assertEquals(100, HighScores.getTopScore(9));
        // A score equal to the tenth best, 100, goes straight back to the main menu, while 101
        // brings up TEBRiKLER!.
        loseLastHeart(100);
        MenuTest.assertMainMenu();
        loseLastHeart(101);
        assertEquals("TEBRiKLER!", Phone.display.getCurrent().getTitle());
    }

    @Test
    public void gonderSendsTheScoreIntoTheBestScoresTable() throws Exception {
        // Seven above the current best makes this score the new first entry.
        int score = HighScores.getTopScore(0) + 7;
        loseLastHeart(score);
        // The right soft key on TEBRiKLER! gives the GONDER! screen, and by then the score must
        // already be the top entry.
        Phone.run(() -> Phone.soft(2));
        assertEquals("GONDER!", Phone.display.getCurrent().getTitle());
        assertEquals(score, HighScores.getTopScore(0));
        Phone.run(() -> Phone.soft(2));
        Form table = (Form) Phone.display.getCurrent();
        assertEquals("EN IYILER", table.getTitle());
        assertEquals("1. " + score + "\n", ((StringItem) table.get(0)).getText());
        Phone.run(() -> Phone.soft(1));
        MenuTest.assertMainMenu();
    }

    @Test
    public void aNewGameStopsTheRepaintThreadOfTheLastOne() throws Exception {
        Phone.play();
        // The first game's repaint thread is read by reflection so the test can wait up to 5
        // seconds for it to end after the second new game.
        Thread first = (Thread) Phone.get(RepaintThread.class, "thread");
        Phone.play();
        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue(((Thread) Phone.get(RepaintThread.class, "thread")).isAlive());
    }
}
