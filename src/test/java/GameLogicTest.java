/*
 * Builds a GameLogic on the taken-over canvas and checks which state, frame and track follow one
 * or two handleAction calls.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** GameLogic.handleAction, FIRE on the score sheet: which turn comes next. */
public class GameLogicTest {

    static GameCanvas canvas;

    @BeforeClass
    public static void game() throws Exception {
        Harness.start("memory");
        canvas = Harness.takeOver();
    }

    @Test
    public void singlePlayerGoesToTheNextFrame() {
        GameLogic logic = new GameLogic(canvas);
        logic.setMode(0);
        logic.handleAction();
        // Mode 0 has one track, so the frame advances straight away.
        assertEquals(GameLogic.BOWLING, logic.getState());
        assertEquals(1, logic.getFrame());
        assertEquals(0, logic.getActiveTrack());
    }

    @Test
    public void versusTurnsAlternate() {
        GameLogic logic = new GameLogic(canvas);
        logic.setMode(2);
        logic.handleAction();
        // In mode 2, track 1 plays the same frame first; only after its turn does play return to
        // track 0 with the frame advanced.
        assertEquals(GameLogic.MODE_TRANSITION, logic.getState());
        assertEquals(1, logic.getActiveTrack());
        assertEquals(0, logic.getFrame());
        logic.handleAction();
        assertEquals(GameLogic.BOWLING, logic.getState());
        assertEquals(0, logic.getActiveTrack());
        assertEquals(1, logic.getFrame());
    }
}
