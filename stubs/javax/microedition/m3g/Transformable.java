/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {

    float[] translation = new float[3];

    public void setTranslation(float tx, float ty, float tz) {
        translation = new float[] { tx, ty, tz };
    }

    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    /** Orientation is not kept: nothing draws it and the game never reads it back. */
    public void setOrientation(float angle, float ax, float ay, float az) {
    }

    /**
     * Ignored, like setOrientation; M3G composes the rotation into the orientation.
     */
    public void preRotate(float angle, float ax, float ay, float az) {
    }

    public void postRotate(float angle, float ax, float ay, float az) {
    }
}
