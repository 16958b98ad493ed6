/*
 * Calls Progress directly on the loaded scene. It covers item costs, the shop's answers to a
 * purchase, the per-index ranges, the save and load round trip and the all-unlocked case. Unlocks
 * and selection are reset before each test. confirm presses FIRE and runs six ticks, enough here
 * for the answer to show in getState.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Progress's shop ticks move the scene's camera, so the started game's scene is needed. */
public class ProgressTest {

    static GameCanvas canvas;

    @BeforeClass
    public static void scene() throws Exception {
        Harness.start("memory");
        canvas = Harness.takeOver();
    }

    @Before
    public void fresh() {
        Progress.resetUnlocks();
        Progress.resetSelection();
    }

    /** FIRE on the collection's current item, then the ticks until the answer. */
    static int confirm() {
        Progress.onConfirm();
        for (int i = 0; i < 6; i++) {
            Progress.tick();
        }
        return Progress.getState();
    }

    @Test
    public void costs() {
        // Costs by category and item: 450, 75, 180 and 250 for these, and 0 for item 1 of category
        // 12.
        assertEquals(450, Progress.getCost(15, 4));
        assertEquals(75, Progress.getCost(21, 9));
        assertEquals(180, Progress.getCost(27, 0));
        assertEquals(250, Progress.getCost(27, 9));
        assertEquals(0, Progress.getCost(12, 1));
    }

    @Test
    public void buyOutcomes() {
        // The first item is owned, so confirming gives 6; another onConfirm dismisses it.
        assertEquals(6, confirm());
        Progress.onConfirm();
        Progress.moveForward();
        // Moves on to item 1 of category 21, which costs 75; with no points, confirming gives 7.
        Progress.selectNext();
        assertEquals(7, confirm());
        Progress.onConfirm();
        Progress.addPoints(75);
        // With 75 points the shop asks (2); confirming buys it (5), unlocks it and takes all 75.
        assertEquals(2, confirm());
        Progress.onConfirm();
        assertEquals(5, Progress.getState());
        assertTrue(Progress.isUnlocked(21, 1));
        assertEquals(0, Progress.getPoints());
    }

    @Test
    public void adjustRangeKeepsTheSumWithinOneToTen() {
        // Three raises on index 0 give low 3 and high 1; five lowerings then give only low 1 and
        // high 3, so the steps stop at a limit. Index 9 after three raises reads low 10 and high
        // 6.
        for (int i = 0; i < 3; i++) {
            Progress.adjustRange(0, true);
        }
        assertEquals(3, Progress.getRangeLow(0));
        assertEquals(1, Progress.getRangeHigh(0));
        for (int i = 0; i < 5; i++) {
            Progress.adjustRange(0, false);
        }
        assertEquals(1, Progress.getRangeLow(0));
        assertEquals(3, Progress.getRangeHigh(0));
        for (int i = 0; i < 3; i++) {
            Progress.adjustRange(9, true);
        }
        assertEquals(10, Progress.getRangeLow(9));
        assertEquals(6, Progress.getRangeHigh(9));
    }

    /** GameCanvas.saveState writes the records in the order that Progress.load reads them. */
    @Test
    public void savedRecordsLoadBack() {
        // Record 0 is "0" and record 1 the points; records 2 to 26 are "1" where the index is a
        // multiple of 3, and 27 to 41 hold their own index, so a record written to another slot
        // shows up.
        String[] records = new String[42];
        records[0] = "0";
        records[1] = "321";
        for (int i = 2; i < 42; i++) {
            records[i] = i < 27 ? (i % 3 == 0 ? "1" : "0") : String.valueOf(i);
        }
        Progress.load(records);
        // Saving must write back exactly what load read, in the same 42 slots.
        canvas.saveState();
        assertArrayEquals(records, new RecordStorage().readAll());
    }

    /** Once everything is unlocked, four characters are shown and each can be chosen. */
    @Test
    public void allUnlockedOpensFourCharacters() {
        String[] records = new String[42];
        // Every record reads "0"; after checkAllUnlocked, category 12 offers four options, each
        // unlocked.
        Arrays.fill(records, "0");
        Progress.load(records);
        Progress.checkAllUnlocked();
        assertEquals(4, Progress.getOptionCount(12));
        for (int i = 0; i < 4; i++) {
            assertTrue(Progress.isUnlocked(12, i));
        }
    }
}
