/*
 * Plays a whole single-player game from the main menu through Harness, bowling each ball with an
 * aim shift and a tilt, and checks the score sheet's running totals. It then returns to the menu.
 * Before holding the key that moves on, next asserts that the score sheet is showing. A wrong ball
 * count therefore fails at the next frame, not at the end.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SinglePlayerTest {

    /** Fire on the score sheet, as after each frame. */
    static void next(GameCanvas canvas) {
        assertEquals(GameLogic.BOWL_SCORE, canvas.gameLogic.getState());
        Harness.hold(canvas, 4, 0);
    }

    /**
     * J5: ten frames from the menu with keys for aim, tilt, power and spin: an open frame (a
     * straight ball and one that leaves the lane), a strike, a spare, open frames, and a tenth
     * frame of two strikes and a six. Then the end screen, and FIRE goes back to the menu.
     */
    @Test
    public void tenFrames() throws Exception {
        GameCanvas canvas = Harness.takeOverAtMenu();
        GameLogic logic = canvas.gameLogic;
        Harness.playSingle(canvas);

        Harness.bowl(canvas, 0, 0);
        assertEquals(6, logic.getTrackValue(0, 0, 0));
        Harness.bowl(canvas, -21, -10);
        // The cells are first ball, second ball and running total; the ball shifted by -21 leaves
        // the lane and scores 0.
        assertArrayEquals(new int[] { 6, 0, 6 }, logic.getTrackCells(0)[0]);
        next(canvas);
        // A single ball at shift 3 is a strike, so the score sheet follows at once.
        Harness.bowl(canvas, 3, 0);
        next(canvas);
        Harness.bowl(canvas, -2, 0);
        Harness.bowl(canvas, 14, 0);
        next(canvas);
        for (int frame = 3; frame < 9; frame++) {
            Harness.bowl(canvas, 0, 0);
            Harness.bowl(canvas, 0, 0);
            next(canvas);
        }
        Harness.bowl(canvas, 3, 0);
        next(canvas);
        // In the tenth frame the score sheet shows after each strike, before the next ball.
        Harness.bowl(canvas, 3, 0);
        next(canvas);
        Harness.bowl(canvas, 0, 0);
        int[][] sheet = logic.getTrackCells(0);
        int[] totals = new int[10];
        for (int frame = 0; frame < 10; frame++) {
            totals[frame] = sheet[frame][2];
        }
        // Frame 2 is a strike, 10 plus the spare's 10, giving 26. The spare adds the next ball's
        // 6, giving 42. Six open frames of 6 each reach 78, and strike, strike, 6 adds 26 for 104.
        assertArrayEquals(new int[] { 6, 26, 42, 48, 54, 60, 66, 72, 78, 104 }, totals);
        next(canvas);
        Harness.tickUntil(canvas, "end screen", () -> logic.getState() == GameLogic.END_GAME2);
        Harness.hold(canvas, 4, 0);
        Harness.tickUntil(canvas, "main menu", () -> GameCanvas.screenState == 4 && GameFlow.currentState == 0);
    }
}
