import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
    SantasCause_SE4 midlet;

    // OUR CLASS OBJECTS 
    SnowMenuScene menuScreen;
    GameScreen gameScreen;
    //-----------------------------
    String[] midiPaths = {"/Intro.mid"};
    String[] mimeTypes = {"audio/midi"};

    // GLOBAL STATIC VARIABLES

    // IMAGES AND BITMAP FONTS
    static Image lockImage;
    static Image arrowUpImage;
    static Image arrowDownImage;
    static Image arrowRightImage;
    static BitmapFont menuFont;
    static BitmapFont titleFont;
    static BitmapFont textFont;
    
    // the variable that determines what screen gets drawn
    static int screenState = 0;

    // font styles
    // note the order:(FACE_TYPE,FONT_STYLE,FONT_SIZE)
    public final static Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public final static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    static int gameInProgress = 0;   // 1 while a game is under way, 0 once it has ended
    static int unlockedLevels = 1;
    static int stage = 1;
    static int score = 0;

    //Menu global variables
    static boolean paused = false;

    public static SoundPlayer midiPlayer;          // contains midis

    // updates our screen every passing frame
    volatile Thread thread;

    public GameCanvas(SantasCause_SE4 midlet) {
        // call constructors here
        this.midlet = midlet;
        menuScreen = new SnowMenuScene();
        gameScreen = new GameScreen();
        midiPlayer = new SoundPlayer(midiPaths, mimeTypes);
    }

        protected final void hideNotify()
    {
        // Clearing the reference makes the run loop's identity check fail, so drawing stops after
        // the current frame while hidden.
        thread = null;
    }

    // called when the canvas becomes visible on display
    protected final void showNotify() {
        // initialize mainLoop
        thread = new Thread(this);
        // Each show starts a new thread; an older one still running exits because thread no longer
        // refers to it.
        thread.start();
    }

    /**
     * This public final method modifies our run method to draw the screen.
     * Each frame repaints once, then the thread sleeps for the rest of
     * a 60 millisecond frame.
     */
    public final void run() {
        while (thread == Thread.currentThread()) {
            try {
                long time = System.currentTimeMillis();

                //draw methods
                repaint();
                // repaint() only queues a paint request, so this measures the request, not the
                // drawing.
                time = System.currentTimeMillis() - time;

                // If a frame took 60 ms or more the argument is zero or negative; sleep throws on
                // negative, the empty catch absorbs it, and the next frame starts at once.
                Thread.sleep(60L - time);
            } catch (Exception e) {
            }
        }
    }

    /** This public final method paints the current states of our different scenes.
     *
     * The switch on screenState selects which scene is drawn.
     */
    public final void paint(Graphics g)
    {
        // 0 draws the menu, 1 the game, 2 saves and exits; any other value draws nothing.
        switch(screenState)
        {
            case 0:
            // menu
                menuScreen.drawScene(g);
                break;
            case 1:
            // game
                gameScreen.render(g);
                break;
            case 2:
            // save and exit
                saveAndExit();
                break;
        }
    }

    /* *
     * When the user presses a specific key, it will call its associate keyPressed().
     */
    public final void keyPressed(int keyCode)
    {
        switch(screenState)
        {
            case 0:
                menuScreen.keyPressed(keyCode);
                break;
            case 1:
                gameScreen.keyPressed(keyCode);
                break;
        }
    }

    public final void keyReleased(int keyCode)
    {
        switch(screenState)
        {
            case 0:
                menuScreen.keyReleased(keyCode);
                break;
            case 1:
                gameScreen.keyReleased(keyCode);
                break;
        }
    }

    public final void saveAndExit()
    {
        // when user wants to save data
        ScoreTable.saveRecords();

        // exit midlet
        midlet.exitGame();
    }

} // end of class GameCanvas
