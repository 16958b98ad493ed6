/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {

    Vector children = new Vector();

    /** A node has at most one parent, as in M3G. */
    public void addChild(Node child) {
        // Unlike M3G, a World or an ancestor of this group is not refused as a child.
        if (child == this || (child.parent != null && child.parent != this)) {
            throw new IllegalArgumentException("the node already has a parent");
        }
        if (child.parent == null) {
            children.addElement(child);
            child.parent = this;
        }
    }

    public void removeChild(Node child) {
        if (children.removeElement(child)) {
            child.parent = null;
        }
    }

    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = ((Node) children.elementAt(i)).find(userID);
        }
        return found;
    }

    /** Children are duplicated with their group. */
    public Object3D duplicate() {
        Group copy = (Group) super.duplicate();
        copy.children = new Vector();
        for (int i = 0; i < children.size(); i++) {
            copy.addChild((Node) ((Node) children.elementAt(i)).duplicate());
        }
        return copy;
    }
}
