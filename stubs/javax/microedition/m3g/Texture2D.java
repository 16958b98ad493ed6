/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public class Texture2D extends Object3D {

    Image2D image;

    /**
     * Accepts null, while M3G throws for it.
     */
    public Texture2D(Image2D image) {
        this.image = image;
    }
}
