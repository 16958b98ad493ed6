/*
 * Checks that saved game state outlives a restart. The first run starts on a file record store
 * under a new home directory. It changes sound, points, a purchase and a lane score, then quits
 * through the menu. A second emulator start reads those values back. The second run's classes come
 * from a new class loader, so the checks reach them by reflection through loaded and call.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SaveTest {

    /**
     * The expected record contents of a store the game has just created, compared element by
     * element with RecordStorage.readAll.
     */
    static final String[] DEFAULTS = { "0", "0", "0", "1", "1", "1", "1", "0", "1", "1", "1", "1", "1", "1",
            "1", "1", "1", "0", "1", "1", "1", "1", "1", "1", "1", "1", "1", "0", "0", "0", "0", "0", "0",
            "0", "0", "0", "0", "0", "0", "0", "0", "0" };

    /** The game's class as the running MIDlet's class loader holds it. */
    static Class<?> loaded(String className) throws ClassNotFoundException {
        // Passing true runs the class's static initialisers in that loader, so the second run's
        // copy is used even though a class of the same name is on the test's own class path.
        return Class.forName(className, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    /**
     * Picks the first declared method with the given name and argument count, without comparing
     * parameter types. Only static methods work, because invoke gets a null target; int arguments
     * are boxed and unboxed by invoke.
     */
    static Object call(String className, String method, Object... args) throws Exception {
        for (Method m : loaded(className).getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * J9: a new file store gets the 42 defaults; the sound setting, points, a bought pin set and a
     * lane's count left by the first run are found by a second start, with the game's classes
     * loaded afresh by the emulator.
     */
    @Test
    public void secondStartFindsTheSavedGame() throws Exception {
        // Each run gets a new temporary user.home, so the store checked against DEFAULTS is not
        // one left by an earlier run.
        System.setProperty("user.home", Files.createTempDirectory("rms").toString());
        GameMIDlet first = Harness.start("file");
        assertArrayEquals(DEFAULTS, new RecordStorage().readAll());

        SoundManager.setEnabled(false);
        // Two hundred points go in here and 125 are read back after the restart, so the purchase
        // made by the calls below costs 75.
        Progress.addPoints(200);
        Progress.addScore(3, 1);
        Progress.resetSelection();
        Progress.moveForward();
        Progress.selectNext();
        Progress.onConfirm();
        for (int i = 0; i < 6; i++) {
            Progress.tick();
        }
        Progress.onConfirm();
        // FIRE leaves the title for main menu page 0, and UP then FIRE selects the entry that ends
        // the MIDlet; the wait confirms that the current MIDlet is no longer first.
        Harness.key(Harness.FIRE);
        MenuTest.page(0);
        Harness.key(Harness.UP);
        Harness.key(Harness.FIRE);
        Harness.waitFor("the MIDlet closed", () -> MIDletBridge.getCurrentMIDlet() != first);

        // Starts the emulator again in the same JVM with the file store. The wait requires a
        // GameMIDlet class other than the test's own, which proves the classes were loaded afresh.
        Headless.main(new String[] { "--rms", "file", "GameMIDlet" });
        Harness.waitFor("second start", () -> MIDletBridge.getCurrentMIDlet().getClass().getName().equals("GameMIDlet")
                && MIDletBridge.getCurrentMIDlet().getClass() != GameMIDlet.class);
        Field screenState = loaded("GameCanvas").getDeclaredField("screenState");
        screenState.setAccessible(true);
        Harness.waitFor("second start's title", () -> {
            try {
                return screenState.getInt(null) == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Every value is read from the second run's classes, so it reflects what the store kept
        // rather than the first run's static fields.
        assertEquals(Boolean.FALSE, call("SoundManager", "isEnabled"));
        assertEquals(125, call("Progress", "getPoints"));
        assertEquals(Boolean.TRUE, call("Progress", "isUnlocked", 21, 1));
        assertEquals(Boolean.FALSE, call("Progress", "isUnlocked", 21, 2));
        assertEquals(1, call("Progress", "getScore", 3, 1));
    }
}
