/*
 * Walks the main menu with real key presses, reading GameFlow's cursor after each one, and opens
 * the two submenus and the pages behind them.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {

    static void page(int state) {
        // Screen state 4 is the menu screen; the transition check keeps the next key from landing
        // mid-slide.
        Harness.waitFor("menu page " + state, () -> GameCanvas.screenState == 4 && !GameCanvas.isTransition
                && GameFlow.currentState == state);
    }

    /** J2: the five items, the Sound and Help/About submenus, the tutorial and about pages. */
    @Test
    public void mainMenuWalk() {
        GameMIDlet midlet = Harness.start("memory");
        GameFlow flow = midlet.canvas.gameFlow;
        Harness.key(Harness.FIRE);
        page(0);
        for (int item = 1; item <= 5; item++) {
            Harness.key(Harness.DOWN);
            // The five items wrap: DOWN five times from 0 reads 1, 2, 3, 4, then 0.
            assertEquals(item % 5, flow.getCursorIndex());
        }
        Harness.key(Harness.UP);
        assertEquals(4, flow.getCursorIndex());
        Harness.key(Harness.UP);
        Harness.key(Harness.UP);
        // From item 2, RIGHT opens a submenu whose cursor row becomes 2; a slide timer of 0 means
        // it has finished opening.
        Harness.key(Harness.RIGHT);
        assertEquals(2, flow.getCursorRow());
        Harness.waitFor("submenu open", () -> flow.getSlideTimer() == 0);
        Harness.key(Harness.LEFT);
        Harness.waitFor("sound submenu closed", () -> flow.getCursorRow() == 0);

        Harness.key(Harness.DOWN);
        Harness.key(Harness.FIRE);
        assertEquals(3, flow.getCursorRow());
        Harness.waitFor("submenu open", () -> flow.getSlideTimer() == 0);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.FIRE);
        page(11);
        Harness.key(Harness.BACK);
        page(0);

        Harness.key(Harness.DOWN);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.DOWN);
        // SOFT_LEFT opens the row 3 submenu as FIRE did before.
        Harness.key(Harness.SOFT_LEFT);
        Harness.waitFor("submenu open", () -> flow.getCursorRow() == 3 && flow.getSlideTimer() == 0);
        Harness.key(Harness.FIRE);
        page(12);
        Harness.key(Harness.BACK);
        page(0);
    }
}
