/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

/**
 * Keeps the active camera; null is stored here, where M3G throws NullPointerException.
 */
public class World extends Group {

    Camera activeCamera;

    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }
}
