/*
 * Runs the real game inside MicroEmulator for the tests. start launches GameMIDlet headless and
 * waits for the title screen. Tests then either send keys through the emulator's display, which
 * the game's own thread handles, or call takeOver, which idles the game loop so that tick and
 * tickUntil run GameCanvas passes on the test thread until giveBack. menu, playSingle, hold,
 * release and bowl script menu choices and a ball on top of tick, and waitFor polls wall-clock
 * time while tickUntil counts passes.
 */
import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet as MicroEmulator starts it, in this JVM with the system class loader so the
 * game's statics can be read, and sends keys through the emulator's display.
 */
class Harness {

    /**
     * Key codes as the emulator's display takes them for the arrows, fire, the left soft key and
     * back.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, BACK = -7;

    /**
     * Lets lambdas serve as the polled condition in waitFor and tickUntil.
     */
    interface Condition {
        boolean met();
    }

    static GameMIDlet start(String rms) {
        // The rms argument picks the record store; the tests pass memory.
        Headless.main(new String[] { "--rms", rms, "--appclassloader", "system", "GameMIDlet" });
        // Screen state 3 is the title; waiting for its transition to end keeps the first key from
        // being lost.
        waitFor("title screen", () -> GameCanvas.screenState == 3 && !GameCanvas.isTransition);
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Key events are queued to the emulator's event thread; this gives it time to deliver them. */
    static void key(int code) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        display.keyReleased(code);
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the game's own loop (it idles while isHideNotify is set) so that the test runs its
     * passes with tick, at full speed.
     */
    static GameCanvas takeOver() throws InterruptedException {
        GameCanvas canvas = ((GameMIDlet) MIDletBridge.getCurrentMIDlet()).canvas;
        canvas.isHideNotify = true;
        // Gives the running loop time to finish its current pass and start idling before the test
        // ticks on its own.
        Thread.sleep(200);
        return canvas;
    }

    /** Starts the game, leaves the title for the main menu and takes over the passes there. */
    static GameCanvas takeOverAtMenu() throws InterruptedException {
        start("memory");
        key(FIRE);
        waitFor("main menu", () -> GameFlow.currentState == 0);
        return takeOver();
    }

    /** Hands the passes back to the game's own loop. */
    static void giveBack(GameCanvas canvas) {
        canvas.isHideNotify = false;
    }

    /** One pass of GameCanvas.run. */
    static void tick(GameCanvas canvas, int passes) {
        for (int i = 0; i < passes; i++) {
            // Mirrors the loop's choice: while a screen transition is set, it takes the whole
            // pass.
            if (GameCanvas.isTransition) {
                GameCanvas.updateTransition();
            } else {
                canvas.updateScreen();
            }
        }
    }

    /** Runs passes until the condition holds. */
    static void tickUntil(GameCanvas canvas, String what, Condition condition) {
        for (int i = 0; !condition.met(); i++) {
            // Fails after 5000 passes instead of spinning forever when the game never reaches the
            // state.
            if (i > 5000) {
                throw new AssertionError("no " + what + " after 5000 passes");
            }
            tick(canvas, 1);
        }
    }

    /** A menu key as GameCanvas hands it on (Canvas.KEY_NUM2/8/4/6/5), then passes until the page. */
    static void menu(GameCanvas canvas, int keyCode, int page) {
        // Calls the flow directly instead of going through the display, so it works while the loop
        // is taken over.
        canvas.gameFlow.handleKey(keyCode);
        tickUntil(canvas, "menu page " + page, () -> GameFlow.currentState == page);
    }

    /** From the main menu: single play with the first character, lane, pins and ball, to the aim. */
    static void playSingle(GameCanvas canvas) {
        menu(canvas, Canvas.KEY_NUM5, 1);
        menu(canvas, Canvas.KEY_NUM5, 3);
        menu(canvas, Canvas.KEY_NUM5, 4);
        menu(canvas, Canvas.KEY_NUM5, 5);
        menu(canvas, Canvas.KEY_NUM5, 6);
        // The last FIRE leaves the menu, so the wait is for the aim, not for a menu page.
        canvas.gameFlow.handleKey(Canvas.KEY_NUM5);
        tickUntil(canvas, "aim", () -> GameCanvas.screenState == 5 && !GameCanvas.isTransition
                && canvas.gameLogic.getState() == GameLogic.BALL_LAUNCH);
    }

    /** A play key (0 left, 1 right, 4 fire) held for the given passes, as GameCanvas hands it on. */
    static void hold(GameCanvas canvas, int key, int passes) {
        // With 0 passes the key is pressed and released with no pass between, a single tap.
        canvas.gameLogic.onKey(key);
        tick(canvas, passes);
        canvas.gameLogic.onKeyRelease(key);
    }

    /**
     * One ball from the aim: shift and tilt are key passes (negative holds LEFT), power and spin
     * meters are stopped after 8 passes (full power, no spin), then the passes run until the game
     * waits for the next ball or for FIRE on the score sheet.
     */
    static void bowl(GameCanvas canvas, int shift, int tilt) {
        GameLogic logic = canvas.gameLogic;
        release(canvas, shift, tilt);
        tickUntil(canvas, "the ball's end", () -> logic.getState() == GameLogic.BALL_LAUNCH
                || logic.getState() == GameLogic.BOWL_SCORE || logic.getState() == GameLogic.MODE_TRANSITION);
    }

    static void release(GameCanvas canvas, int shift, int tilt) {
        GameLogic logic = canvas.gameLogic;
        tickUntil(canvas, "aim", () -> logic.getState() == GameLogic.BALL_LAUNCH);
        // The sign of shift picks the key (negative holds 0, left) and its size the number of
        // passes; each FIRE that follows locks the value just set.
        hold(canvas, shift < 0 ? 0 : 1, Math.abs(shift));
        hold(canvas, 4, 0);
        hold(canvas, tilt < 0 ? 0 : 1, Math.abs(tilt));
        hold(canvas, 4, 0);
        tickUntil(canvas, "power meter", () -> logic.getState() == GameLogic.BALL_HALF_SPIN);
        // Eight passes into each meter, then FIRE, give full power and no spin.
        tick(canvas, 8);
        hold(canvas, 4, 0);
        tickUntil(canvas, "spin meter", () -> logic.getState() == GameLogic.BALL_FULL_SPIN_AWAY);
        tick(canvas, 8);
        hold(canvas, 4, 0);
    }

    static void waitFor(String what, Condition condition) {
        // A 20 second deadline, polled every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
