/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/** Renders nothing of the scene: the bound viewport is filled black. */
public class Graphics3D {

    private static Graphics3D instance;
    private Graphics target;
    private int x, y, width, height;

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        // Only a Graphics target works here; an Image2D, which M3G also accepts, throws
        // ClassCastException.
        this.target = (Graphics) target;
    }

    public void setViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(World world) {
        target.setColor(0);
        target.fillRect(x, y, width, height);
    }

    public void releaseTarget() {
        target = null;
    }
}
