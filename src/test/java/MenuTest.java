import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * Leaves whatever screen a test ended on with #, so the next test's open starts from the main
     * menu.
     */
    @After
    public void back() {
        Phone.press(35);
        Phone.frames(1);
    }

    /** Up/down wrap over the eight items; select opens each and # comes back. */
    @Test
    public void movesWrapsAndComesBackFromEveryItem() {
        Phone.open(0);
        // # on the main menu itself changes nothing.
        Phone.press(35);
        assertEquals(0, GameCanvas.screenState);
        assertEquals(2, SnowMenuScene.sceneId);
        // Up from the first item wraps to the last (7); down from there wraps back to 0.
        Phone.press(-1);
        assertEquals(7, SnowMenuScene.selectedMenuItem);
        Phone.press(-2);
        assertEquals(0, SnowMenuScene.selectedMenuItem);
        for (int item = 1; item < 8; item++) {
            Phone.open(item);
            assertEquals(item, SnowMenuScene.subMenuState);
            Phone.press(35);
            assertEquals(0, SnowMenuScene.subMenuState);
        }
    }

    /** The instructions text is wrapped to the screen's width; it fits one page of 12 lines, so down stays on it. */
    @Test
    public void instructionsWrapToTheScreen() {
        Phone.open(1);
        SnowMenuScene menu = Phone.canvas.menuScreen;
        int[] lines = menu.instructionLines;
        assertTrue(lines.length > 1 && lines.length <= 12);
        for (int line = 0; line < lines.length; line++) {
            // A line ends one character before the next line starts; the last line ends at the
            // text's last character.
            int end = line + 1 < lines.length ? lines[line + 1] - 1 : menu.instructionText.length - 1;
            while (menu.instructionText[end] == 0x7d) {
                end--; // the space that ends a line takes no room on screen
            }
            assertTrue(lines[line] <= end);
            // Each line, without its trailing space, must measure at most 236 in the text font.
            assertTrue(GameCanvas.textFont.measureRange(menu.instructionText, lines[line], end) <= 236);
        }
        // All lines fit on one page, so down does not scroll.
        Phone.press(-2);
        assertEquals(0, menu.instructionFirstLine);
    }

    /** The controls screen draws its three lines. */
    @Test
    public void controlsShowThreeLines() {
        Phone.open(2);
        assertEquals(2, SnowMenuScene.subMenuState);
        assertEquals(3, SnowMenuScene.controlsLines.length);
        assertEquals("6/RIGHT - Move right", SnowMenuScene.controlsLines[2]);
    }

    /** Volume by tens between 0 and 100, sound off at 0, mute toggled on its row, named in the menu. */
    @Test
    public void soundSettingsChangeVolumeAndMute() {
        Phone.open(3);
        SoundPlayer sound = GameCanvas.midiPlayer;
        // Right at 100 stays at 100. Keypad 4 then lowers it by ten.
        Phone.press(-4);
        assertEquals(100, sound.volume);
        Phone.press(52);
        assertEquals(90, sound.volume);
        // Ten lefts from 90 reach 0 and one more would stay there. Reaching 0 also turns the sound
        // off.
        for (int i = 0; i < 10; i++) {
            Phone.press(-3);
        }
        assertEquals(0, sound.volume);
        assertFalse(sound.enabled);
        // Keypad 6 raises the volume to 10 and turns the sound back on.
        Phone.press(54);
        assertEquals(10, sound.volume);
        assertTrue(sound.enabled);
        // Down moves to the mute row and select toggles it.
        Phone.press(-2, -5);
        Phone.frames(1);
        assertFalse(sound.enabled);
        // On the mute row, right leaves the volume alone.
        Phone.press(-4);
        assertEquals(10, sound.volume);
        Phone.press(35);
        Phone.frames(1);
        // The main menu label follows the mute state once the screen is left with #.
        assertEquals("SOUND OFF", Phone.canvas.menuScreen.mainMenuItems[3]);
        Phone.open(3);
        Phone.press(-2, -5, 35);
        Phone.frames(1);
        assertEquals("SOUND ON", Phone.canvas.menuScreen.mainMenuItems[3]);
    }

    /** The local table, A..E with 60..20 at first. */
    @Test
    public void topScoreShowsTheLocalTable() {
        Phone.open(4);
        assertEquals(4, SnowMenuScene.subMenuState);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E"}, ScoreTable.names);
        assertArrayEquals(new int[] {60, 50, 40, 30, 20}, ScoreTable.scores);
    }

    /** Three credit pages, down and up (8/2) between them, no further. */
    @Test
    public void aboutPagesThroughThreeCredits() {
        Phone.open(6);
        // Keypad 8 and down both page forward. Three presses from page 0 stop at page 2.
        Phone.press(56, -2, -2);
        Phone.frames(1);
        assertEquals(2, SnowMenuScene.creditsPage);
        Phone.press(50);
        assertEquals(1, SnowMenuScene.creditsPage);
        // Two ups from page 1 stop at page 0.
        Phone.press(-1, -1);
        assertEquals(0, SnowMenuScene.creditsPage);
    }
}
