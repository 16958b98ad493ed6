/*
 * Starts the game with points added, picks the main menu's Exit and checks that closing stored the
 * points as the second record.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    /** J10: the main menu's Exit saves the points and closes the MIDlet. */
    @Test
    public void exitSavesAndCloses() {
        GameMIDlet midlet = Harness.start("memory");
        Progress.addPoints(120);
        Harness.key(Harness.FIRE);
        MenuTest.page(0);
        // UP from the first item wraps to Exit.
        Harness.key(Harness.UP);
        Harness.key(Harness.FIRE);
        Harness.waitFor("the MIDlet closed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals("120", new RecordStorage().readAll()[1]);
    }
}
