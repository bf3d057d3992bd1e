/*
 * Checks play on the shared canvas: the stage-1 banner that opens a new game, bucket movement with
 * a held key, points for caught eggs, lives lost to grounded eggs, punches at the wall and the
 * chickens' wander cycle. Canvas methods such as moveEggs, catchEggs, updateHands and drawChickens
 * are called directly inside Phone.run, and private fields are read and written by reflection
 * through Phone.get and Phone.set. Where vibration matters, System.out is captured, since a Vibra
 * line there is the only sign of it the tests read.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** A new game, moving and catching, punching the wall, the chickens' wandering. */
public class PlayTest {
    ChickenRaceCanvas game;

    @Before
    public void start() {
        Phone.start();
        game = Phone.game;
    }

    @Test
    public void newGameShowsStageOneBannerThenPlay() throws Exception {
        Phone.run(() -> Phone.midlet.showMenu());
        Phone.run(() -> {
            Phone.select("Yeni Oyun");
            // Pausing the repaint thread right after the switch keeps the banner from advancing on
            // its own.
            RepaintThread.paused = true;
        });
        assertSame(game, Phone.display.getCurrent());
        // Screen 5 holds for the banner's 200 frames, after which screen 1, play, is expected.
        assertEquals(5, ChickenRaceCanvas.screen);
        assertEquals(1, Phone.get(ChickenRaceCanvas.class, "level"));
        Phone.run(() -> Phone.frames(200));
        assertEquals(1, ChickenRaceCanvas.screen);
        // One frame of play is painted before the chickens' images are checked.
        Phone.run(() -> Phone.frames(1));
        for (Actor chicken : (Actor[]) Phone.get(game, "chickens")) {
            assertNotNull(chicken.image);
        }
        assertEquals(3, Phone.get(ChickenRaceCanvas.class, "lives"));
        assertEquals(0, ChickenRaceCanvas.score);
        assertNotNull(Phone.get(game, "bucket"));
        assertNotNull(((Sprite) Phone.get(game, "leftHand")).image);
        assertNotNull(((Sprite) Phone.get(game, "rightHand")).image);
    }

    @Test
    public void heldKeyMovesBucketFasterUpToEight() throws Exception {
        Phone.play();
        Position bucket = (Position) Phone.get(game, "bucket");
        int[] moved = new int[4];
        Phone.run(() -> {
            int x = bucket.x;
            game.keyPressed(ChickenRaceCanvas.KEY_NUM4);
            // With key 4 held, four frames move the bucket left by 5, 6, 7 and 8, a total of 26,
            // so speed grows by 1 per frame up to 8; release sets it back to 5, and one frame of
            // the right arrow then moves it 5.
            Phone.frames(4);
            moved[0] = x - bucket.x;
            moved[1] = bucket.speed;
            game.keyReleased(ChickenRaceCanvas.KEY_NUM4);
            moved[2] = bucket.speed;
            x = bucket.x;
            game.keyPressed(ChickenRaceCanvas.KEY_RIGHT_ARROW);
            Phone.frames(1);
            moved[3] = bucket.x - x;
            game.keyReleased(ChickenRaceCanvas.KEY_RIGHT_ARROW);
        });
        assertEquals(5 + 6 + 7 + 8, moved[0]);
        assertEquals(8, moved[1]);
        assertEquals(5, moved[2]);
        assertEquals(5, moved[3]);
    }

    @Test
    public void caughtEggsScoreByTypeAndTypeThreeSlowsBucket() throws Exception {
        Phone.play();
        Position bucket = (Position) Phone.get(game, "bucket");
        int[] scores = new int[4];
        Phone.run(() -> {
            // Score is reset to 0 before each catch, so each entry holds that type's points alone:
            // 4 for type 1, 0 for type 2, 6 for type 3, after which the bucket speed is expected
            // to be 2.
            for (int type = 1; type <= 3; type++) {
                ChickenRaceCanvas.score = 0;
                Phone.catchEgg(type);
                scores[type] = ChickenRaceCanvas.score;
            }
        });
        assertEquals(4, scores[1]);
        assertEquals(0, scores[2]);
        assertEquals(6, scores[3]);
        assertEquals(2, bucket.speed);
    }

    @Test
    public void groundedTypeOneEggCostsOneLifeAndTheLastEndsTheGame() throws Exception {
        Phone.play();
        Actor chicken = ((Actor[]) Phone.get(game, "chickens"))[0];
        int[] lives = new int[4];
        Phone.run(() -> {
            Vector eggs = new Vector();
            eggs.addElement(Phone.groundEgg(2));
            eggs.addElement(Phone.groundEgg(1));
            int laid = chicken.eggCount;
            // Moving the type-2 and type-1 grounded eggs twice costs one life, 3 to 2, and lowers
            // chicken 0's eggCount by 2.
            game.moveEggs(eggs);
            game.moveEggs(eggs);
            lives[3] = laid - chicken.eggCount;
            lives[0] = (Integer) Phone.get(ChickenRaceCanvas.class, "lives");
            // With lives forced to 1, the next grounded type-1 egg takes the last life, ends the
            // game on screen 3 and is removed from the Vector.
            Phone.set(ChickenRaceCanvas.class, "lives", 1);
            eggs.removeAllElements();
            eggs.addElement(Phone.groundEgg(1));
            game.moveEggs(eggs);
            lives[1] = (Integer) Phone.get(ChickenRaceCanvas.class, "lives");
            lives[2] = eggs.size();
        });
        assertEquals(2, lives[0]);
        assertEquals(0, lives[1]);
        assertEquals(3, ChickenRaceCanvas.screen);
        assertEquals(0, lives[2]);
        assertEquals(2, lives[3]);
    }

    @Test
    public void punchAtTheWallDropsAnEggAndSecondHitKnocksChickenOffTwiceAGame() throws Exception {
        Phone.play();
        Sprite leftHand = (Sprite) Phone.get(game, "leftHand");
        Vector eggs = (Vector) Phone.get(game, "eggs");
        Actor[] chickens = (Actor[]) Phone.get(game, "chickens");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] seen = new int[2];
        PrintStream console = System.out;
        Phone.run(() -> {
            // System.out is swapped inside the step and restored in finally, so a failed assertion
            // cannot leave the capture in place.
            System.setOut(new PrintStream(out, true));
            try {
                // Each of three bursts puts the left hand at x 1, punches with two presses of key
                // 5, then runs six hand updates; only the first burst's count of new eggs is kept,
                // and one egg is expected.
                for (int burst = 0; burst < 3; burst++) {
                    leftHand.x = 1;
                    int before = eggs.size();
                    Phone.key(ChickenRaceCanvas.KEY_NUM5);
                    assertSame(Phone.get(game, "punchImage"), leftHand.image);
                    if (burst == 0) {
                        seen[0] = eggs.size() - before;
                    }
                    Phone.key(ChickenRaceCanvas.KEY_NUM5);
                    for (int frame = 0; frame < 6; frame++) {
                        game.updateHands();
                    }
                }
            } finally {
                System.setOut(console);
            }
            // After the three bursts, two chickens are expected in activity 7.
            for (Actor chicken : chickens) {
                if (chicken.activity == 7) {
                    seen[1]++;
                }
            }
        });
        assertEquals(1, seen[0]);
        assertTrue(out.toString().contains("Vibra"));
        assertEquals(2, seen[1]);
    }

    @Test
    public void chickensDropSitRunOffNearerSideAndWalkHome() throws Exception {
        Phone.play();
        Actor[] chickens = (Actor[]) Phone.get(game, "chickens");
        boolean[] seen = new boolean[4];
        Phone.run(() -> {
            boolean[] away = new boolean[5];
            // 3000 frames of drawChickens give the chickens time to pass through the four stages
            // that seen records.
            for (int frame = 0; frame < 3000; frame++) {
                game.drawChickens(Phone.g);
                for (int i = 0; i < 5; i++) {
                    Actor c = chickens[i];
                    // A chicken sitting on a lower row is expected at originY 16 + 14 × row, e.g.
                    // 44 on row 2.
                    if (c.activity == 0 && c.row > 0 && c.originY == 16 + 14 * c.row) {
                        seen[0] = true; // sitting on a lower row
                    }
                    if (c.activity == 3 && !away[i]) {
                        away[i] = true; // off the screen, on the side nearer its perch
                        seen[1] = true;
                        // On the frame a chicken first reaches activity 3, originX must be
                        // negative exactly when startX is below 64, half of the 128-pixel screen.
                        assertEquals(c.startX < 64, c.originX < 0);
                    }
                    if (c.activity == 2) {
                        seen[2] = true;
                    }
                    if (away[i] && c.activity == 0) {
                        away[i] = false;
                        seen[3] = true;
                        // Back at activity 0 after being away, the chicken must be at its start
                        // position on row 0.
                        assertEquals(c.startX, c.originX);
                        assertEquals(c.startY, c.originY);
                        assertEquals(0, c.row);
                    }
                }
            }
        });
        assertArrayEquals(new boolean[] { true, true, true, true }, seen);
    }
}
