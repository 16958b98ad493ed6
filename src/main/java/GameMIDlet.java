/*
 * Hooks the game into the MIDlet lifecycle. The first startApp creates the display, GameCanvas and
 * the two commands, and every start shows the canvas. destroyApp has the canvas save its state
 * before ending, and commandAction switches between the score form and the canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements CommandListener {
    GameCanvas canvas;
    Display display;
    /**
     * Static, so a later startApp after a pause reuses the canvas built on the first start.
     */
    private static boolean initialized = false;
    Command backCommand;
    Command submitCommand;
    Form scoreForm;
    Form pendingForm;

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        canvas.saveState();
        display.setCurrent(null);
        notifyDestroyed();
    }

    public void startApp() {
        if (!initialized) {
            display = Display.getDisplay(this);
            canvas = new GameCanvas(display, this);
            submitCommand = new Command("SUBMIT", Command.SCREEN, 1);
            backCommand = new Command("Back", Command.BACK, 1);
            initialized = true;
        }
        display.setCurrent(canvas);
    }

    public void showScores() {
        clearPending();
        display.setCurrent(scoreForm);
    }

    private void clearPending() {
    }

    public void commandAction(Command cmd, Displayable source) {
        if (cmd == submitCommand) {
            showScores();
        } else if (cmd == backCommand) {
            // Back drops any pending form and returns to the canvas.
            pendingForm = null;
            if (GameCanvas.screenState == 4 || GameCanvas.screenState == 3) {
            }
            display.setCurrent(canvas);
        }
    }
}
