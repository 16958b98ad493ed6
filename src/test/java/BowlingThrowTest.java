/*
 * Runs BowlingThrow's chosen shot to completion for a level (the phase) and a set of standing
 * pins. It then checks that the shot's start position and target fall in the expected ranges. Each
 * move builds a fresh opponent and calls update until it reports the move finished.
 */
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The opponent's move at each level; a move plays the bowler's animation in the started scene. */
public class BowlingThrowTest {

    @BeforeClass
    public static void scene() throws Exception {
        Harness.start("memory");
        Harness.takeOver();
    }

    static BowlingThrow move(int phase, boolean mirrored, int... standing) {
        BowlingThrow opponent = new BowlingThrow();
        opponent.setPhase(phase);
        opponent.setMirrored(mirrored);
        // Pins not listed stay false, that is, down.
        boolean[] pins = new boolean[10];
        for (int pin : standing) {
            pins[pin] = true;
        }
        opponent.setPinsStanding(pins);
        while (!opponent.update()) {
        }
        return opponent;
    }

    static void within(int low, int high, int value) {
        // Both bounds are inclusive, and the message shows the value against the range.
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    @Test
    public void levelOneStaysOnTheLane() {
        BowlingThrow opponent = move(0, true, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        within(Board.shiftRange[0], Board.shiftRange[1], opponent.getStartX());
        within(Board.angleBounds[0], Board.angleBounds[1], opponent.getTarget());
    }

    /** Level two aims at the first standing pin from either side, never outward of a corner pin. */
    @Test
    public void levelTwoAimsAtTheLastPins() {
        // With only pin 6 standing, the start lands in 15 to 18 whichever way the move is
        // mirrored; with only pin 9 it lands in -18 to -16.
        within(15, 18, move(1, true, 6).getStartX());
        within(15, 18, move(1, false, 6).getStartX());
        within(-18, -16, move(1, true, 9).getStartX());
    }

    @Test
    public void levelThreePicksUpASpare() {
        BowlingThrow opponent = move(2, true, 3, 6);
        within(10, 13, opponent.getStartX());
        int span = Board.angleBounds[1] - Board.angleBounds[0];
        // The target must fall in the top tenth of the angle range; for example, bounds of -20 and
        // 20 give a span of 40 and a floor of -20 + 36 = 16.
        within(Board.angleBounds[0] + span * 9 / 10, Board.angleBounds[1], opponent.getTarget());
    }
}
