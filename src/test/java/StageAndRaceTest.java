/*
 * Checks what follows a cleared stage: the next stage banner, a tile transition, the bet screen
 * where a chicken and a bet are picked, the race on three lanes and its payout. clearStage reaches
 * the target, betScreen skips banner and transition with two presses of key 5 to reach screen 6,
 * and raceWithPlaces fixes the race result so payouts can be checked without painting the race.
 * The screens seen are 5 banner, 8 tiles, 6 bet, 7 race and 1 play.
 */
import static org.junit.Assert.*;

import com.nokia.mid.sound.Sound;

import org.junit.Before;
import org.junit.Test;

/** Clearing a stage, the bet screen and the chicken race. */
public class StageAndRaceTest {
    ChickenRaceCanvas game;

    @Before
    public void start() {
        Phone.start();
        game = Phone.game;
    }

    /** Plays until the stage target is reached by catching a type-1 egg. */
    void clearStage() throws Exception {
        Phone.play();
        Phone.run(() -> {
            // 21 plus the 4 points of a type-1 egg gives 25, which is expected to clear stage 1
            // and set level 2.
            ChickenRaceCanvas.score = 21;
            Phone.catchEgg(1);
        });
    }

    /** Clears stage 1 and skips the banner and the transition into the bet screen. */
    void betScreen() throws Exception {
        clearStage();
        Phone.run(() -> {
            Phone.key(ChickenRaceCanvas.KEY_NUM5);
            Phone.key(ChickenRaceCanvas.KEY_NUM5);
        });
        assertEquals(6, ChickenRaceCanvas.screen);
    }

    @Test
    public void reachingTheTargetShowsNextBannerThenTilesThenBetScreen() throws Exception {
        clearStage();
        assertEquals(2, Phone.get(ChickenRaceCanvas.class, "level"));
        assertEquals(5, ChickenRaceCanvas.screen);
        int[] tiles = new int[1];
        Phone.run(() -> {
            Phone.frames(200);
            assertEquals(8, ChickenRaceCanvas.screen);
            // Tile frames are counted with a cap of 1000, so a transition that never ends fails
            // the assertion instead of looping; more than 10 are expected.
            while (ChickenRaceCanvas.screen == 8 && tiles[0] < 1000) {
                Phone.frames(1);
                tiles[0]++;
            }
        });
        assertTrue(tiles[0] > 10);
        assertEquals(6, ChickenRaceCanvas.screen);
        assertEquals(3, game.raceChickens.length);
        Phone.run(() -> Phone.frames(1));
    }

    @Test
    public void betScreenPicksChickenAndBetThenTamamLinesThemUp() throws Exception {
        betScreen();
        int[] picks = new int[5];
        int[] bets = new int[4];
        Phone.run(() -> {
            game.selectedChicken = 0;
            int[] keys = { ChickenRaceCanvas.KEY_NUM6, ChickenRaceCanvas.KEY_RIGHT_ARROW,
                    ChickenRaceCanvas.KEY_RIGHT_ARROW, ChickenRaceCanvas.KEY_LEFT_ARROW, ChickenRaceCanvas.KEY_NUM4 };
            for (int i = 0; i < keys.length; i++) {
                // From chicken 0, keys 6, right, right, left and 4 give 1, 2, 0, 2, 1, so the
                // choice wraps round the three chickens both ways.
                Phone.key(keys[i]);
                picks[i] = game.selectedChicken;
            }
            int[] betKeys = { ChickenRaceCanvas.KEY_NUM2, ChickenRaceCanvas.KEY_UP_ARROW,
                    ChickenRaceCanvas.KEY_NUM8, ChickenRaceCanvas.KEY_DOWN_ARROW };
            for (int i = 0; i < betKeys.length; i++) {
                // Keys 2 and up raise the bet and 8 and down lower it, giving 2, 3, 2, 1.
                Phone.key(betKeys[i]);
                bets[i] = game.betAmount;
            }
            Phone.frames(1);
            // The left soft key starts the race on screen 7 with all three chickens at x 1 in
            // lanes y 44, 60 and 80.
            Phone.key(ChickenRaceCanvas.KEY_SOFTKEY1);
        });
        assertArrayEquals(new int[] { 1, 2, 0, 2, 1 }, picks);
        assertArrayEquals(new int[] { 2, 3, 2, 1 }, bets);
        assertEquals(7, ChickenRaceCanvas.screen);
        int[] lanes = { 44, 60, 80 };
        for (int i = 0; i < 3; i++) {
            assertEquals(1, game.raceChickens[i].originX);
            assertEquals(lanes[i], game.raceChickens[i].originY);
        }
    }

    @Test
    public void betStaysBetweenOneAndTheScore() throws Exception {
        betScreen();
        Phone.run(() -> {
            // With score 2 the bet cannot rise past 2, and down never takes it below 1.
            ChickenRaceCanvas.score = 2;
            for (int i = 0; i < 3; i++) {
                Phone.key(ChickenRaceCanvas.KEY_NUM2);
            }
            assertEquals(2, game.betAmount);
            for (int i = 0; i < 3; i++) {
                Phone.key(ChickenRaceCanvas.KEY_DOWN_ARROW);
            }
            assertEquals(1, game.betAmount);
        });
    }

    @Test
    public void geriOnBetScreenReturnsToPlayCountingFromThisScore() throws Exception {
        betScreen();
        Phone.run(() -> {
            // The right soft key leaves the bet screen for play, keeping 25 as savedScore and
            // clearing raceChickens.
            Phone.key(ChickenRaceCanvas.KEY_SOFTKEY2);
            Phone.frames(1);
        });
        assertEquals(1, ChickenRaceCanvas.screen);
        assertEquals(25, Phone.get(game, "savedScore"));
        assertNull(game.raceChickens);
    }

    @Test
    public void raceRunsToPodiumAndFiveReturnsToPlayWithThePayout() throws Exception {
        betScreen();
        int[] race = new int[3];
        Phone.run(() -> {
            Phone.key(ChickenRaceCanvas.KEY_NUM2);
            Phone.key(ChickenRaceCanvas.KEY_SOFTKEY1);
            Phone.key(ChickenRaceCanvas.KEY_NUM5);
            int frames = 0;
            // Frames are painted until raceOver, capped at 5000; the places must be 0, 1 and 2 in
            // some order, so they sum to 3 with no two equal.
            while (!(Boolean) Phone.get(game, "raceOver") && frames < 5000) {
                Phone.frames(1);
                frames++;
            }
            Phone.frames(1);
            race[0] = game.firstPlace;
            race[1] = game.secondPlace;
            race[2] = game.thirdPlace;
        });
        assertTrue((Boolean) Phone.get(game, "raceOver"));
        assertEquals(3, race[0] + race[1] + race[2]);
        assertTrue(race[0] != race[1] && race[1] != race[2] && race[0] != race[2]);
        int picked = game.selectedChicken;
        Phone.run(() -> Phone.key(ChickenRaceCanvas.KEY_NUM5));
        // With a bet of 2 on score 25, key 5 pays out 27 for first, 25 for second and 23 for
        // third.
        assertEquals(picked == race[0] ? 27 : picked == race[1] ? 25 : 23, ChickenRaceCanvas.score);
        assertEquals(1, ChickenRaceCanvas.screen);
        Phone.run(() -> Phone.frames(1));
    }

    /** Starts the race and ends it with chicken 0 first, 1 second and 2 third. */
    void raceWithPlaces() throws Exception {
        Phone.key(ChickenRaceCanvas.KEY_SOFTKEY1);
        Phone.key(ChickenRaceCanvas.KEY_NUM5);
        // raceOver and the three places are set directly, so the payout is reached without
        // painting the race.
        Phone.set(game, "raceOver", true);
        game.firstPlace = 0;
        game.secondPlace = 1;
        game.thirdPlace = 2;
    }

    @Test
    public void payoutWinsKeepsOrLosesTheBetAndALossRaisesTheStageTargetForThisGameOnly() throws Exception {
        int[][] results = new int[3][2];
        for (int place = 0; place < 3; place++) {
            betScreen();
            int p = place;
            Phone.run(() -> {
                // Two presses of key 2 make the bet 3, so score 25 becomes 28 for first, stays 25
                // for second and drops to 22 for third, where the stage target at index 1 also
                // grows by 3.
                Phone.key(ChickenRaceCanvas.KEY_NUM2);
                Phone.key(ChickenRaceCanvas.KEY_NUM2);
                raceWithPlaces();
                game.selectedChicken = p;
                int target = ((int[]) Phone.get(game, "stageTargets"))[1];
                Phone.key(ChickenRaceCanvas.KEY_NUM5);
                results[p][0] = ChickenRaceCanvas.score;
                results[p][1] = ((int[]) Phone.get(game, "stageTargets"))[1] - target;
            });
        }
        assertArrayEquals(new int[] { 28, 0 }, results[0]);
        assertArrayEquals(new int[] { 25, 0 }, results[1]);
        assertArrayEquals(new int[] { 22, 3 }, results[2]);
        Phone.play();
        // After a new game the target at index 1 is expected at 30, so the rise from the lost bet
        // lasted only for that game.
        assertEquals(30, ((int[]) Phone.get(game, "stageTargets"))[1]);
    }

    @Test
    public void effectsModeKeepsItsSoundAfterARace() throws Exception {
        Phone.run(() -> Phone.midlet.showMenu());
        // Both sound flags are saved here and restored in finally, since the shared canvas keeps
        // them for later tests.
        boolean[] flags = { ChickenRaceCanvas.soundEnabled, ChickenRaceCanvas.altSoundOn };
        ChickenRaceCanvas.soundEnabled = false;
        ChickenRaceCanvas.altSoundOn = true;
        try {
            betScreen();
            Phone.run(() -> {
                raceWithPlaces();
                Phone.frames(1);
                Phone.key(ChickenRaceCanvas.KEY_NUM5);
                // After the race and its payout, catching a type-1 egg is expected to leave music
                // playing in this mode.
                Phone.catchEgg(1);
            });
            assertEquals(Sound.SOUND_PLAYING, ChickenRaceCanvas.music.getState());
        } finally {
            ChickenRaceCanvas.soundEnabled = flags[0];
            ChickenRaceCanvas.altSoundOn = flags[1];
        }
    }
}
