/*
 * Drives the name entry that follows a lost last life. Multi-tap keys type letters, -8 and #
 * delete, and * moves on to the submit prompt only when the name has letters. Keypad # on that
 * prompt keeps the score in the local table. A second test checks that # on an empty name leaves
 * without adding the score.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class NameEntryTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Multi-tap letters, clear, * refused on an empty name, then # on the submit prompt keeps it locally. */
    @Test
    public void typedNameIsAddedWithTheGameScore() {
        SnowMenuScene menu = Phone.enterNameAfterScoring(150);
        assertEquals(5, SnowMenuScene.sceneId);
        // Three taps on keypad 4 cycle to its third letter.
        Phone.press(52, 52, 52);
        assertEquals("i", menu.playerName.toString());
        Phone.press(53);
        assertEquals("ij", menu.playerName.toString());
        // -8 removes j and # removes i, since # deletes while the name still has letters.
        Phone.press(-8, 35);
        assertEquals("", menu.playerName.toString());
        Phone.press(42);
        Phone.frames(1);
        assertEquals(5, SnowMenuScene.sceneId);
        assertEquals(0, SnowMenuScene.nameEntryStep);
        for (int i = 0; i < 5; i++) {
            Phone.press(50, 51);
        }
        assertEquals(8, menu.playerName.length());
        Phone.press(35, 35, 35, 35, 35, 35, 35, 35);
        assertEquals("", menu.playerName.toString());
        Phone.press(56, 56);
        assertEquals("u", menu.playerName.toString());
        Phone.press(-8, 56);
        assertEquals("t", menu.playerName.toString());
        // Another tap on the same key cycles t to u, and u is the name that gets stored.
        Phone.press(56);

        Phone.press(42);
        assertEquals(1, SnowMenuScene.nameEntryStep);
        Phone.frames(1);
        Phone.press(35);
        assertEquals(2, SnowMenuScene.sceneId);
        assertEquals(0, GameCanvas.gameInProgress);
        assertEquals("u", ScoreTable.names[0]);
        assertEquals(150, ScoreTable.scores[0]);
        assertEquals("A", ScoreTable.names[1]);
    }

    /** Keypad # on an empty name cancels, and the table keeps its entries. */
    @Test
    public void emptyNameCancels() {
        Phone.enterNameAfterScoring(ScoreTable.scores[0] + 10);
        assertEquals(5, SnowMenuScene.sceneId);
        Phone.press(35);
        assertEquals(2, SnowMenuScene.sceneId);
        assertEquals(0, GameCanvas.gameInProgress);
        // The score would have ranked first, so a lower top entry shows that it was not added.
        assertTrue(ScoreTable.scores[0] < GameCanvas.score);
    }
}
