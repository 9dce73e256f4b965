import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Runs SantasCause_SE4 in MicroEmulator's Headless, stops the canvas's frame thread and steps the frames by hand. */
final class Phone {
    static GameCanvas canvas;
    static Graphics graphics;

    /** Starts the MIDlet with the project's descriptor, or with the one given. */
    static void start(String... jad) throws Exception {
        // The system class loader lets the tests read the same static fields the MIDlet uses.
        List<String> args = new ArrayList<String>(Arrays.asList("--usesystemclassloader", "--propertiesjad"));
        args.add(jad.length > 0 ? jad[0] : "SantasCause.jad");
        args.add("SantasCause_SE4");
        Headless.main(args.toArray(new String[0]));
        takeCanvas(null);
    }

    /** Starts the MIDlet again in the same emulator, so that it finds the record store the last run left. */
    static void restart() throws Exception {
        GameCanvas old = canvas;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        takeCanvas(old);
    }

    private static void takeCanvas(GameCanvas old) throws Exception {
        // Waits up to 5 s for a GameCanvas other than the one the last run left.
        for (int i = 0; i < 100 && (!(SantasCause_SE4.display.getCurrent() instanceof GameCanvas)
                || SantasCause_SE4.display.getCurrent() == old); i++) {
            Thread.sleep(50);
        }
        canvas = (GameCanvas) SantasCause_SE4.display.getCurrent();
        for (int i = 0; i < 100 && canvas.thread == null; i++) {
            Thread.sleep(50); // until the emulator has shown the canvas and its frame thread runs
        }
        Thread frameThread = canvas.thread;
        // hideNotify ends the frame thread. The join waits for it, so from here on only the test
        // paints frames.
        canvas.hideNotify();
        frameThread.join();
        Thread.sleep(200); // the repaints it asked for are done
        // Frames are painted into this off-screen 240x320 image.
        graphics = Image.createImage(240, 320).getGraphics();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each paint runs one frame of the game.
            canvas.paint(graphics);
        }
    }

    static void press(int... keys) {
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
        }
    }

    /** From the title or the main menu: moves to the main menu item and selects it. */
    static void open(int item) {
        // 25 frames get past the loading screen, which takes 20.
        frames(25);
        // On the title (scene 1), select first opens the main menu.
        if (SnowMenuScene.sceneId == 1) {
            press(-5);
        }
        while (SnowMenuScene.selectedMenuItem != item) {
            press(-2);
        }
        press(-5);
        frames(1);
    }

    /** From wherever the game is: to the level select, through START or the pause menu's NEW GAME. */
    static GameScreen toLevelSelect() {
        if (GameCanvas.screenState == 0) {
            open(0);
        }
        // Outside the level select, * opens the pause menu; down and select choose NEW GAME.
        if (!GameScreen.inIntro) {
            press(42, -2, -5);
        }
        return canvas.gameScreen;
    }

    /** Starts the level, unlocked as a saved record would have it, and steps through its objective and loading. */
    static GameScreen play(int stage) {
        toLevelSelect();
        // Raised but never lowered, so a higher unlock from an earlier test stays.
        GameCanvas.unlockedLevels = Math.max(GameCanvas.unlockedLevels, stage);
        GameCanvas.stage = stage;
        // The first select picks the level and the second leaves its objective. Play begins on the
        // 21st frame.
        press(-5, -5);
        frames(21);
        return canvas.gameScreen;
    }

    /** In play: Santa falls beside the trampoline with his last life, until the game is over. */
    static void loseLastLife() {
        GameScreen.lives = 1;
        canvas.gameScreen.santaX = 200;
        // Gives up after 200 frames.
        for (int i = 0; i < 200 && !GameScreen.gameOver; i++) {
            frames(1);
        }
    }

    /** Plays level 1 and loses the last life with the score, which opens the name entry. */
    static SnowMenuScene enterNameAfterScoring(int score) {
        play(1);
        GameCanvas.score = score;
        loseLastLife();
        // Select on the game-over screen opens the name entry for a score this high.
        press(-5);
        return canvas.menuScreen;
    }
}
