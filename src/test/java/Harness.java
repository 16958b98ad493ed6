import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet as MicroEmulator starts it, in this JVM with the system class loader so the
 * game's statics can be read, and sends keys through the emulator's display.
 */
class Harness {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, BACK = -7;

    interface Condition {
        boolean met();
    }

    static GameMIDlet start(String rms) {
        Headless.main(new String[] { "--rms", rms, "--appclassloader", "system", "GameMIDlet" });
        waitFor("title screen", () -> GameCanvas.screenState == 3 && !GameCanvas.isTransition);
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    static void key(int code) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        display.keyReleased(code);
    }

    static void waitFor(String what, Condition condition) {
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
