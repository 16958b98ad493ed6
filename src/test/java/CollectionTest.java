/*
 * Walks the collection shop with real key presses in the emulator while watching Progress's state
 * and points. It then starts a match to show that the bought lane can be chosen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollectionTest {

    static void shop(int state) {
        // Polls, because key presses are handled on the emulator's own thread.
        Harness.waitFor("collection state " + state, () -> Progress.getState() == state);
    }

    /**
     * J8: browse the categories; an owned lane, a lane declined, a lane bought (its cost taken), a
     * lane too dear; the bought lane can then be chosen.
     */
    @Test
    public void browseAndBuy() {
        Harness.start("memory");
        // 500 points cover the lane bought below, which costs 450, but not the one after it.
        Progress.addPoints(500);
        Harness.key(Harness.FIRE);
        MenuTest.page(0);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.FIRE);
        MenuTest.page(7);

        Harness.key(Harness.DOWN);
        Harness.key(Harness.DOWN);
        assertEquals(2, Progress.getCategory());
        Harness.key(Harness.UP);
        Harness.key(Harness.UP);
        assertEquals(0, Progress.getCategory());

        // FIRE on an owned lane gives state 6, and FIRE dismisses it back to 0.
        Harness.key(Harness.FIRE);
        shop(6);
        Harness.key(Harness.FIRE);
        shop(0);
        // RIGHT moves to the next lane and FIRE asks (state 2); RIGHT then FIRE declines, leaving
        // it locked and the points unchanged.
        Harness.key(Harness.RIGHT);
        Harness.key(Harness.FIRE);
        shop(2);
        Harness.key(Harness.RIGHT);
        Harness.key(Harness.FIRE);
        shop(0);
        assertFalse(Progress.isUnlocked(15, 1));
        assertEquals(500, Progress.getPoints());

        // Confirming this time buys it: state 5, unlocked, and 500 - 450 = 50 points left.
        Harness.key(Harness.FIRE);
        shop(2);
        Harness.key(Harness.FIRE);
        shop(5);
        assertTrue(Progress.isUnlocked(15, 1));
        assertEquals(50, Progress.getPoints());
        // The next lane costs more than the 50 left, so FIRE gives state 7.
        Harness.key(Harness.FIRE);
        Harness.key(Harness.RIGHT);
        Harness.key(Harness.FIRE);
        shop(7);
        Harness.key(Harness.FIRE);
        Harness.key(Harness.BACK);
        MenuTest.page(0);

        Harness.key(Harness.FIRE);
        MenuTest.page(1);
        Harness.key(Harness.FIRE);
        MenuTest.page(3);
        Harness.key(Harness.FIRE);
        MenuTest.page(4);
        // On page 4, RIGHT moves to the bought lane, and reaching page 5 shows it can be chosen.
        Harness.key(Harness.RIGHT);
        Harness.key(Harness.FIRE);
        MenuTest.page(5);
    }
}
