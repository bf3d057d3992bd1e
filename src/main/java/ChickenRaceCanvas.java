/*
 * Runs a game on one full-screen canvas: splash, egg catching under five chickens, stage banners,
 * a bet screen, a three-chicken race and game over. paint dispatches on the static screen value,
 * and each draw method also advances game state, while keyPressed switches screens and handles
 * punches, bets and the race. Egg play shares the eggs Vector, chickens, bucket, hands, score,
 * level and lives: dropEggs and punch add eggs, moveEggs and catchEggs move, score and remove
 * them. One static Sound in music holds every tune, and createSound builds only while music is
 * null. endRound resets per-game state and shows the menu.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tcellskorsender.HighScores;

public class ChickenRaceCanvas extends FullCanvas {

   /**
    * Static, so one reference is shared; startGame and showSplash start a new RepaintThread only
    * while it is null, and the splash end, the splash skip key, reset and endRound set it back to
    * null.
    */
   private static RepaintThread timer;
   /**
    * Key code of the latest press on the play screen; moveHand reads it each frame while keyHeld
    * is set.
    */
   private int lastKey;
   private GameUtil resources;
   /**
    * Set by any key press on the play screen and cleared by any release there, so movement
    * continues frame after frame while the key is down.
    */
   private boolean keyHeld;
   /**
    * Built in startGame only while null, centred at the bottom; reset clears it so the next game
    * rebuilds it. Its speed field is the step in pixels per frame.
    */
   private Position bucket;
   /**
    * Its width and height place the bucket, so loadImages must have run before startGame builds
    * the bucket.
    */
   private Image bucketImage;
   /**
    * Falling and landed Basket objects; dropEggs and punch append to it, moveEggs and catchEggs
    * remove from it.
    */
   private Vector eggs = new Vector();
   /**
    * Egg x for each chicken index; steps of 24 match the chickens' start x of 4 + 24 * i, so an
    * egg leaves 7 pixels right of its chicken's start position (11 = 4 + 7).
    */
   private int eggX[] = { 11, 35, 59, 83, 107 };
   /**
    * The five egg-laying chickens, created in startGame only when null and cleared by reset.
    */
   private Actor chickens[] = new Actor[5];
   private static Image trackImage;
   /**
    * Indexed by level - 1: dropEggs waits for this many counted frames plus one between lay
    * attempts, so level 1 waits for 31 and level 5 for 11.
    */
   private int eggIntervals[] = { 30, 25, 20, 15, 10 };
   /**
    * dropEggs and punch draw an egg type by random index here, so each type's share follows its
    * count: 17 of the 19 entries are 1, one is 2 and one is 3.
    */
   private int eggTypeWeights[] = { 1, 1, 1, 1, 2, 1, 1, 1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
   /**
    * Indexed by level - 1; each entry is the points to score above savedScore before that level
    * ends, except that level 5 ends at a flat 30.
    */
   private int baseTargets[] = { 25, 30, 30, 45, 35 }; // enter level's target points here
   /**
    * A lost race bet adds the stake to the current level's entry, so entries only grow within a
    * game until reset copies the base values back.
    */
   private int stageTargets[] = new int[5]; // this game's targets: reset copies baseTargets in
   private int eggTimer = 0;
   /**
    * Static, from 1 to 5; catchEggs raises it only below 5, and code indexes the per-level arrays
    * with level - 1.
    */
   private static int level = 1;
   public static int score;
   /**
    * Each type-1 egg reaching the ground takes one; at 0 moveEggs switches to the game-over
    * screen.
    */
   private static int lives;
   private GidakMidlet midlet;
   /**
    * Frames since bucket speed was last restored; drawBasket restores speed 5 when it hits 250,
    * and slowBucket starts the count over.
    */
   private static int tickCounter = 0;
   private static Image brokenEggImage;
   private static Image egg1Image;
   private static Image egg2Image;
   private static Image egg3Image;
   private static Image splashImage;
   private int bucketState;
   /**
    * Width in pixels of the progress fill, normally 0 to 50, worked out in catchEggs and drawn by
    * drawScore.
    */
   private int barWidth;
   /**
    * The single Sound for every tune; createSound refuses to build while it is non-null, so code
    * sets it to null before asking for a new tune.
    */
   public static Sound music;
   /**
    * How many chickens have left row 0; drawChickens sends no more down once it reaches 5, and
    * walkHome lowers it.
    */
   private int chickensAway;
   /**
    * Y of rows 0 to 3. moveToRow steps 2 pixels and tests for equality, so a chicken starting at y
    * 18 can reach rows 1 to 3 because 30, 44 and 58 all differ from 18 by even amounts; drawTrack
    * puts a board 20 pixels under each row.
    */
   private int rowY[] = { 16, 30, 44, 58 };
   private Image boardImage;
   private Image stageImage;
   private Sprite rightHand;
   private Sprite leftHand;
   private Image handImage;
   /**
    * True from a punch until updateHands puts the hands back.
    */
   private boolean handAnimating;
   /**
    * Frames counted by updateHands since the first punch of a window; the hands return at 5 and
    * the window closes after 10.
    */
   private int handTimer;
   /**
    * Punches within the current window; only the first drops an egg, and two or more can knock a
    * chicken away.
    */
   private int handHits;
   /**
    * Index of the chicken updateHands picks to run away.
    */
   private int pickIndex;
   /**
    * Starts at 5; updateHands spends one per knocked-away chicken and stops once it is 3 or less.
    */
   private int chancesLeft;
   private static Image punchImage;
   /**
    * Selects what paint draws: 0 splash, 1 play, 2 menu return, 3 game over, 5 stage banner, 6 bet
    * screen, 7 race, 8 transition to the bet screen. The values -1 and 10 are also set, and paint
    * draws nothing for them.
    */
   public static int screen;
   /**
    * Set when the player leaves play with the right soft key; startLevel and reset clear it.
    */
   public static boolean exitRequested;
   public MenuScreen menu;
   /**
    * With soundOn set, tune choices take the long tune when soundEnabled is on and otherwise the
    * short one when altSoundOn is on; the catch tune needs soundOn and altSoundOn.
    */
   public static boolean soundOn = true;
   public static boolean altSoundOn = false;
   public static boolean soundEnabled = true;
   /**
    * Whether the current music was already built for this stretch of play; paint builds the play
    * tune only while it is false.
    */
   private boolean soundStarted = false;
   /**
    * Counts splash frames; the splash ends on the 200th call to drawSplash.
    */
   private int splashTicks = 0;
   private int stageFrame = 0;
   public static boolean vibrationOn = true;
   private Image heartImage;
   private int endFrame = 0;
   private Image gameOverImage;
   /**
    * Score at which the current stretch of levels began; level targets and the bar are measured
    * from it. Leaving the bet screen or settling a race sets it to the score.
    */
   private int savedScore = 0;
   int pendingKey = -1;
   int maxX = 128;
   int cursor = -1;
   /**
    * Banner x; drawStageIntro moves it left one pixel per frame from 129 and stops drawing once it
    * reaches -60.
    */
   private int stageX = 129;
   private int stageY = 13;
   /**
    * Which 58-pixel-wide cell of the banner strip is shown.
    */
   private int stageFrameIndex;
   private int tick = 0;
   private int bonusPenalties[] = { -5, -10, -15, -20, -25 };
   private char[] bonusWord = { 'B', 'O', 'N', 'U', 'S' };
   private boolean running = true;
   private int grid[][] = new int[16][16];
   /**
    * Tile drawn repeatedly by drawFadeTransition; loaded on first use and dropped when the
    * transition ends.
    */
   private Image fadeImage;
   /**
    * First tile position, starting top-left and working down.
    */
   private int fadeX = 0;
   private int fadeY = 0;
   /**
    * Second tile position, starting at (120, 120) and working up towards y 64.
    */
   int fadeX2 = 120;
   int fadeY2 = 120;
   private Image raceTrackImage;
   boolean shooting = false;
   /**
    * Small plain font used for the scrolling text.
    */
   Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   /**
    * X of the scrolling text, moved left 4 pixels a frame and wrapped back to 128 by
    * drawScrollingText.
    */
   private int textScroll = 0;
   /**
    * Race finish order as racer indexes, filled as each racer's right edge crosses x 128.
    */
   int firstPlace;
   int secondPlace;
   int thirdPlace;
   /**
    * Set as places are filled; all of them and raceOver are cleared when a finished race is
    * settled.
    */
   private boolean firstFinished = false;
   private boolean secondFinished = false;
   private boolean thirdFinished = false;
   /**
    * Set once third place is filled and some racer's right edge passes 168; the podium is then
    * drawn and key 5 settles the bet.
    */
   private boolean raceOver = false;
   /**
    * Reset to 0 after each settled race and by reset.
    */
   int leaderX = 0; // Lead Chicken Position
   /**
    * The three racers, built when the bet screen opens and dropped when play resumes.
    */
   Actor[] raceChickens;
   /**
    * Racer the bet is on, 0 to 2; left and right keys wrap around.
    */
   int selectedChicken = 0;
   /**
    * Frame counter shared by the bet and race screens, running 0 to 20 and set to 0 when a race
    * starts.
    */
   int animFrame = 0;
   int aimFrame = 0;
   /**
    * Points at stake; keys keep it between 1 and score, and it returns to 1 after each race or
    * skipped bet.
    */
   int betAmount = 1;
   private Image triangleImage;
   Image podiumImage;
   /**
    * Score text rebuilt each frame with leading zeros.
    */
   private String scoreText;

   /**
    * Sets screen 0 so the first paint shows the splash, and starts with no score and three lives;
    * images are loaded by later calls.
    */
   public ChickenRaceCanvas(GidakMidlet midlet, GameUtil util) {
      screen = 0;
      bucketState = 0;
      handAnimating = false;
      chancesLeft = 5;
      handHits = 0;
      handTimer = 0;
      this.midlet = midlet;
      this.resources = util;
      chickensAway = 0;
      barWidth = 0;
      score = 0;
      lives = 3;
   }

   /**
    * On its first call loads the splash picture and starts the splash tune, then draws the picture
    * on each of the first 199 calls. The 200th call stops the tune, clears splash state and the
    * timer reference, and opens the menu.
    */
   public void drawSplash(Graphics g) {
      // Both tests hold only on the first call of a splash run, so loading and the tune happen
      // once.
      if (splashTicks == 0 && splashImage == null) {
         splashImage = resources.loadImage("/images/splash.png");
         music = createSound("024A3A5541A585B9BC0400BD1E4584D8558618A22C49161361561861A620B30D312458598618A22C41A6248B0B30C30CB10598658922C2CC30C511620CB12598618A22C411618624AB08B144D8922C5156248B0E310618A30C41C624C309B0E309B0D310558922C513611620AB0E31271859869882CC34C49161661861A60000");
         if (music.getState() == Sound.SOUND_STOPPED) {
            music.play(1);
         }
      }
      splashTicks++;
      if (splashTicks < 200) {
         if (splashImage != null) {
            g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
         }
      } else {
         music.stop();
         splashTicks = 0;
         splashImage = null;
         // Dropping the reference lets startGame or showSplash start a new RepaintThread later.
         timer = null;
         music = null;
         startMenu();
      }
   }

   /**
    * Builds a new MenuScreen each time and shows it with 0 as the second argument; endRound passes
    * 8 instead when the score qualifies as a high score.
    */
   public void startMenu() {
      this.menu = new MenuScreen(midlet);
      this.menu.show(Display.getDisplay(midlet), 0);
   }
   
   /**
    * Prepares a game and shows the canvas on the stage banner screen. loadImages must come first
    * because the bucket and hands are placed from bucketImage and handImage sizes. Bucket, hands
    * and chickens are built only when null, so calling again without reset keeps their state;
    * score and savedScore are zeroed every time.
    */
   public void startGame() {
      loadImages();
      // Long tune when soundEnabled is on, else the short one when altSoundOn is on; soundStarted
      // then stops paint from building it again.
      if (soundOn && soundEnabled) {
         music = createSound("024A3A554DD18599980400951E552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB09952552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB0994000");
         soundStarted = true;
      } else {
         if (soundOn && altSoundOn) {
            music = createSound("024A3A554DD185999804000B1EA2AC49A60000");
            soundStarted = true;
         }
      }
      
      // Screen 5 shows the stage banner before play.
      screen = 5;
      score = 0;
      savedScore = 0;
      if (bucket == null) {
         // Centred along the bottom: a 40-pixel-wide bucket on a 128-pixel screen gets x = (128 -
         // 40) / 2 = 44.
         bucket = new Position(((getWidth() - bucketImage.getWidth()) / 2), (getHeight() - bucketImage.getHeight()));
      }

      bucket.width = bucketImage.getWidth();
      bucket.height = bucketImage.getHeight();
      if (rightHand == null) {
         // Each hand overlaps the bucket by 7 pixels, the same placement updateHands restores
         // after a punch.
         rightHand = new Sprite(bucket.x + bucket.width - 7, bucket.y + 3, handImage);
      }
      if (leftHand == null) {
         leftHand = new Sprite(bucket.x - handImage.getWidth() + 7, bucket.y + 3, handImage);
      }

      // Chickens stand at x 4, 28, 52, 76 and 100, y 18; a draw above 50 picks the first image.
      for (int i = 0; i < 5; i++) {
         int rand = resources.randomInt(0, 100);
         if (chickens[i] == null) {
            if (rand > 50) {
               chickens[i] = new Actor(4 + 24 * i, 18, resources.loadImage("/images/tavuk.png"));
            } else
               chickens[i] = new Actor(4 + 24 * i, 18, resources.loadImage("/images/tavuk2.png"));
         }
      }

      // Any value other than 0 to 2 leaves trackImage as it was.
      switch (resources.randomInt(0, 2)) {
         case 0:
            trackImage = resources.loadImage("/images/zemin.png");
            break;
         case 1:
            trackImage = resources.loadImage("/images/zemin2.png");
            break;
         case 2:
            trackImage = resources.loadImage("/images/zemin3.png");
            break;
         default:
            break;
      }

      Display.getDisplay(midlet).setCurrent(this);
      // A thread already held is kept.
      if (timer == null) {
         timer = new RepaintThread(this);
         timer.start();
      }
   }

   /**
    * Puts per-game state back to its start values so the next startGame begins at level 1 with
    * three lives. Chickens, bucket and hands become null so startGame rebuilds them, and
    * stageTargets gets the base values again, dropping targets raised by lost bets. score is left
    * alone, so endRound and the menu can still read it.
    */
   public void reset() {
      stageImage = null;
      stageX = 129;
      stageFrameIndex = 0;
      stageFrame = 0;
      timer = null;
      exitRequested = false;
      eggTimer = 0;
      level = 1;
      lives = 3;
      tickCounter = 0;
      chickensAway = 0;
      handHits = 0;
      chancesLeft = 5;
      barWidth = 0;
      music = null;
      soundStarted = false;
      savedScore = 0;
      System.arraycopy(baseTargets, 0, stageTargets, 0, 5);
      for (int i = 0; i < 5; i++) {
         chickens[i] = null;
      }
      bucket = null;
      rightHand = null;
      leftHand = null;
      keyHeld = false;
      lastKey = -1;
      betAmount = 1;
      leaderX = 0;
      eggs.removeAllElements();
      // trimToSize also shrinks the emptied backing array.
      eggs.trimToSize();
   }

   /**
    * Loads the play-screen images; startGame and the returns from the bet screen and from a race
    * call it, since releaseImages clears them before those screens.
    */
   protected final void loadImages() {
      punchImage = resources.loadImage("/images/yumruk.png");
      handImage = resources.loadImage("/images/el.png");
      egg1Image = resources.loadImage("/images/yumurta.png");
      egg2Image = resources.loadImage("/images/yumurta2.png");
      egg3Image = resources.loadImage("/images/yumurta3.png");
      boardImage = resources.loadImage("/images/tahta.png");
      bucketImage = resources.loadImage("/images/kova.png");
      heartImage = resources.loadImage("/images/heart.png");
      brokenEggImage = resources.loadImage("/images/kirikyumurta.png");
   }

   /**
    * Drops the play-screen references before the transition and game-over screens load their own;
    * they must be loaded again before play draws.
    */
   protected final void releaseImages() {
      punchImage = null;
      handImage = null;
      egg1Image = null;
      egg2Image = null;
      egg3Image = null;
      boardImage = null;
      bucketImage = null;
      heartImage = null;
      brokenEggImage = null;
   }

   /**
    * Slides the level banner in from the right, one pixel per call, over the track, with the level
    * number on it. Once stageX reaches -60 it moves to play for level 1 and to the bet-screen
    * transition for higher levels.
    */
   public void drawStageIntro(Graphics g) {
      // Loading happens only on the first frame of a banner run.
      if (stageFrame == 0) {
         stageImage = resources.loadImage("/images/bolum.png");
         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
      }
      // Any playing tune stops during the banner.
      if (music != null) {
         if (music.getState() == Sound.SOUND_PLAYING) {
            music.stop();
         }
      }
      stageX--;
      // Every multiple of 5 is 0, 5 or 10 modulo 15, so the block below always sets the final
      // cell: 0, 1, 2 in turn, changing every 5 frames.
      if (stageFrame % 5 == 0) {
         if ((stageFrame % 2) == 0) {
            stageFrameIndex = 0;
         } else if ((stageFrame % 2) == 1) {
            stageFrameIndex = 1;
         }
      }
      if (stageFrame % 15 == 0) {
         stageFrameIndex = 0;
      } else if (stageFrame % 15 == 5) {
         stageFrameIndex = 1;
      } else if (stageFrame % 15 == 10) {
         stageFrameIndex = 2;
      }
      if (stageX > -60) {
         drawTrack(g);
         // The clip shows one 58 by 62 cell; shifting the strip left by the cell index times 58
         // brings that cell into it, and the clip is then reset so later drawing is not cut off.
         g.setClip(stageX, stageY, 58, 62);
         g.drawImage(stageImage, stageX - (stageFrameIndex * 58), stageY, Graphics.LEFT | Graphics.TOP);
         g.setClip(0, 0, this.getWidth(), this.getHeight());
         g.setColor(0xCC);
         g.drawString("BOLUM", stageX + 5, stageY + 20, Graphics.LEFT | Graphics.TOP);
         g.setColor(0xFF00CC);
         g.drawString(level + "", stageX + 20, stageY + 32, Graphics.LEFT | Graphics.TOP);
      } else {
         stageImage = null;
         if (level == 1) {
            screen = 1;
         } else {
            screen = 8;
         }
      }
      stageFrame++;
   }

   /**
    * Draws whatever screen selects, and the draw methods also advance the game, so each paint call
    * is one game frame.
    */
   protected void paint(Graphics g) {
      switch (screen) {
         case 0:
            drawSplash(g);
            break;
         case 1:
            // Builds the play tune once and starts it again whenever it has stopped, so it keeps
            // repeating during play.
            if (soundOn && soundEnabled) {
               if (!soundStarted) {
                  music = createSound("024A3A554DD18599980400951E552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB09952552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB0994000");
                  soundStarted = true;
               }
               if (music.getState() == Sound.SOUND_STOPPED) {
                  music.play(1);
               }
            }
            // Order matters: hands move before drawBasket draws the bucket at its new place, and
            // eggs come last so they are drawn over the bucket and hands.
            drawTrack(g);
            drawChickens(g);
            moveHand(keyHeld, lastKey);
            drawBasket(g);
            drawLives(g);
            drawScore(g);
            dropEggs(g);
            break;
         case 2:
            // Runs on every paint while screen stays 2.
            returnToMenu();
            break;
         case 3:
            drawGameOver(g);
            break;
         case 5:
            drawStageIntro(g);
            break;
         case 6:
            drawBetScreen(g);
            break;
         case 7:
            drawRace(g);
            break;
         case 8:
            drawFadeTransition(g);
            break;
         default:
            break;
      }
   }

   /**
    * Two copies of one tile sweep the screen row by row, 8 pixels a frame, one from the top-left
    * downwards and one from (120, 120) upwards. When both reach y 64 it drops the play images,
    * builds the three racers and the arrow image and opens the bet screen, the same setup
    * keyPressed does when a key skips this screen.
    */
   protected final void drawFadeTransition(Graphics g) {
      if (fadeImage == null) {
         fadeImage = resources.loadImage("/images/deneme.png");
      }
      if (music != null) {
         if(music.getState() == Sound.SOUND_PLAYING)
         music.stop();
      }
      if (running && screen == 8) {

         g.drawImage(fadeImage, fadeX, fadeY, Graphics.LEFT | Graphics.TOP);
         // Rows at multiples of 16 move right and the others left; at an edge the tile drops 8
         // pixels and turns. From (0, 0) it moves right to x 128, drops to y 8, then moves left
         // until x passes 0, and so on down to y 64.
         if (fadeY % 16 == 0) {
            fadeX += 8;
         } else {
            fadeX -= 8;
         }
         if (fadeX >= 128) {
            fadeY += 8;
            if (fadeY >= 64) {
               fadeY = 64;
            }
         } else if (fadeX < 0) {
            fadeX = 0;
            fadeY += 8;
            if (fadeY >= 64) {
               fadeY = 64;
            }
         }
         g.drawImage(fadeImage, fadeX2, fadeY2, Graphics.LEFT | Graphics.TOP);
         // The second tile starts on y 120, which is not a multiple of 16, so it moves left first;
         // it climbs 8 pixels at each edge and holds at 64.
         if (fadeY2 % 16 == 0) {
            fadeX2 += 8;
         } else {
            fadeX2 -= 8;
         }
         if (fadeX2 >= 128) {
            fadeY2 -= 8;
            if (fadeY2 <= 64) {
               fadeY2 = 64;
            }
         } else if (fadeX2 < 0) {
            fadeX2 = 0;
            fadeY2 -= 8;
            if (fadeY2 <= 56) {
               fadeY2 = 56;
            }
         }
         // Both tiles must be on y 64; positions are reset so the next transition starts over.
         if (fadeY == 64 && fadeY2 == 64) {
            fadeY = 0;
            fadeX = 0;
            fadeX2 = 120;
            fadeY2 = 120;
            fadeImage = null;
            stageImage = null;
            releaseImages();
            System.gc();
            screen = 6; // go to pre race screen
            raceChickens = new Actor[3]; // bringing race chickens on stage
            raceChickens[0] = new Actor(20, 50, resources.loadImage("/images/kosantavuk.png"));
            raceChickens[1] = new Actor(50, 50, resources.loadImage("/images/kosantavuk2.png"));
            raceChickens[2] = new Actor(80, 50, resources.loadImage("/images/kosantavuk4.png"));
            triangleImage = resources.loadImage("/images/ucgen.png");
            stageX = 129;
            stageFrameIndex = 0;
            stageFrame = 0;
            barWidth = 0;
         }
      }
   }

   /**
    * Fills a 13-pixel band and draws s moving left 4 pixels per call; once it has gone its own
    * width plus 15 pixels past the left edge it restarts at x 128. A string 200 pixels wide
    * restarts after textScroll drops to -215 or lower.
    */
   private void drawScrollingText(Graphics g, String s, int color, int x, int y) {
      g.setColor(0x1111FF);
      g.fillRect(0, y - 1, 128, 13);
      g.setFont(font);
      int sw = font.stringWidth(s);
      if (textScroll > -1 * (sw + 15)) {
         textScroll -= 4;
      } else {
         textScroll = 128;
      }
      g.setColor(color);
      g.drawString(s, textScroll, y + 1, Graphics.LEFT | Graphics.TOP);
   }

   /**
    * Draws the race track and three racers and marks the leader; while the race runs it moves each
    * racer a random 1 to 3 pixels every fifth frame and records finish places. Before key 5 starts
    * it, a scrolling prompt shows; after it ends, the podium and the bet result text are drawn.
    */
   protected final void drawRace(Graphics g) {

      DirectGraphics dg = DirectUtils.getDirectGraphics(g);

      // Six 23-pixel tiles cover x 0 to 137.
      for (int i = 0; i < 6; i++) {
         g.drawImage(raceTrackImage, i * 23, 0, Graphics.LEFT | Graphics.TOP);
      }
      for (int i = 0; i < 3; i++) {
         // Each racer is clipped to its 20 by 20 cell and its strip is drawn mirrored.
         g.setClip(raceChickens[i].originX, raceChickens[i].originY, 20, 20);
         dg.drawImage(raceChickens[i].image, raceChickens[i].originX - (raceChickens[i].frame * 20), raceChickens[i].originY, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
         if (raceChickens[i].originX > leaderX) { // check who is leader
            leaderX = raceChickens[i].originX;
         }

      }
      // leaderX keeps the largest x seen this race, so the line stays at the leader's front edge,
      // 20 pixels ahead of its x.
      g.setClip(0, 0, getWidth(), getHeight());
      g.setColor(0xFFFF);
      g.drawLine(leaderX + 20, 56, leaderX + 20, 98); // line in front of the leader

      if (shooting) {
         // The race tune is played again whenever it stops, until the race is over.
         if (music != null && !raceOver) {
            if (soundOn) {
               if (soundEnabled) {
                  if (music.getState() == Sound.SOUND_STOPPED) {
                     music.play(1);
                  }
               }
            }
         }
         for (int i = 0; i < 3; i++) { // check who is finished first, second and third
            // animFrame runs 0 to 20, so moves happen at 0, 5, 10, 15 and 20 and then again at 0
            // on the next frame, two frames in a row.
            if (animFrame % 5 == 0) {
               // A draw of 60 or less moves 1 pixel, 61 to 89 moves 2, and 90 or more moves 3.
               int draw = resources.randomInt(0, 100);
               if (draw <= 60) {
                  raceChickens[i].originX++;
               } else if (draw > 60 && draw < 90) {
                  raceChickens[i].originX += 2;
               } else if (draw >= 90) {
                  raceChickens[i].originX += 3;
               }

               // A racer whose right edge passes 128 takes the first free place it has not already
               // been given; racers keep running after that.
               if (raceChickens[i].originX + 20 > 128) {
                  if (firstFinished == false) {
                     firstPlace = i;
                     firstFinished = true;
                  } else if (secondFinished == false && i != firstPlace && firstFinished) {
                     secondPlace = i;
                     secondFinished = true;
                  } else if (secondFinished && i != secondPlace && i != firstPlace) {
                     thirdPlace = i;
                     thirdFinished = true;
                  }
               }

               // The race ends only after third place is filled and a racer's right edge passes
               // 168, that is x above 148; break leaves the loop so later racers do not move that
               // frame.
               if (raceChickens[i].originX + 20 > 168) {
                  if (thirdFinished) {
                     raceOver = true;
                     break;
                  }
               }
            }
         }
         // update race chicken's anim frame
         if (animFrame % 20 == 0) {
            for (int i = 0; i < 3; i++) {
               raceChickens[i].frame = 3;
            }
         } else if (animFrame % 20 == 5) {
            for (int i = 0; i < 3; i++) {
               raceChickens[i].frame = 2;
            }
         } else if (animFrame % 20 == 10) {
            for (int i = 0; i < 3; i++) {
               raceChickens[i].frame = 1;
            }
         } else if (animFrame % 20 == 15) {
            for (int i = 0; i < 3; i++) {
               raceChickens[i].frame = 0;
            }
         }

         animFrame++;
         // animFrame takes 21 values, 0 to 20, before wrapping.
         if (animFrame > 20) {
            animFrame = 0;
         }
         // While the race is over the tune is replaced; music is stopped and nulled first because
         // createSound builds only while music is null.
         if (raceOver) {
            if (soundOn && soundEnabled) {
               music.stop();
               music = null;
               music = createSound("024A3A554DD18599980400951E552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB09952552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB0994000");
               soundStarted = true;
            } else if (soundOn && altSoundOn) {
               music = null;
               music = createSound("024A3A554DD185999804000B1EA2AC49A60000");
               soundStarted = true;
            }
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(0xFFFFFF);
            // Each finisher's first cell is clipped onto its podium spot: first at (50, 3), second
            // near (35, 31), third at (80, 11).
            g.drawImage(podiumImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.setClip(50, 3, 20, 20);
            g.drawImage(raceChickens[firstPlace].image, 50, 3, Graphics.LEFT | Graphics.TOP); // draw first chicken on podium
            g.setClip(35, 31, 20, 20);
            g.drawImage(raceChickens[secondPlace].image, 33, 33, Graphics.LEFT | Graphics.TOP); // draw second chicken on podium
            g.setClip(80, 11, 20, 20);
            g.drawImage(raceChickens[thirdPlace].image, 80, 11, Graphics.LEFT | Graphics.TOP); // draw third chicken on podium
            g.setClip(0, 0, getWidth(), getHeight());
            // The text only reports the outcome; key 5 in keyPressed changes score: first place
            // wins betAmount, second keeps the score, and last loses betAmount.
            if (firstPlace == selectedChicken) {
               g.drawString("TEBRIKLER!", 64, 75, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Tavugunuz birinci geldi."), 64, 85, Graphics.HCENTER | Graphics.TOP);
               g.drawString((betAmount + " Puan kazandiniz."), 64, 95, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Oyuna donmek icin"), 64, 105, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("5 e basin. "), 64, 115, Graphics.HCENTER | Graphics.TOP);
            } else if (secondPlace == selectedChicken) {
               g.drawString("UZULMEYIN!", 64, 75, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Tavugunuz ikinci Oldu."), 64, 85, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Puan Kaybetmediniz."), 64, 95, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Oyuna donmek icin "), 64, 105, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("5 e basin."), 64, 115, Graphics.HCENTER | Graphics.TOP);
            } else {
               g.drawString("EYVAH!", 64, 75, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Tavugunuz sonuncu Oldu."), 64, 85, Graphics.HCENTER | Graphics.TOP);
               g.drawString((betAmount + " Puan kaybettiniz."), 64, 95, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("Oyuna donmek icin "), 64, 105, Graphics.HCENTER | Graphics.TOP);
               g.drawString(("5 e basin. "), 64, 115, Graphics.HCENTER | Graphics.TOP);
            }
         }
      } else {
         // Before the start, a scrolling prompt runs along y 110.
         drawScrollingText(g, "Tavuklar kosmaya hazir! Baslamak icin 5'e basin ! ", 0xFFFFFF, maxX, 110);
      }
   }

   /**
    * Shows the bet screen: instructions, the three racers with the chosen one animated and marked
    * by a translucent triangle, the current stake and a soft-key bar. The stake and choice are
    * changed in keyPressed; this method only draws them and advances animFrame.
    */
   public final void drawBetScreen(Graphics g) {
      DirectGraphics dg = DirectUtils.getDirectGraphics(g);
      if (music != null) {
         if (soundOn && soundEnabled) {
            if (music.getState() == Sound.SOUND_PLAYING) {
               music.stop();
            }
         }
      }
      g.setColor(0x2C2C3A);
      g.fillRect(0, 0, 128, 128);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.setColor(0xffffff);
      g.drawString("Tavuklari yaristirin!", 64, 5, Graphics.HCENTER | Graphics.TOP);
      g.drawString("Tavugunuzu Secip", 64, 15, Graphics.HCENTER | Graphics.TOP);
      g.drawString("Puan yatirin.", 64, 25, Graphics.HCENTER | Graphics.TOP);
      g.drawString("Bol Sans!", 64, 35, Graphics.HCENTER | Graphics.TOP);
      // decide anim frame to be drawn
      if (animFrame % 20 == 0) {
         aimFrame = 0;
      } else if (animFrame % 20 == 5) {
         aimFrame = 1;
      } else if (animFrame % 20 == 10) {
         aimFrame = 2;
      } else if (animFrame % 20 == 15) {
         aimFrame = 3;
      }
      animFrame++;
      if (animFrame > 20) {
         animFrame = 0;
      }
      for (int j = 0; j < 3; j++) {
         if (j == selectedChicken) {
            g.setClip(raceChickens[selectedChicken].originX, raceChickens[selectedChicken].originY, 20, 20);
            g.drawImage(raceChickens[selectedChicken].image, raceChickens[selectedChicken].originX - (aimFrame * 20), raceChickens[selectedChicken].originY, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            // The tip sits 1 pixel under the racer's 20-pixel cell and the 20-pixel base 10 pixels
            // lower; 0x99FFFFFF is white with alpha 0x99.
            dg.fillTriangle(raceChickens[selectedChicken].originX + 10, raceChickens[selectedChicken].originY + 21, raceChickens[selectedChicken].originX + 20, raceChickens[selectedChicken].originY + 31, raceChickens[selectedChicken].originX, raceChickens[selectedChicken].originY + 31, 0x99FFFFFF); // draw aim triangle to selected chicken
         } else {
            g.setClip(raceChickens[j].originX, raceChickens[j].originY, 20, 20);
            g.drawImage(raceChickens[j].image, raceChickens[j].originX, raceChickens[j].originY, Graphics.LEFT | Graphics.TOP);
         }
      }
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

      g.setClip(0, 0, this.getWidth(), this.getHeight());
      g.setColor(0xFF0000);
      g.fillRect(0, 108, 128, 20); // soft key bar
      g.setColor(0xffffff);
      g.drawString("TAMAM", 5, 112, Graphics.LEFT | Graphics.TOP);
      g.drawImage(triangleImage, 48, 110, Graphics.LEFT | Graphics.TOP);
      g.drawString(("Yatirilan :" + betAmount), 64, 90, Graphics.HCENTER | Graphics.TOP);
      dg.drawImage(triangleImage, 70, 111, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL);
      g.drawString("GERI", 123, 112, Graphics.TOP | Graphics.RIGHT);
   }

   /**
    * On its first call drops the play images, starts the game-over tune and loads the picture; it
    * shows the picture for 99 calls, and on the 100th stops the tune, sets screen -1 so paint
    * draws nothing more, and calls endRound.
    */
   public final void drawGameOver(Graphics g) {
      if (endFrame == 0) {
         releaseImages();
         if (soundOn) {
            if (soundEnabled) {
               // Cleared first because createSound builds only while music is null.
               music = null;
               music = createSound("024A3A693585C9A5BD4185A5B9D004001D1EA30D2B123149769869969869941B42888000");
               if (music != null) {
                  if (music.getState() == Sound.SOUND_STOPPED) {
                     music.play(1);
                  }
               }
            }
         }
         System.gc();
         if (gameOverImage == null) {
            gameOverImage = resources.loadImage("/images/oyunbitti.png");
         }
      }

      endFrame++;
      if (endFrame < 100) {
         g.drawImage(gameOverImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      } else {
         if (soundOn && soundEnabled && music != null) {
            if (music.getState() == Sound.SOUND_PLAYING) {
               music.stop();
            }
         }

         screen = -1;
         endFrame = 0;
         gameOverImage = null;
         endRound();
      }
   }

   // builds a tone sound from hex text; returns null while another sound is still held
   private Sound createSound(String s) {
      Sound sound = null;
      if (music == null) {
         try {
            // Two hex digits make each byte, so a string of length n gives n / 2 bytes and an odd
            // last digit is dropped; "0AFF" becomes 10 and -1, since 0xFF cast to byte wraps to
            // -1.
            byte toneData[] = new byte[s.length() / 2];
            for (int i = 0; i < toneData.length; i++)
               toneData[i] = (byte) Integer.parseInt(s.substring(
                      i * 2, 2 * i + 2), 16);
            sound = new Sound(toneData, Sound.FORMAT_TONE);
            // Gain is set to 0xFF on every screen width but 176.
            if (this.getWidth() != 176) {
               sound.setGain(0xFF);
            }
            return sound;
         } catch (Exception ignored) {
         }
      }
      // Reached when music was non-null or building threw, so the caller gets null.
      return sound;
   }

   /**
    * Stops and drops the tune only if it is playing, then shows the menu built by startMenu, which
    * must have run first.
    */
   public void returnToMenu() {
      if (music != null) {
         if (music.getState() == Sound.SOUND_PLAYING) {
            music.stop();
            music = null;
            soundStarted = false;
         }
      }
      this.menu.show(Display.getDisplay(midlet), 0);

   }

   /**
    * Resumes play on the current state: clears the pause flags, rebuilds the tune and shows the
    * canvas again. music is nulled first so createSound will build.
    */
   public final void startLevel() {
      this.screen = 1;
      exitRequested = false;
      RepaintThread.paused = false;
      music = null;
      if (soundOn && soundEnabled) {
         music = createSound("024A3A554DD18599980400951E552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB09952552618718A2AC28922C49A61761449761A6288B127126986185D84D25D8698A22C49C49A61861761549861C628AB0994000");
         soundStarted = true;
      } else {
         if (soundOn && altSoundOn) {
            music = createSound("024A3A554DD185999804000B1EA2AC49A60000");
            soundStarted = true;
         }
      }
      Display.getDisplay(midlet).setCurrent(this);
   }

   /**
    * Draws the track picture and a board 20 pixels under each of the four row heights, at y 36,
    * 50, 64 and 78.
    */
   public void drawTrack(Graphics g) {
      g.drawImage(trackImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      for (int i = 0; i < 4; i++) {
         g.drawImage(boardImage, 0, rowY[i] + 20, Graphics.LEFT | Graphics.TOP);
      }
   }

   /**
    * Shows the splash and starts a RepaintThread if none is held.
    */
   public void showSplash() {
      this.screen = 0;
      Display.getDisplay(midlet).setCurrent(this);
      if (timer == null) {
         timer = new RepaintThread(this);
         timer.start();
      }
   }

   /**
    * Each frame may send one idle chicken down to a lower row, then advances and draws every
    * living chicken. Its sprite strip is drawn in 20-pixel cells, with laying frames bobbing the
    * chicken down and run frames mirrored by heading.
    */
   public void drawChickens(Graphics g) {
      DirectGraphics dg = DirectUtils.getDirectGraphics(g);
      int y;
      // Each frame there is a 30% chance to pick a random chicken. An idle chicken moves down only
      // to a deeper row (1 to 3) than its current one. chickensAway counts chickens that have left
      // row 0, and at most 5 can be away.
      if (level > 0 && chickensAway < 5) {
         // Index 0 to 4 into chickens.
         int rnd = resources.randomInt(0, 4);
         if (resources.randomInt(0, 100) > 70) {
            if (chickens[rnd].activity == 0 && !chickens[rnd].descending) {
               int gotoRow = resources.randomInt(1, 3);
               // A chicken already on row 3 cannot be sent again until walkHome puts it back on
               // row 0.
               if (gotoRow > chickens[rnd].row) {
                  if (chickens[rnd].row == 0) {
                     chickensAway++;
                  }
                  chickens[rnd].row = gotoRow;
                  chickens[rnd].descending = true;
                  chickens[rnd].activity = 1;
                  chickens[rnd].direction = 1;
               }
            }
         }
      }
      // Chickens with alive false, set by runAway, are skipped, so they are neither moved nor
      // drawn.
      for (int i = 0; i < 5; i++) {
         if (chickens[i].alive) {
            // Cases have no break until runAway, so each chicken runs the step for its activity
            // and every step after it; each step checks its own flag first. That is how an idle
            // chicken parked on a lower row, with direction 2, keeps counting phase in moveToRow
            // until it starts running.
            switch (chickens[i].activity) {
               case 0:
                  animateLaying(chickens[i]);
               case 1:
                  moveToRow(chickens[i]);
               case 2:
                  runChicken(chickens[i]);

               case 3:
                  walkHome(chickens[i]);

               case 7:
                  runAway(chickens[i]);
                  break;
               default:
                  break;
            }
            // Clips the sprite strip to one slot. Each frame in the strip is 20 pixels wide.
            g.setClip(chickens[i].originX, chickens[i].originY, chickens[i].width, chickens[i].height); // clip image to suit it to its slot
            // Laying frames 1 and 2 lower the sprite 2 and 4 pixels while the chicken is not
            // descending.
            if (chickens[i].descending == false && chickens[i].frame < 3) {
               y = chickens[i].originY + chickens[i].frame * 2;
            } else {
               y = chickens[i].originY;
            }
            // Frames 4 and 5 are run frames. They are drawn mirrored, with the strip offset
            // rebased to frame 4, only when heading is 1, that is, when moving right.
            if (chickens[i].frame > 3) {
               if (chickens[i].heading == 1) {
                  dg.drawImage(chickens[i].image, chickens[i].originX - (chickens[i].frame - 4) * 20, y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
               } else {
                  dg.drawImage(chickens[i].image, chickens[i].originX - (chickens[i].frame * 20), y, Graphics.LEFT | Graphics.TOP, 0);
               }
            } else {
               dg.drawImage(chickens[i].image, chickens[i].originX - (chickens[i].frame * 20), y, Graphics.LEFT | Graphics.TOP, 0);
            }
         }
      }
   }

   /**
    * Runs once per play frame: resets the clip left by the chickens, advances the hand animation,
    * restores bucket speed 5 every 250 frames, and draws the bucket with the right hand mirrored.
    */
   public void drawBasket(Graphics g) {
      DirectGraphics dg = DirectUtils.getDirectGraphics(g);
      g.setClip(0, 0, this.getWidth(), this.getHeight());
      tickCounter++;
      updateHands();
      // Undoes slowBucket; an accelerated speed also drops back to 5 here.
      if (tickCounter == 250) {
         tickCounter = 0;
         bucket.speed = 5;
      }
      if (bucketImage != null) {
         g.drawImage(bucketImage, bucket.x, bucket.y, Graphics.LEFT | Graphics.TOP);
         g.drawImage(leftHand.image, leftHand.x, leftHand.y, Graphics.LEFT | Graphics.TOP);
         dg.drawImage(rightHand.image, rightHand.x, rightHand.y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
      } else {
         System.out.println("null");
      }
   }

   /**
    * While a key is held, 4 or left and 6 or right move bucket and hands together by bucket.speed.
    * From 5, speed rises one per frame to 8, so holding for four frames moves 5 + 6 + 7 + 8 = 26
    * pixels; a speed below 5 from slowBucket does not rise.
    */
   public void moveHand(boolean keyHeld, int key) {
      if (keyHeld) {
         if (key == KEY_NUM4 || key == KEY_LEFT_ARROW) {
            // The edge test comes before the step, so the last step can pass it: a left hand at x
            // 4 with speed 8 ends at -4, which is what punch tests with x < 3.
            if (leftHand.x > 1) {
               bucket.x -= bucket.speed;
               rightHand.x -= (bucket.speed);
               leftHand.x -= (bucket.speed);
               if (bucket.speed >= 5) {
                  bucket.speed++;
                  if (bucket.speed > 8)
                     bucket.speed = 8;
               }
            }
         }
         if (key == KEY_NUM6 || key == KEY_RIGHT_ARROW) {
            // The test keeps the right hand's right edge within 2 pixels of the screen edge before
            // stepping.
            if ((rightHand.x + handImage.getWidth()) < getWidth() - 2) {
               bucket.x += bucket.speed;
               rightHand.x += (bucket.speed);
               leftHand.x += (bucket.speed);
               if (bucket.speed >= 5) {
                  bucket.speed++;
                  if (bucket.speed > 8)
                     bucket.speed = 8;
               }
            }
         }
      }
   }

   /**
    * Ends the game at once, without the game-over picture, the same way drawGameOver's last frame
    * does.
    */
   public void finishGame() {
      endFrame = 0;
      screen = -1;
      gameOverImage = null;
      endRound();
   }

   /**
    * Reacts to a key by the current screen: skips the splash, banner, transition or game-over
    * picture, punches or pauses in play, changes the stake or chosen racer, leaves the bet screen,
    * and starts or settles a race.
    */
   protected void keyPressed(int keyCode) {
      switch (screen) {
         case 0:
            // Any key skips the splash: a track is chosen, splash state cleared, screen set to 10
            // so paint draws nothing, and the menu shown.
            switch (resources.randomInt(0, 1)) {
               case 0:
                  trackImage = resources.loadImage("/images/zemin.png");
                  break;
               case 1:
                  trackImage = resources.loadImage("/images/zemin2.png");
                  break;
               case 2:
                  trackImage = resources.loadImage("/images/zemin3.png");
                  break;
               default:
                  break;
            }
            music.stop();
            splashTicks = 0;
            splashImage = null;
            timer = null;
            music = null;
            screen = 10;
            startMenu();
            break;
         case 1:
            switch (keyCode) {
               // Key 5 punches; the right soft key pauses and leaves for the menu screen.
               case KEY_NUM5:
                  punch();
                  break;
               case KEY_SOFTKEY2:
                  exitRequested = true;
                  RepaintThread.paused = true;
                  screen = 2;
                  repaint(); // the paused thread asks for no paint, so this one shows the menu
                  break;
               default:
                  break;
            }
            // Every key, including 5 and the soft key, is remembered as held; moveHand acts only
            // on movement keys.
            keyHeld = true;
            lastKey = keyCode;
            break;
         case 3:
            // Any key cuts the game-over picture short.
            if (soundOn && soundEnabled && music != null) {
               if (music.getState() == Sound.SOUND_PLAYING) {
                  music.stop();
               }
            }
            finishGame();
            break;
         case 5:
            // The same choice the banner makes when it finishes.
            if (level > 1) {
               screen = 8;
            } else {
               screen = 1;
            }
            break;
         case 6:
            switch (keyCode) {
               case KEY_NUM2:
                  // The cap is applied after the step, so with score 0 the stake goes from 1 to 0;
                  // the next down press brings it back to 1.
                  betAmount++;
                  if (betAmount > score) {
                     betAmount = score;
                  }
                  break;
               case KEY_NUM8:
                  betAmount--;
                  if (betAmount < 1) {
                     betAmount = 1;
                  }
                  break;
               case KEY_NUM4:
                  // Left moves the choice 0 to 2 to 1 to 0; right moves it 0 to 1 to 2 to 0.
                  if (selectedChicken == 0) {
                     selectedChicken = 2;
                  } else if (selectedChicken == 1) {
                     selectedChicken = 0;
                  } else if (selectedChicken == 2) {
                     selectedChicken = 1;
                  }
                  break;
               case KEY_NUM6:
                  if (selectedChicken == 0) {
                     selectedChicken = 1;
                  } else if (selectedChicken == 1) {
                     selectedChicken = 2;
                  } else if (selectedChicken == 2) {
                     selectedChicken = 0;
                  }

                  break;
               case KEY_LEFT_ARROW:
                  if (selectedChicken == 0) {
                     selectedChicken = 2;
                  } else if (selectedChicken == 1) {
                     selectedChicken = 0;
                  } else if (selectedChicken == 2) {
                     selectedChicken = 1;
                  }
                  break;
               case KEY_RIGHT_ARROW:
                  if (selectedChicken == 0) {
                     selectedChicken = 1;
                  } else if (selectedChicken == 1) {
                     selectedChicken = 2;
                  } else if (selectedChicken == 2) {
                     selectedChicken = 0;
                  }
                  break;
               case KEY_DOWN_ARROW:
                  betAmount--;
                  if (betAmount < 1) {
                     betAmount = 1;
                  }
                  break;
               case KEY_UP_ARROW:
                  betAmount++;
                  if (betAmount > score) {
                     betAmount = score;
                  }
                  break;
               case KEY_SOFTKEY2:
                  // The right soft key skips the race: racer images are dropped, play images
                  // loaded again, savedScore set so the next level counts from here, and a new
                  // track chosen.
                  triangleImage = null;
                  raceChickens = null;
                  System.gc();
                  betAmount = 1;
                  loadImages();
                  savedScore = score;
                  screen = 1; // return to game
                  trackImage = null;
                  switch (resources.randomInt(0, 2)) {
                     case 0:
                        trackImage = resources.loadImage("/images/zemin.png");
                        break;
                     case 1:
                        trackImage = resources.loadImage("/images/zemin2.png");
                        break;
                     case 2:
                        trackImage = resources.loadImage("/images/zemin3.png");
                        break;
                     default:
                        break;
                  }
                  break;
               case KEY_SOFTKEY1:
                  // The left soft key opens the race screen with its track, podium and race tune;
                  // racers line up at x 1 on three lanes and the race waits for key 5.
                  screen = 7;
                  raceTrackImage = resources.loadImage("/images/pist.png");
                  podiumImage = resources.loadImage("/images/kursu.png");
                  if (soundOn && soundEnabled) {
                     music = null;
                     music = createSound("024A3A45B00400AB204584604584604605986186984604604584605986A06A06185584584604604584604584604605986186985A06A0A22949B81A81881661A6166288C08C08B08C08C08B08C08C0B30C30D308C08C08B08C08C0B30D40D40C30AB08B08C08C08B08C08C08B08C08C0B30C30D30B40D416452A3703503102CC34C2D0000");
                  }
                  raceChickens[0].originX = 1; // bring race chickens to race start position
                  raceChickens[0].originY = 44;
                  raceChickens[1].originX = 1;
                  raceChickens[1].originY = 60;
                  raceChickens[2].originX = 1;
                  raceChickens[2].originY = 80;
                  triangleImage = null;
                  animFrame = 0;
                  break;
               default:
                  break;
            }
            break;
         case 7:
            switch (keyCode) {
               case KEY_NUM5:
                  // The first press of 5 starts the race; presses while it runs do nothing, and
                  // the first press after it ends settles the bet.
                  if (!shooting) {
                     shooting = true;
                  } else {
                     if (raceOver) {
                        if (firstPlace == selectedChicken) {
                           // With score 20 and a stake of 3 on a last-place racer, score becomes
                           // 17, savedScore 17, and the level now needs its old target plus 3
                           // above 17.
                           score += betAmount;
                        } else if (secondPlace != selectedChicken) {
                           score -= betAmount;
                           stageTargets[level - 1] += betAmount;
                        }
                        savedScore = score;
                        raceTrackImage = null;
                        podiumImage = null;
                        // Race state goes back to its start values so the next race starts with no
                        // places taken.
                        firstFinished = false;
                        secondFinished = false;
                        thirdFinished = false;
                        raceOver = false;
                        firstPlace = -1;
                        secondPlace = -1;
                        raceOver = false;
                        shooting = false;
                        raceChickens = null;
                        betAmount = 1;
                        leaderX = 0;
                        System.gc();
                        loadImages();
                        screen = 1;
                        trackImage = null;
                        switch (resources.randomInt(0, 2)) {
                           case 0:
                              trackImage = resources.loadImage("/images/zemin.png");
                              break;
                           case 1:
                              trackImage = resources.loadImage("/images/zemin2.png");
                              break;
                           case 2:
                              trackImage = resources.loadImage("/images/zemin3.png");
                              break;
                           default:
                              break;
                        }
                     }
                  }
               default:
                  break;
            }
            break;
         case 8:
            // Any key skips the transition and does the setup drawFadeTransition does when its
            // tiles meet, plus clearing tick.
            fadeX = 0;
            fadeY = 0;
            fadeX2 = 120;
            fadeY2 = 120;
            fadeImage = null;
            tick = 0;
            stageImage = null;
            releaseImages();
            System.gc();
            screen = 6; // go to pre race screen
            raceChickens = new Actor[3]; // bringing race chickens on stage
            raceChickens[0] = new Actor(20, 50, resources.loadImage("/images/kosantavuk.png"));
            raceChickens[1] = new Actor(50, 50, resources.loadImage("/images/kosantavuk2.png"));
            raceChickens[2] = new Actor(80, 50, resources.loadImage("/images/kosantavuk4.png"));
            triangleImage = resources.loadImage("/images/ucgen.png");
            stageX = 129;
            stageFrameIndex = 0;
            stageFrame = 0;
            barWidth = 0;
            break;
         default:
            break;
      }
   }

   /**
    * Any release ends holding on the play screen, even of a key other than lastKey. An accelerated
    * speed drops back to 5, while a speed lowered by slowBucket stays until drawBasket's 250-frame
    * reset.
    */
   protected void keyReleased(int keyCode) {
      if (screen == 1) {
         keyHeld = false;
         if (bucket.speed >= 5)
            bucket.speed = 5;
      }
   }

      /**
       * Sometimes lays an egg from a random chicken, then moves, catches and draws all eggs
       * through drawEggs. A frame is counted only when a random draw beats level * 10, so higher
       * levels count fewer frames but need fewer: level 1 counts draws above 10 and tries after 31
       * counted frames, level 5 counts draws above 50 and tries after 11.
       */
      public void dropEggs(Graphics g) {
      Basket egg;
      if (resources.randomInt(0, 100) > (level * 10)) {
         eggTimer++;
         if (eggTimer > eggIntervals[level - 1]) {
            eggTimer = 0;
            // If the chosen chicken is not eligible, this turn passes without an egg, since the
            // timer has already been zeroed.
            int index = resources.randomInt(0, 4);
            // A chicken's eggCount counts its eggs still in play. It is capped below level, so at
            // level 1 each chicken has at most one egg out. It only drops eggs while idle
            // (activity 0) and alive.
            if (level > chickens[index].eggCount && chickens[index].activity == 0 && chickens[index].alive) {
               chickens[index].laying = true;
               // The egg is built the same way as in punch: type from eggTypeWeights, image by
               // type, x from eggX, y just below the chicken.
               int eggType = eggTypeWeights[resources.randomInt(0, eggTypeWeights.length - 1)];
               egg = new Basket(eggType);
               chickens[index].eggCount++;
               if (egg.type == 1) {
                  egg.image = egg1Image;
               } else if (egg.type == 2) {
                  egg.image = egg2Image;
               } else if (egg.type == 3) {
                  egg.image = egg3Image;
               }
               egg.x = eggX[index];
               egg.y = (chickens[index].originY + chickens[index].moveTimer + 8);
               egg.imageWidth = egg.image.getWidth();
               egg.imageHeight = egg.image.getHeight();
               // Links the egg to its owner so the owner's eggCount falls when the egg is caught
               // or lands.
               egg.chicken = index;
               eggs.addElement(egg);
            }
         }
      }
      // Runs every frame whether or not an egg was laid.
      drawEggs(g);
   }

   /**
    * Moves eggs, then catches, then draws what is left, so a caught egg is not drawn at its catch
    * position.
    */
   public void drawEggs(Graphics g) {
      moveEggs(eggs);
      catchEggs(eggs);
      for (Enumeration e = eggs.elements(); e.hasMoreElements();) {
         Basket egg = (Basket) e.nextElement();
         g.drawImage(egg.image, egg.x, egg.y, Graphics.LEFT | Graphics.TOP);
      }
   }

   /**
    * Moves each egg down 2 pixels a frame until it reaches the ground at height - 6; it then lies
    * broken, counting frames, and is removed after 25 of them or at once if the game has just
    * ended. index follows the enumeration so removeElementAt names the current egg.
    */
   public void moveEggs(Vector collection) {
      int index = -1;
      for (Enumeration e = collection.elements(); e.hasMoreElements();) {
         index++;
         Basket egg = (Basket) e.nextElement();
         // frame stays 0 until the egg lands, so only airborne eggs fall.
         if (egg.frame == 0) {
            egg.y += 2;
         }
         // Touching either hand only swaps in the broken image. type stays the same, so a caught
         // egg still scores by its type, and a grounded type-1 egg still costs a life.
         if ((egg.x + egg.imageWidth) > (leftHand.x) && (egg.x + egg.imageWidth) < (leftHand.x + leftHand.width - 4) && (egg.y + egg.imageHeight > leftHand.y)) {
            egg.image = brokenEggImage;
         }
         if (egg.x > (rightHand.x + 3) && egg.x < (rightHand.x + rightHand.width) && (egg.y + egg.imageHeight > rightHand.y)) {
            egg.image = brokenEggImage;
         }
         // Only type-1 eggs cost a life on reaching the ground. Setting type to 4 then matches no
         // scoring or life rule, so the same egg never costs twice.
         if (egg.y >= getHeight() - 6) {
            if (egg.type == 1) {
               lives--;
               if (lives == 0) {
                  screen = 3;
               }
            }
            egg.type = 4;
            egg.image = brokenEggImage;
            egg.frame++;
            if (screen == 3) {
               collection.removeElementAt(index);
            } else {
               if (egg.frame >= 25) {
                  collection.removeElementAt(index);
               }
            }
            // On its first frame on the ground the owning chicken's egg count drops, once, which
            // frees it to lay again.
            if (egg.frame == 1)
               chickens[egg.chicken].eggCount--;
            collection.trimToSize();
         }
      }
   }
      /**
       * Catches eggs crossing the bucket rim, plays the catch tune in that sound mode, scores by
       * type, removes the egg, then checks for the end of the level and recomputes the progress
       * bar.
       */
      public void catchEggs(Vector collection) {
      int index = -1;
      for (Enumeration e = collection.elements(); e.hasMoreElements();) {
         index++;
         Basket egg = (Basket) e.nextElement();
         // Horizontal overlap with a 1-pixel margin, and the egg straddling the rim: its bottom
         // more than 4 pixels below the bucket top while its top is still above it. With the
         // bucket top at 100 and an egg 10 tall, only egg y 95 to 99 counts, and a 2-pixel fall
         // lands in that window at least twice.
         if (((egg.x + egg.imageWidth - 1) > bucket.x) && (egg.x < ((bucket.x + bucket.width) - 1)) && ((egg.y + egg.imageHeight) > (bucket.y + 4)) && (egg.y < bucket.y)) {
            if (soundOn && altSoundOn) {
               // The catch tune is built once while soundStarted is false.
               if (!soundStarted) {
                  music = createSound("024A3A61D5B9D1A5D1B1959004000B12A2B049580000");
                  soundStarted = true;
               }
               if (music.getState() == Sound.SOUND_STOPPED) {
                  music.play(1);
               }
            }
            // adjust score from egg
            if (egg.type == 1) {
               score += 4;
            }
            if (egg.type == 2) {
               score--;
               if (score < 0)
                  score = 0;
            }
            if (egg.type == 3) {
               score += 6;
               slowBucket();
            }
            collection.removeElementAt(index);
            // A caught egg is removed before landing, so this is its owner's only eggCount
            // decrease for it.
            chickens[egg.chicken].eggCount--;
            // Levels 1 to 4 end at the target above savedScore: at level 1 with savedScore 0 and
            // target 25, the seventh type-1 egg, reaching 28, moves to level 2 and screen 5. Level
            // 5 instead ends 30 points above savedScore and goes to the transition screen.
            if (level < 5) {
               if (score >= stageTargets[level - 1] + savedScore) {
                  level++;
                  barWidth = 0;
                  screen = 5;
               }
            } else {
               if (score - savedScore >= 30) {
                  screen = 8;
               }
            }
            // populate scorebar
            int min;
            if (level > 1) {
               min = savedScore;
            } else {
               min = 0;
            }
            // Percent of the target reached, scaled to 50 pixels; above level 1 min is savedScore,
            // so the divisor is just the target. At level 1 with score 12 and target 25: 12 * 100
            // / 25 = 48, and 50 * 48 / 100 = 24 pixels.
            barWidth = (50 * (((score - min) * 100) / (stageTargets[level - 1] + savedScore - min))) / 100;
            collection.trimToSize();

         }
      }
   }

  /**
   * Type-3 eggs slow the bucket by 3 and restart the 250-frame count: 5 becomes 2, which moveHand
   * will not raise, and 8 becomes 5, which it will. At speed 3 or less nothing changes, not even
   * the count.
   */
  public void slowBucket() {
      if (bucket.speed > 3) {
         bucket.speed -= 3;
         tickCounter = 0;
      }
   }

   /**
    * One heart per life, 8 pixels apart from x 5.
    */
   public void drawLives(Graphics g) {
      for (int i = 0; i < lives; i++) {
         g.drawImage(heartImage, 5 + (i * 8), 5, Graphics.LEFT | Graphics.TOP);
      }
   }

   /**
    * Draws the progress bar, full at level 5, and the score right-aligned at x 125, padded with
    * zeros to five digits: 42 shows as 00042, and a score of five or more digits is drawn as it
    * is.
    */
   public void drawScore(Graphics g) {
      if (ChickenRaceCanvas.level < 5) {
         g.setColor(0xFFFFFF);
         g.drawRect(32, 4, 52, 5);
         g.setColor(0xDD0033);
         // A red background 51 pixels wide lies under a fill barWidth pixels wide.
         g.fillRect(33, 5, 51, 4);
         g.setColor(0xFFF799);
         g.fillRect(33, 5, barWidth, 4);
      } else {
            g.setColor(0xFFFFFF);
            g.drawRect(32, 4, 52, 5);
            g.setColor(0xDD0033);
            g.fillRect(33, 5, 51, 4);
            g.setColor(0xFFF799);
            g.fillRect(33, 5, 50, 4);
      }
      g.setColor(0x652929);
      scoreText = "";
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            String digits = String.valueOf(score);
            for (int i = 0; i < 5 - digits.length(); i++) {
               scoreText += "0";
            }
            scoreText += digits;
            g.drawString(scoreText, 125, 4, Graphics.TOP | Graphics.RIGHT);
   }

   /**
    * The egg-laying animation goes to frame 1 at 5 ticks and frame 2 at 10, then back to frame 0
    * and laying ends at 20. At 20, the %10 case is overridden by the %20 reset.
    */
   public void animateLaying(Actor chicken) {
      if (chicken.laying) {
         chicken.layTicks++;
         // At 15 ticks frame 1 shows again, so the frames run 1, 2, 1, then 0.
         if (chicken.layTicks % 5 == 0) {
            chicken.frame = 1;
         }
         if (chicken.layTicks % 10 == 0) {
            chicken.frame = 2;
         }
         if (chicken.layTicks % 20 == 0) {
            chicken.frame = 0;
            chicken.laying = false;
            chicken.layTicks = 0;
         }
      }
   }

   /**
    * Takes a chicken sent down by drawChickens 2 pixels a frame to its row, then keeps it idle
    * there for 100 frames before it runs. The wait is counted while activity is 0, so the chicken
    * can lay eggs from the lower row meanwhile.
    */
   public void moveToRow(Actor chicken) {
      if (chicken.descending) {
         if (chicken.direction == 1) {
            // Equality works only when the distance is even; from y 18, row 1 at 30 takes 6 frames
            // and row 3 at 58 takes 20.
            if (chicken.originY == rowY[chicken.row]) {
               chicken.descending = false;
               chicken.direction = 2;
               // phase starts from 0 for the wait.
               chicken.phase = 0;
               chicken.laying = false;
               chicken.activity = 0;
               chicken.frame = 0;
            } else {
               chicken.originY += 2;
               chicken.frame = 3;
            }
         }
      } else {
         if (chicken.direction == 2) {
            chicken.phase++;
            // activity 2 hands the chicken to runChicken.
            if (chicken.phase >= 100) {
               chicken.active = true;
               chicken.activity = 2;
            }
         }
      }
   }

   /**
    * Runs a chicken off the nearer side, 1 pixel a frame: left when x is below 64, otherwise
    * right. Once fully off, at x -20 or 148, it is put back at startY, turned round and handed to
    * walkHome. A chicken at x 52 goes left and needs 72 frames.
    */
   public void runChicken(Actor chicken) {
      if (chicken.active) {
         int direction;
         if (chicken.originX < 64) {
            direction = -1;
            chicken.heading = direction;
         } else {
            direction = 1;
            chicken.heading = direction;
         }
         chicken.count++;
         // Run frames switch every 5 counts: 4 at counts ending in 5, 5 at multiples of 10.
         if (chicken.count % 10 == 5) {
            chicken.frame = 4;
         }
         if (chicken.count % 10 == 0) {
            chicken.frame = 5;
         }
         chicken.originX += direction;
         if (direction < 0) {
            if (chicken.originX <= -20) {
               chicken.active = false;
               chicken.originY = chicken.startY;
               chicken.moving = true;
               chicken.heading = -1 * direction;
               chicken.activity = 3;
            }
         } else {
            if (chicken.originX >= (148)) {
               chicken.active = false;
               chicken.originY = chicken.startY;
               chicken.moving = true;
               chicken.heading = -1 * direction;
               chicken.activity = 3;
            }
         }
      }
   }

   /**
    * Walks a chicken back at y startY towards startX, 1 pixel a frame with its run frames; from x
    * -20 back to 52 takes 72 frames.
    */
   public void walkHome(Actor chicken) {
      if (chicken.moving) {
         chicken.count++;
         // At multiples of 10 frame 4 is set and then 5 in the same call, so 5 shows from counts
         // 10, 20 and so on, and 4 from 5, 15 and so on.
         if (chicken.count % 5 == 0) {
            chicken.frame = 4;
         }
         if (chicken.count % 10 == 0) {
            chicken.frame = 5;
         }
         chicken.originX += chicken.heading;
         // The walk home ends on reaching startX from either direction. The chicken becomes idle
         // on row 0 again and chickensAway drops by one.
         if (chicken.heading > 0) {
            if (chicken.originX >= chicken.startX) {
               chickensAway--;
               chicken.frame = 0;
               chicken.activity = 0;
               chicken.direction = 1;
               chicken.originX = chicken.startX;
               chicken.laying = false;
               chicken.moving = false;
               chicken.row = 0;
            }
         }
         if (chicken.heading < 0) {
            if (chicken.originX <= chicken.startX) {
               chickensAway--;
               chicken.frame = 0;
               chicken.activity = 0;
               chicken.laying = false;
               chicken.direction = 1;
               chicken.originX = chicken.startX;
               chicken.moving = false;
               chicken.row = 0;
            }
         }
      }
   }

    /**
     * Works only with the bucket pushed against a side: the left hand below x 3 or the right hand
     * within 3 pixels of the right edge. The hand moves 3 pixels further, shows the punch picture
     * and counts a hit; only the first hit of a window drops an egg from a random idle, living
     * chicken, with no eggCount or timer check, and later hits return early for updateHands. Away
     * from both sides a punch does nothing.
     */
    public void punch() {
      int eggType = 0;
      Basket egg;
      if (leftHand.x < 3) {
         leftHand.x -= 3;
         handAnimating = true;
         handHits++;
         leftHand.image = punchImage;
         if (handHits > 1) {
            return;
         }
         boolean choosing = true;
         boolean willGo = false;
         int index = 0;
         // The scan only finds whether any chicken is idle and alive; if none is, choosing ends
         // false and no egg drops.
         for (int i = 0; i < 5; i++) {
            if (chickens[i].activity == 0 && chickens[i].alive) {
               choosing = true;
               willGo = true;
               break;
            } else {
               choosing = false;
            }
         }
         // Entered only when such a chicken exists, so random picks continue until one hits it.
         while (choosing) {
            if (willGo) {
               index = resources.randomInt(0, 4);
               if (chickens[index].activity == 0 && chickens[index].alive) {
                  choosing = false;
               }
            }
         }
         if (choosing == false && willGo == true) {
            chickens[index].laying = true;
            if (vibrationOn) {
               // startVibra is wrapped because it can throw IllegalStateException, which is
               // ignored.
               try {
                  DeviceControl.startVibra(100, 50);
               } catch (IllegalStateException ignored) {
               }
            }
            eggType = eggTypeWeights[resources.randomInt(0, eggTypeWeights.length - 1)];
            egg = new Basket(eggType);
            chickens[index].eggCount++;
            if (egg.type == 1) {
               egg.image = egg1Image;
            } else if (egg.type == 2) {
               egg.image = egg2Image;
            } else if (egg.type == 3) {
               egg.image = egg3Image;
            }
            egg.x = eggX[index];
            egg.y = (chickens[index].originY + chickens[index].moveTimer + 8);
            egg.imageWidth = egg.image.getWidth();
            egg.imageHeight = egg.image.getHeight();
            egg.chicken = index;
            eggs.addElement(egg);
            return;
         }
      } else {
         // The right side follows the same steps with the right hand.
         if ((rightHand.x + handImage.getWidth()) > getWidth() - 3) {
            rightHand.x += 3;
            rightHand.image = punchImage;
            if (vibrationOn) {
               try {
                  DeviceControl.startVibra(100, 50);
               } catch (IllegalStateException ignored) {
               }
            }
            handAnimating = true;
            handHits++;
            if (handHits > 1) {
               return;
            }
            boolean choosing = true;
            boolean willGo = false;
            int index = 0;
            for (int i = 0; i < 5; i++) {
               if (chickens[i].activity == 0 && chickens[i].alive) {
                  choosing = true;
                  willGo = true;
                  break;
               } else {
                  choosing = false;
               }
            }
            while (choosing) {
               if (willGo) {
                  index = resources.randomInt(0, 4);
                  if (chickens[index].activity == 0 && chickens[index].alive) {
                     choosing = false;
                  }
               }
            }
            if (choosing == false && willGo == true) {
               chickens[index].laying = true;
               eggType = eggTypeWeights[resources.randomInt(0, eggTypeWeights.length - 1)];
               egg = new Basket(eggType);
               chickens[index].eggCount++;
               if (egg.type == 1) {
                  egg.image = egg1Image;
               } else if (egg.type == 2) {
                  egg.image = egg2Image;
               } else if (egg.type == 3) {
                  egg.image = egg3Image;
               }
               egg.x = eggX[index];
               egg.y = (chickens[index].originY + chickens[index].moveTimer + 8);
               egg.imageWidth = egg.image.getWidth();
               egg.imageHeight = egg.image.getHeight();
               egg.chicken = index;
               eggs.addElement(egg);
               return;
            }
         }
      }
   }

   /**
    * Runs while a punch is showing or hits are counted. At frame 5 the hands go back beside the
    * bucket with the normal picture, and after frame 10 the window closes and hits clear. Two
    * punches in one window, at frames 0 and 3, drop one egg and then, at frame 6, send a chicken
    * running away.
    */
   public void updateHands() {
      if (handAnimating || handHits >= 1) {
         handTimer++;
         if (handTimer == 5) {
            rightHand.x = bucket.x + bucket.width - 7;
            leftHand.x = bucket.x - handImage.getWidth() + 7;
            leftHand.image = handImage;
            rightHand.image = handImage;
            handAnimating = false;
         }
         // A second hit within frames 6 to 10 of the hand timer knocks a random idle chicken off
         // its perch (activity 7). chancesLeft starts at 5 and must stay above 3, so this happens at
         // most twice per game: 5 to 4 to 3.
         if (handHits >= 2 && handTimer > 5 && handTimer <= 10 && chancesLeft > 3) {
            boolean choosing = true;
            boolean willGo = false;
            for (int i = 0; i < 5; i++) {
               if (chickens[i].alive && chickens[i].activity == 0) {
                  choosing = true;
                  willGo = true;
                  break;
               } else {
                  choosing = false;
               }
            }
            // Entered only when the scan found an idle living chicken, so the random picks end.
            while (choosing) {
               pickIndex = resources.randomInt(0, 4);
               if (chickens[pickIndex].alive && chickens[pickIndex].activity == 0) {
                  choosing = false;
               }
            }
            leftHand.image = handImage;
            rightHand.image = handImage;
            // Hits and timer are cleared even when no chicken could be picked.
            if (willGo == true) {
               chancesLeft--;
               chickens[pickIndex].activity = 7; // runs away
               chickens[pickIndex].falling = true;
            }
            handTimer = 0;
            handAnimating = false;
            handHits = 0;
         }
         if (handTimer > 10) {
            leftHand.image = handImage;
            rightHand.image = handImage;
            handAnimating = false;
            handTimer = 0;
            handHits = 0;
         }
      }
   }

    /**
     * Stops any playing tune, resets the game, drops the timer reference and shows the menu. The
     * menu gets 8 when score is above zero and above HighScores.getTopScore(9), otherwise 0; reset
     * leaves score as it is, so the menu can still read it.
     */
    public void endRound() {
      if (music != null && music.getState() == Sound.SOUND_PLAYING) {
         music.stop();
      }
      if (score > HighScores.getTopScore(9)) {
         if (score > 0) {
            reset();
            timer = null;
            this.menu.show(Display.getDisplay(midlet), 8);
         } else {
            reset();
            timer = null;
            this.menu.show(Display.getDisplay(midlet), 0);
         }
      } else {
         reset();
         timer = null;
         this.menu.show(Display.getDisplay(midlet), 0);
      }
   }

   /**
    * Like runChicken, but for a chicken knocked away by updateHands: once it is fully off screen
    * it is marked not alive and idle, so drawChickens, dropEggs and punch skip it until reset
    * clears the chickens.
    */
   public void runAway(Actor chicken) {
      if (chicken.falling) {
         int direction;
         if (chicken.originX < 64) {
            direction = -1;
            chicken.heading = direction;
         } else {
            direction = 1;
            chicken.heading = direction;
         }
         chicken.count++;
         if (chicken.count % 10 == 5) {
            chicken.frame = 4;
         }
         if (chicken.count % 10 == 0) {
            chicken.frame = 5;
         }
         chicken.originX += direction;
         if (direction < 0) {
            if (chicken.originX <= -20) {
               chicken.alive = false;
               chicken.falling = false;
               chicken.heading = -1 * direction;
               chicken.activity = 0;
            }
         } else {
            if (chicken.originX >= (148)) {
               chicken.alive = false;
               chicken.falling = false;
               chicken.heading = -1 * direction;
               chicken.activity = 0;
            }
         }
      }
   }
}
