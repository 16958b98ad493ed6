/*
 * Opens the in-play pause menu and walks its items with real keys. playSingle runs at full speed
 * under takeOver, and giveBack then hands the loop back so that keys are handled by the game. One
 * stretch drives the passes directly to get a ball rolling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    static void state(GameLogic logic, int state) {
        Harness.waitFor("play state " + state, () -> logic.getState() == state);
    }

    /**
     * J7: -7 in play opens the pause menu: resume, the hint (score table), the sound toggle; FIRE
     * during the ball's return skips it; quit goes to the main menu.
     */
    @Test
    public void pauseMenu() throws Exception {
        GameCanvas canvas = Harness.takeOverAtMenu();
        GameLogic logic = canvas.gameLogic;
        Harness.playSingle(canvas);
        Harness.giveBack(canvas);

        // BACK (-7) opens the menu, and FIRE on its first item resumes the aim.
        Harness.key(Harness.BACK);
        state(logic, GameLogic.MENU_OPEN);
        Harness.key(Harness.FIRE);
        state(logic, GameLogic.BALL_LAUNCH);

        Harness.key(Harness.BACK);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.FIRE);
        state(logic, GameLogic.CHOOSE_HINT_LEVEL);
        Harness.key(Harness.BACK);
        state(logic, GameLogic.MENU_OPEN);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.DOWN);
        // The third item toggles sound; FIRE again toggles it back while the menu stays open.
        Harness.key(Harness.FIRE);
        assertFalse(SoundManager.isEnabled());
        Harness.key(Harness.FIRE);
        assertTrue(SoundManager.isEnabled());
        Harness.key(Harness.UP);
        Harness.key(Harness.UP);
        Harness.key(Harness.FIRE);
        state(logic, GameLogic.BALL_LAUNCH);

        canvas = Harness.takeOver();
        // A ball is bowled by direct passes up to its return, then the loop is given back so that
        // FIRE arrives as a real key.
        Harness.release(canvas, 3, 0);
        Harness.tickUntil(canvas, "the ball's return", () -> logic.getState() == GameLogic.BALL_BACK);
        Harness.giveBack(canvas);
        Harness.key(Harness.FIRE);
        state(logic, GameLogic.BOWL_SCORE);
        // Skipping the return goes straight to the score sheet with the ball and the first pin
        // hidden.
        assertFalse(BowlingScene.ball.isRenderingEnabled());
        assertFalse(BowlingScene.pins[0].isRenderingEnabled());

        Harness.key(Harness.BACK);
        Harness.key(Harness.UP);
        // UP from the first item wraps to index 3, the quit entry.
        assertEquals(3, logic.getMenuIndex());
        Harness.key(Harness.FIRE);
        Harness.waitFor("main menu", () -> GameCanvas.screenState == 4 && GameFlow.currentState == 0);
    }
}
