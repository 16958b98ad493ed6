/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public class Material extends Object3D {

    public static final int AMBIENT = 1024;
    public static final int DIFFUSE = 2048;
    public static final int EMISSIVE = 4096;
    public static final int SPECULAR = 8192;

    int ambient = 0x333333;
    int diffuse = 0xFFCCCCCC;
    int emissive = 0;
    int specular = 0;

    /** target is one or more of AMBIENT, DIFFUSE, EMISSIVE and SPECULAR. */
    public void setColor(int target, int argb) {
        // A zero target or extra bits are ignored, while M3G throws IllegalArgumentException.
        if ((target & AMBIENT) != 0) {
            ambient = argb & 0xFFFFFF;
        }
        if ((target & DIFFUSE) != 0) {
            diffuse = argb;
        }
        if ((target & EMISSIVE) != 0) {
            emissive = argb & 0xFFFFFF;
        }
        if ((target & SPECULAR) != 0) {
            specular = argb & 0xFFFFFF;
        }
    }
}
