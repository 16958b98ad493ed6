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
        assertEquals(GameLogic.BOWLING, logic.getState());
        assertEquals(1, logic.getFailuresValue());
        assertEquals(0, logic.getActiveLevel());
    }

    @Test
    public void versusTurnsAlternate() {
        GameLogic logic = new GameLogic(canvas);
        logic.setMode(2);
        logic.handleAction();
        assertEquals(GameLogic.MODE_TRANSITION, logic.getState());
        assertEquals(1, logic.getActiveLevel());
        assertEquals(0, logic.getFailuresValue());
        logic.handleAction();
        assertEquals(GameLogic.BOWLING, logic.getState());
        assertEquals(0, logic.getActiveLevel());
        assertEquals(1, logic.getFailuresValue());
    }
}
