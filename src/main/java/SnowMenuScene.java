/*
 * Drives the loading, title, main-menu, pause, game-over and high-score name-entry screens of the
 * game. Static sceneId picks the screen and subMenuState picks the sub-screen inside it, so
 * drawScene, which renders the current state once per frame, and keyPressed/keyReleased, which
 * change it, must use the same numbering. Several timed effects move only when drawScene runs: the
 * staged asset loader, the 100 shared snowflakes behind the title and menu screens, the
 * hall-of-fame download trigger and the multi-tap countdown. Much of the state is static and is
 * read and written directly together with GameCanvas, GameScreen, ScoreTable and ScoreThread.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SnowMenuScene {
    /**
     * Text for the CONTROLS sub-screen, drawn one entry per row 20 pixels apart from y 40, so each
     * added entry pushes the next row 20 pixels lower.
     */
    public static final String[] controlsLines = { "Controls:", "4/LEFT - Move left", "6/RIGHT - Move right" };
    /**
     * First credits page (creditsPage 0), drawn 16 pixels per entry from y 40. With 13 entries the
     * last row sits at y 232; a 17th entry would land at y 296, next to the BACK label at y 300
     * and the down arrow at y 305.
     */
    public static final String[] creditLines = { "SantasCause:", "==============================", "Support & Information :", "games@examplestudio.example", "www.examplestudio.example ", "~ Example Studio Ltd. ", "==============================", "CREDITS :", "Game Producer :  ", "  Sam Parker ", "", "Creative Director :", "  Robin Hale" };
    /**
     * Second credits page (creditsPage 1), laid out like the first; the up and down arrows are
     * both drawn on this page because it has a page on each side.
     */
    public static final String[] teamCreditLines = { "Concept :", "  Casey Morgan", "", "Art Director :", "  Jamie Brooks", "", "Graphics :", "  Taylor Reed", "", "Team Leader :", "  Drew Ellis", "", "Programming :", "  Morgan Price" };
    /**
     * Third and last credits page; keyPressed caps creditsPage at 2, so a fourth array would also
     * need new cases in drawScene and a higher cap.
     */
    public static final String[] testingCreditLines = { "Testing : ", "  Avery Stone" };
    /**
     * Multi-tap tables, one per keypad digit: repeated presses of a digit in name entry step
     * through its array in order and wrap to index 0 after the last entry. The zero key has a
     * single entry, so repeating it keeps replacing the last character with the same one.
     */
    public static final char[] zeroKeyChars;
    public static final char[] oneKeyChars;
    public static final char[] twoKeyChars;
    public static final char[] threeKeyChars;
    public static final char[] fourKeyChars;
    public static final char[] fiveKeyChars;
    public static final char[] sixKeyChars;
    public static final char[] sevenKeyChars;
    public static final char[] eightKeyChars;
    public static final char[] nineKeyChars;
    /**
     * Static and shared, but every constructor call refills all 100 slots with Snowflake objects
     * tied to that instance's random generator and snow images. The drawing loops use the literal
     * 100 as their bound, so the array must hold at least 100 entries.
     */
    static Snowflake[] snowflakes;
    /**
     * Source of every snowflake's start position, direction roll and fall step.
     */
    Random random;
    /**
     * Sprite drawn at each flake's first position; loaded in loading stage 1, so snow can only be
     * drawn after that stage.
     */
    public Image snowImage1;
    /**
     * Sprite drawn at each flake's second position.
     */
    public Image snowImage2;
    /**
     * Green up arrow, drawn over the red one at (113, 194) while upArrowActive is set.
     */
    public Image arrowGreenImage;
    public Image arrowRedImage;
    /**
     * Green down arrow, drawn over the red one at (113, 260) while downArrowActive is set.
     */
    public Image arrowGreenFourWayImage;
    public Image arrowRedFourWayImage;
    /**
     * Read by Snowflake.draw so that sideways-drifting flakes move down only on calls where this
     * value is even.
     */
    int frameCount;
    /**
     * Background worker: constructed with 0 in the hall-of-fame screen and with 1 when the player
     * agrees to submit a score; the reference is dropped once online scores are drawn.
     */
    ScoreThread scoreThread;
    /**
     * Set when the down key is pressed on the main or pause menu and cleared in keyReleased, so
     * the green arrow shows only while the key is held.
     */
    boolean downArrowActive;
    boolean upArrowActive;
    /**
     * Full-screen image drawn over the snow on the main menu, the pause menu and the game-over
     * card.
     */
    Image menuBackgroundImage;
    static Image introTextImage;
    static Image loadingBackgroundImage;
    static Image pressJoystickImage;
    static Image menuFrameImage;
    /**
     * Encoded instruction text, built the first time the INSTRUCTIONS sub-screen is drawn; it
     * stays non-null afterwards, so encoding and wrapping happen once per instance.
     */
    byte[] instructionText;
    /**
     * Index of the first wrapped line shown on the instructions page; paging moves it in steps of
     * instructionPageLines.
     */
    byte instructionFirstLine;
    byte instructionPageLines;
    /**
     * Line-break table from textFont.wrapText for instructionText; its length is the number of
     * wrapped lines, which paging compares against.
     */
    public int[] instructionLines;
    /**
     * Multi-tap countdown in frames. Every digit press in name entry sets it to 20, and each
     * name-entry frame lowers it by one while the name is shorter than eight characters. While it
     * is above zero, pressing the same digit again changes the last character instead of adding a
     * new one.
     */
    static int rc;
    /**
     * Name-entry step in scene 5: 0 while the name is typed, 1 while the submit prompt is shown.
     */
    static int nameEntryStep;
    /**
     * Digit of the last multi-tap key pressed in name entry; compared with the next digit to
     * decide between adding and cycling.
     */
    static int r;
    /**
     * Index, in the table of the key stored in r, of the character now at the end of the name;
     * reset to 0 whenever a new character is added.
     */
    static int j;
    static int snowLimit;
    /**
     * Current screen: 0 loading, 1 title image, 2 main menu and its sub-screens, 3 pause menu, 4
     * game over, 5 high-score name entry. Any other value draws nothing.
     */
    static int sceneId;
    /**
     * Sub-screen within scenes 2 and 3. Selecting copies selectedMenuItem into it, so its value is
     * the index of the chosen menu entry; 0 means the menu itself.
     */
    static int subMenuState;
    /**
     * Highlighted entry, shared by the main menu and the pause menu; up and down wrap around the
     * length of whichever menu is showing.
     */
    static int selectedMenuItem;
    /**
     * Credits page, kept between 0 and 2 by the paging keys and set back to 0 by resetCreditsPage
     * on most exits.
     */
    static int creditsPage;
    /**
     * Name being typed in scene 5; key handling keeps it at eight characters or fewer.
     */
    StringBuffer playerName;
    /**
     * Name captured when OK is pressed with a non-empty name; used for both the local score table
     * and the online submission.
     */
    static String submittedName;
    /**
     * Loading stage counter: values 0 to 4 each load one group of assets, and the bar grows 12
     * pixels per value up to 20.
     */
    int introFrame;
    /**
     * Row selected on the sound screen: 0 is the volume bars, 1 is the mute line; set back to 0
     * when leaving a sub-screen.
     */
    int settingsRow;
    /**
     * Index order fixes which sub-screen opens, since selecting copies the index into subMenuState
     * and drawScene expects INSTRUCTIONS through EXIT at indices 1 to 7. Entry 3 is overwritten on
     * every main-menu frame with the current sound state.
     */
    public String[] mainMenuItems;
    public String[] pauseMenuItems;
    /**
     * Hall-of-fame progress: scoresRequested is set by CONTINUE, scoreThreadStarted once the
     * worker has been started, and the online table is drawn once scoresLoaded is true. Leaving
     * the screen with back clears all three.
     */
    static boolean scoresRequested;
    static boolean scoreThreadStarted;
    static boolean scoresLoaded;
    /**
     * Read only by the result text of scene 5; that text shows when both submitAttempted and
     * submitFinished are true.
     */
    static boolean submitAttempted;
    static boolean submitFinished;
    static boolean submitSucceeded;
    /**
     * Frames spent showing the "Getting Score" message before the download worker is started;
     * reset on leaving the screen.
     */
    int scoreWaitFrames;
    /**
     * Row spacing handed to textFont before every instructions draw, since the same font is also
     * used elsewhere with its own spacing.
     */
    byte instructionRowHeight;
    
    /**
     * Sets up per-instance menu state, tries to load the loading-screen backdrop and rebuilds the
     * shared snowflakes. A failed backdrop load is ignored, leaving the static field unchanged;
     * all other images load later, one stage per frame, in scene 0 of drawScene.
     */
    public SnowMenuScene() {
        this.random = new Random();
        this.playerName = new StringBuffer();
        this.introFrame = 0;
        this.settingsRow = 0;
        // A new array per instance, so changing entry 3 on one instance does not touch another
        // instance's menu.
        this.mainMenuItems = new String[] { "START", "INSTRUCTIONS", "CONTROLS", "SOUND SETTINGS", "TOP SCORE", "HALL OF FAME", "ABOUT", "EXIT" };
        // keyPressed maps these by index: 0 resumes the game, 1 starts a new game, 2 returns to
        // the main menu.
        this.pauseMenuItems = new String[] { "RESUME", "NEW GAME", "MAIN MENU" };
        this.scoreWaitFrames = 0;
        this.instructionRowHeight = 18;
        try {
            SnowMenuScene.loadingBackgroundImage = Image.createImage("/loading.png");
        }
        catch (Exception ex) {}
        // Must come after random is assigned above, because each Snowflake constructor takes its
        // start positions from this instance's generator.
        for (int k = 0; k < 100; ++k) {
            SnowMenuScene.snowflakes[k] = new Snowflake();
        }
    }
    
    static {
        zeroKeyChars = new char[] { '0' };
        oneKeyChars = new char[] { '1', '.', '-' };
        twoKeyChars = new char[] { 'a', 'b', 'c', '2' };
        threeKeyChars = new char[] { 'd', 'e', 'f', '3' };
        fourKeyChars = new char[] { 'g', 'h', 'i', '4' };
        fiveKeyChars = new char[] { 'j', 'k', 'l', '5' };
        sixKeyChars = new char[] { 'm', 'n', 'o', '6' };
        sevenKeyChars = new char[] { 'p', 'q', 'r', 's', '7' };
        eightKeyChars = new char[] { 't', 'u', 'v', '8' };
        nineKeyChars = new char[] { 'w', 'x', 'y', 'z', '9' };
        SnowMenuScene.snowflakes = new Snowflake[100];
        SnowMenuScene.nameEntryStep = 0;
        SnowMenuScene.j = 0;
        SnowMenuScene.snowLimit = 100;
        SnowMenuScene.sceneId = 0;
        SnowMenuScene.subMenuState = 0;
        SnowMenuScene.selectedMenuItem = 0;
        SnowMenuScene.creditsPage = 0;
        SnowMenuScene.submittedName = "";
    }
    
    /**
     * Pair of snow sprites that share one drift direction and step counter but have their own
     * positions; draw renders both at their current positions and then moves them, so each move
     * shows on the next frame.
     */
    final class Snowflake
    {
        int x1;
        int x2;
        int y1;
        int y2;
        int stepCount;
        int direction;
        int directionRoll;
        
        /**
         * Start positions: nextInt() % 320 lies between -319 and 319, minus 3 gives -322 to 316,
         * and abs then negation gives a y from -322 to 0, at or above the top edge. For x,
         * nextInt() % 240 - 1 lies between -240 and 238, so abs gives 0 to 240; a remainder of -5
         * becomes -6 and then x 6.
         */
        Snowflake() {
            this.stepCount = 0;
            this.y1 = -Math.abs(SnowMenuScene.this.random.nextInt() % 320 - 3);
            this.x1 = Math.abs(SnowMenuScene.this.random.nextInt() % 240 - 1);
            this.y2 = -Math.abs(SnowMenuScene.this.random.nextInt() % 320 - 3);
            this.x2 = Math.abs(SnowMenuScene.this.random.nextInt() % 240 - 1);
        }
        
        /**
         * Draws both sprites centred on their positions (anchor 3 is HCENTER|VCENTER in MIDP),
         * then updates direction and position for the next call.
         */
        final void draw(final Graphics g) {
            g.drawImage(SnowMenuScene.this.snowImage1, this.x1, this.y1, 3);
            g.drawImage(SnowMenuScene.this.snowImage2, this.x2, this.y2, 3);
            // pick a new drift direction every 5 steps
            if (this.stepCount >= 5) {
                // Gives 0, 1 or 2. Until the first reroll, after five calls, directionRoll keeps
                // its default of 0, so a new flake falls straight down at first.
                this.directionRoll = Math.abs(SnowMenuScene.this.random.nextInt() % 3);
                this.stepCount = 0;
            }
            // Maps the roll to a movement: 1 falls straight, 2 drifts right, 3 drifts left.
            if (this.directionRoll == 0) {
                this.direction = 1;
            }
            else if (this.directionRoll == 1) {
                this.direction = 2;
            }
            else if (this.directionRoll == 2) {
                this.direction = 3;
            }
            if (this.direction == 1) {
                // Each sprite falls its own random 1 to 3 pixels, so the two sprites of a pair
                // separate over time.
                this.y1 += 1 + Math.abs(SnowMenuScene.this.random.nextInt() % 3);
                this.y2 += 1 + Math.abs(SnowMenuScene.this.random.nextInt() % 3);
            }
            else if (this.direction == 2) {
                // Both outcomes of the coin toss lower the sprites one pixel only when frameCount
                // is even, so a drifting flake falls at most one pixel per call while moving one
                // pixel sideways.
                if (Math.abs(SnowMenuScene.this.random.nextInt() % 2) == 0) {
                    if (SnowMenuScene.this.frameCount % 2 == 0) {
                        ++this.y1;
                        ++this.y2;
                    }
                }
                else if (SnowMenuScene.this.frameCount % 2 == 0) {
                    ++this.y1;
                    ++this.y2;
                }
                // Drifting right stops at x 238 rather than wrapping, so a flake near the right
                // edge slides down the edge until its direction changes.
                if (this.x1 < 238) {
                    ++this.x1;
                }
                if (this.x2 < 238) {
                    ++this.x2;
                }
            }
            else if (this.direction == 3) {
                if (Math.abs(SnowMenuScene.this.random.nextInt() % 2) == 0) {
                    if (SnowMenuScene.this.frameCount % 2 == 0) {
                        ++this.y1;
                        ++this.y2;
                    }
                }
                else if (SnowMenuScene.this.frameCount % 2 == 0) {
                    ++this.y1;
                    ++this.y2;
                }
                // Drifting left stops at x 2, keeping the sprite's centre inside the left edge.
                if (this.x1 > 2) {
                    --this.x1;
                }
                if (this.x2 > 2) {
                    --this.x2;
                }
            }
            // Counts calls since the last reroll; the check above rerolls when it reaches 5 and
            // resets it to 0.
            ++this.stepCount;
            // Once a sprite's y passes 312 it respawns above the screen with a new x, using the
            // same ranges as the constructor; y 313 becomes somewhere from -322 to 0. Each sprite
            // of the pair wraps on its own.
            if (this.y1 > 312) {
                this.y1 = -Math.abs(SnowMenuScene.this.random.nextInt() % 320 - 3);
                this.x1 = Math.abs(SnowMenuScene.this.random.nextInt() % 240 - 1);
            }
            if (this.y2 > 312) {
                this.y2 = -Math.abs(SnowMenuScene.this.random.nextInt() % 320 - 3);
                this.x2 = Math.abs(SnowMenuScene.this.random.nextInt() % 240 - 1);
            }
        }
    }
    
    /**
     * Renders one frame of the current sceneId and, for several scenes, also advances their state:
     * loading stages, snow movement, the hall-of-fame download trigger and the name-entry
     * countdown move only when this runs. Anchor 20 is TOP|LEFT, 17 is TOP|HCENTER and 24 is
     * TOP|RIGHT in MIDP.
     */
    public final void drawScene(final Graphics g) {
        switch (SnowMenuScene.sceneId) {
            case 0: {
                // Each call runs the loading stage chosen by introFrame and then draws the
                // progress bar. If a stage throws, the catch returns before introFrame advances,
                // so the same stage runs again on the next frame.
                try {
                    g.drawImage(SnowMenuScene.loadingBackgroundImage, 0, 0, 20);
                    // Stage 0 loads the stored score records once, before any screen that draws
                    // scores can appear.
                    if (this.introFrame == 0) {
                        ScoreTable.loadRecords();
                    }
                    else if (this.introFrame == 1) {
                        // Stage 1 loads the title, menu, arrow and snow images. The snow sprites
                        // are loaded here, so the snow loops in later scenes depend on this stage
                        // having finished.
                        SnowMenuScene.introTextImage = Image.createImage("/intro.png");
                        SnowMenuScene.pressJoystickImage = Image.createImage("/pressjoystick.png");
                        this.menuBackgroundImage = Image.createImage("/menu.png");
                        SnowMenuScene.menuFrameImage = Image.createImage("/menu_1.png");
                        this.arrowGreenImage = Image.createImage("/arrow_g.png");
                        this.arrowRedImage = Image.createImage("/arrow_r.png");
                        this.arrowGreenFourWayImage = Image.createImage("/arrow_g_4f.png");
                        this.arrowRedFourWayImage = Image.createImage("/arrow_r_4f.png");
                        this.snowImage1 = Image.createImage("/snow1.png");
                        this.snowImage2 = Image.createImage("/snow2.png");
                    }
                    else if (this.introFrame == 2) {
                        // Stage 2 fills GameCanvas image fields used by the instructions and
                        // credits arrows and elsewhere in the game.
                        GameCanvas.arrowUpImage = Image.createImage("/au.png");
                        GameCanvas.arrowDownImage = Image.createImage("/ad.png");
                        Image.createImage("/al.png");
                        GameCanvas.arrowRightImage = Image.createImage("/ar.png");
                        GameCanvas.lockImage = Image.createImage("/lock.png");
                    }
                    else if (this.introFrame == 3) {
                        // Stage 3 builds glyph tables for two fonts of 36 glyphs laid out in two
                        // rows of their sheets; only the first glyph of each row is set by hand
                        // below, and the loop derives the rest.
                        final byte[] chars = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57 };
                        final byte[] widths = { 8, 8, 7, 8, 7, 7, 8, 8, 2, 6, 8, 7, 10, 8, 8, 8, 8, 9, 7, 8, 8, 8, 14, 9, 10, 9, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6 };
                        // Parallel to chars: entry k holds the per, x offset and y offset for
                        // glyph k.
                        final byte[] per = new byte[chars.length];
                        final int[] offX = new int[chars.length];
                        final int[] offY = new int[chars.length];
                        int rowStart = 0;
                        // Last glyph index of each row: row 0 covers indices 0 to 25 and row 1
                        // covers 26 to 35.
                        final int[] rowEnds = { 25, 35 };
                        // Seeds for the first glyph of each row (indices 0 and 26); the loop
                        // copies per and offY from these seeds to the rest of the row.
                        per[0] = 10;
                        per[26] = 10;
                        offX[26] = 0;
                        offX[0] = 0;
                        offY[0] = 0;
                        offY[26] = 11;
                        // every glyph in a row takes the row's height and y offset; x offsets accumulate widths
                        for (int row = 0; row < rowEnds.length; ++row) {
                            // Starts one past the row's first index, so the hand-set seed there is
                            // kept. Worked: offX[1] = 0 + 8 + 1 = 9, offX[2] = 9 + 8 + 1 = 18, and
                            // in row 1 offX[27] = 0 + 6 + 1 = 7.
                            for (int k = rowStart + 1; k <= rowEnds[row]; ++k) {
                                // The seed index is the previous row's end plus one, or 0 for the
                                // first row, which must match the indices seeded by hand above.
                                per[k] = per[(row - 1 >= 0) ? (rowEnds[row - 1] + 1) : 0];
                                offX[k] = offX[k - 1] + widths[k - 1] + 1;
                                offY[k] = offY[(row - 1 >= 0) ? (rowEnds[row - 1] + 1) : 0];
                            }
                            // The next row starts right after this row's last glyph.
                            rowStart = rowEnds[row] + 1;
                        }
                        // The menu and title fonts share these tables over different sheet images,
                        // so both sheets must use the same glyph layout.
                        GameCanvas.menuFont = new BitmapFont("/menu-text.png", (byte)12, chars, widths, per, offX, offY, (byte)36, (byte)2, 240, 320);
                        GameCanvas.titleFont = new BitmapFont("/menu-text._1.png", (byte)12, chars, widths, per, offX, offY, (byte)36, (byte)2, 240, 320);
                    }
                    else if (this.introFrame == 4) {
                        // Stage 4 builds the 81-glyph table for the body-text font, laid out in
                        // three rows.
                        final byte[] chars = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 96, 63, 44, 46, 38, 33, 47, 40, 41, 42, 45, 35, 37, 36, 58, 59, 95, 64, -87 };
                        final byte[] widths = { 8, 8, 7, 8, 7, 7, 8, 8, 2, 6, 8, 7, 10, 8, 8, 8, 8, 9, 7, 8, 8, 8, 14, 9, 10, 9, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 4, 6, 6, 2, 3, 6, 2, 10, 6, 6, 6, 6, 4, 6, 4, 6, 8, 10, 8, 8, 6, 3, 6, 3, 2, 7, 2, 4, 3, 3, 6, 4, 8, 11, 6, 2, 3, 8, 12, 11 };
                        final byte[] per = new byte[chars.length];
                        final int[] offX = new int[chars.length];
                        final int[] offY = new int[chars.length];
                        int rowStart = 0;
                        // Rows cover indices 0 to 25, 26 to 59 and 60 to 80, so seeds are needed
                        // at 0, 26 and 60.
                        final int[] rowEnds = { 25, 59, 80 };
                        // Each row gets its own y offset and per value; only the seeded index of a
                        // row is read for these, so changing a row's values means changing its
                        // seed.
                        offY[0] = 0;
                        offY[26] = 11;
                        offY[60] = 25;
                        offX[60] = 0;
                        offX[26] = 0;
                        offX[0] = 0;
                        per[0] = 10;
                        per[26] = 13;
                        per[60] = 14;
                        // Same derivation as stage 3; in row 2, for example, offX[61] = 0 +
                        // widths[60] + 1 = 0 + 8 + 1 = 9.
                        for (int row = 0; row < rowEnds.length; ++row) {
                            for (int k = rowStart + 1; k <= rowEnds[row]; ++k) {
                                per[k] = per[(row - 1 >= 0) ? (rowEnds[row - 1] + 1) : 0];
                                offX[k] = offX[k - 1] + widths[k - 1] + 1;
                                offY[k] = offY[(row - 1 >= 0) ? (rowEnds[row - 1] + 1) : 0];
                            }
                            rowStart = rowEnds[row] + 1;
                        }
                        GameCanvas.textFont = new BitmapFont("/menu-copy-text.png", (byte)12, chars, widths, per, offX, offY, (byte)36, (byte)2, 240, 320);
                    }
                    // Progress bar: a white outline from x 10 to 226 between y 307 and 311, a
                    // black track at y 309, then a white fill over the track clipped to 12 *
                    // introFrame pixels. Worked: introFrame 10 clips at x 120, so white runs from
                    // x 11 to 119; at 20 the clip is 240 wide and covers the whole track.
                    g.setColor(255, 255, 255);
                    g.drawLine(10, 307, 226, 307);
                    g.drawLine(10, 307, 10, 311);
                    g.drawLine(10, 311, 226, 311);
                    g.drawLine(225, 307, 226, 311);
                    g.setColor(0, 0, 0);
                    g.drawLine(11, 309, 225, 309);
                    g.setColor(255, 255, 255);
                    g.setClip(0, 309, 12 * this.introFrame, 1);
                    g.drawLine(11, 309, 225, 309);
                    // Stages run only for introFrame 0 to 4; frames 5 to 19 only grow the bar. At
                    // 20 the backdrop is released and the title scene takes over, so loading takes
                    // 21 calls when no stage throws.
                    if (this.introFrame < 20) {
                        ++this.introFrame;
                    }
                    else {
                        SnowMenuScene.loadingBackgroundImage = null;
                        SnowMenuScene.sceneId = 1;
                    }
                    return;
                }
                catch (Exception ex) {
                    System.out.println("intro scene = " + SnowMenuScene.sceneId + " Error = " + ex);
                    return;
                }
            }
            // Title screen: playSound(0) is called on every frame, then the frame image, the snow
            // and the title text are drawn. A select key (-5 or 5) moves on to the main menu.
            case 1: {
                GameCanvas.midiPlayer.playSound(0);
                g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                try {
                    // The try surrounds the whole loop, so an exception from one flake skips the
                    // remaining flakes for this frame only.
                    for (int k = 0; k < 100; ++k) {
                        SnowMenuScene.snowflakes[k].draw(g);
                    }
                }
                catch (Exception ex) {}
                g.drawImage(SnowMenuScene.introTextImage, 0, 0, 20);
                return;
            }
            // Main menu and its sub-screens share a red full-screen fill, drawn before the
            // sub-screen paints over it.
            case 2: {
                GameCanvas.midiPlayer.playSound(0);
                g.setColor(212, 12, 0);
                g.fillRect(0, 0, 240, 320);
                switch (SnowMenuScene.subMenuState) {
                    case 0: {
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        g.drawImage(this.menuBackgroundImage, 0, 0, 20);
                        // Red arrows are drawn every frame at fixed spots; the green versions
                        // below are painted over them only while the matching key is held.
                        g.drawImage(this.arrowRedImage, 113, 260, 20);
                        g.drawImage(this.arrowRedFourWayImage, 113, 194, 20);
                        // While sound is disabled, every main-menu frame also forces the volume to
                        // 0, so raising the volume afterwards restarts from 10.
                        if (!GameCanvas.midiPlayer.enabled) {
                            this.mainMenuItems[3] = "SOUND OFF";
                            GameCanvas.midiPlayer.volume = 0;
                        }
                        else {
                            this.mainMenuItems[3] = "SOUND ON";
                        }
                        // Only the highlighted entry is drawn, one item at a time, between the two
                        // arrows.
                        this.drawMenuItem(g, this.mainMenuItems, 122, 230, SnowMenuScene.selectedMenuItem);
                        if (this.upArrowActive) {
                            g.drawImage(this.arrowGreenImage, 113, 194, 20);
                        }
                        if (this.downArrowActive) {
                            g.drawImage(this.arrowGreenFourWayImage, 113, 260, 20);
                        }
                        break;
                    }
                    case 1: {
                        g.setColor(255, 255, 0);
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        GameCanvas.titleFont.drawString(g, "INSTRUCTIONS", 120, 10, 33, true);
                        if (this.instructionText == null) {
                            this.instructionFirstLine = 0;
                            this.instructionPageLines = 12;
                            this.instructionText = GameCanvas.textFont.encodeText("Santa Claus is in big trouble this winter! He is running out of time and needs to collect gifts and candies for the children before it's too late. Control the bouncing Santa and help him collect as many gifts as possible!");
                            // Lines are wrapped to 236 pixels, leaving 2 pixels of margin on each
                            // side of the 240-pixel screen.
                            this.instructionLines = GameCanvas.textFont.wrapText(this.instructionText, 236);
                        }
                        GameCanvas.textFont.setRowHeight(this.instructionRowHeight);
                        // Draws instructionPageLines wrapped lines starting at
                        // instructionFirstLine, spaced by the row height set just before.
                        GameCanvas.textFont.drawLines(g, this.instructionText, this.instructionLines, 3, 36, this.instructionFirstLine, this.instructionPageLines, 34, true);
                        GameCanvas.titleFont.drawString(g, "INSTRUCTIONS", 120, 10, 33, true);
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("BACK(#)", 239, 300, 24);
                        // The up arrow shows when earlier lines exist; the down arrow shows while
                        // lines remain past this page, the same test keyPressed uses to allow
                        // paging down.
                        if (this.instructionFirstLine != 0) {
                            g.drawImage(GameCanvas.arrowUpImage, 120, 301, 17);
                        }
                        if (this.instructionFirstLine + this.instructionPageLines < this.instructionLines.length) {
                            g.drawImage(GameCanvas.arrowDownImage, 120, 310, 17);
                        }
                        break;
                    }
                    case 2: {
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        GameCanvas.titleFont.drawString(g, "CONTROLS", 120, 10, 33, true);
                        for (int line = 0; line < SnowMenuScene.controlsLines.length; ++line) {
                            GameCanvas.textFont.drawString(g, SnowMenuScene.controlsLines[line], 10, 40 + 20 * line, 34, true);
                        }
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("BACK(#)", 239, 300, 24);
                        break;
                    }
                    case 3: {
                        g.setColor(255, 255, 255);
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        // Ten bars growing 7 pixels taller each, bar k at x 25 + 14k. Bars up to
                        // volume / 10 are filled red; at volume 30 bars 1 to 3 are filled, and bar
                        // 10 sits at x 165 with its top at y 80. Every bar gets a black outline.
                        for (int bar = 1; bar <= 10; ++bar) {
                            if (bar <= GameCanvas.midiPlayer.volume / 10) {
                                g.setColor(255, 0, 0);
                                g.fillRect(25 + bar * 14, 150 - bar * 7, 10, bar * 7);
                            }
                            g.setColor(0, 0, 0);
                            g.drawRect(25 + bar * 14, 150 - bar * 7, 10, bar * 7);
                        }
                        GameCanvas.textFont.drawString(g, "Volume (" + GameCanvas.midiPlayer.volume + "%)", 120, 160, 33, true);
                        g.setColor(0, 0, 0);
                        // The rectangle marks the row that the left/right and select keys will act
                        // on.
                        if (this.settingsRow == 0) {
                            g.drawRect(10, 70, 205, 110);
                        }
                        else if (this.settingsRow == 1) {
                            g.drawRect(10, 180, 205, 50);
                        }
                        // The label shows the mute state, so "Mute OFF" appears while sound is
                        // enabled.
                        if (GameCanvas.midiPlayer.enabled) {
                            GameCanvas.textFont.drawString(g, "Mute OFF", 120, 200, 33, true);
                        }
                        else {
                            GameCanvas.textFont.drawString(g, "Mute ON", 120, 200, 33, true);
                        }
                        GameCanvas.titleFont.drawString(g, "SOUND SETTINGS", 120, 10, 33, true);
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("BACK(#)", 239, 300, 24);
                        break;
                    }
                    case 4: {
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        ScoreTable.drawHighScores(g);
                        GameCanvas.titleFont.drawString(g, "TOP SCORE", 120, 10, 33, true);
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("BACK(#)", 239, 300, 24);
                        break;
                    }
                    case 5: {
                        g.setColor(255, 255, 0);
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        // Three phases chosen by the two flags: an explanation before CONTINUE, a
                        // "Getting Score" message while waiting, and the online table once
                        // scoresLoaded is true.
                        if (!SnowMenuScene.scoresLoaded) {
                            GameCanvas.titleFont.drawString(g, "HALL OF FAME", 120, 10, 33, true);
                            g.setColor(0, 0, 0);
                            g.drawString("CONTINUE(*)", 1, 300, 20);
                        }
                        if (!SnowMenuScene.scoresRequested && !SnowMenuScene.scoresLoaded) {
                            GameCanvas.textFont.drawString(g, "List of top 10 players and their ", 15, 55, 34, true);
                            GameCanvas.textFont.drawString(g, "score. Downloading data may ", 15, 75, 34, true);
                            GameCanvas.textFont.drawString(g, "take some time...", 15, 95, 34, true);
                            GameCanvas.textFont.drawString(g, "(Note:This function is ", 20, 115, 34, true);
                            GameCanvas.textFont.drawString(g, "available only with ", 20, 135, 34, true);
                            GameCanvas.textFont.drawString(g, "compatible handsets", 20, 155, 34, true);
                            GameCanvas.textFont.drawString(g, "&operator networks.) ", 20, 175, 34, true);
                        }
                        else if (SnowMenuScene.scoresRequested && !SnowMenuScene.scoresLoaded) {
                            GameCanvas.textFont.drawString(g, "Getting Score ...", 120, 160, 33, true);
                            // wait a few frames so the message is shown before the download starts
                            if (this.scoreWaitFrames < 5) {
                                ++this.scoreWaitFrames;
                            }
                            else if (!SnowMenuScene.scoreThreadStarted) {
                                this.scoreThread = new ScoreThread(0);
                                SnowMenuScene.scoreThreadStarted = true;
                                this.scoreThread.start();
                            }
                        }
                        else if (SnowMenuScene.scoresRequested && SnowMenuScene.scoresLoaded) {
                            // Runs on every frame once scores are loaded, closing the connection
                            // and dropping the worker reference before drawing the online table.
                            ScoreThread.closeConnection();
                            this.scoreThread = null;
                            g.setFont(GameCanvas.plainFont);
                            g.setColor(0, 0, 0);
                            ScoreTable.drawOnlineScores(g);
                        }
                        if (!SnowMenuScene.scoresLoaded) {
                            GameCanvas.titleFont.drawString(g, "HALL OF FAME", 120, 10, 33, true);
                        }
                        g.setFont(GameCanvas.plainFont);
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("BACK(#)", 239, 300, 24);
                        break;
                    }
                    case 6: {
                        g.setColor(255, 255, 0);
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        // Page 0 shows only a down arrow and page 2 only an up arrow, matching the
                        // 0 to 2 limits of the paging keys.
                        if (SnowMenuScene.creditsPage == 0) {
                            for (int line = 0; line < SnowMenuScene.creditLines.length; ++line) {
                                GameCanvas.textFont.drawString(g, SnowMenuScene.creditLines[line], 5, 40 + 16 * line, 34, true);
                            }
                            g.drawImage(GameCanvas.arrowDownImage, 120, 305, 17);
                        }
                        else if (SnowMenuScene.creditsPage == 1) {
                            for (int line = 0; line < SnowMenuScene.teamCreditLines.length; ++line) {
                                GameCanvas.textFont.drawString(g, SnowMenuScene.teamCreditLines[line], 5, 40 + 16 * line, 34, true);
                            }
                            g.drawImage(GameCanvas.arrowUpImage, 120, 295, 17);
                            g.drawImage(GameCanvas.arrowDownImage, 120, 305, 17);
                        }
                        else if (SnowMenuScene.creditsPage == 2) {
                            for (int line = 0; line < SnowMenuScene.testingCreditLines.length; ++line) {
                                GameCanvas.textFont.drawString(g, SnowMenuScene.testingCreditLines[line], 5, 40 + 16 * line, 34, true);
                            }
                            g.drawImage(GameCanvas.arrowUpImage, 120, 305, 17);
                        }
                        GameCanvas.titleFont.drawString(g, "CREDITS", 120, 10, 33, true);
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("BACK(#)", 239, 300, 24);
                        break;
                    }
                    case 7: {
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex2) {}
                        // Confirmation screen: '*' (or -6) sets GameCanvas.screenState to 2, while
                        // '#' (or -7) returns to the menu.
                        GameCanvas.textFont.drawString(g, "DO YOU WANT TO EXIT ?", 120, 150, 33, true);
                        g.setColor(0, 0, 0);
                        g.setFont(GameCanvas.plainFont);
                        g.drawString("YES(*)", 1, 300, 20);
                        g.drawString("NO(#)", 239, 300, 24);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            // Pause menu: only sub-state 0 draws anything, because every entry chosen here either
            // leaves the scene or switches screenState.
            case 3: {
                GameCanvas.midiPlayer.playSound(0);
                g.setColor(212, 12, 0);
                g.fillRect(0, 0, 240, 320);
                switch (SnowMenuScene.subMenuState) {
                    case 0: {
                        g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                        try {
                            for (int k = 0; k < 100; ++k) {
                                SnowMenuScene.snowflakes[k].draw(g);
                            }
                        }
                        catch (Exception ex3) {}
                        g.drawImage(this.menuBackgroundImage, 0, 0, 20);
                        g.drawImage(this.arrowRedImage, 113, 260, 20);
                        g.drawImage(this.arrowRedFourWayImage, 113, 194, 20);
                        this.drawMenuItem(g, this.pauseMenuItems, 122, 230, SnowMenuScene.selectedMenuItem);
                        if (this.upArrowActive) {
                            g.drawImage(this.arrowGreenImage, 113, 194, 20);
                        }
                        if (this.downArrowActive) {
                            g.drawImage(this.arrowGreenFourWayImage, 113, 260, 20);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            // Game-over card: drawn with no key handling in this class for scene 4.
            case 4: {
                g.drawImage(this.menuBackgroundImage, 0, 0, 20);
                GameCanvas.titleFont.drawString(g, "Game Over", 120, 160, 33, true);
                return;
            }
            // High-score entry. Step 0 shows the name being typed and runs the multi-tap
            // countdown; step 1 shows the submit prompt; other steps show the submission result.
            case 5: {
                g.drawImage(SnowMenuScene.menuFrameImage, 0, 0, 20);
                if (SnowMenuScene.nameEntryStep == 0) {
                    // One tick per frame; once rc reaches 0, the next press of the same digit adds
                    // a new character instead of cycling the last one. Worked: a press at rc 20
                    // followed by another press 21 frames later adds two characters.
                    if (this.playerName.length() < 8 && SnowMenuScene.rc > 0) {
                        --SnowMenuScene.rc;
                    }
                    // The cursor sits 2 pixels past the end of the typed name, measured from the
                    // name's start at x 50.
                    GameCanvas.textFont.drawString(g, "_", 50 + GameCanvas.boldFont.stringWidth(this.playerName.toString()) + 2, 105, 34, true);
                    g.drawRect(40, 100, 100, 24);
                    GameCanvas.textFont.drawString(g, this.playerName.toString(), 50, 105, 34, true);
                    GameCanvas.textFont.drawString(g, "You have a new high score ...", 10, 30, 34, true);
                    GameCanvas.textFont.drawString(g, "Enter your name", 40, 80, 34, true);
                    g.setColor(0, 0, 0);
                    g.setFont(GameCanvas.plainFont);
                    g.drawString("OK(*)", 1, 300, 20);
                    g.drawString("CANCEL(#)", 239, 300, 24);
                    return;
                }
                // Submit prompt: '*' uploads the score and '#' keeps it local only.
                if (SnowMenuScene.nameEntryStep == 1) {
                    GameCanvas.textFont.drawString(g, "Wanna compete with other", 10, 55, 34, true);
                    GameCanvas.textFont.drawString(g, "gamers ? Submit your score", 10, 70, 34, true);
                    GameCanvas.textFont.drawString(g, "now...", 10, 85, 34, true);
                    GameCanvas.textFont.drawString(g, "(Note:This function is ", 15, 100, 34, true);
                    GameCanvas.textFont.drawString(g, "available only with ", 15, 115, 34, true);
                    GameCanvas.textFont.drawString(g, "compatible handsets", 15, 130, 34, true);
                    GameCanvas.textFont.drawString(g, "&operator networks.) ", 15, 145, 34, true);
                    g.setColor(0, 0, 0);
                    g.setFont(GameCanvas.plainFont);
                    g.drawString("YES(*)", 1, 300, 20);
                    g.drawString("NO(#)", 239, 300, 24);
                    return;
                }
                // Result text appears only when nameEntryStep is neither 0 nor 1 and both
                // submitAttempted and submitFinished are true; the failure line adds a retry hint
                // at the bottom.
                if (SnowMenuScene.submitAttempted && SnowMenuScene.submitFinished) {
                    if (SnowMenuScene.submitSucceeded) {
                        GameCanvas.textFont.drawString(g, "Score successfully submitted.", 120, 160, 33, true);
                    }
                    else {
                        GameCanvas.textFont.drawString(g, "Score not submitted", 120, 160, 33, true);
                        GameCanvas.textFont.drawString(g, "Try Again", 2, 318, 66, true);
                    }
                    GameCanvas.titleFont.drawString(g, "OK", 0, 304, 34, true);
                }
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Handles a key press for the current scene. Codes 48 to 57 are the keypad digits, 35 is '#'
     * and 42 is '*', the standard MIDP key constants. The negative codes are handled here as: -1
     * and -2 move up and down, -3 and -4 lower and raise the volume, -5 selects, -6 works like
     * '*', -7 like '#', and -8 deletes. Each handled action returns; a break leaves without doing
     * anything more.
     */
    public final void keyPressed(final int keyCode) {
        switch (keyCode) {
            case -8: {
                // In name entry, deletes the last character; on every -8 the credits page is also
                // reset, whichever scene is showing.
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0 && this.playerName.length() > 0) {
                    this.playerName.setLength(this.playerName.length() - 1);
                    SnowMenuScene.rc = 0; // the next key starts a new letter
                }
                SnowMenuScene.resetCreditsPage();
                return;
            }
            case -7:
            case 35: {
                // Back from any main-menu sub-screen returns to the menu itself, with the
                // highlighted entry unchanged.
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 5) {
                        // Leaving the hall of fame clears its flags and the wait counter, so the
                        // next visit shows the explanation and waits for CONTINUE again.
                        this.scoreWaitFrames = 0;
                        SnowMenuScene.scoresLoaded = false;
                        SnowMenuScene.scoreThreadStarted = false;
                        SnowMenuScene.scoresRequested = false;
                    }
                    this.settingsRow = 0;
                    SnowMenuScene.subMenuState = 0;
                    SnowMenuScene.resetCreditsPage();
                    return;
                }
                if (SnowMenuScene.sceneId == 5) {
                    if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                        // Back deletes one character while the name is not empty; only with an
                        // empty name does it cancel entry and return to the main menu.
                        if (this.playerName.length() > 0) {
                            this.playerName.setLength(this.playerName.length() - 1);
                            SnowMenuScene.rc = 0; // the next key starts a new letter
                            return;
                        }
                        SnowMenuScene.sceneId = 2;
                        SnowMenuScene.subMenuState = 0;
                        GameCanvas.gameInProgress = 0;
                        SnowMenuScene.resetCreditsPage();
                        return;
                    }
                    // '#' on the submit prompt keeps the score in the local table only, skipping
                    // the upload, and returns to the main menu.
                    if (SnowMenuScene.nameEntryStep == 1) {
                        ScoreTable.addScore(SnowMenuScene.submittedName, GameCanvas.score);
                        SnowMenuScene.sceneId = 2;
                        SnowMenuScene.subMenuState = 0;
                        GameCanvas.gameInProgress = 0;
                        SnowMenuScene.resetCreditsPage();
                        return;
                    }
                }
                break;
            }
            case -6:
            case 42: {
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 5) {
                        // The first CONTINUE starts the download phase; further presses do nothing
                        // because the flag stays set until back is pressed.
                        if (!SnowMenuScene.scoresRequested) {
                            SnowMenuScene.scoresRequested = true;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 7) {
                        // Confirms EXIT by setting GameCanvas.screenState to 2.
                        GameCanvas.screenState = 2;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3) {
                    if (SnowMenuScene.subMenuState == 7) {
                        GameCanvas.screenState = 2;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 5) {
                    if (SnowMenuScene.nameEntryStep == 0) {
                        // OK with a name stores it as submittedName, empties the buffer and clears
                        // rc so typing state does not carry over, then moves to the submit prompt.
                        if (this.playerName.length() > 0) {
                            SnowMenuScene.submittedName = this.playerName.toString();
                            this.playerName.setLength(0);
                            SnowMenuScene.rc = 0;
                            SnowMenuScene.nameEntryStep = 1;
                            return;
                        }
                        // OK with an empty name clears gameInProgress and the credits page but
                        // leaves the scene and step unchanged.
                        GameCanvas.gameInProgress = 0;
                        SnowMenuScene.resetCreditsPage();
                        return;
                    }
                    if (SnowMenuScene.nameEntryStep == 1) {
                        try {
                            // The score goes into the local table before the upload worker starts,
                            // so it is kept locally even if the upload fails; an exception from
                            // either call is printed and the key is ignored.
                            ScoreTable.addScore(SnowMenuScene.submittedName, GameCanvas.score);
                            this.scoreThread = new ScoreThread(1);
                            this.scoreThread.start();
                            GameCanvas.gameInProgress = 0;
                            SnowMenuScene.resetCreditsPage();
                            return;
                        }
                        catch (Exception ex5) {
                            System.out.println("Softkey1 error " + ex5);
                            return;
                        }
                    }
                }
                break;
            }
            case -5: {
                // Leaves the title screen for the main menu and loads the menu music into sound
                // slot 0, replacing what was there.
                if (SnowMenuScene.sceneId == 1) {
                    SnowMenuScene.sceneId = 2;
                    GameCanvas.midiPlayer.removeSound(0);
                    GameCanvas.midiPlayer.setSound(0, "/Intro.mid", "audio/midi");
                    return;
                }
                if (SnowMenuScene.sceneId == 2) {
                    // On the mute row, select toggles sound. Turning it off stops the playing
                    // sounds first; in both directions the volumes are applied again.
                    if (SnowMenuScene.subMenuState == 3 && this.settingsRow == 1) {
                        GameCanvas.midiPlayer.enabled = !GameCanvas.midiPlayer.enabled;
                        if (GameCanvas.midiPlayer.enabled) {
                            GameCanvas.midiPlayer.setAllVolumes();
                            return;
                        }
                        GameCanvas.midiPlayer.stopSounds();
                        GameCanvas.midiPlayer.setAllVolumes();
                        return;
                    }
                    // In a sub-screen selectedMenuItem still holds that sub-screen's index,
                    // because up and down move it only while subMenuState is 0, so select there
                    // leaves subMenuState unchanged.
                    SnowMenuScene.subMenuState = SnowMenuScene.selectedMenuItem;
                    GameCanvas.paused = false;
                    // START: a fresh game sets GameScreen.inIntro; a game in progress shifts
                    // gameStartTime by the paused time. Worked: start 1000, pause 5000, resume
                    // 8000 gives gameStartTime 4000, so the elapsed time at resume is 4000, the
                    // same as when paused. The sound slot is then switched to the game music.
                    if (SnowMenuScene.subMenuState == 0) {
                        if (GameCanvas.gameInProgress == 0) {
                            GameScreen.inIntro = true;
                        }
                        else if (GameScreen.pauseStartTime != 0L && GameScreen.gameStartTime != 0L) {
                            GameScreen.gameStartTime += System.currentTimeMillis() - GameScreen.pauseStartTime;
                        }
                        GameCanvas.paused = false;
                        GameCanvas.screenState = 1;
                        GameCanvas.midiPlayer.removeSound(0);
                        GameCanvas.midiPlayer.setSound(0, "/Jump.mid", "audio/midi");
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3) {
                    // Pause menu: the chosen index becomes subMenuState, then 0 resumes, 1 starts
                    // a new game and 2 returns to the main menu.
                    SnowMenuScene.subMenuState = SnowMenuScene.selectedMenuItem;
                    if (SnowMenuScene.subMenuState == 0) {
                        GameCanvas.midiPlayer.removeSound(0);
                        GameCanvas.midiPlayer.setSound(0, "/Jump.mid", "audio/midi");
                        GameCanvas.paused = false;
                        GameCanvas.screenState = 1;
                        // When either timestamp is 0, the game resumes without shifting
                        // gameStartTime.
                        if (GameScreen.pauseStartTime != 0L && GameScreen.gameStartTime != 0L) {
                            GameScreen.gameStartTime += System.currentTimeMillis() - GameScreen.pauseStartTime;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 1) {
                        // NEW GAME sets GameScreen.inIntro and returns to the game screen without
                        // touching the timestamps or the sound slot.
                        GameScreen.inIntro = true;
                        GameCanvas.paused = false;
                        GameCanvas.screenState = 1;
                        return;
                    }
                    if (SnowMenuScene.subMenuState == 2) {
                        // Resetting the highlight makes the main menu open on its first entry
                        // rather than on the pause-menu index.
                        SnowMenuScene.selectedMenuItem = 0;
                        SnowMenuScene.subMenuState = 0;
                        SnowMenuScene.sceneId = 2;
                        return;
                    }
                }
                break;
            }
            case -4: {
                // Raising the volume also enables sound; it moves in steps of 10 and stops at 100,
                // so values stay multiples of 10 for the bar display.
                if (SnowMenuScene.sceneId == 2 && SnowMenuScene.subMenuState == 3 && this.settingsRow == 0) {
                    if (!GameCanvas.midiPlayer.enabled) {
                        GameCanvas.midiPlayer.enabled = true;
                    }
                    if (GameCanvas.midiPlayer.volume < 100) {
                        GameCanvas.midiPlayer.volume += 10;
                    }
                    GameCanvas.midiPlayer.setAllVolumes();
                    return;
                }
                break;
            }
            case -3: {
                // Lowering the volume by 10 and, when it reaches 0, stopping sounds and disabling
                // output. Worked: volume 10 becomes 0, sounds stop and enabled turns false, so the
                // label reads "Mute ON".
                if (SnowMenuScene.sceneId == 2 && SnowMenuScene.subMenuState == 3 && this.settingsRow == 0) {
                    if (!GameCanvas.midiPlayer.enabled) {
                        GameCanvas.midiPlayer.enabled = true;
                    }
                    if (GameCanvas.midiPlayer.volume > 0) {
                        GameCanvas.midiPlayer.volume -= 10;
                    }
                    if (GameCanvas.midiPlayer.volume <= 0) {
                        GameCanvas.midiPlayer.stopSounds();
                        GameCanvas.midiPlayer.enabled = false;
                    }
                    GameCanvas.midiPlayer.setAllVolumes();
                    return;
                }
                break;
            }
            case -2: {
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 0) {
                        // Down wraps around the main menu: from the last index, 7, it goes back to
                        // 0.
                        if (SnowMenuScene.selectedMenuItem < this.mainMenuItems.length - 1) {
                            ++SnowMenuScene.selectedMenuItem;
                        }
                        else {
                            SnowMenuScene.selectedMenuItem = 0;
                        }
                        this.downArrowActive = true;
                        return;
                    }
                    if (SnowMenuScene.subMenuState == 1) {
                        // Pages down by a full page only while lines remain past the current one.
                        // Worked: with 30 lines, the first line moves 0, 12, 24 and stops there
                        // because 24 + 12 is not below 30.
                        if (this.instructionFirstLine + this.instructionPageLines < this.instructionLines.length) {
                            this.instructionFirstLine += this.instructionPageLines;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 3) {
                        if (this.settingsRow == 0) {
                            this.settingsRow = 1;
                            return;
                        }
                        break;
                    }
                    // Credits page down stops at the last page, 2.
                    if (SnowMenuScene.subMenuState == 6 && SnowMenuScene.creditsPage < 2) {
                        ++SnowMenuScene.creditsPage;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3 && SnowMenuScene.subMenuState == 0) {
                    // Down wraps around the three pause entries: from 2 back to 0.
                    if (SnowMenuScene.selectedMenuItem < this.pauseMenuItems.length - 1) {
                        ++SnowMenuScene.selectedMenuItem;
                    }
                    else {
                        SnowMenuScene.selectedMenuItem = 0;
                    }
                    this.downArrowActive = true;
                    return;
                }
                break;
            }
            case -1: {
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 0) {
                        if (SnowMenuScene.selectedMenuItem > 0) {
                            --SnowMenuScene.selectedMenuItem;
                        }
                        else {
                            // Up wraps from the first entry to the last, 0 to 7.
                            SnowMenuScene.selectedMenuItem = this.mainMenuItems.length - 1;
                        }
                        this.upArrowActive = true;
                        return;
                    }
                    if (SnowMenuScene.subMenuState == 1) {
                        // Pages up by a full page while the current page is not the first.
                        if (this.instructionFirstLine > 0) {
                            this.instructionFirstLine -= this.instructionPageLines;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 6) {
                        if (SnowMenuScene.creditsPage > 0) {
                            --SnowMenuScene.creditsPage;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 3 && this.settingsRow == 1) {
                        this.settingsRow = 0;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3 && SnowMenuScene.subMenuState == 0) {
                    if (SnowMenuScene.selectedMenuItem > 0) {
                        --SnowMenuScene.selectedMenuItem;
                    }
                    else {
                        // Up wraps from the first pause entry to the last, 0 to 2.
                        SnowMenuScene.selectedMenuItem = this.pauseMenuItems.length - 1;
                    }
                    this.upArrowActive = true;
                    return;
                }
                break;
            }
            case 48: {
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    // Adds a new character when the name has room and either a different key was
                    // pressed last or the countdown has run out; the key's first table entry is
                    // appended and j resets to 0.
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 0 || (SnowMenuScene.r == 0 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 0;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.zeroKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.zeroKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.zeroKeyChars[SnowMenuScene.j]);
                    }
                    // Every digit press in name entry restarts the countdown, even when nothing
                    // was added or changed.
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 49: {
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 1 || (SnowMenuScene.r == 1 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 1;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.oneKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.oneKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.oneKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 50: {
                // On sub-screens the '2' key acts as up for credits and the sound rows; on the
                // main and pause menus it does nothing.
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 0) {
                        return;
                    }
                    if (SnowMenuScene.subMenuState == 6) {
                        if (SnowMenuScene.creditsPage > 0) {
                            --SnowMenuScene.creditsPage;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 3 && this.settingsRow == 1) {
                        this.settingsRow = 0;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3) {
                    if (SnowMenuScene.subMenuState == 0) {
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    // Worked multi-tap with the '2' key: the first press appends 'a' (r 2, j 0);
                    // pressing again within 20 frames gives 'b', then 'c', then '2', and a fifth
                    // press wraps back to 'a'. Pressing '3' in between adds a 'd' instead.
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 2 || (SnowMenuScene.r == 2 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 2;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.twoKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.twoKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.twoKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 51: {
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 3 || (SnowMenuScene.r == 3 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 3;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.threeKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.threeKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.threeKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 52: {
                // On the sound screen's volume row the '4' key lowers the volume by 10 and
                // disables sound when it reaches 0.
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 3 && this.settingsRow == 0) {
                        if (!GameCanvas.midiPlayer.enabled) {
                            GameCanvas.midiPlayer.enabled = true;
                        }
                        if (GameCanvas.midiPlayer.volume > 0) {
                            GameCanvas.midiPlayer.volume -= 10;
                        }
                        if (GameCanvas.midiPlayer.volume <= 0) {
                            GameCanvas.midiPlayer.enabled = false;
                        }
                        GameCanvas.midiPlayer.setAllVolumes();
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 4 || (SnowMenuScene.r == 4 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 4;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.fourKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.fourKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.fourKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 53: {
                // The '5' key repeats the select key's handling for the title, main menu and pause
                // menu before falling through to multi-tap in name entry.
                if (SnowMenuScene.sceneId == 1) {
                    SnowMenuScene.sceneId = 2;
                    GameCanvas.midiPlayer.removeSound(0);
                    GameCanvas.midiPlayer.setSound(0, "/Intro.mid", "audio/midi");
                    return;
                }
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 3 && this.settingsRow == 1) {
                        GameCanvas.midiPlayer.enabled = !GameCanvas.midiPlayer.enabled;
                        if (GameCanvas.midiPlayer.enabled) {
                            GameCanvas.midiPlayer.setAllVolumes();
                            return;
                        }
                        GameCanvas.midiPlayer.stopSounds();
                        GameCanvas.midiPlayer.setAllVolumes();
                        return;
                    }
                    SnowMenuScene.subMenuState = SnowMenuScene.selectedMenuItem;
                    GameCanvas.paused = false;
                    if (SnowMenuScene.subMenuState == 0) {
                        if (GameCanvas.gameInProgress == 0) {
                            GameScreen.inIntro = true;
                        }
                        else if (GameScreen.pauseStartTime != 0L && GameScreen.gameStartTime != 0L) {
                            GameScreen.gameStartTime += System.currentTimeMillis() - GameScreen.pauseStartTime;
                        }
                        GameCanvas.paused = false;
                        GameCanvas.screenState = 1;
                        GameCanvas.midiPlayer.removeSound(0);
                        GameCanvas.midiPlayer.setSound(0, "/Jump.mid", "audio/midi");
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3) {
                    SnowMenuScene.subMenuState = SnowMenuScene.selectedMenuItem;
                    if (SnowMenuScene.subMenuState == 0) {
                        GameCanvas.midiPlayer.removeSound(0);
                        GameCanvas.midiPlayer.setSound(0, "/Jump.mid", "audio/midi");
                        GameCanvas.paused = false;
                        GameCanvas.screenState = 1;
                        if (GameScreen.pauseStartTime != 0L && GameScreen.gameStartTime != 0L) {
                            GameScreen.gameStartTime += System.currentTimeMillis() - GameScreen.pauseStartTime;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 1) {
                        GameScreen.inIntro = true;
                        GameCanvas.paused = false;
                        GameCanvas.screenState = 1;
                        return;
                    }
                    if (SnowMenuScene.subMenuState == 2) {
                        SnowMenuScene.selectedMenuItem = 0;
                        SnowMenuScene.subMenuState = 0;
                        SnowMenuScene.sceneId = 2;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 5 || (SnowMenuScene.r == 5 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 5;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.fiveKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.fiveKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.fiveKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 54: {
                // On the sound screen's volume row the '6' key raises the volume like the -4 key.
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 3 && this.settingsRow == 0) {
                        if (!GameCanvas.midiPlayer.enabled) {
                            GameCanvas.midiPlayer.enabled = true;
                        }
                        if (GameCanvas.midiPlayer.volume < 100) {
                            GameCanvas.midiPlayer.volume += 10;
                        }
                        GameCanvas.midiPlayer.setAllVolumes();
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 6 || (SnowMenuScene.r == 6 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 6;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.sixKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.sixKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.sixKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 55: {
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 7 || (SnowMenuScene.r == 7 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 7;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.sevenKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.sevenKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.sevenKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 56: {
                // On sub-screens the '8' key acts as down for the sound rows and credits pages; on
                // the main and pause menus it does nothing.
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 0) {
                        return;
                    }
                    if (SnowMenuScene.subMenuState == 3) {
                        if (this.settingsRow == 0) {
                            this.settingsRow = 1;
                            return;
                        }
                        break;
                    }
                    if (SnowMenuScene.subMenuState == 6 && SnowMenuScene.creditsPage < 2) {
                        ++SnowMenuScene.creditsPage;
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3) {
                    if (SnowMenuScene.subMenuState == 0) {
                        return;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 8 || (SnowMenuScene.r == 8 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 8;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.eightKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.eightKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.eightKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                    return;
                }
                break;
            }
            case 57: {
                // Same multi-tap rule as the other digits, using the nine key's five-entry table.
                if (SnowMenuScene.sceneId == 5 && SnowMenuScene.nameEntryStep == 0) {
                    if (this.playerName.length() < 8 && (SnowMenuScene.r != 9 || (SnowMenuScene.r == 9 && SnowMenuScene.rc == 0))) {
                        SnowMenuScene.r = 9;
                        SnowMenuScene.j = 0;
                        this.playerName.append(SnowMenuScene.nineKeyChars[SnowMenuScene.j]);
                    }
                    else if (this.playerName.length() < 8 || (this.playerName.length() == 8 && SnowMenuScene.rc > 0)) {
                        if (SnowMenuScene.j < SnowMenuScene.nineKeyChars.length - 1) {
                            ++SnowMenuScene.j;
                        }
                        else {
                            SnowMenuScene.j = 0;
                        }
                        this.playerName.setCharAt(this.playerName.length() - 1, SnowMenuScene.nineKeyChars[SnowMenuScene.j]);
                    }
                    SnowMenuScene.rc = 20;
                }
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Clears the arrow highlights when keys are released on the main or pause menu. A -1 release
     * clears the up flag and then, after the switch, also the down flag; a -2 release clears only
     * the down flag; any other key returns without change.
     */
    public final void keyReleased(final int keyCode) {
        switch (keyCode) {
            case -2: {
                break;
            }
            case -1: {
                if (SnowMenuScene.sceneId == 2) {
                    if (SnowMenuScene.subMenuState == 0) {
                        this.upArrowActive = false;
                    }
                    break;
                }
                if (SnowMenuScene.sceneId == 3 && SnowMenuScene.subMenuState == 0) {
                    this.upArrowActive = false;
                }
                break;
            }
            default: {
                return;
            }
        }
        if (SnowMenuScene.sceneId == 2) {
            if (SnowMenuScene.subMenuState == 0) {
                this.downArrowActive = false;
                return;
            }
        }
        else if (SnowMenuScene.sceneId == 3 && SnowMenuScene.subMenuState == 0) {
            this.downArrowActive = false;
        }
    }
    
    /**
     * Draws only the entry at index selected, shifted one pixel right and down from the given
     * point.
     */
    final void drawMenuItem(final Graphics g, final String[] items, final int x, final int y, final int selected) {
        GameCanvas.menuFont.drawString(g, items[selected], x + 1, y + 1, 1, true);
    }
    
    /**
     * Called on many exits so that the credits screen opens on its first page next time.
     */
    static final void resetCreditsPage() {
        SnowMenuScene.creditsPage = 0;
    }
}
