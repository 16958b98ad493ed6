/*
 * Checks the sound setting in two ways. Key presses in the main menu's Sound submenu turn it off
 * and on. Making another Displayable current must then switch it off. A second test checks that
 * SoundManager replaces its player when a different sound follows the music.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class SoundTest {

    /** J3: off and on again from the main menu's Sound submenu; hiding the app turns it off. */
    @Test
    public void soundSetting() {
        GameMIDlet midlet = Harness.start("memory");
        GameFlow flow = midlet.canvas.gameFlow;
        Harness.key(Harness.FIRE);
        MenuTest.page(0);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.DOWN);
        Harness.key(Harness.FIRE);
        // Two DOWNs from item 0 reach row 2, the Sound entry, and a slide timer of 0 means the
        // submenu has finished opening.
        Harness.waitFor("sound submenu", () -> flow.getCursorRow() == 2 && flow.getSlideTimer() == 0);
        Harness.key(Harness.DOWN);
        // The second submenu entry turns sound off; later, FIRE on the first entry turns it back
        // on.
        Harness.key(Harness.FIRE);
        assertFalse(SoundManager.isEnabled());
        Harness.waitFor("submenu closed", () -> flow.getCursorRow() == 0);
        Harness.key(Harness.FIRE);
        Harness.waitFor("sound submenu", () -> flow.getCursorRow() == 2 && flow.getSlideTimer() == 0);
        Harness.key(Harness.FIRE);
        assertTrue(SoundManager.isEnabled());

        // Showing a Form hides the canvas, and the wait allows for sound not going off at once.
        Display.getDisplay(midlet).setCurrent(new Form("another screen"));
        Harness.waitFor("sound off", () -> !SoundManager.isEnabled());
    }

    /** The strike after the menu music loads the strike sound, not the music again. */
    @Test
    public void strikeAfterMusicLoadsItsOwnSound() {
        SoundManager.setEnabled(true);
        SoundManager.playSound(10);
        Object music = SoundManager.player;
        SoundManager.playSound(7);
        // A reference comparison: the same player object would mean the strike reused the music.
        assertNotSame(music, SoundManager.player);
    }
}
