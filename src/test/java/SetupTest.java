/*
 * Drives the setup menus of a single game with key presses from the title. On a fresh save every
 * locked choice must be refused. It then widens the first ball's range and starts play to check
 * what GameLogic, BowlingScene and Board received. A MenuTest.page check follows each confirming
 * key, so a key that lands on the wrong page fails at once.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SetupTest {

    /** A locked item: FIRE keeps the page, then LEFT goes back to item 0. */
    static void refuseLocked(int page) {
        // Assumes the cursor is on item 0, so one RIGHT reaches item 1, the locked one.
        Harness.key(Harness.RIGHT);
        Harness.key(Harness.FIRE);
        assertEquals(page, GameFlow.currentState);
        Harness.key(Harness.LEFT);
    }

    /**
     * J4: single play, the second character, a locked lane, pins and ball refused on a fresh save,
     * the first ball's power/handling pair widened; FIRE on the ball opens play with the choices.
     */
    @Test
    public void setUpAGame() {
        GameMIDlet midlet = Harness.start("memory");
        GameFlow flow = midlet.canvas.gameFlow;
        Harness.key(Harness.FIRE);
        MenuTest.page(0);
        Harness.key(Harness.FIRE);
        MenuTest.page(1);
        Harness.key(Harness.FIRE);
        MenuTest.page(3);
        // One RIGHT on page 3 picks the second character before FIRE moves on.
        Harness.key(Harness.RIGHT);
        Harness.key(Harness.FIRE);
        MenuTest.page(4);
        refuseLocked(4);
        Harness.key(Harness.FIRE);
        MenuTest.page(5);
        refuseLocked(5);
        Harness.key(Harness.FIRE);
        MenuTest.page(6);
        refuseLocked(6);

        Harness.key(Harness.DOWN);
        // Waiting for the slide timer to reach 0 makes the next key act on the open panel instead
        // of during its slide.
        Harness.waitFor("power/handling panel", () -> flow.getCursorRow() == 5 && flow.getSlideTimer() == 0);
        Harness.key(Harness.RIGHT);
        assertEquals(3, Progress.getRangeLow(0));
        assertEquals(1, Progress.getRangeHigh(0));
        Harness.key(Harness.FIRE);
        Harness.waitFor("panel closed", () -> flow.getCursorRow() == 0);
        Harness.key(Harness.FIRE);
        Harness.waitFor("play", () -> GameCanvas.screenState == 5);

        // One RIGHT on the character page gives 1, and the three refused pages stay at item 0.
        assertArrayEquals(new int[] { 1, 0, 0, 0 }, GameLogic.getChoices());
        assertTrue(BowlingScene.frameMeshOdd.isRenderingEnabled());
        assertFalse(BowlingScene.frameMeshEven.isRenderingEnabled());
        assertEquals(272, Board.angleBounds[1]);
    }
}
