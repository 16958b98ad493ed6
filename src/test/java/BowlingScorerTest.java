/*
 * Checks BowlingScorer's running totals, fed one roll at a time as the game hands them on. Each
 * grid row holds a frame's first ball, second ball and running total, and the total stays -1 until
 * its bonus rolls are known.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class BowlingScorerTest {

    BowlingScorer scorer = new BowlingScorer();

    @Before
    public void reset() {
        scorer.reset();
    }

    /** A roll as GameLogic hands it on: pins, or -1 for a strike and -2 for a spare. */
    void roll(int frame, int roll, int pins) {
        // updateScores runs before recordRoll, the same order for every roll here.
        scorer.updateScores(frame, roll, pins);
        scorer.recordRoll(pins, frame, roll);
    }

    @Test
    public void openFramesAddUp() {
        roll(0, 0, 3);
        assertEquals(-1, scorer.getCell(0, 2));
        roll(0, 1, 4);
        roll(1, 0, 5);
        roll(1, 1, 0);
        // Frame 0 totals 3 + 4 = 7; frame 1 adds 5 + 0 to reach 12.
        assertArrayEquals(new int[] { 3, 4, 7 }, scorer.getGrid()[0]);
        assertArrayEquals(new int[] { 5, 0, 12 }, scorer.getGrid()[1]);
    }

    @Test
    public void spareTakesTheNextRoll() {
        roll(0, 0, 6);
        roll(0, 1, -2);
        assertEquals(-1, scorer.getCell(0, 2));
        roll(1, 0, 3);
        // The spare's bonus is the next ball: 10 + 3 = 13, then 13 + 3 + 2 = 18.
        assertEquals(13, scorer.getCell(0, 2));
        roll(1, 1, 2);
        assertEquals(18, scorer.getCell(1, 2));
    }

    @Test
    public void strikeTakesTheNextTwoRolls() {
        roll(0, 0, -1);
        roll(1, 0, 3);
        assertEquals(-1, scorer.getCell(0, 2));
        roll(1, 1, 4);
        // The strike waits for both of the next balls: 10 + 3 + 4 = 17, and frame 1 then adds 7 to
        // reach 24.
        assertEquals(17, scorer.getCell(0, 2));
        assertEquals(24, scorer.getCell(1, 2));
    }

    @Test
    public void strikesInARow() {
        roll(0, 0, -1);
        roll(1, 0, -1);
        roll(2, 0, -1);
        // 10 + 10 + 10 = 30; later 30 + 10 + 10 + 6 = 56, 56 + 10 + 6 + 0 = 72 and 72 + 6 = 78.
        assertEquals(30, scorer.getCell(0, 2));
        roll(3, 0, 6);
        roll(3, 1, 0);
        assertEquals(56, scorer.getCell(1, 2));
        assertEquals(72, scorer.getCell(2, 2));
        assertEquals(78, scorer.getCell(3, 2));
    }

    /** Frames 0 to 8 of 3 and 4 (63), then a tenth frame and its extra balls (frames 10 and 11). */
    void nineOpenFrames() {
        for (int frame = 0; frame < 9; frame++) {
            roll(frame, 0, 3);
            roll(frame, 1, 4);
        }
    }

    @Test
    public void tenthFrame() {
        nineOpenFrames();
        roll(9, 0, 2);
        roll(9, 1, 5);
        // An open tenth frame is totalled at once: 63 + 2 + 5 = 70.
        assertEquals(70, scorer.getCell(9, 2));

        reset();
        nineOpenFrames();
        roll(9, 0, 4);
        roll(9, 1, -2);
        assertEquals(-1, scorer.getCell(9, 2));
        // The spare's bonus ball is passed as frame 10: 63 + 10 + 7 = 80.
        roll(10, 0, 7);
        assertEquals(80, scorer.getCell(9, 2));

        reset();
        nineOpenFrames();
        roll(9, 0, -1);
        // After a tenth-frame strike both bonus balls go in as frame 10, rolls 0 and 1: 63 + 10 +
        // 3 + 4 = 80.
        roll(10, 0, 3);
        assertEquals(-1, scorer.getCell(9, 2));
        roll(10, 1, 4);
        assertEquals(80, scorer.getCell(9, 2));
    }
}
