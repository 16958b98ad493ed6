/*
 * Plays versus games through GameFlow key handling and Harness ticks. GameCanvas.random is seeded
 * before play so the opponent's throws repeat. Each game's points and lane 0 counts are then
 * checked. All games run in one test on one shared canvas, so each result call's expected counts
 * include every earlier game.
 */
import static org.junit.Assert.assertEquals;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class VersusTest {

    /**
     * Set once in versusAtEachLevel and reused by every versus game.
     */
    static GameCanvas canvas;

    /**
     * One versus game at a level (1 to 3) from the main menu; the player aims every ball by the
     * same shift, and the opponent's throws follow the seeded random numbers. Returns the tenth-frame
     * totals' difference after checking that the sides take turns frame by frame.
     */
    static int versus(int level, long seed, int shift) {
        GameLogic logic = canvas.gameLogic;
        Harness.menu(canvas, Canvas.KEY_NUM5, 1);
        // KEY_NUM8 moves down a row and KEY_NUM5 confirms, which the level loop below relies on.
        canvas.gameFlow.handleKey(Canvas.KEY_NUM8);
        canvas.gameFlow.handleKey(Canvas.KEY_NUM5);
        Harness.tickUntil(canvas, "levels", () -> canvas.gameFlow.getSlideTimer() == 0);
        // Level 1 is the first row, so level n needs n-1 steps down.
        for (int i = 1; i < level; i++) {
            canvas.gameFlow.handleKey(Canvas.KEY_NUM8);
        }
        Harness.menu(canvas, Canvas.KEY_NUM5, 3);
        Harness.menu(canvas, Canvas.KEY_NUM5, 4);
        Harness.menu(canvas, Canvas.KEY_NUM5, 5);
        Harness.menu(canvas, Canvas.KEY_NUM5, 6);
        // Seeded just before the last confirmation, so the same seed gives the same opponent
        // throws on every run.
        GameCanvas.random = new Random(seed);
        canvas.gameFlow.handleKey(Canvas.KEY_NUM5);
        Harness.tickUntil(canvas, "play", () -> GameCanvas.screenState == 5 && !GameCanvas.isTransition);
        int turns = 0;
        while (logic.getState() != GameLogic.END_GAME2) {
            if (logic.getState() == GameLogic.BALL_LAUNCH) {
                Harness.bowl(canvas, shift, 0);
            } else if (logic.getState() == GameLogic.BOWL_SCORE) {
                // Turns 0 and 1 are frame 0 for sides 0 and 1, and turns 18 and 19 are frame 9;
                // score sheets after the twentieth are counted but not checked.
                if (turns < 20) {
                    assertEquals(turns % 2, logic.getSelection());
                    assertEquals(turns / 2, logic.getFrame());
                }
                turns++;
                Harness.hold(canvas, 4, 0);
            } else {
                Harness.tick(canvas, 1);
            }
        }
        // Cell 2 of frame index 9 is each side's final total, and side 0 is the player.
        int diff = logic.getTrackValue(0, 9, 2) - logic.getTrackValue(1, 9, 2);
        assertEquals(diff, logic.getScoreDiff());
        Harness.hold(canvas, 4, 0);
        Harness.tickUntil(canvas, "main menu", () -> GameCanvas.screenState == 4 && GameFlow.currentState == 0);
        return diff;
    }

    /** Asserts the points won and the lane's win, loss and draw counts after one game. */
    static void result(int level, long seed, int shift, int wins, int losses, int draws) {
        int before = Progress.getPoints();
        int diff = versus(level, seed, shift);
        // A difference of 22 pays 5, 22 or 44 at levels 1, 2 and 3, because integer division drops
        // the remainder at level 1.
        int[] won = { diff / 4, diff, 2 * diff };
        // A loss or a draw adds no points.
        assertEquals(before + (diff > 0 ? won[level - 1] : 0), Progress.getPoints());
        assertEquals(wins, Progress.getScore(0, 0));
        assertEquals(losses, Progress.getScore(0, 1));
        assertEquals(draws, Progress.getScore(0, 2));
    }

    /**
     * J6: a win at each level (points scoreDiff/4, scoreDiff, 2*scoreDiff), a loss and a draw,
     * each counted for lane 0.
     */
    @Test
    public void versusAtEachLevel() throws Exception {
        canvas = Harness.takeOverAtMenu();
        result(1, 1, 3, 1, 0, 0);
        result(2, 1, 3, 2, 0, 0);
        result(3, 4, 3, 3, 0, 0);
        // The counts carry over: after three wins, every ball shifted by -21 loses, and seed 14
        // with shift 1 draws.
        result(2, 1, -21, 3, 1, 0);
        result(1, 14, 1, 3, 1, 1);
    }
}
