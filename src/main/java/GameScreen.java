/*
 * Runs the in-game screens of a trampoline game: each render call draws one frame and advances the
 * state, while keyPressed and keyReleased switch modes and set the held direction. The static
 * flags inIntro, inLevelSummary, levelStartPending, inGame, gameOver and gameWon choose what
 * render shows: the level picker, a hint or score card, a lose or win picture, staged image
 * loading, or play. Play reads the gift arrays that startLevel builds, so startLevel must run
 * before a level is played; resetGame clears score, flags and Santa when a run starts from the
 * picker. Stage, score, unlock and pause state live in GameCanvas statics and are shared with
 * SnowMenuScene.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {

 /**
  * Hint text for each level, indexed by stage minus one; render encodes and wraps the selected
  * entry once and caches the result in objectiveText.
  */
 public static final String[] levelObjectives;

 // declare Image variables.
 Image loseImage;
 Image timeUpImage;
 Image youLoseImage;
 Image winImage;
 Image introBackground;
 Image scorePanel;
 Image heartImage;
 Image timeIcon;
 Image starIcon;
 Image trampoline1Image;
 Image trampoline2Image;
 Image trampoline3Image;
 Image flyerImage;
 Image star1Image;
 Image star2Image;

 // declare for gifts & special effects images.
 Image[] giftImages = new Image[8];
 Image[] effectImages = new Image[7];

 // declare for images of flying santa.
 Image[] santaFrames = new Image[7];

 /**
  * Top-left corner of Santa's sprite; collisions treat the sprite as a 34 by 36 box, and the edge
  * checks use santaX + 34 and santaY + 36.
  */
 int santaX = 10;
 int santaY = 50;
 /**
  * Added to Santa's position once per play frame; the santaState switch and the edge checks in
  * render set them.
  */
 int speedX;
 int speedY;
 /**
  * Counts frames of the fall animation; at 14 Santa respawns and a life is taken.
  */
 int hitFrame;
 /**
  * Left edge of the trampoline; the movement code keeps it between -24 and 130.
  */
 int trampolineX = 10;
 int trampolineY = 278;
 int animationCounter;
 /**
  * Held movement key: 0 idle, 1 left, 2 right, set by keyPressed and cleared by keyReleased.
  */
 int direction;

 // declare gifts array.
 int[] giftTypes;
 int[] giftXs;
 int[] giftYs;
 /**
  * World-to-screen offset added to the x of gifts, stars and the heart; it changes by 6 together
  * with scrollX whenever the trampoline scrolls the view.
  */
 int cameraX;
 /**
  * Frame counter for the pickup effect; a single counter serves every gift.
  */
 int collectionTimer = 0;
 /**
  * Starts at the number of gifts in the level; the level is completed when it reaches zero.
  */
 int remainingGifts;
 int santaFrame = 0;
 /**
  * Jump mode: 0 bounces to the right, 1 straight up, 2 to the left; 3 has no case in the switch,
  * so Santa keeps whatever speeds he already has.
  */
 int santaState = 3;
 // time limit in seconds, indexed by level number
 int[] timeLimits = {0, 20, 30, 40, 50, 60, 40, 60, 150};
 int backgroundStartX = 0;
 /**
  * Ranges from -240 * (segments - 1) up to 0; it is negative once the view has scrolled right.
  */
 int scrollX = 0;
 /**
  * Scroll made by the trampoline on the last frame: 1 shifted the world right by 6, 2 shifted it
  * left by 6; Santa is moved by the same 6 so he stays with the world.
  */
 int trampolineMoveState = 0;
 // number of 240 pixel wide background screens per level
 int[] backgroundSegments = {1, 1, 2, 2, 3, 3, 3, 3};
 /**
  * On stage 8, the index of the single gift currently on show.
  */
 int randomItem;
 boolean[] giftVisible;
 boolean[] giftCollected;
 /**
  * Set when Santa lands on the trampoline; the boost image is drawn once and the flag is cleared
  * in the same frame.
  */
 boolean boosting;
 /**
  * Stage 8 only: true while a gift is chosen and not yet collected or finished playing its effect.
  */
 boolean bonusGiftActive;
 static Random random = new Random();
 /**
  * Bonus stars that are falling; entries are removed once their y reaches 300.
  */
 Vector fallingItems = new Vector();
 FallingItem itemInstance;
 int itemXCoord;
 /**
  * Set to randomRange(3, 0) on a pickup, so it is 0, 1 or 2; only 1 drops a star, which happens on
  * about one pickup in three.
  */
 int itemDropChoice;
 /**
  * Stars caught during the current level; the score card shows it times 100.
  */
 int bonusCount = 0;
 /**
  * Encoded hint and the line breaks that wrapText finds at width 125; setting objectiveText to
  * null makes render rebuild both.
  */
 byte[] objectiveText;
 byte objectiveFirstLine;
 byte objectiveLineCount;
 byte objectiveRowHeight = 18;
 public int[] objectiveLines;

 /**
  * Mode flags shared by render and the key handlers; being static, they keep their values across
  * instances.
  */
 static boolean inIntro = true,
   inGame = false,
   inLevelSummary = true,
   levelStartPending = true,
   gameOver = false,
   gameWon = false;
 /**
  * Static, so it carries over from level to level; resetGame sets it back to 3 only when it has
  * reached zero or less.
  */
 static int lives = 3;
 int pressStartBlink;
 /**
  * Zero means the level clock has not started yet; the first play frame sets it, and resuming from
  * pause moves it forward.
  */
 static long gameStartTime = 0L;
 static long elapsedSeconds;
 static long pauseStartTime;
 /**
  * Time the direction key went down; the trampoline animation frame is taken from the time since
  * then.
  */
 static long moveStartTime;
 int bounceFrame = 0;
 /**
  * Score panel y; -26 puts the panel above the screen, and the slide animation moves it.
  */
 int bannerY = -26;
 /**
  * Second of play at which the extra-life heart appears; startLevel sets it on stages 5 to 8.
  */
 int bonusStartTime;
 int bonusX = 30;
 int bonusY = -18;
 /**
  * Loading step counter, 0 to 20; it also sets the width of the progress bar.
  */
 int loadingStepCounter;
 int loadingProgress;
 int loadingPhase;
 /**
  * True means the level-start screen shows the hint; false means it shows the score card of the
  * level just finished.
  */
 boolean showTopPanel = true;
 /**
  * True while Santa floats down after a reset; he cannot collect gifts until a bounce clears it.
  */
 boolean justReset = true;
 boolean bonusItemVisible;
 boolean fellOff;
 boolean bouncing;

 static {
  // Built in a static block, so the array exists before any instance; the two bonus entries are
  // each made by joining two literals.
  levelObjectives = new String[] {
   "Collect 8 gifts in 20 Seconds to get into the next level. ",
   "Collect 10 gifts in 30 Seconds to get into the next level. ",
   "Bonus Level." + "Collect maximum bonus items in 40 Seconds",
   "Collect 14 gifts in 50 Seconds to get into the next level.",
   "Collect 18 gifts in 60 Seconds to get into the next level.",
   "Bonus Level." + "Collect maximum bonus items in 40 Seconds",
   "Collect 20 gifts in 60 Seconds to get into the next level.",
   "Collect 12 gifts in 150 Seconds to get into the next level."
  };
 }

 /**
  * Draws one frame for the current mode and updates the game as it goes, so game speed depends on
  * how often it is called.
  */
 public final void render(Graphics g) {

  if (inIntro) {

   /**
    * ********** Intro Screen Start *******************
    */
   g.setColor(0, 0, 0);
   g.fillRect(0, 0, 240, 320);

   g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, Graphics.LEFT | Graphics.TOP);

   // Any exception from drawing the snowflakes is swallowed, so the rest of the frame is still
   // drawn.
   try {
    for (int i = 0; i < 100; i++) {
     SnowMenuScene.snowflakes[i].draw(g);
    }
   } catch (Exception e) {
   }

   // Over an 11-frame cycle the counter runs 1 to 11, and the prompt is hidden when it is 5 or 10,
   // so it blinks twice per cycle.
   pressStartBlink++;
   if (pressStartBlink % 5 != 0) {
    g.drawImage(SnowMenuScene.pressJoystickImage, 120, 300, Graphics.HCENTER | Graphics.TOP);
   }

   if (pressStartBlink > 10) {
    pressStartBlink = 0;
   }

   // draw levels, locked ones get a lock icon
   for (int levelNumber = 1; levelNumber < 9; levelNumber++) {
    if (levelNumber <= GameCanvas.unlockedLevels) {
     GameCanvas.textFont.drawString(g, "LEVEL" + levelNumber, 120, 20 + 25 * levelNumber - 3,
       Graphics.HCENTER, true);
    } else {
     g.drawImage(GameCanvas.lockImage, 70, 17 + 25 * levelNumber - 4, Graphics.LEFT | Graphics.TOP);
     GameCanvas.textFont.drawString(g, "LEVEL" + levelNumber, 120, 20 + 25 * levelNumber - 3,
       Graphics.HCENTER, true);
    }

    // The arrow marks the level that the up and down keys have selected.
    if (levelNumber == GameCanvas.stage) {
     g.drawImage(GameCanvas.arrowRightImage, 85, 15 + 25 * levelNumber, Graphics.LEFT | Graphics.TOP);
    }
   }

   GameCanvas.titleFont.drawString(g, "BACK", 200, 305, Graphics.BOTTOM | Graphics.VCENTER, true);
   /**
    * ********** Intro Screen End *******************
    */
   return;
  }

  if (inLevelSummary) {
   if (!gameOver && !gameWon) {
    if (levelStartPending) {
     g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, Graphics.LEFT | Graphics.TOP);

     try {
      for (int i = 0; i < 100; i++) {
       SnowMenuScene.snowflakes[i].draw(g);
      }
     } catch (Exception e) {
     }

     g.drawImage(SnowMenuScene.pressJoystickImage, 120, 300, Graphics.HCENTER | Graphics.TOP);
     if (showTopPanel == true) {
      // level hint
      if (objectiveText == null) {
       objectiveFirstLine = 0;
       objectiveLineCount = 10;
       objectiveText = GameCanvas.textFont.encodeText(levelObjectives[GameCanvas.stage - 1]);
       objectiveLines = GameCanvas.titleFont.wrapText(objectiveText, 125);
      }
      GameCanvas.titleFont.drawString(g, "LEVEL " + GameCanvas.stage, 120, 10,
        Graphics.BOTTOM | Graphics.HCENTER, true);
      // The row height has to be set before drawLines so the wrapped lines are spaced 18 pixels
      // apart.
      GameCanvas.textFont.setRowHeight(objectiveRowHeight);
      GameCanvas.textFont.drawLines(g, objectiveText, objectiveLines, 120, 36, objectiveFirstLine, objectiveLineCount,
        Graphics.BOTTOM | Graphics.HCENTER, true);
     } else {
      // score card of the completed level
      g.drawImage(starIcon, 20, 55, Graphics.LEFT | Graphics.TOP);
      GameCanvas.textFont.drawString(g, " :  " + bonusCount + "  * 100", 40, 60,
        Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 59, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 61, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.titleFont.drawString(g, " " + bonusCount * 100, 160, 60,
        Graphics.BOTTOM | Graphics.VCENTER, true);

      g.drawImage(giftImages[4], 20, 95, Graphics.LEFT | Graphics.TOP);
      // Gifts collected is the gift count minus those remaining; for example 8 gifts with 0 left
      // give 8 * 20 = 160.
      GameCanvas.textFont.drawString(g, " :  " + (giftXs.length - remainingGifts) + "  * 20", 40, 100,
        Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 99, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 101, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.titleFont.drawString(g, " " + (giftXs.length - remainingGifts) * 20, 160, 100,
        Graphics.BOTTOM | Graphics.VCENTER, true);

      GameCanvas.textFont.drawString(g, "Level Bonus ", 20, 135, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " - ", 120, 134, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 136, Graphics.BOTTOM | Graphics.VCENTER, true);
      // This fixed 100 matches the 100 added to the score on completing a level.
      GameCanvas.titleFont.drawString(g, "  100", 155, 135, Graphics.BOTTOM | Graphics.VCENTER, true);

      GameCanvas.textFont.drawString(g, "Total", 20, 180, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 179, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 181, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.titleFont.drawString(g, " " + GameCanvas.score, 160, 180,
        Graphics.BOTTOM | Graphics.VCENTER, true);

      g.drawImage(heartImage, 90, 220, Graphics.LEFT | Graphics.TOP);
      GameCanvas.textFont.drawString(g, " -  ", 120, 219, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.textFont.drawString(g, " -   ", 120, 221, Graphics.BOTTOM | Graphics.VCENTER, true);
      GameCanvas.titleFont.drawString(g, " " + lives, 160, 220, Graphics.BOTTOM | Graphics.VCENTER, true);

      GameCanvas.titleFont.drawString(g, "LEVEL " + (GameCanvas.stage - 1) + " COMPLETED", 120, 15,
        Graphics.BOTTOM | Graphics.HCENTER, true);
      GameCanvas.titleFont.drawString(g, "SUCCESSFULLY.", 120, 32, Graphics.BOTTOM | Graphics.HCENTER, true);

      // When the next stage is 3 or 6, a blinking bonus-level banner is added, using the same
      // counter as the intro prompt.
      if (GameCanvas.stage == 3 || GameCanvas.stage == 6) {
       g.setFont(GameCanvas.boldFont);
       pressStartBlink++;
       if (pressStartBlink % 5 != 0) {
        g.drawString("LEVEL " + GameCanvas.stage + " -  BONUS LEVEL", 120, 265,
          Graphics.HCENTER | Graphics.TOP);
       }
       if (pressStartBlink > 10) {
        pressStartBlink = 0;
       }
      }
     }
    }
   } else {
    if (gameOver) {
     g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, Graphics.LEFT | Graphics.TOP);

     try {
      for (int i = 0; i < 100; i++) {
       SnowMenuScene.snowflakes[i].draw(g);
      }
     } catch (Exception e) {
     }
     // With no lives left the you-lose picture is shown; otherwise the round ended because time
     // ran out.
     if (lives <= 0) {
      g.drawImage(loseImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(youLoseImage, 4, 255, Graphics.LEFT | Graphics.TOP);
      return;
     }
     g.drawImage(loseImage, 0, 0, Graphics.LEFT | Graphics.TOP);
     g.drawImage(timeUpImage, 8, 255, Graphics.LEFT | Graphics.TOP);
     return;
    }
    if (gameWon) {
     try {
      // Loaded every time this screen is drawn; if the load fails, whatever image winImage already
      // holds is drawn.
      winImage = Image.createImage("/win.png");
     } catch (Exception e) {
     }
     g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, Graphics.LEFT | Graphics.TOP);

     try {
      for (int i = 0; i < 100; i++) {
       SnowMenuScene.snowflakes[i].draw(g);
      }
     } catch (Exception e) {
     }
     g.drawImage(winImage, 0, 0, Graphics.LEFT | Graphics.TOP);
     return;
    }
   }
  } else if (!inIntro && !inLevelSummary) {

   // Before play, each frame does one loading step, so loading is spread over about 21 frames.
   if (!inGame) { // In this section of code we load the images required.

    g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, 240, 320);

    if (loadingPhase == 0) {
     // progress bar
     g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, Graphics.LEFT | Graphics.TOP);
     g.setColor(255, 255, 0);
     g.setFont(GameCanvas.boldFont);
     g.setColor(255, 255, 255);
     g.drawLine(10, 307, 226, 307);
     g.drawLine(10, 307, 10, 311);
     g.drawLine(10, 311, 226, 311);
     g.drawLine(225, 307, 226, 311);

     g.setColor(0, 0, 0);
     g.drawLine(11, 309, 225, 309);
     g.setColor(255, 255, 255);
     // The clip grows by 12 pixels per step, so the white line inside the bar fills as the counter
     // moves toward 20.
     g.setClip(0, 309, 12 * loadingStepCounter, 1);
     g.drawLine(11, 309, 225, 309);

     try {
      for (int i = 0; i < 100; i++) {
       SnowMenuScene.snowflakes[i].draw(g);
      }
     } catch (Exception e) {
     }
    } else {
     g.setClip(0, 307, 7 * loadingProgress, 8);
     g.setClip(0, 0, 240, 320);
    }

    if (loadingPhase == 0) {
     try {
      // Step 0 drops the end-screen images, 1 loads the level images, 2 the Santa, gift and effect
      // frames, and 3 the end-screen images; steps 4 to 20 do nothing, so the bar keeps filling.
      switch (loadingStepCounter) {
       case 0:
        if (loseImage != null)
         loseImage = null;
        if (winImage != null)
         winImage = null;
        if (youLoseImage != null)
         youLoseImage = null;
        if (timeUpImage != null)
         timeUpImage = null;
        break;
       case 1:
        introBackground = Image.createImage("/introbg.png");
        heartImage = Image.createImage("/heart.png");
        timeIcon = Image.createImage("/time.png");
        starIcon = Image.createImage("/star.png");
        scorePanel = Image.createImage("/scorepanel.png");
        trampoline1Image = Image.createImage("/trampoline_01.png");
        trampoline2Image = Image.createImage("/trampoline_02.png");
        trampoline3Image = Image.createImage("/trampoline_03.png");
        flyerImage = Image.createImage("/f_01.png");
        star1Image = Image.createImage("/star1.png");
        star2Image = Image.createImage("/star2.png");
        break;
       case 2:
        // frames of Santa's animation.
        for (santaFrame = 0; santaFrame < 3; santaFrame++) {
         santaFrames[santaFrame] = Image.createImage("/" + (santaFrame + 1) + ".png");
        }

        // 8 different gift images.
        for (int i = 0; i < 8; i++) {
         giftImages[i] = Image.createImage("/g_" + (i + 1) + ".png");
        }

        for (int j = 0; j < 7; j++) {
         effectImages[j] = Image.createImage("/fx" + (j + 1) + ".png");
        }
        break;
       case 3:
        loseImage = Image.createImage("/loose.png");
        youLoseImage = Image.createImage("/you-lose.png");
        timeUpImage = Image.createImage("/time-up!.png");
        break;
       default:
        break;
      }
      // After step 20 play begins and the pause is cleared; the counter is reset for the next
      // load.
      if (loadingStepCounter < 20) {
       loadingStepCounter++;
      } else {
       inGame = true;
       GameCanvas.paused = false;
       loadingStepCounter = 0;
      }
     } catch (Exception e) {
      System.out.println("Error in loadingPhase=0, creating = " + loadingStepCounter);
     }
    } else if (loadingPhase == 1) {
     try {
      if (loadingProgress < 10) {
       loadingProgress++;
      } else if (loadingProgress == 10) {
       loadingProgress = 0;
      }
     } catch (Exception e) {
      System.out.println("Error in loadingPhase=1, nulling = " + loadingProgress);
     }
    }

   } else if (inGame) {

    if (GameCanvas.paused == false) {
     GameCanvas.gameInProgress = 1;

     // background.
     g.setColor(0, 0, 0);
     g.fillRect(0, 0, 240, 320);

     // Background screens are drawn 240 pixels apart and shifted by scrollX; with 2 screens and
     // scrollX -100 they sit at -100 and 140.
     for (int x2 = 0; x2 < backgroundSegments[GameCanvas.stage - 1]; x2++) {
      g.drawImage(introBackground, backgroundStartX + scrollX + x2 * 240, 0, Graphics.LEFT | Graphics.TOP);
     }

     try {
      for (int i = 0; i < 100; i++) {
       SnowMenuScene.snowflakes[i].draw(g);
      }
     } catch (Exception e) {
     }

     if (gameStartTime == 0L) {
      gameStartTime = System.currentTimeMillis();
     }
     // Integer division gives whole seconds since the clock started, not counting pauses.
     elapsedSeconds = (System.currentTimeMillis() - gameStartTime) / 1000L;

     // santa lands on the left, middle or right part of the trampoline.
     if (!fellOff) {
      // Santa's feet box (15 by 5, at +12, +32) is tested against three zones of the trampoline;
      // with trampolineX 10 they start at x 38, 60 and 82. The zones are checked left to right, so
      // feet touching two zones count for the left one.
      if (overlaps(santaX + 12, santaY + 32, 15, 5, trampolineX + 28, trampolineY + 20, 22, 39)) {
       GameCanvas.midiPlayer.playSound(0);
       santaState = 0;
       boosting = true;
       santaFrame = 1;
      } else if (overlaps(santaX + 12, santaY + 32, 15, 5, trampolineX + 28 + 22, trampolineY + 20, 22, 39)) {
       GameCanvas.midiPlayer.playSound(0);
       santaState = 1;
       boosting = true;
       santaFrame = 0;
      } else if (overlaps(santaX + 12, santaY + 32, 15, 5, trampolineX + 28 + 44, trampolineY + 20, 27, 39)) {
       GameCanvas.midiPlayer.playSound(0);
       santaState = 2;
       boosting = true;
       santaFrame = 2;
      }
     }

     // While Santa is respawning he has no jump mode, so each frame he just drops 6 pixels
     // straight down.
     if (justReset) { // santa restarts by floating down
      bouncing = true;
      speedY = 6;
      santaFrame = 0;
     }

     // The chosen jump continues every frame until Santa reaches y 0, and then switches to the
     // falling mode 3.
     switch (santaState) {
      case 0:
       // jumping to the right.
       justReset = false;
       // At 8 pixels a frame, a bounce from y 240 reaches the top in 30 frames.
       if (santaY > 0) {
        speedY = -8;
       }
       if (santaX + 34 < 240) {
        speedX = 5;
       }
       // On reaching the right edge, the jump turns into a left jump with a smaller climb.
       if (santaX + 34 >= 240) {
        speedY = -6;
        santaState = 2;
        santaFrame = 2;
       }
       // At the top, Santa falls to the right at 4 and 8 pixels a frame; mode 3 keeps these
       // speeds.
       if (santaY <= 0) {
        if (santaX >= 0) {
         speedX = 4;
        }
        if (santaY <= 0) {
         speedY = 8;
        }
        santaFrame = 0;
        santaState = 3;
       }
       break;
      case 1:
       // jumping straight up.
       justReset = false;
       santaFrame = 0;
       if (santaY > 0) {
        speedY = -7;
       }
       speedX = 0;
       if (santaX + 34 >= 240) {
        santaState = 2;
       }
       // A straight jump falls back at 10 pixels a frame with a slight drift to the right.
       if (santaY <= 0) {
        if (santaX >= 0) {
         speedX = 1;
        }
        if (santaY <= 0) {
         speedY = 10;
        }
        santaState = 3;
       }
       break;
      case 2:
       // jumping to the left.
       justReset = false;
       if (santaX > 0) {
        speedX = -5;
       }
       if (santaY > 0) {
        speedY = -8;
       }
       // On reaching the left edge, the jump turns into a right jump.
       if (santaX <= 0) {
        speedY = -6;
        santaState = 0;
        santaFrame = 1;
       }
       if (santaY <= 0) {
        System.out.println("in Right y==0");
        if (santaX >= 0) {
         speedX = -4;
        }
        if (santaY <= 0) {
         speedY = 8;
        }
        santaFrame = 0;
        santaState = 3;
       }
       break;
      default:
       break;
     }

     // falling santa bounces off the screen edges.
     if (speedX == 4 && speedY == 8 && santaX + 34 >= 240) {
      santaFrame = 0;
      if (santaX >= 0) {
       speedX = -4;
      }
      if (santaY <= 0) {
       speedY = 9;
      }
     }
     if (speedX == -4 && speedY == 8 && santaX <= 0) {
      santaFrame = 0;
      if (santaX + 34 < 240) {
       speedX = 4;
      }
      if (santaY <= 0) {
       speedY = 9;
      }
     }
     // santa drops to the ground.
     if (santaY + 36 >= 320) {
      fellOff = true;
      justReset = true;
      santaState = 3;
     }

     if (fellOff == false) {
      // Uses the scroll state from the previous frame's trampoline step, since that step runs
      // later in this method.
      switch (trampolineMoveState) {
       case 0:
        santaX += speedX;
        santaY += speedY;
        break;
       case 1:
        santaX += (speedX + 6);
        santaY += speedY;
        break;
       case 2:
        santaX += (speedX - 6);
        santaY += speedY;
        break;
       default:
        break;
      }
      g.drawImage(santaFrames[santaFrame], santaX, santaY, Graphics.LEFT | Graphics.TOP);

     } else if (fellOff == true) {
      switch (trampolineMoveState) {
       case 1:
        santaX += (speedX + 6);
        break;
       case 2:
        santaX += (speedX - 6);
        break;
       default:
        break;
      }
      g.drawImage(flyerImage, santaX, santaY, Graphics.LEFT | Graphics.TOP);
      // The flyer image is drawn every frame; the star images appear only on frames where the
      // counter is 2, 4, up to 12; at 14 Santa respawns at a random x and loses a life.
      hitFrame++;
      // santa hit animation
      if (hitFrame == 0 && hitFrame < 2) {
       g.drawImage(flyerImage, santaX, santaY, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame == 2 && hitFrame < 4) {
       g.drawImage(star1Image, santaX + 15, santaY + 1, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame == 4 && hitFrame < 6) {
       g.drawImage(star1Image, santaX + 16, santaY, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame == 6 && hitFrame < 8) {
       g.drawImage(star1Image, santaX + 17, santaY - 1, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame == 8 && hitFrame < 10) {
       g.drawImage(star2Image, santaX + 23, santaY - 4, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame == 10 && hitFrame < 12) {
       g.drawImage(star1Image, santaX + 24, santaY - 3, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame == 12 && hitFrame < 14) {
       g.drawImage(star2Image, santaX + 25, santaY - 2, Graphics.LEFT | Graphics.TOP);
      } else if (hitFrame >= 14) {
       hitFrame = 0;
       justReset = true;
       santaX = Math.abs(random.nextInt()) % 200;
       santaY = 50;
       speedX = 0;
       speedY = 0;
       lives--;
       fellOff = false;
      }
     }

     for (int i2 = 0; i2 < giftXs.length; i2++) {
      if (GameCanvas.stage != 8) {

       // Gifts are in world coordinates, so cameraX is added both to draw them and to test them
       // against Santa.
       if (giftVisible[i2] && !(giftCollected[i2])) {
        g.drawImage(giftImages[giftTypes[i2]], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);

        // santa picks up the gift.
        if (overlaps(santaX, santaY, 34, 36, giftXs[i2] + cameraX, giftYs[i2],
          giftImages[giftTypes[i2]].getWidth(), giftImages[giftTypes[i2]].getHeight())
          && justReset == false) {
         giftVisible[i2] = false;
         giftCollected[i2] = true;
         remainingGifts--;
         GameCanvas.score += 20;

         // Stage 1 never drops stars, because itemDropChoice stays 0 there.
         if (GameCanvas.stage > 1) {
          itemDropChoice = randomRange(3, 0);
         }
         itemXCoord = Math.abs(random.nextInt()) % 210;
        }
       }
       // The effect picks a new image every 2 counts across 7 images; at 14 it ends and the gift's
       // collected flag is cleared.
       if (giftCollected[i2]) {
        collectionTimer++;
        if (collectionTimer < 2) {
         g.drawImage(effectImages[0], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 4) {
         g.drawImage(effectImages[1], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 6) {
         g.drawImage(effectImages[2], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 8) {
         g.drawImage(effectImages[3], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 10) {
         g.drawImage(effectImages[4], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 12) {
         g.drawImage(effectImages[5], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 14) {
         g.drawImage(effectImages[6], giftXs[i2] + cameraX, giftYs[i2], Graphics.LEFT | Graphics.TOP);
        }
        if (collectionTimer >= 14) {
         collectionTimer = 0;
         giftCollected[i2] = false;
        }
       }

      } else if (i2 == 0) { // last level shows one random gift at a time, once a frame.

       if (!(bonusGiftActive)) {
        int roundTries = 0;
        // Tries up to 12 random indices 0 to 11 to find a gift not yet shown; giftVisible stays
        // true after a pickup, so earlier gifts are usually skipped.
        do {
         roundTries++;
         randomItem = randomRange(12, 0);
        } while (giftVisible[randomItem] && roundTries <= 11);
        bonusGiftActive = true;
       }

       giftVisible[randomItem] = true;

       if (giftVisible[randomItem] && !(giftCollected[randomItem])) {
        g.drawImage(giftImages[giftTypes[randomItem]], giftXs[randomItem] + cameraX, giftYs[randomItem],
          Graphics.LEFT | Graphics.TOP);

        if (overlaps(santaX, santaY, 34, 36, giftXs[randomItem] + cameraX, giftYs[randomItem],
          giftImages[giftTypes[randomItem]].getWidth(), giftImages[giftTypes[randomItem]].getHeight())
          && justReset == false) {
         // Unlike the other stages, giftVisible stays true here; while the effect plays,
         // giftCollected is what keeps the gift hidden.
         giftCollected[randomItem] = true;
         remainingGifts--;
         GameCanvas.score += 20;
         itemDropChoice = randomRange(3, 0);
         itemXCoord = Math.abs(random.nextInt()) % 210;
        }
       }

       if (giftCollected[randomItem]) {
        collectionTimer++;
        if (collectionTimer < 2) {
         g.drawImage(effectImages[0], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 4) {
         g.drawImage(effectImages[1], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 6) {
         g.drawImage(effectImages[2], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 8) {
         g.drawImage(effectImages[3], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 10) {
         g.drawImage(effectImages[4], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 12) {
         g.drawImage(effectImages[5], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        } else if (collectionTimer < 14) {
         g.drawImage(effectImages[6], giftXs[randomItem] + cameraX, giftYs[randomItem], Graphics.LEFT | Graphics.TOP);
        }
        if (collectionTimer >= 14) {
         collectionTimer = 0;
         giftCollected[randomItem] = false;
         bonusGiftActive = false; // the next gift comes once the effect has played
        }
       }
      }
     }

     // move the trampoline, scrolling the background near the middle.
     if (direction == 1) { // Left

      trampolineMoveState = 0;
      if ((trampolineX - 6 < 87) && scrollX < 0) {
       trampolineMoveState = 1;
       scrollX += 6;
       cameraX += 6;
       if (scrollX > 0) {
        scrollX = 0;
       }
      } else {
       trampolineX -= 6;
       // The check runs after the move, so the trampoline stops at -24, for example -18 then -24.
       if (trampolineX - 6 < -24) {
        trampolineX = -24;
       }
      }

      // The two trampoline frames swap every 200 ms, counted from when the key went down.
      if ((System.currentTimeMillis() - moveStartTime) % 400L < 200L) {
       g.drawImage(trampoline2Image, trampolineX, trampolineY - 1, Graphics.LEFT | Graphics.TOP);
      } else {
       g.drawImage(trampoline1Image, trampolineX, trampolineY, Graphics.LEFT | Graphics.TOP);
      }

     } else if (direction == 2) { // Right

      trampolineMoveState = 0;
      // Right: scroll only while the world's right end (240 * segments + scrollX) is still past
      // the screen edge; for 2 screens scrollX stops at -240.
      if ((trampolineX + 6 > 87)
        && ((240 * backgroundSegments[GameCanvas.stage - 1]) + scrollX > 240)) {
       trampolineMoveState = 2;
       scrollX -= 6;
       cameraX -= 6;
       if (scrollX < -240 * (backgroundSegments[GameCanvas.stage - 1] - 1)) {
        scrollX = -240 * (backgroundSegments[GameCanvas.stage - 1] - 1);
       }
      } else {
       trampolineX += 6;
       // The trampoline's left edge stops at 130.
       if (trampolineX + 6 > 130) {
        trampolineX = 130;
       }
      }
      if ((System.currentTimeMillis() - moveStartTime) % 400L < 200L) {
       g.drawImage(trampoline2Image, trampolineX, trampolineY - 1, Graphics.LEFT | Graphics.TOP);
      } else {
       g.drawImage(trampoline1Image, trampolineX, trampolineY, Graphics.LEFT | Graphics.TOP);
      }
     }

     if (direction == 0) {
      trampolineMoveState = 0;
      g.drawImage(trampoline1Image, trampolineX, trampolineY, Graphics.LEFT | Graphics.TOP);
      animationCounter++;
      if (animationCounter == 5) {
       animationCounter = 0;
      }
     }

     if (boosting) {
      g.drawImage(trampoline3Image, trampolineX + 45, trampolineY + 28, Graphics.LEFT | Graphics.TOP);
      boosting = false;
     }

     // score panel slides in and out.
     if (bouncing) {
      bounceFrame++;
      if (bounceFrame <= 27) {
       bannerY++;
      } else if (bounceFrame > 40 && bounceFrame <= 70) {
       bannerY--;
      } else if (bounceFrame > 70) {
       bounceFrame = 0;
       bannerY = -26;
      }
     }
     // drop a bonus star.
     if (itemDropChoice == 1) {
      fallingItems.addElement(new FallingItem(this, itemXCoord, 50));
      itemDropChoice = 0;
     }
     // bonus stars caught by the trampoline.
     for (int i = 0; i < fallingItems.size(); i++) {
      itemInstance = (FallingItem) fallingItems.elementAt(i);
      // When the trampoline catches a star, the star's y is moved to 310 so the next loop removes
      // it in the same frame.
      if (overlaps(itemInstance.x + cameraX, itemInstance.y, 21, 23, trampolineX + 28, trampolineY + 18, 66, 39)) {
       GameCanvas.score += 100;
       itemInstance.y = 310;
       bonusCount++;
      }
     }

     // move the falling stars, remove the ones at the bottom.
     for (int i = 0; i < fallingItems.size(); i++) {
      itemInstance = (FallingItem) fallingItems.elementAt(i);

      // Stars fall 4 pixels a frame on stages 1 and 2 and 5 from then on; the index is stepped
      // back after a removal so the element that slides into slot i is not skipped.
      if (itemInstance.y < 300) {
       if (GameCanvas.stage < 3) {
        itemInstance.y = itemInstance.y + 4;
       } else {
        itemInstance.y = itemInstance.y + 5;
       }
       g.drawImage(starIcon, itemInstance.x + cameraX, itemInstance.y, Graphics.LEFT | Graphics.VCENTER);
      } else {
       fallingItems.removeElementAt(i);
       i--;
      }
     }

     // an extra life falls down at the chosen second.
     if (bonusStartTime == elapsedSeconds && bonusItemVisible == false) {
      bonusItemVisible = true;
      bonusX = Math.abs(random.nextInt()) % 200;
     }

     // The heart falls 5 pixels a frame on stages 5 and 6 and 6 on 7 and 8; only startLevel resets
     // bonusY, so once it passes 300 no heart shows again that level.
     if (bonusItemVisible && bonusY < 300) {
      if (overlaps(bonusX + cameraX, bonusY, 13, 12, trampolineX + 28, trampolineY + 18, 66, 39)) {
       lives++;
       bonusItemVisible = false;
      }

      if (GameCanvas.stage > 4 && GameCanvas.stage < 7) {
       bonusY = bonusY + 5;
      } else if (GameCanvas.stage >= 7) {
       bonusY = bonusY + 6;
      }

      g.drawImage(heartImage, bonusX + cameraX, bonusY, Graphics.LEFT | Graphics.VCENTER);
     } else {
      bonusItemVisible = false;
     }

     // score panel
     g.setColor(0, 0, 0);
     g.setFont(GameCanvas.boldFont);
     g.drawImage(scorePanel, 0, bannerY, Graphics.LEFT | Graphics.TOP);
     g.drawImage(giftImages[1], 4, bannerY + 8, Graphics.LEFT | Graphics.TOP);
     g.drawImage(giftImages[1], 211, bannerY + 8, Graphics.LEFT | Graphics.TOP);
     g.drawImage(giftImages[5], 75, bannerY + 3, Graphics.LEFT | Graphics.TOP);
     g.drawString("" + remainingGifts, 100, bannerY + 3, Graphics.LEFT | Graphics.TOP);
     g.drawImage(timeIcon, 125, bannerY + 4, Graphics.LEFT | Graphics.TOP);
     // Time left is the level limit minus elapsed seconds; on stage 2, after 12 seconds, it shows
     // 18.
     g.drawString("" + (timeLimits[GameCanvas.stage] - elapsedSeconds), 160, bannerY + 4,
       Graphics.LEFT | Graphics.TOP);
     g.drawImage(heartImage, 35, bannerY + 3, Graphics.LEFT | Graphics.TOP);
     g.drawString("" + lives, 58, bannerY + 3, Graphics.LEFT | Graphics.TOP);

     if (lives <= 0) {
      inLevelSummary = true;
      gameOver = true;
     }
     // On normal stages running out of time ends the game, shown as the time-up screen; on bonus
     // stages 3 and 6 it completes the level with 100 bonus points.
     if (elapsedSeconds >= timeLimits[GameCanvas.stage]) {
      if (lives > 0 && GameCanvas.stage != 3 && GameCanvas.stage != 6) {
       gameOver = true;
      }

      if (GameCanvas.stage != 3 && GameCanvas.stage != 6) {
       inLevelSummary = true;
       gameOver = true;
      } else {
       // bonus levels end when the time is up.
       inLevelSummary = true;
       levelStartPending = true;
       GameCanvas.score += 100;
       GameCanvas.stage++;
       if (GameCanvas.unlockedLevels <= GameCanvas.stage) {
        GameCanvas.unlockedLevels = GameCanvas.stage;
       }
      }
     }

     // Collecting every gift adds 100, moves to the next stage and unlocks it; on stage 8 the game
     // is won and stage goes back to 1.
     if (remainingGifts <= 0) {
      inLevelSummary = true;
      levelStartPending = true;
      GameCanvas.score += 100;
      if (GameCanvas.stage < 8) {
       GameCanvas.stage++;
       if (GameCanvas.unlockedLevels <= GameCanvas.stage) {
        GameCanvas.unlockedLevels = GameCanvas.stage;
       }
      } else if (GameCanvas.stage == 8) {
       inLevelSummary = true;
       gameWon = true;
       GameCanvas.stage = 1;
      }
     }

    } else if (GameCanvas.paused == true) {
     g.setColor(0, 0, 0);
     g.fillRect(0, 150, 240, 20);
     g.setFont(GameCanvas.boldFont);
     g.setColor(255, 255, 255);
     g.drawString("PAUSED", 120, 150, Graphics.HCENTER | Graphics.TOP);
    }
   }
  }
 }

 /**
  * Negative codes are the device's soft and arrow keys; the positive ones are keypad character
  * codes, so each action has two keys.
  */
 public final void keyPressed(int keyState) {
  switch (keyState) {
   case -8:
    return;

   case -7: // left soft key
   case 35: // keypad # key
    if (inIntro) {
     SnowMenuScene.sceneId = 2;
     SnowMenuScene.subMenuState = 0;
     SnowMenuScene.selectedMenuItem = 0;
     GameCanvas.screenState = 0;
     GameCanvas.midiPlayer.removeSound(0);
     GameCanvas.midiPlayer.setSound(0, "/Intro.mid", "audio/midi");
     return;
    }
    if (inIntro == false && inGame) {
     GameCanvas.paused = !GameCanvas.paused; // toggle game pause
     if (GameCanvas.paused) {
      pauseStartTime = System.currentTimeMillis();
      return;
     }
     // the paused time does not count, once the level's clock has started
     if (gameStartTime != 0L) {
      gameStartTime += System.currentTimeMillis() - pauseStartTime;
     }
     pauseStartTime = 0L;
     return;
    }
    break;

   // The pause start is recorded only if the game was not already paused, so the whole pause is
   // taken off when play resumes; objectiveText is cleared so the hint is rebuilt.
   case -6: // right soft key
   case 42: // keypad * key
    if (inIntro == false) {
     if (!GameCanvas.paused) {
      pauseStartTime = System.currentTimeMillis();
     }
     objectiveText = null;
     GameCanvas.paused = true;
     SnowMenuScene.sceneId = 3;
     SnowMenuScene.subMenuState = 0;
     SnowMenuScene.selectedMenuItem = 0;
     GameCanvas.screenState = 0;
     GameCanvas.midiPlayer.removeSound(0);
     GameCanvas.midiPlayer.setSound(0, "/Intro.mid", "audio/midi");
     return;
    }
    break;

   case -5: // middle key
   case 53: // key 5
    // From the picker, this resets the run and goes to the level-start screen; inGame is false, so
    // play will go through the loading steps first.
    if (inIntro) {
     GameCanvas.midiPlayer.removeSound(0);
     GameCanvas.midiPlayer.setSound(0, "/Jump.mid", "audio/midi");
     inGame = false;
     inIntro = false;
     inLevelSummary = true;
     levelStartPending = true;
     resetGame();
     return;
    }
    // Starts play from the level-start screen; startLevel runs only when a level is pending. The
    // first start of a run clears showTopPanel, so later level-start screens show the score card
    // instead of the hint.
    if (inLevelSummary) {
     if (!gameOver && !gameWon) {
      if (levelStartPending) {
       if (GameCanvas.unlockedLevels <= GameCanvas.stage) {
        GameCanvas.unlockedLevels = GameCanvas.stage;
       }
       startLevel();
      }
      inLevelSummary = false;
      levelStartPending = false;

      if (showTopPanel) {
       showTopPanel = false;
       objectiveText = null;
       return;
      }
      break;
     }
     // The level images are released; the loading steps reload them before the next play.
     if (gameOver) {
      GameCanvas.midiPlayer.removeSound(0);
      GameCanvas.midiPlayer.setSound(0, "/Intro.mid", "audio/midi");
      introBackground = null;
      heartImage = null;
      timeIcon = null;
      starIcon = null;
      scorePanel = null;
      trampoline1Image = null;
      trampoline2Image = null;
      trampoline3Image = null;
      flyerImage = null;
      star1Image = null;
      star2Image = null;
      // release santa frames, gift and effect images.
      for (santaFrame = 0; santaFrame < 3; santaFrame++) {
       santaFrames[santaFrame] = null;
      }
      for (int i = 0; i < 8; i++) {
       giftImages[i] = null;
      }
      for (int j = 0; j < 7; j++) {
       effectImages[j] = null;
      }
      // When time ran out but lives remain, the player goes back to the level picker; resetGame
      // clears gameOver when a new run starts.
      if (lives > 0) {
       inIntro = true;
       return;
      }
      gameOver = false;
      inLevelSummary = false;
      levelStartPending = false;
      GameCanvas.screenState = 0;
      // The score is compared with the fifth score-table entry; a score at least that high goes to
      // name entry (scene 5) instead of the menu.
      if (GameCanvas.score >= ScoreTable.scores[4]) {
       SnowMenuScene.nameEntryStep = 0;
       SnowMenuScene.sceneId = 5;
       return;
      }
      SnowMenuScene.sceneId = 2;
      GameCanvas.gameInProgress = 0;
      return;
     }
     if (gameWon) {
      GameCanvas.midiPlayer.removeSound(0);
      GameCanvas.midiPlayer.setSound(0, "/Intro.mid", "audio/midi");
      gameWon = false;
      inLevelSummary = false;
      levelStartPending = false;
      GameCanvas.screenState = 0;
      if (GameCanvas.score >= ScoreTable.scores[4]) {
       SnowMenuScene.nameEntryStep = 0;
       SnowMenuScene.sceneId = 5;
       return;
      }
      SnowMenuScene.sceneId = 2;
      GameCanvas.gameInProgress = 0;
     }
    }
    break;

   case -4: // right key
   case 54: // key 6
    if (inGame && !(GameCanvas.paused)) {
     direction = 2;
     moveStartTime = System.currentTimeMillis();
     return;
    }
    break;

   case -3: // left key
   case 52: // key 4
    if (inGame && !(GameCanvas.paused)) {
     direction = 1;
     moveStartTime = System.currentTimeMillis();
     return;
    }
    break;

   case -2: // down
   case 56: // key 8
    // Rows are drawn top to bottom, so down selects the next level, but never past the highest one
    // unlocked.
    if (inIntro && GameCanvas.stage < GameCanvas.unlockedLevels) {
     GameCanvas.stage++;
     return;
    }
    break;

   case -1: // up
   case 50: // key 2
    if (inIntro && GameCanvas.stage > 1) {
     GameCanvas.stage--;
     return;
    }
    break;

   default:
    break;
  }
 }

 /**
  * Releasing either direction key stops the movement, whichever key is still held.
  */
 public final void keyReleased(int keyCode) {
  switch (keyCode) {
   case -4: // right key
   case 54: // key 6
    if (inGame && !(GameCanvas.paused)) {
     direction = 0;
     moveStartTime = 0L;
     return;
    }
    break;

   case -3: // left key
   case 52: // key 4
    if (inGame && !(GameCanvas.paused)) {
     direction = 0;
     moveStartTime = 0L;
    }
    break;

   default:
    break;
  }
 }

 // overlaps function for use of all component.
 public final boolean overlaps(int x, int y, int w, int h, int x1, int y1, int w1, int h1) {
  return x + w >= x1 && x <= x1 + w1 && y + h >= y1 && y <= y1 + h1;
 }

 /**
  * The remainder lies strictly between -range and range, so its absolute value is 0 to range - 1;
  * randomRange(10, 25) gives 25 to 34. A range of zero throws ArithmeticException.
  */
 public static final int randomRange(int range, int offset) {
  return Math.abs(random.nextInt() % range) + offset;
 }

 /**
  * Does not change stage, the gift arrays or the trampoline; lives are restored only if none are
  * left, so a run that ended on time keeps its lives.
  */
 public final void resetGame() { // resets game
  GameCanvas.score = 0;
  gameOver = false;
  gameWon = false;
  showTopPanel = true;
  bonusItemVisible = false;
  fellOff = false;
  santaState = 3;
  justReset = true;
  santaX = Math.abs(random.nextInt()) % 200;
  santaY = 50;
  speedX = 0;
  speedY = 0;
  hitFrame = 0;
  if (lives <= 0) {
   lives = 3;
  }
 }

 /**
  * Resets Santa, the trampoline, the scroll, the heart, the banner and the clock, then builds the
  * gift arrays for the current stage; a stage outside 1 to 8 leaves the previous arrays in place.
  */
 public final void startLevel() {
  santaX = Math.abs(random.nextInt()) % 200;
  santaY = 50;
  speedX = 0;
  speedY = 0;
  santaFrame = 0;
  justReset = true;

  // Trampoline.
  trampolineX = 10;
  trampolineY = 278;
  backgroundStartX = 0;
  scrollX = 0;
  bonusCount = 0;
  bonusX = 30;
  bonusY = -18;
  cameraX = 0;
  bannerY = -26;
  gameOver = false;
  gameWon = false;
  boosting = false;
  // Zero makes the first play frame start the clock again.
  gameStartTime = 0L;
  elapsedSeconds = 0L;
  santaState = 3;

  /** GIFTS */
  if (GameCanvas.stage == 1) {
   giftTypes = new int[] {
    7, 0, 1, 2, 3, 4, 5, 6
   };
   // positions for placing gifts.
   giftXs = new int[] {
    194, 6, 159, 94, 45, 183, 98, 19
   };
   giftYs = new int[] {
    24, 74, 60, 18, 131, 126, 84, 31
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false
   };
   remainingGifts = giftXs.length;
  }

  if (GameCanvas.stage == 2) {
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 6, 7, 0, 1
   };
   giftXs = new int[] {
    17, 80, 142, 212, 175, 114, 49, 151, 71, 110
   };
   giftYs = new int[] {
    11, 19, 19, 21, 70, 82, 82, 134, 118, 174
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false, false, false
   };
   remainingGifts = giftXs.length;
  }

  if (GameCanvas.stage == 3) {
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6
   };
   giftXs = new int[] {
    27, 109, 187, 63, 169, 145, 27, 291, 261, 342, 368, 403, 290, 421, 336
   };
   giftYs = new int[] {
    17, 50, 21, 84, 86, 149, 129, 21, 69, 162, 21, 116, 121, 67, 61
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true, true,
    true, true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false,
    false, false, false, false, false, false, false
   };
   remainingGifts = giftXs.length;
  }

  if (GameCanvas.stage == 4) {
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5
   };
   giftXs = new int[] {
    30, 251, 358, 132, 365, 436, 203, 261, 101, 436, 19, 99, 329, 192
   };
   giftYs = new int[] {
    113, 77, 160, 153, 15, 104, 15, 145, 21, 28, 30, 84, 60, 96
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true, true,
    true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false,
    false, false, false, false, false, false
   };
   remainingGifts = giftXs.length;
  }

  if (GameCanvas.stage == 5) {
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7, 0, 1
   };
   giftXs = new int[] {
    15, 90, 170, 120, 35, 220, 435, 350, 260, 400, 450,
    300, 325, 590, 679, 626, 517, 575
   };
   giftYs = new int[] {
    10, 14, 16, 83, 107, 130, 46, 53, 65, 90, 142, 21, 143, 19, 31, 67, 73, 120
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true, true,
    true, true, true, true, true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false,
    false, false, false, false, false, false, false, false,
    false, false
   };
   remainingGifts = giftXs.length;
   // The heart appears between seconds 25 and 34 of the level.
   bonusStartTime = randomRange(10, 25);
  }

  if (GameCanvas.stage == 6) {
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2
   };
   giftXs = new int[] {
    57, 20, 98, 131, 187, 257, 277, 323, 381, 392,
    485, 528, 546, 615, 654
   };
   giftYs = new int[] {
    57, 18, 13, 76, 10, 116, 29, 78, 10, 116, 75, 9, 116, 13, 65
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true, true,
    true, true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false,
    false, false, false, false, false, false, false
   };
   remainingGifts = giftXs.length;
   bonusStartTime = randomRange(10, 25);
  }

  if (GameCanvas.stage == 7) {
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3
   };
   giftXs = new int[] {
    11, 88, 168, 116, 31, 216,
    433, 354, 264, 392, 431, 325,
    309, 586, 679, 626, 517, 575, 501, 668
   };
   giftYs = new int[] {
    10, 14, 16, 83, 107, 130, 46, 53, 65, 90, 142, 21,
    143, 19, 31, 67, 73, 120, 22, 137
   };
   giftVisible = new boolean[] {
    true, true, true, true, true, true, true, true, true, true,
    true, true, true, true, true, true, true, true, true, true
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false, false, false,
    false, false, false, false, false, false, false, false, false, false
   };
   remainingGifts = giftXs.length;
   bonusStartTime = randomRange(10, 25);
  }

  // Every gift starts hidden; render shows them one at a time in random order.
  if (GameCanvas.stage == 8) {
   // gifts appear one at a time on this level.
   giftTypes = new int[] {
    0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3
   };
   giftXs = new int[] {
    517, 40, 150, 360, 98, 277, 403, 600, 206, 672, 493, 307
   };
   giftYs = new int[] {
    13, 76, 57, 107, 122, 109, 23, 110, 13, 17, 122, 23
   };
   giftVisible = new boolean[] {
    false, false, false, false, false, false, false, false, false, false, false, false
   };
   giftCollected = new boolean[] {
    false, false, false, false, false, false, false, false, false, false, false, false
   };
   // Cleared so that the first play frame picks a gift.
   bonusGiftActive = false;
   remainingGifts = giftXs.length;
   bonusStartTime = randomRange(10, 25);
  }
 }
}
