/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {

    Texture2D[] textures = new Texture2D[1];
    Material material;
    CompositingMode compositingMode;

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }

    public Material getMaterial() {
        return material;
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    /**
     * Textures and the compositing mode are not searched, unlike M3G's find, which follows every
     * reference.
     */
    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        return found == null && material != null ? material.find(userID) : found;
    }

    /** The copy shares the material and textures, as in M3G. */
    public Object3D duplicate() {
        Appearance copy = (Appearance) super.duplicate();
        copy.textures = (Texture2D[]) textures.clone();
        return copy;
    }
}
