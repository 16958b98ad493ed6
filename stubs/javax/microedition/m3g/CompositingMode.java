/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {

    public static final int ALPHA = 64;
    public static final int ALPHA_ADD = 65;
    public static final int MODULATE = 66;
    public static final int MODULATE_X2 = 67;
    public static final int REPLACE = 68;

    int blending = REPLACE;
    boolean alphaWriteEnable = true;

    /**
     * Any int is kept, while M3G throws IllegalArgumentException for an unknown mode.
     */
    public void setBlending(int mode) {
        blending = mode;
    }

    public void setAlphaWriteEnable(boolean enable) {
        alphaWriteEnable = enable;
    }
}
