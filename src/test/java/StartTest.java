import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    /** The loading screen reads the records and makes the fonts, then the title; select opens the main menu. */
    @Test
    public void loadsThenTitleThenMainMenu() throws Exception {
        Phone.start();
        assertEquals(0, SnowMenuScene.sceneId);
        // Twenty frames of loading reach the title. By then the table holds A to E and the three
        // fonts have images.
        Phone.frames(20);
        assertEquals(1, SnowMenuScene.sceneId);
        assertEquals("A", ScoreTable.names[0]);
        assertEquals(20, ScoreTable.scores[4]);
        assertNotNull(GameCanvas.menuFont.image);
        assertNotNull(GameCanvas.titleFont.image);
        assertNotNull(GameCanvas.textFont.image);
        Phone.frames(1);
        // Select on the title opens the main menu with no sub menu open.
        Phone.press(-5);
        Phone.frames(1);
        assertEquals(2, SnowMenuScene.sceneId);
        assertEquals(0, SnowMenuScene.subMenuState);
    }
}
