/*
 * Starts the MIDlet with an in-memory store and checks that its scene was loaded. The stub scene
 * graph's find searches groups, meshes and appearances for user ID 299. The title mesh's rendering
 * flag must be on.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.m3g.Mesh;

import org.junit.Test;

public class StartTest {

    /** J1: the emulator starts the MIDlet, which loads the scene and reaches the title. */
    @Test
    public void startReachesTheTitleWithTheSceneLoaded() {
        Harness.start("memory");
        assertNotNull(BowlingScene.world);
        assertTrue(BowlingScene.world.find(299) instanceof Mesh);
        assertTrue(BowlingScene.titleMeshes[2].isRenderingEnabled());
    }
}
