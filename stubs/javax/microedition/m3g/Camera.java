/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

public class Camera extends Node {

    public static final int GENERIC = 48;
    public static final int PARALLEL = 49;
    public static final int PERSPECTIVE = 50;

    int projection = GENERIC;
    float[] params = new float[4];

    /**
     * There are no range checks here, while M3G throws IllegalArgumentException for a non-positive
     * argument or a fovy of 180 or more.
     */
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        projection = PERSPECTIVE;
        params = new float[] { fovy, aspectRatio, near, far };
    }

    /** Fills fovy, aspect ratio, near and far unless the projection is generic. */
    public int getProjection(float[] params) {
        if (params != null && projection != GENERIC) {
            System.arraycopy(this.params, 0, params, 0, 4);
        }
        return projection;
    }
}
