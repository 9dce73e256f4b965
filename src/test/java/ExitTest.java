/*
 * Checks that the exit prompt writes the unlocked level count, the sound setting, the snow limit
 * and the local score table to the recGameSet record store. It then restarts the MIDlet in the
 * same emulator and checks that those values come back. Statics are set by hand before the exit
 * and reset to fresh-phone values before the restart, so the final asserts pass only if the
 * records were read.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    /** Keypad * on the exit prompt saves the settings and scores to recGameSet and ends; the next start reads them. */
    @Test
    public void exitSavesRecordsThatTheNextStartReads() throws Exception {
        Phone.start();
        Phone.open(7);
        // Keypad # on the exit prompt goes back to the main menu instead of exiting.
        Phone.press(35);
        assertEquals(0, SnowMenuScene.subMenuState);
        Phone.open(7);
        GameCanvas.unlockedLevels = 4;
        GameCanvas.midiPlayer.enabled = false;
        SnowMenuScene.snowLimit = 70;
        ScoreTable.addScore("zed", 45);
        Phone.press(42);
        Phone.frames(1);
        assertNotSame(Phone.canvas.midlet, MIDletBridge.getCurrentMIDlet());

        RecordStore store = RecordStore.openRecordStore("recGameSet", false);
        assertEquals(8, store.getNumRecords());
        assertEquals("4", new String(store.getRecord(1)));
        assertEquals("1", new String(store.getRecord(2)));
        assertEquals("70", new String(store.getRecord(3)));
        // 45 sits between 50 and 40, so with the starting table it becomes the third row, which is
        // record 6 here, its name and score joined by a caret.
        assertEquals("zed^45", new String(store.getRecord(6)));
        store.closeRecordStore();

        // a new start begins from the values a fresh phone has
        GameCanvas.screenState = 0;
        SnowMenuScene.sceneId = 0;
        SnowMenuScene.subMenuState = 0;
        GameCanvas.unlockedLevels = 1;
        SnowMenuScene.snowLimit = 100;
        ScoreTable.names = new String[5];
        ScoreTable.scores = new int[5];
        Phone.restart();
        Phone.frames(1);
        assertEquals(4, GameCanvas.unlockedLevels);
        assertFalse(GameCanvas.midiPlayer.enabled);
        assertEquals(70, SnowMenuScene.snowLimit);
        assertEquals("zed", ScoreTable.names[2]);
        assertEquals(45, ScoreTable.scores[2]);
        assertEquals("D", ScoreTable.names[4]);
    }
}
