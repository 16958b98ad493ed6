/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public class Mesh extends Node {

    Appearance[] appearances;

    /**
     * Only this package can build a mesh, and it has no vertex or index buffers, unlike M3G's
     * public constructors, which take them.
     */
    Mesh() {
    }

    public Appearance getAppearance(int index) {
        return appearances[index];
    }

    public void setAppearance(int index, Appearance appearance) {
        appearances[index] = appearance;
    }

    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < appearances.length; i++) {
            found = appearances[i] == null ? null : appearances[i].find(userID);
        }
        return found;
    }

    /** The copy shares the appearances, as in M3G. */
    public Object3D duplicate() {
        Mesh copy = (Mesh) super.duplicate();
        copy.appearances = (Appearance[]) appearances.clone();
        return copy;
    }
}
