/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

/** The placeholder bowler has no skeleton, so this is a plain mesh. */
public class SkinnedMesh extends Mesh {

    SkinnedMesh() {
    }
}
