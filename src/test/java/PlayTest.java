import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Santa is put where the gift is, as if he had bounced there; the next frame takes it. */
    private static void takeGift(GameScreen game, int gift) {
        game.justReset = false;
        // santaX is giftXs plus cameraX, and 3 above the gift's y, so the next frame overlaps the
        // gift.
        game.santaX = game.giftXs[gift] + game.cameraX;
        game.santaY = game.giftYs[gift] - 3;
        Phone.frames(1);
    }

    /** Only the unlocked levels can be chosen; # goes back to the main menu. */
    @Test
    public void levelSelectChoosesAmongTheUnlocked() {
        Phone.toLevelSelect();
        GameCanvas.unlockedLevels = 1;
        GameCanvas.stage = 1;
        // With one level unlocked, down stays on stage 1.
        Phone.press(-2);
        Phone.frames(1);
        assertEquals(1, GameCanvas.stage);
        GameCanvas.unlockedLevels = 3;
        // From stage 1: down to 2, keypad 8 to 3, down stays at 3. The choice stops at the highest
        // unlocked level and does not wrap.
        Phone.press(-2, 56, -2);
        assertEquals(3, GameCanvas.stage);
        // Up, keypad 2, up go 3, 2, 1. Stage 1 is the lowest.
        Phone.press(-1, 50, -1);
        assertEquals(1, GameCanvas.stage);
        Phone.press(35);
        assertEquals(0, GameCanvas.screenState);
        assertEquals(2, SnowMenuScene.sceneId);
    }

    /** A level runs through objective, loading and play; a gift is worth 20; all gifts bring the summary and unlock the next level. */
    @Test
    public void levelOneIsWonByTakingEveryGift() {
        GameScreen game = Phone.toLevelSelect();
        GameCanvas.unlockedLevels = 1;
        GameCanvas.stage = 1;
        Phone.press(-5);
        Phone.frames(1);
        // The first select shows the objective with the top panel.
        assertTrue(GameScreen.inLevelSummary && game.showTopPanel);
        Phone.press(-5);
        Phone.frames(20);
        // Twenty frames of loading are not yet play; the 21st is.
        assertFalse(GameScreen.inGame);
        Phone.frames(1);
        assertTrue(GameScreen.inGame);
        Phone.frames(1);
        assertEquals(1, GameCanvas.gameInProgress);

        takeGift(game, 0);
        assertEquals(20, GameCanvas.score);
        assertEquals(7, game.remainingGifts);
        for (int gift = 1; gift < 8; gift++) {
            // Only gifts on show can be taken.
            if (game.giftVisible[gift]) {
                takeGift(game, gift);
            }
        }
        assertEquals(0, game.remainingGifts);
        assertTrue(GameScreen.inLevelSummary && GameScreen.levelStartPending);
        // 8 gifts at 20 plus 100 for finishing the level give 260. This holds only if a new game
        // starts its score at 0.
        assertEquals(8 * 20 + 100, GameCanvas.score);
        // Winning moves to stage 2 and unlocks it.
        assertEquals(2, GameCanvas.stage);
        assertEquals(2, GameCanvas.unlockedLevels);
        Phone.frames(1);
    }

    /** A bonus level ends when its time is up, and the next level follows. */
    @Test
    public void bonusLevelEndsOnTime() {
        Phone.play(3);
        int score = GameCanvas.score;
        // Start time 40 s back puts the bonus level past its time.
        GameScreen.gameStartTime = System.currentTimeMillis() - 40000;
        Phone.frames(1);
        assertFalse(GameScreen.gameOver);
        assertTrue(GameScreen.inLevelSummary && GameScreen.levelStartPending);
        // The bonus level ends with the same 100 and no game over.
        assertEquals(score + 100, GameCanvas.score);
        assertEquals(4, GameCanvas.stage);
        // At least 4, since earlier tests may have unlocked more.
        assertTrue(GameCanvas.unlockedLevels >= 4);
        Phone.frames(1);
    }

    /** Level 8 shows one gift at a time; taking its twelve gifts wins the game. */
    @Test
    public void lastLevelShowsOneGiftAtATimeAndIsWon() {
        GameScreen game = Phone.play(8);
        Phone.frames(1);
        int shown = 0;
        for (boolean visible : game.giftVisible) {
            shown += visible ? 1 : 0;
        }
        assertEquals(1, shown);
        int first = game.randomItem;
        // The effect runs until its timer reaches 13. For example, a timer left at 5 gives 8
        // frames.
        int effectFrames = 13 - game.collectionTimer; // the effect's timer goes on from where the last one stopped
        takeGift(game, first);
        for (int i = 0; i < effectFrames; i++) {
            assertTrue(game.giftCollected[first]); // the taken gift's effect plays a step a frame
            Phone.frames(1);
        }
        assertFalse(game.giftCollected[first]);
        assertEquals(first, game.randomItem); // and only then comes the next gift
        // Up to 200 takings. Each takes the single gift on show.
        for (int i = 0; i < 200 && !GameScreen.gameWon; i++) {
            takeGift(game, game.randomItem);
        }
        assertTrue("remaining " + game.remainingGifts, GameScreen.gameWon);
        // Winning the game sets the stage back to 1.
        assertEquals(1, GameCanvas.stage);
        Phone.frames(1);
        // Select on the win screen opens the name entry (scene 5); the # below cancels it with the
        // name empty.
        Phone.press(-5);
        assertEquals(5, SnowMenuScene.sceneId);
        assertEquals(0, GameCanvas.screenState);
        Phone.press(35);
    }

    /** Keypad # pauses without the paused time counting; * opens the pause menu; START in the main menu resumes. */
    @Test
    public void pauseStopsTheClockAndTheMenuResumes() throws Exception {
        GameScreen game = Phone.play(1);
        Phone.frames(1);
        // The 1.1 s between the two # presses must not count, so elapsed seconds stay 0.
        Phone.press(35);
        assertTrue(GameCanvas.paused);
        Thread.sleep(1100);
        Phone.press(35);
        assertFalse(GameCanvas.paused);
        Phone.frames(1);
        assertEquals(0, GameScreen.elapsedSeconds);

        // The pause menu is scene 3 of the menu screen, and select on its first item, START,
        // resumes play.
        Phone.press(42);
        assertEquals(3, SnowMenuScene.sceneId);
        assertEquals(0, GameCanvas.screenState);
        Phone.frames(1);
        Phone.press(-5);
        assertEquals(1, GameCanvas.screenState);
        assertFalse(GameCanvas.paused);

        takeGift(game, 0);
        // The third pause menu item returns to the main menu. Time spent there is not counted
        // either, and the gift count is kept.
        Phone.press(42, -2, -2, -5);
        assertEquals(2, SnowMenuScene.sceneId);
        Thread.sleep(1100);
        Phone.open(0);
        assertEquals(1, GameCanvas.screenState);
        assertFalse(GameScreen.inIntro);
        assertEquals(7, game.remainingGifts);
        assertEquals(0, GameScreen.elapsedSeconds);
        assertTrue(GameScreen.inGame && !GameCanvas.paused);
    }

    /** A pause begun on the level summary carries into the next level, whose clock starts after it. */
    @Test
    public void pauseFromTheSummaryDoesNotEndTheNextLevel() throws Exception {
        GameScreen game = Phone.play(1);
        Phone.frames(1);
        // Taking all eight gifts brings the summary; # pauses on it.
        for (int gift = 0; gift < 8; gift++) {
            takeGift(game, gift);
        }
        Phone.press(35);
        Thread.sleep(50);
        // Select starts the next level while still paused; the # below resumes it.
        Phone.press(-5);
        Phone.frames(1);
        Phone.press(35);
        Phone.frames(1);
        assertFalse(GameScreen.gameOver);
        assertEquals(0, GameScreen.elapsedSeconds);
    }

    /** Time up shows the time-up screen and select returns to the level select. */
    @Test
    public void timeUpEndsTheLevel() {
        Phone.play(1);
        // Level 1 is over after 20 s. Two frames reach the time-up screen with lives left.
        GameScreen.gameStartTime = System.currentTimeMillis() - 20000;
        Phone.frames(2);
        assertTrue(GameScreen.gameOver);
        assertTrue(GameScreen.lives > 0);
        Phone.press(-5);
        // Select goes back to the level select.
        assertTrue(GameScreen.inIntro);
        assertEquals(1, GameCanvas.screenState);
    }

    /** With no lives left, a score that reaches the table's 5th goes to name entry, a lower one to the menu. */
    @Test
    public void lastLifeLostGoesToNameEntryOnlyWithAHighScore() {
        Phone.play(1);
        // A score equal to the fifth entry still enters the table.
        GameCanvas.score = ScoreTable.scores[4];
        Phone.loseLastLife();
        assertTrue(GameScreen.gameOver);
        Phone.frames(1);
        Phone.press(-5);
        assertEquals(0, GameCanvas.screenState);
        assertEquals(5, SnowMenuScene.sceneId);
        assertEquals(0, SnowMenuScene.nameEntryStep);
        Phone.press(35);

        Phone.play(1);
        // One less than the fifth goes straight to the main menu and ends the game.
        GameCanvas.score = ScoreTable.scores[4] - 1;
        Phone.loseLastLife();
        Phone.press(-5);
        assertEquals(2, SnowMenuScene.sceneId);
        assertEquals(0, GameCanvas.gameInProgress);
    }
}
