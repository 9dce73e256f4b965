import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreTableTest {
    /** The server's answer for a game with no scores fills the hall of fame with placeholders. */
    @Test
    public void emptyOnlineTableShowsPlaceholders() {
        // The server's answer for no scores fills all ten rows with "empty" and "--".
        ScoreTable.parseOnlineScores("null~~null\r\n");
        assertTrue(SnowMenuScene.scoresLoaded);
        assertEquals("empty", ScoreTable.onlineNames[0]);
        assertEquals("--", ScoreTable.onlineScores[9]);
    }

    /** A new score goes above the equal ones already in the table, and the 5th entry drops out. */
    @Test
    public void addedScoreRanksAboveAnEqualOne() {
        ScoreTable.names = new String[] {"A", "B", "C", "D", "E"};
        ScoreTable.scores = new int[] {60, 50, 40, 30, 20};
        // 40 goes above C's equal 40, and E with 20 drops out.
        ScoreTable.addScore("new", 40);
        assertArrayEquals(new String[] {"A", "B", "new", "C", "D"}, ScoreTable.names);
        assertArrayEquals(new int[] {60, 50, 40, 40, 30}, ScoreTable.scores);
    }
}
