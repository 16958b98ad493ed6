/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public abstract class Object3D implements Cloneable {

    int userID;

    /**
     * Only this object is checked here, while M3G's find searches every object reachable from it.
     */
    public Object3D find(int userID) {
        return this.userID == userID ? this : null;
    }

    /** The placeholder scene has no animation tracks, so nothing changes. */
    public int animate(int time) {
        return 0;
    }

    public Object3D duplicate() {
        try {
            return (Object3D) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
