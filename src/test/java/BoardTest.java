/*
 * Drives Board through whole balls in the loaded scene and checks the value that refreshPegCount
 * returns: the pins knocked, -1 for a strike or -2 for a spare. roll runs one ball from launch to
 * the pins' end, and board gives a fresh board. A second roll on the same board bowls the second
 * ball, and Peg's hit test is checked on its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Board and Peg need the scene that the started game loads. */
public class BoardTest {

    @BeforeClass
    public static void scene() throws Exception {
        Harness.start("memory");
        Harness.takeOver();
    }

    /** One ball at full power with no spin, as the game runs it from BALL_RELEASE to the pins' end. */
    static int roll(Board board, int shift, float tilt) {
        // Shift and tilt vary per test; 260 and 0.0f are the same full power and no spin for every
        // roll.
        board.restoreState(shift, tilt, 260, 0.0f);
        board.launch(true);
        board.aimShot();
        board.deflectPegs();
        // step returns true once the ball and pins have finished, so t counts passes from 1.
        for (int t = 1; !board.step(t, false); t++) {
        }
        board.countFlyingPegs();
        return board.refreshPegCount();
    }

    static Board board() {
        Board board = new Board();
        board.configure(2, 2);
        return board;
    }

    @Test
    public void straightBallKnocksPinsAndAStrikeAllTen() {
        Board board = board();
        assertEquals(6, roll(board, 0, 0.0f));
        assertTrue(board.pegs[0].isFlying());
        assertFalse(board.pegs[3].isFlying());
        // A shift of 3 on a fresh board knocks all ten pins and comes back as -1.
        assertEquals(-1, roll(board(), 3, 0.0f));
    }

    @Test
    public void ballLeavingTheLaneKnocksNone() {
        Board board = board();
        assertEquals(0, roll(board, -21, -0.2f));
        assertTrue(board.slider.isStopped());
        assertEquals(0, roll(board(), 21, 0.2f));
    }

    @Test
    public void secondBallCountsOnlyTheStandingPins() {
        Board board = board();
        // Shift -2 leaves one pin standing; fire then allows a second ball, and the knocked pins
        // are removed from the lane.
        assertEquals(9, roll(board, -2, 0.0f));
        assertTrue(board.fire());
        assertEquals(1, board.getLaunches());
        assertEquals(Peg.REMOVED, board.pegs[0].state);
        // The second ball clears the last pin, so the frame reads -2, a spare, and no further ball
        // is allowed.
        assertEquals(-2, roll(board, 14, 0.0f));
        assertFalse(board.fire());

        Board strike = board();
        roll(strike, 3, 0.0f);
        assertFalse(strike.fire());
    }

    @Test
    public void pegIsHitWithinBothRadii() {
        Peg peg = new Peg(0);
        // With the fourth argument 4.2, a first argument of 6.6 counts as a hit and 6.8 does not,
        // so the edge lies between them.
        peg.tryHit(6.6f, 720.0f, 0.0f, 4.2f, 0.0f, 1.0f);
        assertEquals(Peg.HIT, peg.state);
        peg.reset();
        peg.tryHit(6.8f, 720.0f, 0.0f, 4.2f, 0.0f, 1.0f);
        assertTrue(peg.isReady());
        peg.tryHit(0.0f, 700.0f, 0.0f, Peg.RADIUS_PEG, 0.0f, 1.0f);
        assertEquals(Peg.HIT_PEG, peg.state);
    }
}
