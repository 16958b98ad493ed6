/*
 * Runs the menu screens as a state machine, with update() called each tick and handleKey() on
 * input. Key handlers move a cursor or open a side row within the current screen, while
 * changeState() starts a transition. During a transition the screen sits in state 20 while
 * update() counts timer up past a per-screen delay and performs side effects such as exiting or
 * starting play. It then switches to state 21 and counts a negative timer up to zero before making
 * the target screen current. Slide and scroll timers animate side rows and item changes, and a
 * running slide pauses the transition.
 */
import javax.microedition.lcdui.Canvas;

class GameFlow {
    private int timer = 0;
    /**
     * Nonzero while a side row opens (counting up from 1) or closes (counting down from -1); it
     * returns to 0 past getMaxSlide. Closing clears cursorRow only then, so the row stays drawn
     * while it slides out.
     */
    private int slideTimer = 0;
    /**
     * Set to 1 or -1 on a sideways item change and grown in magnitude each tick until past
     * getScrollLimit; the sign gives the direction.
     */
    private int scrollTimer = 0;
    /**
     * Ticks since the last input or screen arrival.
     */
    private int idleTicks = 0;
    /**
     * Shared statics: currentState is the shown screen, or 20/21 during a transition; nextState is
     * the target and previousState the screen left; -99 means none yet.
     */
    static int nextState = -99;
    static int previousState = -99;
    static int currentState = -99;
    /**
     * 0 means the main list has focus; otherwise the open side row: 2 toggles sound, 3 picks
     * screen 12 or 11, 4 picks a level, 5 adjusts a Progress range.
     */
    private int cursorRow = 0;
    /**
     * Options picked on screens 3, 4, 5 and 6, in that order.
     */
    private int[] choices = new int[]{0, 0, 0, 0};
    private int cursorIndex = 0;
    private int cursorCol = 0;
    /**
     * 0 for the first entry of screen 1; 1 to 3 from the three-column row 4.
     */
    private int level = 0;
    GameCanvas canvas;

    GameFlow(GameCanvas canvas) {
        // The statics are cleared first, so the initial changeState(0) records -99 as the previous
        // screen and gets the default delay of 15 ticks.
        nextState = -99;
        previousState = -99;
        currentState = -99;
        level = 0;
        reset();
        BowlingScene.resetPins();
        this.canvas = canvas;
    }

    public void reset() {
        changeState(0);
    }

    public void update() {
        SoundManager.lowerVolume();
        idleTicks++;
        // The progress screen lets Progress tick and skips all animation and transition handling.
        if (currentState == 7) {
            Progress.tick();
            return;
        }
        // During a transition the camera aims at the destination screen.
        if (currentState == 21 || currentState == 20) {
            BowlingScene.updateCameraZoom(nextState);
        } else {
            BowlingScene.updateCameraZoom(currentState);
        }
        if (scrollTimer > 0) {
            scrollTimer++;
            if (scrollTimer > getScrollLimit(currentState)) {
                scrollTimer = 0;
            }
        } else if (scrollTimer < 0) {
            scrollTimer--;
            if (scrollTimer < -getScrollLimit(currentState)) {
                scrollTimer = 0;
            }
        }
        if (slideTimer < 0) {
            slideTimer--;
            if (slideTimer < -GameFlow.getMaxSlide()) {
                slideTimer = 0;
                cursorRow = 0;
            }
        } else if (slideTimer > 0) {
            slideTimer++;
            if (slideTimer > GameFlow.getMaxSlide()) {
                slideTimer = 0;
            }
        }
        // A running slide freezes the transition timer, so a changeState made while a side row
        // closes waits for the row to finish.
        if (slideTimer != 0) {
            return;
        }
        if (currentState != 20 && currentState != 21) {
            return;
        }
        // Leaving a screen, timer counts from 1 up past getDelay(previousState), which is 20 ticks
        // when leaving screen 0. It then becomes getSlideOffset(nextState), such as -30 for screen
        // 1, and climbs to 0 over 30 more ticks, when the target becomes current.
        ++timer;
        if (timer > GameFlow.getDelay(previousState)) {
            // Exit and play-start side effects run once, at the switch from state 20 to 21; the
            // transition still completes afterwards.
            if (nextState == 30) {
                canvas.exitApp();
            }
            if (nextState == -90) {
                SoundManager.stopAll();
                ScreenPainter.releaseScreenImages(GameCanvas.screenState);
                canvas.enterPlay();
            }
            // Screen image set 4 is loaded except when going to 4, 5, 6 or 11, from 4 to 3, from
            // 11 or 1 to 0, and from 0 to 1.
            if (nextState != 4 && nextState != 5 && nextState != 6 && (nextState != 3 || previousState != 4) && nextState != 11 && (nextState != 0 || previousState != 11) && (nextState != 0 || previousState != 1) && (nextState != 1 || previousState != 0)) {
                ScreenPainter.loadScreenImages(4);
            }
            currentState = 21;
            timer = GameFlow.getSlideOffset(nextState);
            // Returning to a selection screen puts the cursor back on the option chosen there
            // before; other screens start at 0.
            cursorIndex = getChoice(nextState);
        } else if (timer == 0) {
            currentState = nextState;
            idleTicks = 0;
        }
    }

    /**
     * Input is ignored during transitions; the raw code -6 acts like 5 and -7 goes back.
     */
    public void handleKey(int keyCode) {
        if (currentState == 20 || currentState == 21) {
            return;
        }
        switch (keyCode) {
            case Canvas.KEY_NUM2: {
                onUp();
                break;
            }
            case Canvas.KEY_NUM8: {
                onDown();
                break;
            }
            case Canvas.KEY_NUM4: {
                onLeft();
                break;
            }
            case -6:
            case Canvas.KEY_NUM5: {
                confirm();
                break;
            }
            case Canvas.KEY_NUM6: {
                onRight();
                break;
            }
            case -7: {
                back();
            }
        }
    }

    /**
     * On screens 0 and 1, up moves the main cursor or, with a side row open, its column. Adding
     * the count before the modulo keeps the result non-negative: index 0 of 5 gives (0-1+5)%5 = 4.
     */
    private void onUp() {
        switch (currentState) {
            case 0:
            case 1: {
                if (cursorRow == 0) {
                    cursorIndex = (cursorIndex - 1 + GameFlow.getItemCount(currentState)) % GameFlow.getItemCount(currentState);
                    idleTicks = 0;
                    break;
                }
                cursorCol = (cursorCol - 1 + GameFlow.getRowCount(cursorRow)) % GameFlow.getRowCount(cursorRow);
                idleTicks = 0;
                break;
            }
            // Screen 6 only reacts when row 5 is open.
            case 6: {
                if (cursorRow != 5) break;
                cursorCol = (cursorCol - 1 + GameFlow.getRowCount(cursorRow)) % GameFlow.getRowCount(cursorRow);
                idleTicks = 0;
                break;
            }
            case 7: {
                Progress.moveBack();
                idleTicks = 0;
                break;
            }
        }
    }

    private void onDown() {
        switch (currentState) {
            case 0:
            case 1: {
                if (cursorRow == 0) {
                    cursorIndex = (cursorIndex + 1) % GameFlow.getItemCount(currentState);
                    idleTicks = 0;
                    break;
                }
                cursorCol = (cursorCol + 1) % GameFlow.getRowCount(cursorRow);
                idleTicks = 0;
                break;
            }
            case 6: {
                // Down on screen 6 opens row 5 for the highlighted option, but only if Progress
                // reports it unlocked.
                if (cursorRow == 0) {
                    if (!Progress.isUnlocked(27, cursorIndex)) break;
                    setSubMenu(5);
                    break;
                }
                if (cursorRow != 5) break;
                cursorCol = (cursorCol + 1) % GameFlow.getRowCount(cursorRow);
                idleTicks = 0;
                break;
            }
            case 7: {
                Progress.moveForward();
                idleTicks = 0;
                break;
            }
        }
    }

    /**
     * Screens 11 and 12 ignore sideways keys. On screen 0, right opens the side row of items 2 and
     * 3; on screen 1 it opens the level row of item 1.
     */
    private void onRight() {
        switch (currentState) {
            case 11:
            case 12: {
                break;
            }
            case 0: {
                if (cursorRow != 0) break;
                switch (cursorIndex) {
                    case 2: {
                        setSubMenu(2);
                        break;
                    }
                    case 3: {
                        setSubMenu(3);
                        break;
                    }
                }
                break;
            }
            case 1: {
                if (cursorRow != 0 || cursorIndex != 1) break;
                setSubMenu(4);
                break;
            }
            case 6: {
                if (cursorRow == 0) {
                    cursorIndex = (cursorIndex + 1) % GameFlow.getItemCount(currentState);
                    scrollTimer = -1;
                    idleTicks = 0;
                    break;
                }
                if (cursorRow != 5) break;
                // Right passes true to adjustRange in column 0 and false in column 1; left does
                // the opposite.
                if (cursorCol == 0) {
                    Progress.adjustRange(cursorIndex, true);
                    break;
                }
                if (cursorCol != 1) break;
                Progress.adjustRange(cursorIndex, false);
                break;
            }
            case 7: {
                Progress.selectNext();
                idleTicks = 0;
                break;
            }
            default: {
                // Other screens cycle their items; scrollTimer -1 marks a rightward change.
                cursorIndex = (cursorIndex + 1) % GameFlow.getItemCount(currentState);
                scrollTimer = -1;
                idleTicks = 0;
            }
        }
    }

    private void onLeft() {
        switch (currentState) {
            case 0:
            case 1: {
                // Left closes an open side row on screens 0 and 1.
                if (cursorRow == 0) break;
                setSubMenu(0);
                break;
            }
            case 6: {
                if (cursorRow == 0) {
                    cursorIndex = (cursorIndex - 1 + GameFlow.getItemCount(currentState)) % GameFlow.getItemCount(currentState);
                    scrollTimer = 1;
                    idleTicks = 0;
                    break;
                }
                if (cursorRow != 5) break;
                if (cursorCol == 0) {
                    Progress.adjustRange(cursorIndex, false);
                    break;
                }
                if (cursorCol != 1) break;
                Progress.adjustRange(cursorIndex, true);
                break;
            }
            case 7: {
                Progress.selectPrevious();
                idleTicks = 0;
                break;
            }
            case 11:
            case 12: {
                break;
            }
            default: {
                cursorIndex = (cursorIndex - 1 + GameFlow.getItemCount(currentState)) % GameFlow.getItemCount(currentState);
                scrollTimer = 1;
                idleTicks = 0;
            }
        }
    }

    private void confirm() {
        switch (currentState) {
            case 0: {
                switch (cursorIndex) {
                    case 0: {
                        Progress.checkAllUnlocked();
                        changeState(1);
                        break;
                    }
                    case 1: {
                        Progress.resetSelection();
                        changeState(7);
                        break;
                    }
                    case 2: {
                        if (cursorRow == 0) {
                            setSubMenu(2);
                            break;
                        }
                        // Column 0 turns sound on and plays sound 10, column 1 turns it off and
                        // stops it; either way the row then closes.
                        if (cursorCol == 0) {
                            if (!SoundManager.isEnabled()) {
                                SoundManager.setEnabled(true);
                                SoundManager.playSound(10);
                            }
                        } else if (SoundManager.isEnabled()) {
                            SoundManager.setEnabled(false);
                            SoundManager.stopSound(10);
                        }
                        setSubMenu(0);
                        break;
                    }
                    case 3: {
                        if (cursorRow == 0) {
                            setSubMenu(3);
                            break;
                        }
                        // Column 0 opens screen 12, column 1 screen 11.
                        if (cursorCol == 0) {
                            changeState(12);
                            break;
                        }
                        if (cursorCol != 1) break;
                        changeState(11);
                        break;
                    }
                    case 4: {
                        changeState(30);
                    }
                }
                break;
            }
            case 1: {
                // The first entry starts at level 0 at once; the second opens row 4, where
                // confirming picks level cursorCol + 1.
                if (cursorIndex == 0) {
                    level = 0;
                    for (int i = 0; i < 4; ++i) {
                        choices[i] = 0;
                    }
                    changeState(3);
                    break;
                }
                if (cursorIndex != 1) break;
                if (cursorRow == 0) {
                    setSubMenu(4);
                    break;
                }
                for (int i = 0; i < 4; ++i) {
                    choices[i] = 0;
                }
                level = cursorCol + 1;
                changeState(3);
                break;
            }
            case 3: {
                // Screens 3 to 5 accept only options unlocked in their Progress category (12, 15,
                // 21), store the pick and move on.
                if (!Progress.isUnlocked(12, cursorIndex)) break;
                choices[0] = cursorIndex;
                changeState(4);
                break;
            }
            case 4: {
                if (!Progress.isUnlocked(15, cursorIndex)) break;
                choices[1] = cursorIndex;
                changeState(5);
                break;
            }
            case 5: {
                if (!Progress.isUnlocked(21, cursorIndex)) break;
                choices[2] = cursorIndex;
                changeState(6);
                break;
            }
            case 6: {
                if (cursorRow == 0) {
                    // The last pick starts play through the -90 transition, whose side effects run
                    // in update().
                    if (!Progress.isUnlocked(27, cursorIndex)) break;
                    choices[3] = cursorIndex;
                    changeState(-90);
                    SoundManager.duck();
                    break;
                }
                if (cursorRow != 5) break;
                setSubMenu(0);
                break;
            }
            case 7: {
                Progress.onConfirm();
                break;
            }
            // Screens 11 and 12 return to the main screen on confirm; 12 also plays sound 10.
            case 12: {
                changeState(0);
                SoundManager.playSound(10);
                break;
            }
            case 11: {
                changeState(0);
            }
        }
    }

    /**
     * Back steps one screen down the selection chain. Screen 6 only goes back with no side row
     * open, screen 7 only when Progress is in state 0, and unlisted screens return to 0.
     */
    private void back() {
        switch (currentState) {
            case 0: {
                break;
            }
            case 1: {
                changeState(0);
                break;
            }
            case 3: {
                changeState(1);
                break;
            }
            case 4: {
                changeState(3);
                break;
            }
            case 5: {
                changeState(4);
                break;
            }
            case 6: {
                if (cursorRow != 0) break;
                changeState(5);
                break;
            }
            case 7: {
                if (Progress.getState() != 0) break;
                changeState(0);
                break;
            }
            case 12: {
                changeState(0);
                SoundManager.playSound(10);
                break;
            }
            default: {
                changeState(0);
            }
        }
    }

    /**
     * Requests for the already open row, or any request during a slide, are dropped. Closing only
     * starts the reverse slide, while opening sets the row and column at once.
     */
    private void setSubMenu(int row) {
        if (cursorRow == row) {
            return;
        }
        if (slideTimer != 0) {
            return;
        }
        if (row == 0) {
            slideTimer = -1;
        } else {
            cursorCol = 0;
            cursorRow = row;
            slideTimer = 1;
        }
        idleTicks = 0;
    }

    /**
     * State 20 with timer 1 starts the outgoing phase in update(). Any open side row is asked to
     * close, and update() holds the transition until that slide ends.
     */
    private void changeState(int state) {
        previousState = currentState;
        nextState = state;
        timer = 1;
        scrollTimer = 0;
        setSubMenu(0);
        currentState = 20;
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getPreviousState() {
        return previousState;
    }

    public int getNextState() {
        return nextState;
    }

    public int getCursorRow() {
        return cursorRow;
    }

    public int getScrollTimer() {
        return scrollTimer;
    }

    public int getIdleTicks() {
        return idleTicks;
    }

    /**
     * Every screen scrolls for 5 ticks.
     */
    public static int getScrollLimit(int state) {
        return 5;
    }

    /**
     * Length of the incoming phase per target screen, returned negative so update() counts it up
     * to 0.
     */
    public static int getSlideOffset(int state) {
        switch (state) {
            case 0: {
                return -40;
            }
            case 1: {
                return -30;
            }
            case 3: {
                return -30;
            }
            case 7: {
                return -20;
            }
            case 12: {
                return -2;
            }
        }
        return -20;
    }

    /**
     * Ticks of the outgoing phase, keyed by the screen being left.
     */
    public static int getDelay(int state) {
        switch (state) {
            case 0: {
                return 20;
            }
            case 3: {
                return 15;
            }
            case 7: {
                return 10;
            }
            case 12: {
                return 2;
            }
        }
        return 15;
    }

    public static int getMaxSlide() {
        return 8;
    }

    public int getSlideTimer() {
        return slideTimer;
    }

    public int getTimer() {
        return timer;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public int getCursorCol() {
        return cursorCol;
    }

    /**
     * Columns per side row; rows without columns give 0.
     */
    public static int getRowCount(int row) {
        switch (row) {
            case 2:
            case 3:
            case 5: {
                return 2;
            }
            case 4: {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Item count per screen; the selection screens take theirs from Progress for categories 12,
     * 15, 21 and 27.
     */
    public static int getItemCount(int state) {
        switch (state) {
            case 0: {
                return 5;
            }
            case 1: {
                return 2;
            }
            case 3: {
                return Progress.getOptionCount(12);
            }
            case 4: {
                return Progress.getOptionCount(15);
            }
            case 5: {
                return Progress.getOptionCount(21);
            }
            case 6: {
                return Progress.getOptionCount(27);
            }
        }
        return 0;
    }

    private int getChoice(int state) {
        switch (state) {
            case 3: {
                return choices[0];
            }
            case 4: {
                return choices[1];
            }
            case 5: {
                return choices[2];
            }
            case 6: {
                return choices[3];
            }
        }
        return 0;
    }

    /**
     * Returns the internal array itself, so later picks show through to holders of the reference.
     */
    public int[] getChoices() {
        return choices;
    }

    public int getLevel() {
        return level;
    }
}
