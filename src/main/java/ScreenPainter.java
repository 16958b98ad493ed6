/*
 * Draws the menu pages, page transitions and in-game overlays of a bowling game with MIDP
 * Graphics, using images kept in static fields. Images load in groups. loadCommonImages loads one
 * group. loadScreenImages loads a group per screen id and first calls releaseMenuImages to drop
 * the page being left. releaseScreenImages nulls a group when its screen closes, so each draw
 * method relies on its screen's group being loaded. drawScreen picks the menu page from the
 * GameFlow state, and drawFrameScene draws the in-game overlays from the GameLogic state; both
 * read timers from those objects to place sliding and blinking parts. Most sprites are strips: the
 * code clips to one cell, draws the whole image shifted so only that cell shows, then resets the
 * clip to screenWidth by screenHeight.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every member is static, so the class acts as one shared painter. Graphics state such as the clip
 * and the colour, and every loaded image, carries over from one call to the next.
 */
class ScreenPainter
{
    /**
     * Logical screen size in pixels. Draw methods reset the clip to this rectangle, centre dialogs
     * and slide distances on it, and drawScreen paints black over whatever lies to its right and
     * below it.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * Pixel advance of each letter a to z in the bitmap font used by drawChars, indexed by the
     * letter minus 'a'. For example 'i' (index 8) advances 4 and 'm' (index 12) advances 14. Any
     * character outside a to z advances a fixed 10 instead.
     */
    static final int[] charAdvance =
    {
        10, 9, 10, 11, 8, 8, 11, 11, 4, 7, 10, 8, 14, 11, 12, 9, 12, 9, 9, 9, 11, 11, 14, 10, 10, 9
    };

    /**
     * Frame counter raised by advanceTick and wrapped back to 0 past 100000. Blinks and bobs test
     * it with a modulo. For example frameTick % 10 > 2 is true on 7 of every 10 ticks, so text
     * gated by it shows for 7 ticks and hides for 3.
     */
    static int frameTick = 0;
    /**
     * Image fields start null. The load methods fill them and the release methods null them again
     * to free memory. The draw methods call drawImage and getWidth on them directly, so the group
     * of the screen being drawn has to be loaded first.
     */
    static Image bottomArrowImage = null;
    static Image logoImage = null;
    /**
     * Two halves of the menu title bar drawn by drawMenuBar; loaded for GameFlow states 0 and 1
     * and dropped when leaving them.
     */
    static Image[] menuBarImages = new Image[2];
    static Image textSelImage = null;
    /**
     * Row bars of the main and mode menus: [0] and [1] are the left and right pieces of an
     * unfocused row, [2] and [3] the larger pieces of the focused row. The selection and
     * collection pages reuse [0] and [2] as plain bars.
     */
    static Image[] barImages = new Image[4];
    static Image[] texSelImages = new Image[2];
    /**
     * Icon strips for the menu rows: [0] holds 17 by 19 cells for unfocused rows, while [1] (24 by
     * 25 cells) and [2] (19 by 20 cells) alternate on the focused row so the icon pulses.
     */
    static Image[] iconImages = new Image[3];
    static Image arrowImage = null;
    static Image collectionWordsImage = null;
    static Image yourPointsImage = null;
    /**
     * Digit strips with 7 by 7 cells used on the collection page: [1] for the player's points and
     * [0] for the price of a locked item.
     */
    static Image[] fontImages = new Image[2];
    static Image unlockedImage = null;
    static Image bounceLogoImage = null;
    static Image copyrightImage = null;
    static Image[] texSel03Images = new Image[2];
    static Image okImage = null;
    static Image barSelImage = null;
    static Image selArrowImage = null;
    static Image textSelectionsImage = null;
    static Image letterImage = null;
    static Image numberImage = null;
    static Image barValImage = null;
    static Image icoBallImage = null;
    static Image misImage = null;
    static Image barValHighImage = null;
    static Image smallArrowImage = null;
    static Image loadTitleImage = null;
    static Image selTrackImage = null;
    static Image selPinImage = null;
    static Image selBallImage = null;
    static Image selectChaImage = null;
    static Image alphaImage = null;
    static Image lockImage = null;
    /**
     * Position dots under the selection and collection pages: [0] holds 10 by 10 cells for items
     * that are not selected, [1] 16 by 16 cells for the selected one; each dot shows the cell of
     * its own index.
     */
    static Image colImages[] = new Image[2];
    static Image alphaOverlayImage = null;
    static Image itemImage = null;
    static Image notEnoughImage = null;
    static Image sureImage = null;
    static Image thisItemImage = null;
    static Image yesNoImage = null;
    static Image replayImage = null;
    static Image panelImage = null;
    /**
     * In-game bars: [0] is the plain bar also used behind the player card, [1] the highlighted bar
     * of the selected row in drawCollectionList.
     */
    static Image bar03Images[] = new Image[2];
    static Image slotImages[] = new Image[2];
    static Image menuBar04Image = null;
    static Image playerImage = null;
    static Image playerNumImage = null;
    static Image playerScoreBoxImage = null;
    static Image misImage2 = null;
    static Image scrollArrowImage = null;
    static Image bowlingBgImage = null;
    static Image bowlingImage = null;
    static Image maskImage = null;
    /**
     * Frame boxes of the score sheet: [0] a normal frame, [1] the last frame of a row, [2] the
     * wide tenth frame with room for the bonus rolls.
     */
    static Image[] scoreImages = new Image[3];
    /**
     * Digit strips for the score sheet: [0] 6 by 9 cells for frame totals, [1] 5 by 8 cells for
     * single roll marks, [2] 5 by 8 cells for frame numbers; drawCountDigits picks one by its
     * fontId.
     */
    static Image[] nosImages = new Image[3];
    static Image noBgImages[] = new Image[2];
    /**
     * Eleven animation frames each; loadScreenImages(5) fills some slots with the same Image as a
     * neighbour so the animation pauses on it.
     */
    static Image strikeImages[] = new Image[11];
    static Image spareImages[] = new Image[11];
    static Image ledBoxImage = null;
    static Image moveBarImage = null;
    static Image overlayImage = null;
    static Image extraImage = null;
    /**
     * Horizontal shift added to the x of most layouts on the selection pages, the score sheet and
     * the dialogs; it starts at 0 and stays there unless another class changes it.
     */
    static int offsetX = 0;

    /**
     * Loads the images that every screen shares and that no release method nulls: arrows, the hint
     * backdrop, the letter and number fonts, the selection title strip, the loading title and the
     * OK button.
     */
    public static void loadCommonImages()
    {
        try
        {
            // The loads run in order inside one try, so a failure leaves that image and every one
            // after it null.
            bottomArrowImage = Image.createImage("/shared/arr03.png");
            barSelImage = Image.createImage("/shared/bar_sel01.png");
            alphaOverlayImage = Image.createImage("/shared/alpha.png");
            letterImage = Image.createImage("/shared/letter.png");
            numberImage = Image.createImage("/shared/tex_num01.png");
            textSelectionsImage = Image.createImage("/shared/text_selections01.png");
            smallArrowImage = Image.createImage("/shared/arr02.png");
            loadTitleImage = Image.createImage("/shared/load_title.png");
            okImage = Image.createImage("/shared/ok.png");
        }
        catch(Exception e)
        {
            // A failure is only reported by appending a note to GameCanvas.titleText; nothing is
            // rethrown, so callers go on with whatever loaded.
            GameCanvas.titleText = GameCanvas.titleText + "cant load all Image";
        }
    }

    /**
     * Drops the references held for the menu page being left, chosen by GameFlow.previousState,
     * before loadScreenImages(4) loads the set for the next page. Images shared by every menu page
     * (the row bars, arrows and alphaImage) are kept so they need not be reloaded.
     */
    public static void releaseMenuImages()
    {
        try
        {
            // A state outside the listed cases frees nothing.
            switch(GameFlow.previousState)
            {
                default:
                    break;

                // States 3 to 6 are the hand, lane, pin and ball pages, which share the selection
                // set.
                case 3:
                case 4:
                case 5:
                case 6:
                    barValImage = null;
                    icoBallImage = null;
                    misImage = null;
                    barValHighImage = null;
                    selTrackImage = null;
                    selPinImage = null;
                    selBallImage = null;
                    selectChaImage = null;
                    lockImage = null;
                    colImages[0] = null;
                    colImages[1] = null;
                    break;

                case 0:
                case 1:
                    menuBarImages[0] = null;
                    menuBarImages[1] = null;
                    texSelImages[0] = null;
                    texSelImages[1] = null;
                    texSel03Images[0] = null;
                    texSel03Images[1] = null;
                    textSelImage = null;
                    iconImages[0] = null;
                    iconImages[1] = null;
                    iconImages[2] = null;
                    break;

                // State 7 is the collection page; it shares the item strips and the lock with the
                // selection set, and the meter images (barValImage and the others) are not
                // touched.
                case 7:
                    selTrackImage = null;
                    selPinImage = null;
                    selBallImage = null;
                    lockImage = null;
                    colImages[0] = null;
                    colImages[1] = null;
                    collectionWordsImage = null;
                    yourPointsImage = null;
                    unlockedImage = null;
                    fontImages[0] = null;
                    fontImages[1] = null;
                    itemImage = null;
                    notEnoughImage = null;
                    sureImage = null;
                    thisItemImage = null;
                    yesNoImage = null;
                    break;
            }
        }
        catch(Exception e)
        {
            // Failures are appended to the hint text instead of being rethrown.
            GameCanvas.hintText = GameCanvas.hintText + e;
        }
    }

    /**
     * GameCanvas.isLoading is true while the images for screenId are created, and is cleared again
     * after the switch.
     */
    public static final void loadScreenImages(int screenId)
    {
        // A screenId other than 2, 4 and 5 loads nothing. Each case catches its own exceptions, so
        // an image that fails stops the rest of its group and leaves those fields null, and the
        // flag below is still cleared.
        GameCanvas.isLoading = true;
        switch(screenId)
        {
            default:
                break;

            // Loads the logo that drawLoadingScreen shows; a failure is swallowed and leaves
            // logoImage null.
            case 2:
                try
                {
                    logoImage = Image.createImage("/logo.png");
                }
                catch(Exception e) { }
                break;

            case 4:
                try
                {
                    // The previous page's images are released and a collection is requested before
                    // the next set is created, so both sets are not held in memory at once.
                    releaseMenuImages();
                    System.gc();
                    // alphaImage is the last of the seven shared menu images loaded here, so a
                    // non-null value means the shared set is already present.
                    // releaseScreenImages(4) nulls it, which makes the next visit reload the set.
                    if(alphaImage == null)
                    {
                        barImages[0] = Image.createImage("/mainMenu/bar01a.png");
                        barImages[1] = Image.createImage("/mainMenu/bar01b.png");
                        barImages[2] = Image.createImage("/mainMenu/bar02a.png");
                        barImages[3] = Image.createImage("/mainMenu/bar02b.png");
                        arrowImage = Image.createImage("/mainMenu/arr02.png");
                        selArrowImage = Image.createImage("/selectionMenu/arr01.png");
                        alphaImage = Image.createImage("/selectionMenu/alpha.png");
                    }
                    // Each group below uses one of its fields as an "already loaded" marker and
                    // breaks out of the switch when that field is set, so returning to a page
                    // reuses its images.
                    switch(GameFlow.nextState)
                    {
                        default:
                            break;

                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // selectChaImage marks the selection set for the hand, lane, pin and
                            // ball pages.
                            if(selectChaImage != null)
                                break;
                            barValImage = Image.createImage("/selectionMenu/bar_val01.png");
                            icoBallImage = Image.createImage("/selectionMenu/ico_bal01.png");
                            misImage = Image.createImage("/selectionMenu/tex_mis01.png");
                            barValHighImage = Image.createImage("/selectionMenu/bar_val01_hig.png");
                            selTrackImage = Image.createImage("/selectionMenu/sel_track.png");
                            selPinImage = Image.createImage("/selectionMenu/sel_pin.png");
                            selBallImage = Image.createImage("/selectionMenu/sel_ball.png");
                            selectChaImage = Image.createImage("/selectionMenu/selectcha.png");
                            lockImage = Image.createImage("/selectionMenu/lock.png");
                            colImages[0] = Image.createImage("/selectionMenu/col01a.png");
                            colImages[1] = Image.createImage("/selectionMenu/col01b.png");
                            break;

                        case 0:
                        case 1:
                            // iconImages[2] marks the main menu and mode menu set.
                            if(iconImages[2] != null)
                                break;
                            menuBarImages[0] = Image.createImage("/mainMenu/menubar01.png");
                            menuBarImages[1] = Image.createImage("/mainMenu/menubar02.png");
                            texSelImages[0] = Image.createImage("/mainMenu/tex_sel02a.png");
                            texSelImages[1] = Image.createImage("/mainMenu/tex_sel02b.png");
                            texSel03Images[0] = Image.createImage("/mainMenu/tex_sel03a.png");
                            texSel03Images[1] = Image.createImage("/mainMenu/tex_sel03b.png");
                            textSelImage = Image.createImage("/mainMenu/text_sel01a.png");
                            iconImages[0] = Image.createImage("/mainMenu/icon.png");
                            iconImages[1] = Image.createImage("/mainMenu/3Dicon01.png");
                            iconImages[2] = Image.createImage("/mainMenu/3Dicon02.png");
                            bounceLogoImage = Image.createImage("/mainMenu/mbouncelogo.png");
                            copyrightImage = Image.createImage("/mainMenu/2005Copyright.png");
                            break;

                        case 7:
                            // yesNoImage is loaded last in the collection set, so it being
                            // non-null means the whole set is present.
                            if(yesNoImage != null)
                                break;
                            selTrackImage = Image.createImage("/selectionMenu/sel_track.png");
                            selPinImage = Image.createImage("/selectionMenu/sel_pin.png");
                            selBallImage = Image.createImage("/selectionMenu/sel_ball.png");
                            lockImage = Image.createImage("/selectionMenu/lock.png");
                            colImages[0] = Image.createImage("/selectionMenu/col01a.png");
                            colImages[1] = Image.createImage("/selectionMenu/col01b.png");
                            collectionWordsImage = Image.createImage("/mainMenu/collectionwords.png");
                            yourPointsImage = Image.createImage("/mainMenu/yourpt.png");
                            unlockedImage = Image.createImage("/mainMenu/unlocked.png");
                            fontImages[0] = Image.createImage("/mainMenu/font01.png");
                            fontImages[1] = Image.createImage("/mainMenu/font02.png");
                            itemImage = Image.createImage("/collection/item.png");
                            notEnoughImage = Image.createImage("/collection/notenough.png");
                            sureImage = Image.createImage("/collection/sure.png");
                            thisItemImage = Image.createImage("/collection/thisitem.png");
                            yesNoImage = Image.createImage("/collection/yesno.png");
                            break;
                    }
                }
                catch(Exception e)
                {
                    // The error is shown through the hint text; the shared and per-page images
                    // loaded before the failure stay set.
                    GameCanvas.hintText = GameCanvas.hintText + e;
                }
                break;

            // Screen 5 loads the in-game set used by drawFrameScene, the score sheet, the results
            // table and the strike and spare animations.
            case 5:
                try
                {
                    replayImage = Image.createImage("/inGame/replay.png");
                    bar03Images[0] = Image.createImage("/inGame/bar03a.png");
                    bar03Images[1] = Image.createImage("/inGame/bar03b.png");
                    menuBar04Image = Image.createImage("/inGame/menubar04.png");
                    playerImage = Image.createImage("/inGame/player.png");
                    playerNumImage = Image.createImage("/inGame/playernum.png");
                    playerScoreBoxImage = Image.createImage("/inGame/player_scorebox.png");
                    misImage2 = Image.createImage("/inGame/tex_mis02.png");
                    bowlingBgImage = Image.createImage("/inGame/bowling_bg.png");
                    bowlingImage = Image.createImage("/inGame/bowling.png");
                    maskImage = Image.createImage("/inGame/mask.png");
                    scoreImages[0] = Image.createImage("/inGame/score01.png");
                    scoreImages[1] = Image.createImage("/inGame/score01b.png");
                    scoreImages[2] = Image.createImage("/inGame/score02.png");
                    nosImages[0] = Image.createImage("/inGame/nos01.png");
                    nosImages[1] = Image.createImage("/inGame/nos02.png");
                    nosImages[2] = Image.createImage("/inGame/nos03.png");
                    noBgImages[0] = Image.createImage("/inGame/no_bg_b.png");
                    noBgImages[1] = Image.createImage("/inGame/no_bg.png");
                    // Eleven strike frames but only eight files: slot 1 repeats slot 0, and slots
                    // 9 and 10 repeat slot 8, so the animation holds on those pictures;
                    // drawStrikeMarks clamps the frame to 10.
                    strikeImages[0] = Image.createImage("/inGame/text_strike/tex_str01b.png");
                    strikeImages[1] = strikeImages[0];
                    strikeImages[2] = Image.createImage("/inGame/text_strike/tex_str01c.png");
                    strikeImages[3] = Image.createImage("/inGame/text_strike/tex_str01d.png");
                    strikeImages[4] = Image.createImage("/inGame/text_strike/tex_str01e.png");
                    strikeImages[5] = Image.createImage("/inGame/text_strike/tex_str01f.png");
                    strikeImages[6] = Image.createImage("/inGame/text_strike/tex_str01h.png");
                    strikeImages[7] = Image.createImage("/inGame/text_strike/tex_str01i.png");
                    strikeImages[8] = Image.createImage("/inGame/text_strike/tex_str01k.png");
                    strikeImages[9] = strikeImages[8];
                    strikeImages[10] = strikeImages[8];
                    // The spare frames follow the same pattern, with slot 1 repeating slot 0 and
                    // slots 9 and 10 repeating slot 8.
                    spareImages[0] = Image.createImage("/inGame/text_spare/tex_spa01b.png");
                    spareImages[1] = spareImages[0];
                    spareImages[2] = Image.createImage("/inGame/text_spare/tex_spa01d.png");
                    spareImages[3] = Image.createImage("/inGame/text_spare/tex_spa01e.png");
                    spareImages[4] = Image.createImage("/inGame/text_spare/tex_spa01f.png");
                    spareImages[5] = Image.createImage("/inGame/text_spare/tex_spa01g.png");
                    spareImages[6] = Image.createImage("/inGame/text_spare/tex_spa01h.png");
                    spareImages[7] = Image.createImage("/inGame/text_spare/tex_spa01j.png");
                    spareImages[8] = Image.createImage("/inGame/text_spare/tex_spa01k.png");
                    spareImages[9] = spareImages[8];
                    spareImages[10] = spareImages[8];
                    ledBoxImage = Image.createImage("/inGame/box_led01.png");
                    moveBarImage = Image.createImage("/inGame/movebar.png");
                }
                catch(Exception e)
                {
                    GameCanvas.hintText = GameCanvas.hintText + e;
                    // The failure is also printed to standard output besides being appended to the
                    // hint text.
                    System.out.println((new StringBuffer()).append("exception ").append(e).toString());
                }
                break;
        }
        // Cleared after the switch so drawing code can tell loading has ended.
        GameCanvas.isLoading = false;
    }

    /**
     * Nulls the references of the group for the screen being closed so the images can be
     * collected. Images from loadCommonImages are never nulled here, and a screenId other than 3,
     * 4 and 5 frees nothing.
     */
    public static final void releaseScreenImages(int screenId)
    {
        switch(screenId)
        {
            default:
                break;

            // Screen 5 drops the whole in-game set, including fields such as panelImage and
            // slotImages that the draw methods also use.
            case 5:
                replayImage = null;
                panelImage = null;
                bar03Images[0] = null;
                bar03Images[1] = null;
                menuBar04Image = null;
                playerImage = null;
                playerNumImage = null;
                playerScoreBoxImage = null;
                slotImages[0] = null;
                slotImages[1] = null;
                scrollArrowImage = null;
                misImage2 = null;
                bowlingBgImage = null;
                bowlingImage = null;
                maskImage = null;
                scoreImages[0] = null;
                scoreImages[1] = null;
                scoreImages[2] = null;
                nosImages[0] = null;
                nosImages[1] = null;
                nosImages[2] = null;
                noBgImages[0] = null;
                noBgImages[1] = null;
                // Both animation arrays hold 11 entries; slots that share an Image are simply
                // nulled more than once.
                for(int i = 0; i < 11; i++)
                {
                    strikeImages[i] = null;
                    spareImages[i] = null;
                }

                ledBoxImage = null;
                moveBarImage = null;
                overlayImage = null;
                break;

            // Screen 3 drops only the logo shown by drawLoadingScreen.
            case 3:
                logoImage = null;
                break;

            // Screen 4 drops every menu image, the shared set included.
            case 4:
                menuBarImages[0] = null;
                menuBarImages[1] = null;
                textSelImage = null;
                barImages[0] = null;
                barImages[1] = null;
                barImages[2] = null;
                barImages[3] = null;
                iconImages[0] = null;
                iconImages[1] = null;
                iconImages[2] = null;
                texSelImages[0] = null;
                texSelImages[1] = null;
                texSel03Images[0] = null;
                texSel03Images[1] = null;
                arrowImage = null;
                collectionWordsImage = null;
                yourPointsImage = null;
                fontImages[0] = null;
                fontImages[1] = null;
                unlockedImage = null;
                bounceLogoImage = null;
                copyrightImage = null;
                selArrowImage = null;
                barValImage = null;
                icoBallImage = null;
                misImage = null;
                barValHighImage = null;
                selTrackImage = null;
                selPinImage = null;
                selBallImage = null;
                selectChaImage = null;
                lockImage = null;
                // With alphaImage null again, the next loadScreenImages(4) reloads the shared bars
                // and arrows.
                alphaImage = null;
                colImages[0] = null;
                colImages[1] = null;
                itemImage = null;
                notEnoughImage = null;
                sureImage = null;
                thisItemImage = null;
                yesNoImage = null;
                break;
        }
    }

    /**
     * Paints a white screen with the logo and a waiting message; logoImage must be loaded through
     * loadScreenImages(2) first.
     */
    public static void drawLoadingScreen(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Anchor 17 is HCENTER|TOP, so the logo's top edge is centred horizontally at y 100.
        g.drawImage(logoImage, screenWidth / 2, 100, 17);
        g.setColor(0);
        // Anchor 40 is BOTTOM|RIGHT, so the message ends at the bottom-right corner of the logical
        // screen.
        g.drawString("Loading, please wait...", screenWidth, screenHeight, 40);
    }

    /**
     * Draws a blinking prompt over whatever is already on screen, without clearing a background.
     */
    public static void drawPressAnyKey(Graphics g)
    {
        g.setColor(0xffffff);
        // Visible while frameTick % 10 is 3 to 9 and hidden for 0 to 2, so the prompt flashes
        // briefly off once every 10 ticks.
        if(frameTick % 10 > 2)
            g.drawString("Press any key", screenWidth / 2, 160, 17);
    }

    /**
     * Draws the current menu page, then its hint line, then black margins outside the logical
     * screen. During a page transition it draws the page on one side of the transition, so the
     * slide animations in the page methods have something to act on.
     */
    public static void drawScreen(Graphics g, GameFlow gf)
    {
        // The scoreboard texture alternates every 5 ticks: frameTick % 10 from 5 to 9 gives 0, and
        // 0 to 4 gives 1.
        int selopt = 0;
        if(frameTick % 10 > 4)
            selopt = 0;
        else
            selopt = 1;
        BowlingScene.setScoreboardTexture(selopt);
        int screen = gf.getCurrentState();
        // State 21 draws the page being entered (the next state) and state 20 the page being left
        // (the previous state), so a page stays on screen while it slides.
        if(screen == 21)
            screen = gf.getNextState();
        else
        if(screen == 20)
            screen = gf.getPreviousState();
        // Any other state draws no page, and only the hint and margins below are drawn.
        switch(screen)
        {
        case 4:
            drawMenuPage4(g, gf);
            break;

        case 3:
            drawMenuPage3(g, gf);
            break;

        case 5:
            drawMenuPage5(g, gf);
            break;

        case 6:
            drawMenuPage6(g, gf);
            break;

        case 7:
            drawMenuPage7(g, gf);
            break;

        case 0:
            drawMainMenu(g, gf);
            break;

        case 1:
            drawModeMenu(g, gf);
            break;

        case 11:
            drawAboutScreen(g, gf);
            break;

        case 12:
            drawTutorial(g, gf);
            break;

        default:
            break;
        }
        // drawHint returns at once for the transition states 20 and 21.
        drawHint(g, gf);
        // blank out anything beyond the logical screen area
        g.setClip(0, 0, 500, 500);
        g.setColor(0);
        // Each strip is 200 pixels deep, so a display up to 200 pixels wider or taller than the
        // logical screen shows black margins instead of stale pixels.
        g.fillRect(screenWidth, 0, 200, 500);
        g.fillRect(0, screenHeight, 500, 200);
    }

    /**
     * type 0 or less draws a black wipe over 20 ticks; a positive type draws a black loading
     * screen with the title image and a waiting message.
     */
    public static void drawFadeIn(Graphics g, int stateTick, int type)
    {
        int maxTick = 20;
        // The wipe narrows the clip rather than the rectangle. For a 176-pixel-wide screen the
        // black width is 0 at stateTick 0, 88 at tick 5, 176 at tick 10, 88 again at tick 15 and 0
        // at tick 20.
        if(type <= 0)
        {
            g.setColor(0, 0, 0);
            if(stateTick * 2 < maxTick)
                g.setClip(0, 0, (screenWidth * stateTick * 2) / maxTick, screenHeight);
            else
                g.setClip(0, 0, (screenWidth * (maxTick - stateTick) * 2) / maxTick, screenHeight);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // The clip is put back to the full screen so later drawing is not limited to the wipe.
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        {
            g.setColor(0, 0, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0xffffff);
            g.drawImage(loadTitleImage, screenWidth / 2, 60, 17);
            g.drawString("Loading, please wait...", screenWidth, screenHeight, 40);
        }
    }

    /**
     * Hand selection page: the picture and name of the selected option are drawn only while the
     * page is still (timer 0), while the title, arrows and scroll bar are drawn in every frame so
     * they can slide.
     */
    private static void drawMenuPage3(Graphics g, GameFlow gf)
    {
        int optDist = gf.getTimer();
        int selDir = gf.getScrollTimer();
        int selopt = gf.getCursorIndex();
        if(optDist == 0)
            drawSlideItem(g, 0, selopt, selDir);
        // drawSlideItem already resets the clip; this reset covers the frames where it is skipped.
        g.setClip(0, 0, screenWidth, screenHeight);
        drawTrackRow(g, 3, gf.getTimer(), gf.getCursorIndex());
        if(gf.getTimer() == 0)
            drawLabelValue(g, 3, gf.getCursorIndex(), gf.getScrollTimer());
    }

    /**
     * Lane selection page; drawTrackRow draws five dots here instead of ten.
     */
    private static void drawMenuPage4(Graphics g, GameFlow gf)
    {
        int optDist = gf.getTimer();
        int selDir = gf.getScrollTimer();
        int selopt = gf.getCursorIndex();
        if(optDist == 0)
            drawSlideItem(g, 1, selopt, selDir);
        drawTrackRow(g, 4, optDist, gf.getCursorIndex());
        if(optDist == 0)
            drawLabelValue(g, 4, gf.getCursorIndex(), selDir);
    }

    /**
     * Pin selection page, laid out like the lane page with ten dots.
     */
    private static void drawMenuPage5(Graphics g, GameFlow gf)
    {
        int optDist = gf.getTimer();
        int selDir = gf.getScrollTimer();
        if(optDist == 0)
            drawSlideItem(g, 2, gf.getCursorIndex(), selDir);
        drawTrackRow(g, 5, gf.getTimer(), gf.getCursorIndex());
        if(optDist == 0)
            drawLabelValue(g, 5, gf.getCursorIndex(), selDir);
    }

    /**
     * Ball selection page. Besides the picture, an unlocked ball shows its two ranges as rows of
     * frame boxes, and the meter panel opens when the cursor moves to row 5.
     */
    private static void drawMenuPage6(Graphics g, GameFlow gf)
    {
        int optDist = gf.getTimer();
        int selDir = gf.getScrollTimer();
        int selopt = gf.getCursorIndex();
        if(optDist == 0)
        {
            drawSlideItem(g, 3, selopt, selDir);
            // Top-left corners of the two 16 by 16 ball icons, one above the other.
            int coodinateX[][] = {
                {
                    2, 65
                }, {
                    2, 80
                }
            };
            // Start points of the two rows of frame boxes drawn next to the icons.
            int coodinateXSmall[][] = {
                {
                    20, 70
                }, {
                    20, 84
                }
            };
            // The ranges are drawn only when the page is not scrolling and the ball is unlocked
            // (code 27 is the ball category, as in drawMenuPage7).
            if(selDir == 0 && Progress.isUnlocked(27, selopt))
            {
                g.setClip(coodinateX[0][0], coodinateX[0][1], 16, 16);
                g.drawImage(icoBallImage, coodinateX[0][0], coodinateX[0][1], 20);
                g.setClip(coodinateX[1][0], coodinateX[1][1], 16, 16);
                // Drawing 16 pixels to the left shows the second 16 by 16 cell of the icon strip,
                // so the two rows get different icons.
                g.drawImage(icoBallImage, coodinateX[1][0] - 16, coodinateX[1][1], 20);
                // getRangeLow and getRangeHigh give how many of the ten boxes are filled in each
                // row.
                drawFrameBoxes(g, coodinateXSmall[0][0], coodinateXSmall[0][1], Progress.getRangeLow(selopt));
                drawFrameBoxes(g, coodinateXSmall[1][0], coodinateXSmall[1][1], Progress.getRangeHigh(selopt));
            }
        }
        drawTrackRow(g, 6, gf.getTimer(), gf.getCursorIndex());
        if(optDist == 0)
            drawLabelValue(g, 6, gf.getCursorIndex(), selDir);
        // Cursor row 5 is the weight and spin editor; the panel is drawn over the page with the
        // current column as the active row.
        if(gf.getCursorRow() == 5)
            drawMeterPanel(g, gf.getCursorCol(), Progress.getRangeLow(selopt), Progress.getRangeHigh(selopt));
    }

    /**
     * Draws the picture for the selected option of a page: id 0 hand, 1 lane, 2 pin, 3 ball. A
     * non-zero selDir slides it sideways, and locked lanes, pins and balls show the lock image
     * instead.
     */
    private static void drawSlideItem(Graphics g, int id, int selopt, int selDir)
    {
        int coordinate[] = {
            0, 0
        };
        int coordinateLeft[] = {
            0, 0
        };
        int texturearea[] = {
            0, 0
        };
        int offset[] = {
            0, 0
        };
        // Per id, the top-left corner of the picture's clip box.
        int coordinateXSmall[][] = {
            {
                50, 70
            }, {
                20, 80
            }, {
                72, 82
            }, {
                62, 94
            }
        };
        // Per id, the width and height of one picture cell in its strip, which is also the clip
        // size.
        int areaSmall[][] = {
            {
                87, 106
            }, {
                139, 93
            }, {
                32, 75
            }, {
                52, 52
            }
        };
        // Per id, where the lock image sits relative to the corner when the item is locked.
        int offsetSmall[][] = {
            {
                0, 30
            }, {
                49, 0
            }, {
                -3, -2
            }, {
                7, -14
            }
        };
        if(id == 0)
        {
            coordinateLeft[0] = coordinateXSmall[0][0] + offsetX;
            coordinateLeft[1] = coordinateXSmall[0][1];
            texturearea[0] = areaSmall[0][0];
            texturearea[1] = areaSmall[0][1];
            offset[0] = offsetSmall[0][0];
            offset[1] = offsetSmall[0][1];
            // The slide distance comes from interpolateDown over the full 0 to 100 percent window.
            // With a scroll limit of 10, selDir 10 gives 0, selDir 5 gives -125 and selDir 1 gives
            // -225, so the picture moves left as selDir shrinks; a negative selDir mirrors this to
            // the right.
            if(selDir > 0)
                coordinateLeft[0] += interpolateDown(selDir, 0, 100, GameFlow.getScrollLimit(3), -250);
            else
            if(selDir < 0)
                coordinateLeft[0] += interpolateDown(-selDir, 0, 100, GameFlow.getScrollLimit(3), 250);
            // The hand strip has two cells side by side. Even options show the left cell and odd
            // ones shift the strip one cell (87 pixels) left, so options 0 and 2 share one picture
            // and 1 and 3 the other.
            if(selopt % 2 == 0)
            {
                coordinate[0] = coordinateLeft[0];
                coordinate[1] = coordinateLeft[1];
            } else
            {
                coordinate[0] = coordinateLeft[0] - texturearea[0];
                coordinate[1] = coordinateLeft[1];
            }
            g.setClip(coordinateLeft[0], coordinateLeft[1], texturearea[0], texturearea[1]);
            g.drawImage(selectChaImage, coordinate[0], coordinate[1], 20);
        } else
        if(id == 1)
        {
            coordinateLeft[0] = coordinateXSmall[1][0] + offsetX;
            coordinateLeft[1] = coordinateXSmall[1][1];
            texturearea[0] = areaSmall[1][0];
            texturearea[1] = areaSmall[1][1];
            offset[0] = offsetSmall[1][0];
            offset[1] = offsetSmall[1][1];
            if(selDir > 0)
                coordinateLeft[0] += interpolateDown(selDir, 0, 100, GameFlow.getScrollLimit(4), -250);
            else
            if(selDir < 0)
                coordinateLeft[0] += interpolateDown(-selDir, 0, 100, GameFlow.getScrollLimit(4), 250);
            // Code 15 is the lane category, matching drawMenuPage7's mapping of category 0 to 15.
            if(Progress.isUnlocked(15, selopt))
            {
                // Shifting the strip selopt cells left puts the selected cell under the clip. With
                // cells 139 wide, selopt 2 draws the strip 278 pixels left of the corner.
                coordinate[0] = coordinateLeft[0] - selopt * texturearea[0];
                coordinate[1] = coordinateLeft[1];
                g.setClip(coordinateLeft[0], coordinateLeft[1], texturearea[0], texturearea[1]);
                g.drawImage(selTrackImage, coordinate[0], coordinate[1], 20);
            } else
            {
                // A locked item shows the lock image at the corner plus this page's lock offset.
                coordinate[0] = coordinateLeft[0];
                coordinate[1] = coordinateLeft[1];
                g.drawImage(lockImage, coordinate[0] + offset[0], coordinate[1] + offset[1], 20);
            }
        } else
        if(id == 2)
        {
            coordinateLeft[0] = coordinateXSmall[2][0] + offsetX;
            coordinateLeft[1] = coordinateXSmall[2][1];
            texturearea[0] = areaSmall[2][0];
            texturearea[1] = areaSmall[2][1];
            offset[0] = offsetSmall[2][0];
            offset[1] = offsetSmall[2][1];
            if(selDir > 0)
                coordinateLeft[0] += interpolateDown(selDir, 0, 100, GameFlow.getScrollLimit(5), -250);
            else
            if(selDir < 0)
                coordinateLeft[0] += interpolateDown(-selDir, 0, 100, GameFlow.getScrollLimit(5), 250);
            // Code 21 is the pin category.
            if(Progress.isUnlocked(21, selopt))
            {
                coordinate[0] = coordinateLeft[0] - selopt * texturearea[0];
                coordinate[1] = coordinateLeft[1];
                g.setClip(coordinateLeft[0], coordinateLeft[1], texturearea[0], texturearea[1]);
                g.drawImage(selPinImage, coordinate[0], coordinate[1], 20);
            } else
            {
                coordinate[0] = coordinateLeft[0];
                coordinate[1] = coordinateLeft[1];
                g.drawImage(lockImage, coordinate[0] + offset[0], coordinate[1] + offset[1], 20);
            }
        } else
        if(id == 3)
        {
            coordinateLeft[0] = coordinateXSmall[3][0] + offsetX;
            coordinateLeft[1] = coordinateXSmall[3][1];
            texturearea[0] = areaSmall[3][0];
            texturearea[1] = areaSmall[3][1];
            offset[0] = offsetSmall[3][0];
            offset[1] = offsetSmall[3][1];
            // The ball strip slides 400 pixels instead of 250.
            if(selDir > 0)
                coordinateLeft[0] += interpolateDown(selDir, 0, 100, GameFlow.getScrollLimit(6), -400);
            else
            if(selDir < 0)
                coordinateLeft[0] += interpolateDown(-selDir, 0, 100, GameFlow.getScrollLimit(6), 400);
            if(Progress.isUnlocked(27, selopt))
            {
                coordinate[0] = coordinateLeft[0] - selopt * texturearea[0];
                coordinate[1] = coordinateLeft[1];
                g.setClip(coordinateLeft[0], coordinateLeft[1], texturearea[0], texturearea[1]);
                g.drawImage(selBallImage, coordinate[0], coordinate[1], 20);
            } else
            {
                coordinate[0] = coordinateLeft[0];
                coordinate[1] = coordinateLeft[1];
                g.drawImage(lockImage, coordinate[0] + offset[0], coordinate[1] + offset[1], 20);
            }
        }
        // The clip goes back to the full screen whichever branch ran.
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the weight and spin editor over a translucent backdrop: two icon cells, two label
     * cells, blinking arrows on the active row, the highlight, and two rows of frame boxes filled
     * to low and high.
     */
    private static void drawMeterPanel(Graphics g, int row, int low, int high)
    {
        int coord[][] = {
            {
                84 + offsetX, 104
            }, {
                84 + offsetX, 118
            }
        };
        int coordImage[][] = {
            {
                10 + offsetX, 100
            }, {
                10 + offsetX, 115
            }
        };
        int coordBar[][] = {
            {
                30 + offsetX, 103
            }, {
                30 + offsetX, 118
            }
        };
        int message[] = {
            82 + offsetX, 102
        };
        int ledArrow[][] = {
            {
                0, 0
            }, {
                0, 0
            }
        };
        // row 0 puts the arrows and highlight on the upper bar at y 104, row 1 on the lower bar at
        // y 118; any other row leaves the arrows at y 0 and the highlight at y 102.
        if(row == 0)
        {
            message[1] = 102;
            ledArrow[0][1] = 104;
            ledArrow[1][1] = 104;
        } else
        if(row == 1)
        {
            message[1] = 116;
            ledArrow[0][1] = 118;
            ledArrow[1][1] = 118;
        }
        // For 3 of every 5 ticks the arrows sit at 74 and 156, otherwise 2 pixels further out, so
        // they pulse outwards.
        if(frameTick % 5 < 3)
        {
            ledArrow[0][0] = 74 + offsetX;
            ledArrow[1][0] = 156;
        } else
        {
            ledArrow[0][0] = 72 + offsetX;
            ledArrow[1][0] = 158;
        }
        // alphaImage is the translucent backdrop; the white frame drawn next is one pixel larger
        // on the top and left.
        g.drawImage(alphaImage, 9 + offsetX, 83, 20);
        g.setColor(0xffffff);
        g.drawRect(8 + offsetX, 82, alphaImage.getWidth(), alphaImage.getHeight());
        // The first icon cell is drawn directly, and the second by shifting the strip 16 pixels
        // left.
        g.setClip(coordImage[0][0], coordImage[0][1], 16, 16);
        g.drawImage(icoBallImage, coordImage[0][0], coordImage[0][1], 20);
        g.setClip(coordImage[1][0], coordImage[1][1], 16, 16);
        g.drawImage(icoBallImage, coordImage[1][0] - 16, coordImage[1][1], 20);
        // misImage holds two 40 by 10 labels stacked; drawing the second 10 pixels higher shows
        // the lower label.
        g.setClip(coordBar[0][0], coordBar[0][1], 40, 10);
        g.drawImage(misImage, coordBar[0][0], coordBar[0][1], 20);
        g.setClip(coordBar[1][0], coordBar[1][1], 40, 10);
        // Each clip is set before the image is drawn, so only the cell inside it is painted.
        g.drawImage(misImage, coordBar[1][0], coordBar[1][1] - 10, 20);
        // The left arrow uses the left 8 by 8 cell of smallArrowImage and the right arrow the next
        // cell.
        g.setClip(ledArrow[0][0], ledArrow[0][1], 8, 8);
        g.drawImage(smallArrowImage, ledArrow[0][0], ledArrow[0][1], 20);
        g.setClip(ledArrow[1][0], ledArrow[1][1], 8, 8);
        g.drawImage(smallArrowImage, ledArrow[1][0] - 8, ledArrow[1][1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
        // The highlight is drawn with the full-screen clip, at the y of the active row.
        g.drawImage(barValHighImage, message[0], message[1], 20);
        // low and high give how many of the ten boxes are filled in the two rows.
        drawFrameBoxes(g, coord[0][0], coord[0][1], low);
        drawFrameBoxes(g, coord[1][0], coord[1][1], high);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the about dialog. While the timer is negative or positive only a black rounded box is
     * drawn, scaled from zero to full size; at timer 0 the full dialog with text and images
     * appears.
     */
    private static void drawAboutScreen(Graphics g, GameFlow gf)
    {
        int delay = gf.getTimer();
        int dialogSize[] = {
            160, 186
        };
        // The dialog is drawn as five nested rounded rectangles in these colours, outermost first,
        // ending in a black inner panel.
        int dialogBackground[][] = {
            {
                199, 76, 10
            }, {
                222, 94, 12
            }, {
                171, 57, 8
            }, {
                254, 254, 252
            }, {
                0, 0, 0
            }
        };
        String dialogString[] = {
            "Game :", "  Pinfall 3D Bowling", "", "Developer :", "", "", "Version :", "  2.0", "", "Copyright:"
        };
        int stringXY[] = {
            20 + offsetX, 22
        };
        int stringHeight = 13;
        int stringOffset[] = {
            30 + offsetX, 38
        };
        int textColor = 0xffffff;
        int image1XY[] = {
            35 + offsetX, 92
        };
        int image2XY[] = {
            35 + offsetX, 172
        };
        // Opening: the size scales with dx / relativeDelay. With a relativeDelay of 10, delay -10
        // gives size 0, delay -5 gives 80 by 93, and delay -1 gives 144 by 167.
        if(delay < 0)
        {
            int relativeDelay = -GameFlow.getSlideOffset(11);
            int dx = delay + relativeDelay;
            // relativeDelay must be non-zero here, because the size is divided by it.
            dialogSize[0] = (dx * dialogSize[0]) / relativeDelay;
            dialogSize[1] = (dx * dialogSize[1]) / relativeDelay;
            int dialogXY[] = {
                screenWidth / 2 - dialogSize[0] / 2, screenHeight / 2 - dialogSize[1] / 2
            };
            g.setColor(0);
            g.fillRoundRect(dialogXY[0], dialogXY[1], dialogSize[0], dialogSize[1], 10, 10);
            return;
        }
        // Closing: dx = relativeDelay - delay, so delay equal to relativeDelay gives size 0 and
        // delay 1 gives nearly full size.
        if(delay > 0)
        {
            int relativeDelay = GameFlow.getDelay(11);
            int dx = relativeDelay - delay;
            dialogSize[0] = (dx * dialogSize[0]) / relativeDelay;
            dialogSize[1] = (dx * dialogSize[1]) / relativeDelay;
            int dialogXY[] = {
                screenWidth / 2 - dialogSize[0] / 2, screenHeight / 2 - dialogSize[1] / 2
            };
            g.setColor(0);
            g.fillRoundRect(dialogXY[0], dialogXY[1], dialogSize[0], dialogSize[1], 10, 10);
            return;
        }
        int dialogXY[] = {
            screenWidth / 2 - dialogSize[0] / 2, screenHeight / 2 - dialogSize[1] / 2
        };
        // Layer i is inset by i + 1 on every side, so each rectangle is two pixels smaller than
        // the one before and a one-pixel ring of each colour stays visible.
        for(int i = 0; i < dialogBackground.length; i++)
        {
            g.setColor(dialogBackground[i][0], dialogBackground[i][1], dialogBackground[i][2]);
            g.fillRoundRect(dialogXY[0] + i + 1, dialogXY[1] + i + 1, dialogSize[0] - (i + 1) * 2, dialogSize[1] - (i + 1) * 2, 10, 10);
        }

        g.setColor(textColor);
        // The heading uses the lower-case bitmap font; the lines below use the device font, 13
        // pixels apart from y 38.
        drawText(g, "about", stringXY[0], stringXY[1]);
        for(int i = 0; i < dialogString.length; i++)
            g.drawString(dialogString[i], stringOffset[0], stringOffset[1] + i * stringHeight, 20);

        g.drawImage(bounceLogoImage, image1XY[0], image1XY[1], 20);
        g.drawImage(copyrightImage, image2XY[0], image2XY[1], 20);
        // The arrow is centred at the bottom and sits 1 or 2 pixels above the edge (2 when
        // frameTick % 10 > 2), so it bobs.
        g.drawImage(bottomArrowImage, screenWidth / 2, (screenHeight - bottomArrowImage.getHeight()) - (frameTick % 10 > 2 ? 2 : 1), 17);
    }

    /**
     * Draws the five-row main menu. When no submenu is open, the timer animates the title, rows
     * and hint backdrop sliding in or out with staggered timing; an open submenu instead packs the
     * rows to leave room for its items.
     */
    private static void drawMainMenu(Graphics g, GameFlow gf)
    {
        // Per row, the percent window of the slide-in during which that row moves from 200 pixels
        // below into place; later rows start later.
        int menuPX[][] = {
            {
                25, 45
            }, {
                36, 54
            }, {
                44, 60
            }, {
                47, 64
            }, {
                53, 68
            }
        };
        // Per row, the percent window of the slide-out; all five rows use 25 to 80, so they leave
        // together.
        int menuPXUp[][] = {
            {
                25, 80
            }, {
                25, 80
            }, {
                25, 80
            }, {
                25, 80
            }, {
                25, 80
            }
        };
        // Slide-in window of the title bar, as percentages of the slide length.
        int timer[] = {
            5, 20
        };
        // Slide-out window of the title bar.
        int timerUp[] = {
            70, 85
        };
        // Passed to drawMenuBar, where it becomes the x of the title text, so adding to it slides
        // the title sideways.
        int menuBarY = 82;
        // menuY holds the y of each of the five rows. drawMenuRow derives each row's x from it
        // through columnX, so the rows follow a curve.
        int menuY[] = {
            48, 77, 106, 135, 164
        };
        int selopt = gf.getCursorIndex();
        int timer2 = gf.getTimer();
        int cursorRow = gf.getCursorRow();
        int menuBarDelta = 0;
        int bounceX = 0;
        if(cursorRow == 0)
        {
            // A negative timer counts toward zero while the menu slides in; dx converts it into
            // the time elapsed since the slide began, from 0 to relativeDelay.
            if(timer2 < 0)
            {
                int relativeDelay = -GameFlow.getSlideOffset(0);
                int dx = timer2 + relativeDelay;
                menuBarDelta = 0;
                // With a relativeDelay of 100, the title is 120 pixels off at dx 5, 64 at dx 12
                // and in place from dx 20.
                menuBarY += interpolateDown(dx, timer[0], timer[1], relativeDelay, 120);
                for(int i = 0; i < menuY.length; i++)
                {
                    // Row 0 is 200 pixels down at dx 25 percent of the slide, halfway at 35 and in
                    // place at 45; before its window the offset is even larger.
                    int dt = interpolateDown(dx, menuPX[i][0], menuPX[i][1], relativeDelay, 200);
                    menuY[i] += dt;
                }

                // The hint backdrop comes in from one screen width to the left during the last
                // part of the slide, from 75 to 90 percent.
                bounceX += interpolateDown(dx, 75, 90, relativeDelay, -screenWidth);
            } else
            if(timer2 > 0)
            {
                // A positive timer runs the slide-out: interpolateUp keeps each part still until
                // its window starts, then grows its offset with the timer.
                int relativeDelay = GameFlow.getDelay(0);
                menuBarDelta = 0;
                // The hint backdrop leaves first, over 5 to 20 percent of the timer.
                bounceX += interpolateUp(timer2, 5, 20, relativeDelay, -screenWidth);
                for(int i = 0; i < menuY.length; i++)
                {
                    // With a relativeDelay of 100, a timer of 52 moves each row (52 - 25) * 200 /
                    // 55 = 98 pixels down, and 80 moves it the full 200.
                    int dt = interpolateUp(timer2, menuPXUp[i][0], menuPXUp[i][1], relativeDelay, 200);
                    menuY[i] += dt;
                }

                // The title leaves last, over 70 to 85 percent of the timer.
                menuBarY += interpolateUp(timer2, timerUp[0], timerUp[1], relativeDelay, 120);
            }
        } else
        {
            // open sub menus push the rows below them downwards
            switch(cursorRow)
            {
            // The sound submenu (row 2) opens a 62-pixel gap between rows 2 and 3 for its two
            // items at y 106 and 124.
            case 2:
                menuY[0] = 34;
                menuY[1] = 60;
                menuY[2] = 86;
                menuY[3] = 148;
                menuY[4] = 174;
                break;

            // The info submenu (row 3) opens the gap between rows 3 and 4 instead, for items at y
            // 134 and 152.
            case 3:
                menuY[0] = 34;
                menuY[1] = 60;
                menuY[2] = 86;
                menuY[3] = 114;
                menuY[4] = 174;
                break;

            default:
                break;
            }
        }
        drawMenuBar(g, 0, menuBarY);
        // Rows 2 and 3 are flagged as having submenus, so they get an arrow when focused; the last
        // argument lets that arrow bob only while no submenu is open.
        for(int i = 0; i < menuY.length; i++)
            drawMenuRow(g, i, menuY[i], selopt == i, i == 2 || i == 3, cursorRow == 0);

        // getCursorCol gives the highlighted submenu item and getSlideTimer its slide animation.
        if(cursorRow != 0)
            drawListItems(g, cursorRow, gf.getCursorCol(), gf.getSlideTimer());
        // The translucent strip behind the hint text at y 187; bounceX slides it in and out with
        // the menu.
        g.drawImage(alphaOverlayImage, bounceX, 187, 20);
    }

    /**
     * Same layout as drawMainMenu with two rows. They pass options 5 and 6, so they use rows 5 and
     * 6 of the text strip and cells 5 and 6 of the icon strip.
     */
    private static void drawModeMenu(Graphics g, GameFlow gf)
    {
        // The second row starts its slide later than the first, 45 to 70 percent against 30 to 60.
        int menuPX[][] = {
            {
                30, 60
            }, {
                45, 70
            }
        };
        int menuPXup[][] = {
            {
                25, 80
            }, {
                25, 80
            }
        };
        int timer[] = {
            5, 20
        };
        int timerUp[] = {
            70, 85
        };
        int menuBarY = 82;
        int menuY[] = {
            48, 77
        };
        int cursorRow = gf.getCursorRow();
        int timer2 = gf.getTimer();
        int menuBarDelta = 0;
        int bounceX = 0;
        if(cursorRow == 0)
        {
            if(timer2 < 0)
            {
                int relativeDelay = -GameFlow.getSlideOffset(1);
                int dx = timer2 + relativeDelay;
                menuBarDelta = 0;
                menuBarY += interpolateDown(dx, timer[0], timer[1], relativeDelay, 120);
                for(int i = 0; i < menuY.length; i++)
                {
                    int dt = interpolateDown(dx, menuPX[i][0], menuPX[i][1], relativeDelay, 200);
                    menuY[i] += dt;
                }

                bounceX += interpolateDown(dx, 75, 90, relativeDelay, -screenWidth);
            } else
            if(timer2 > 0)
            {
                int relativeDelay = GameFlow.getDelay(1);
                menuBarDelta = 0;
                bounceX += interpolateUp(timer2, 5, 20, relativeDelay, -screenWidth);
                for(int i = 0; i < menuY.length; i++)
                {
                    int dt = interpolateUp(timer2, menuPXup[i][0], menuPXup[i][1], relativeDelay, 200);
                    menuY[i] += dt;
                }

                menuBarY += interpolateUp(timer2, timerUp[0], timerUp[1], relativeDelay, 120);
            }
        }
        drawMenuBar(g, 1, menuBarY);
        // Only row 1 has a submenu, the three difficulty items drawn by drawListItems.
        for(int i = 0; i < menuY.length; i++)
            drawMenuRow(g, 5 + i, menuY[i], gf.getCursorIndex() == i, i == 1, cursorRow == 0);

        // The cursor row names the submenu to draw; drawListItems draws nothing for a row it has
        // no layout for.
        if(cursorRow != 0)
            drawListItems(g, cursorRow, gf.getCursorCol(), gf.getSlideTimer());
        g.drawImage(alphaOverlayImage, bounceX, 187, 20);
    }

    /**
     * Draws one menu row: two bar pieces, the label cut from a text strip and an icon cut from an
     * icon strip, all placed by columnX(y) so the rows follow the curve. focusing switches to the
     * larger bar, label and pulsing icon and adds the submenu arrow when hasSubMenu is set.
     */
    private static void drawMenuRow(Graphics g, int option, int y, boolean focusing, boolean hasSubMenu, boolean isMainMenu)
    {
        int coordinate[] = {
            0, 0
        };
        int textXY[] = {
            40, 0
        };
        int textClipXY[] = {
            0, 0
        };
        int textClipArea[] = {
            screenWidth, 0
        };
        int coordinateRight[] = {
            0, 0
        };
        int iconXY[] = {
            0, 0
        };
        int iconClipXY[] = {
            0, 0
        };
        int area[] = {
            17, 19
        };
        // Unfocused rows use 10-pixel label rows and 17-pixel icon cells.
        if(!focusing)
        {
            // Example: y 77 gives columnX 13, so the icon clip starts at x 4 and, for option 1,
            // the icon strip is drawn at 4 - 17 = -13 to show its second cell.
            int mainMenuX = columnX(y);
            coordinate[0] = -50;
            coordinate[1] = y - 7;
            coordinateRight[0] = mainMenuX - 18;
            coordinateRight[1] = y - 12;
            textClipArea[1] = 10;
            textClipXY[1] = y - 5;
            // the sound entry shows the label matching the current sound setting
            if(option == 2)
            {
                // Option 2 is the sound row. It shows label row 2 while sound is on and row 7
                // while it is off, instead of its own row.
                if(SoundManager.isEnabled())
                    textXY[1] = y - 5 - 20;
                else
                    textXY[1] = y - 5 - 70;
            } else
            {
                // Every other option shows its own row: option 3 shifts the strip 30 pixels up so
                // its fourth row is inside the 10-pixel clip.
                textXY[1] = y - 5 - option * 10;
            }
            iconClipXY[0] = mainMenuX - 9;
            iconClipXY[1] = y - 10;
            // Each option's icon is the cell at its own index in the strip.
            iconXY[0] = iconClipXY[0] - option * 17;
            iconXY[1] = iconClipXY[1];
            g.setClip(0, 0, screenWidth, screenHeight);
            // The bar pieces are drawn with the full-screen clip; the label and icon are then
            // clipped to their cells.
            g.drawImage(barImages[0], coordinate[0], coordinate[1], 20);
            g.drawImage(barImages[1], coordinateRight[0], coordinateRight[1], 20);
            // The clip spans the full width, so the label's x stays fixed at 40 and only its row
            // changes.
            g.setClip(textClipXY[0], textClipXY[1], textClipArea[0], textClipArea[1]);
            g.drawImage(texSelImages[0], textXY[0], textXY[1], 20);
            g.setClip(iconClipXY[0], iconClipXY[1], area[0], area[1]);
            g.drawImage(iconImages[0], iconXY[0], iconXY[1], 20);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else
        {
            // Focused rows use 12-pixel label rows, and icon cells that switch size as they pulse.
            Image selIcon = null;
            int focusingCoordinate[] = {
                131, y - 6
            };
            int focusingArea[] = {
                8, 13
            };
            int mainMenuX = columnX(y);
            int iconSize[] = {
                0, 0
            };
            int timerLight[] = {
                6, 3
            };
            int timerArrow[] = {
                5, 2
            };
            // For 3 of every 6 ticks the large 24 by 25 icon shows, otherwise the 19 by 20 one, so
            // the focused icon pulses.
            if(frameTick % timerLight[0] < timerLight[1])
            {
                iconSize[0] = 24;
                iconSize[1] = 25;
                selIcon = iconImages[1];
            } else
            {
                iconSize[0] = 19;
                iconSize[1] = 20;
                selIcon = iconImages[2];
            }
            // The submenu arrow moves 2 pixels right for 3 of every 5 ticks, but only on the top
            // menu level.
            if(isMainMenu && frameTick % timerArrow[0] >= timerArrow[1])
                focusingCoordinate[0] = 133;
            else
                focusingCoordinate[0] = 131;
            coordinate[0] = -30;
            coordinate[1] = y - 10;
            coordinateRight[0] = mainMenuX - 20;
            coordinateRight[1] = y - 14;
            textClipArea[1] = 12;
            textClipXY[1] = y - 6;
            // The focused sound row uses rows 2 and 7 of the larger label strip, 12 pixels per
            // row.
            if(option == 2)
            {
                if(SoundManager.isEnabled())
                    textXY[1] = y - 6 - 24;
                else
                    textXY[1] = y - 6 - 84;
            } else
            {
                textXY[1] = y - 6 - option * 12;
            }
            // The icon clip is centred on columnX(y) and the row's y; the cell size comes from
            // whichever icon strip was picked.
            iconClipXY[0] = mainMenuX - iconSize[0] / 2;
            iconClipXY[1] = y - iconSize[1] / 2;
            iconXY[0] = iconClipXY[0] - option * iconSize[0];
            iconXY[1] = iconClipXY[1];
            area[0] = iconSize[0];
            area[1] = iconSize[1];
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(barImages[2], coordinate[0], coordinate[1], 20);
            g.drawImage(barImages[3], coordinateRight[0], coordinateRight[1], 20);
            g.setClip(textClipXY[0], textClipXY[1], textClipArea[0], textClipArea[1]);
            g.drawImage(texSelImages[1], textXY[0], textXY[1], 20);
            g.setClip(iconClipXY[0], iconClipXY[1], area[0], area[1]);
            g.drawImage(selIcon, iconXY[0], iconXY[1], 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            // The arrow uses the left 8 by 13 cell of arrowImage.
            if(hasSubMenu)
            {
                g.setClip(focusingCoordinate[0], focusingCoordinate[1], focusingArea[0], focusingArea[1]);
                g.drawImage(arrowImage, focusingCoordinate[0], focusingCoordinate[1], 20);
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the items of an open submenu: subOption 2 is sound, 3 is info and 4 the difficulty
     * list. delay is the highlighted item and delay2 the slide timer. Any other subOption leaves
     * the item list empty, so nothing but the clip reset happens.
     */
    private static void drawListItems(Graphics g, int subOption, int delay, int delay2)
    {
        // Clip height of an item: 11 pixels normally, 13 when highlighted.
        int coordinateSubSlide[] = {
            11, 13
        };
        int coordinateSub[] = new int[0];
        int coordinate[] = {
            0, 0
        };
        int coordinateLeft[] = {
            0, 0
        };
        int coordinateRight[] = {
            0, 0
        };
        int offset[] = {
            0, 0
        };
        int start[] = {
            0, 0
        };
        int area[] = {
            8, 13
        };
        int timerArrow[] = {
            5, 3
        };
        int textureY = 0;
        int subMenuLimit = 0;
        int areaLimit[] = {
            0, 0
        };
        // Per submenu: the y of each item, how far the highlighted strip is offset (areaLimit),
        // how far the list slides and the top edge the items may not be drawn above.
        switch(subOption)
        {
        case 2:
            coordinateSub = (new int[] {
                106, 124
            });
            areaLimit[0] = 55;
            areaLimit[1] = 65;
            subMenuLimit = 40;
            textureY = 98;
            break;

        case 3:
            coordinateSub = (new int[] {
                134, 152
            });
            areaLimit[0] = 0;
            areaLimit[1] = 0;
            subMenuLimit = 40;
            textureY = 126;
            break;

        case 4:
            coordinateSub = (new int[] {
                100, 118, 136
            });
            areaLimit[0] = 22;
            areaLimit[1] = 26;
            subMenuLimit = 60;
            textureY = 92;
            break;
        }
        // A positive slide timer lifts the items. With subMenuLimit 40 and a getMaxSlide of 10,
        // delay2 5 lifts them 40 - 20 = 20 pixels and delay2 10 leaves them in place.
        if(delay2 > 0)
        {
            for(int i = 0; i < coordinateSub.length; i++)
                coordinateSub[i] -= subMenuLimit - (subMenuLimit * delay2) / GameFlow.getMaxSlide();

        } else
        if(delay2 < 0)
        {
            // A negative timer also lifts them, by 40 * delay2 / 10, so delay2 -5 lifts them 20
            // pixels.
            for(int i = 0; i < coordinateSub.length; i++)
                coordinateSub[i] += (subMenuLimit * delay2) / GameFlow.getMaxSlide();

        }
        for(int i = 0; i < coordinateSub.length; i++)
        {
            int theme = 0;
            // The item whose index equals delay is drawn from the highlighted strip.
            if(i == delay)
                theme = 1;
            coordinate[0] = 41;
            coordinate[1] = coordinateSub[i] - coordinateSubSlide[theme] / 2;
            coordinateLeft[0] = coordinate[0];
            // The strip is moved up by the highlight offset and by one item height per index, so
            // item i's own row lands in its clip. For sound, unhighlighted item 1 has its clip at
            // y 119 and the strip drawn at 119 - 55 - 11 = 53.
            coordinateLeft[1] = coordinate[1] - areaLimit[theme] - coordinateSubSlide[theme] * i;
            coordinateRight[0] = screenWidth;
            // Clip height matches the theme: 11 for a normal item, 13 for the highlighted one.
            coordinateRight[1] = coordinateSubSlide[i != delay ? 0 : 1];
            // Items lifted above textureY are cut at that line so they do not paint over the menu
            // row above. An item at y 90 under a limit of 98 shows only its bottom 3 pixels.
            if(coordinate[1] < textureY)
                g.setClip(coordinate[0], textureY, coordinateRight[0], (coordinate[1] + coordinateRight[1]) - textureY);
            else
                g.setClip(coordinate[0], coordinate[1], coordinateRight[0], coordinateRight[1]);
            g.drawImage(texSel03Images[theme], coordinateLeft[0], coordinateLeft[1], 20);
        }

        // The arrow is drawn only when the list is still and the highlighted index is one of its
        // items.
        if(delay2 == 0 && delay < coordinateSub.length && delay >= 0)
        {
            // The arrow sits at x 32 for 3 of every 5 ticks and at 29 otherwise.
            if(frameTick % timerArrow[0] < timerArrow[1])
                offset[0] = 32;
            else
                offset[0] = 29;
            offset[1] = coordinateSub[delay] - 6;
            // The strip is drawn 16 pixels left of the clip, so its third 8-pixel cell shows.
            start[0] = offset[0] - 16;
            start[1] = offset[1];
            g.setClip(offset[0], offset[1], area[0], area[1]);
            g.drawImage(arrowImage, start[0], start[1], 20);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the two menu bar pieces and, inside a 14-pixel band from y 3, one line of the title
     * strip. menuBarLine picks the line and menuBarWidth is the x of the text.
     */
    private static void drawMenuBar(Graphics g, int menuBarLine, int menuBarWidth)
    {
        int coordiMenuBar1[] = {
            26, 0
        };
        int coordiMenuBar2[] = {
            10, 20
        };
        int coordiSelectionText[] = {
            82, -11
        };
        int coordiSelMaskRect[] = {
            0, 3, screenWidth, 14
        };
        coordiSelectionText[0] = menuBarWidth;
        if(menuBarLine == 0)
            coordiSelectionText[1] = -11;
        else
        if(menuBarLine == 1)
            coordiSelectionText[1] = 3;
        g.drawImage(menuBarImages[0], coordiMenuBar1[0], coordiMenuBar1[1], 20);
        g.drawImage(menuBarImages[1], coordiMenuBar2[0], coordiMenuBar2[1], 20);
        // The band clip keeps the other line of the strip from showing.
        g.setClip(coordiSelMaskRect[0], coordiSelMaskRect[1], coordiSelMaskRect[2], coordiSelMaskRect[3]);
        g.drawImage(textSelImage, coordiSelectionText[0], coordiSelectionText[1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    // x position of a menu row, interpolated along a curve sampled every 30 pixels
    private static int columnX(int mainAreaY)
    {
        // Sample x for y 0, 30, 60 up to 210; the rows bend left in the middle and back out toward
        // the bottom.
        int xCoordinate[] = {
            38, 25, 16, 13, 14, 21, 34, 55
        };
        // Example: y 77 gives yMultiple 17 and dy 2, so the result is 16 * 13 / 30 + 13 * 17 / 30
        // = 6 + 7 = 13.
        int yMultiple = mainAreaY % 30;
        int dy = mainAreaY / 30;
        // From y 210 on, both samples clamp to the last entry, so x stays at 55.
        if(dy > 7)
            dy = 7;
        // An exact multiple of 30 returns its sample without blending, for example y 60 gives 16.
        if(yMultiple == 0)
            return xCoordinate[dy];
        int dy2 = (mainAreaY / 30) + 1;
        if(dy2 > 7)
            dy2 = 7;
        // Each term is divided separately, so truncation can make the blend up to one pixel
        // smaller than an exact linear value.
        return (xCoordinate[dy] * (30 - yMultiple)) / 30 + (xCoordinate[dy2] * yMultiple) / 30;
    }

    /**
     * Draws the name of the selected option in the bitmap font at the top left, sliding it with
     * the same timer as the picture but 150 pixels instead of 250.
     */
    private static void drawLabelValue(Graphics g, int id, int menuIndex, int delay)
    {
        String show = "";
        int coordinateRight[] = {
            0, 0
        };
        // Page 3 uses fixed hand names; the other pages ask Progress for the lane, pin or ball
        // name. A menuIndex outside 0 to 3 on page 3, or any other id, leaves the name empty so
        // nothing is drawn.
        switch(id)
        {
        case 3:
            switch(menuIndex)
            {
            case 0:
                show = "right";
                break;

            case 1:
                show = "left";
                break;

            case 2:
                show = "right hidden";
                break;

            case 3:
                show = "left hidden";
                break;
            }
            break;

        case 4:
            show = Progress.getLaneName(menuIndex);
            break;

        case 5:
            show = Progress.getPinName(menuIndex);
            break;

        case 6:
            show = Progress.getBallName(menuIndex);
            break;
        }
        coordinateRight[0] = 17 + offsetX;
        coordinateRight[1] = 46;
        // With a scroll limit of 10, delay 5 moves the name 75 pixels left; a negative delay moves
        // it right by the same amount.
        if(delay > 0)
            coordinateRight[0] += interpolateDown(delay, 0, 100, GameFlow.getScrollLimit(id), -150);
        else
        if(delay < 0)
            coordinateRight[0] += interpolateDown(-delay, 0, 100, GameFlow.getScrollLimit(id), 150);
        // drawText draws only letters a to z, and other characters leave a 10-pixel gap.
        drawText(g, show, coordinateRight[0], coordinateRight[1]);
    }

    /**
     * Draws the fixed parts of a selection page: the title line, the scroll bar, the two arrows
     * and a row of dots marking the position of selopt. A positive rollCount slides them off
     * screen in stages and a negative one slides them in.
     */
    private static void drawTrackRow(Graphics g, int id, int rollCount, int selopt)
    {
        int coordinateYellow[] = {
            128, 14
        };
        int coordinateScrollBar[] = {
            -30, 40
        };
        int coordinateScrollArrow[][] = {
            {
                0, 0
            }, {
                0, 0
            }
        };
        int coordinateText[] = {
            40 + offsetX, 2
        };
        int coordinateSelection[] = {
            40 + offsetX, 2
        };
        int coordinateBeginX[][] = new int[10][2];
        int coordinateOffsetYellow[][] = new int[10][2];
        int coordinateOffset[][] = new int[10][2];
        // Ten dots 16 pixels apart by default; the lane page (id 4) has five dots 32 apart.
        int increase = 16;
        int size = 10;
        int delta = 0;
        Image cha[] = new Image[10];
        coordinateScrollBar[0] = -30;
        coordinateScrollBar[1] = 40;
        coordinateScrollArrow[0][0] = 10;
        coordinateScrollArrow[1][0] = screenWidth - coordinateScrollArrow[0][0] - 10;
        coordinateScrollArrow[0][1] = 100;
        coordinateScrollArrow[1][1] = coordinateScrollArrow[0][1];
        if(id == 4)
        {
            increase = 32;
            size = 5;
        }
        // Dot i is clipped to its own box and drawn from its own cell of the strip.
        for(int i = 0; i < size; i++)
            if(i != selopt)
            {
                // Example: with spacing 16, dot 2 has its box at x 43 and the strip drawn at 43 -
                // 20 = 23, so the strip's third 10-pixel cell shows.
                coordinateBeginX[i][0] = 11 + increase * i;
                coordinateBeginX[i][1] = 170;
                coordinateOffsetYellow[i][0] = 10;
                coordinateOffsetYellow[i][1] = 10;
                coordinateOffset[i][0] = coordinateBeginX[i][0] - coordinateOffsetYellow[i][0] * i;
                coordinateOffset[i][1] = coordinateBeginX[i][1];
                cha[i] = colImages[0];
            } else
            {
                // The selected dot is 16 pixels and starts 2 pixels up and left, so it stays
                // centred on the same spot.
                coordinateBeginX[i][0] = 11 + increase * i - 2;
                coordinateBeginX[i][1] = 168;
                coordinateOffsetYellow[i][0] = 16;
                coordinateOffsetYellow[i][1] = 16;
                coordinateOffset[i][0] = coordinateBeginX[i][0] - coordinateOffsetYellow[i][0] * i;
                coordinateOffset[i][1] = coordinateBeginX[i][1];
                cha[i] = colImages[1];
            }

        // each page shows its own line of the selection title strip
        switch(id)
        {
        case 3:
            coordinateText[1] -= 0;
            break;

        case 4:
            coordinateText[1] -= 14;
            break;

        case 5:
            coordinateText[1] -= 28;
            break;

        case 6:
            coordinateText[1] -= 42;
            break;
        }
        // Slide-out: the hint backdrop leaves first, then the dots drop 40 pixels, then the arrows
        // move 10 pixels outwards, the bar 200 pixels left, and last the title 20 pixels up.
        if(rollCount > 0)
        {
            // getDelay(id) is the length of the slide, and each window is a percentage of it.
            int relativeRoll = GameFlow.getDelay(id);
            int px = 0;
            int py = 0;
            delta += interpolateUp(rollCount, 5, 20, relativeRoll, -screenWidth);
            py = interpolateUp(rollCount, 15, 30, relativeRoll, 40);
            for(int i = 0; i < size; i++)
            {
                coordinateBeginX[i][1] += py;
                coordinateOffset[i][1] += py;
            }

            px = interpolateUp(rollCount, 35, 45, relativeRoll, -10);
            coordinateScrollArrow[0][0] += px;
            px = interpolateUp(rollCount, 35, 45, relativeRoll, 10);
            coordinateScrollArrow[1][0] += px;
            px = interpolateUp(rollCount, 50, 85, relativeRoll, -200);
            coordinateScrollBar[0] += px;
            py = interpolateUp(rollCount, 85, 95, relativeRoll, -20);
            coordinateText[1] += py;
            coordinateSelection[1] += py;
        } else
        if(rollCount < 0)
        {
            // Slide-in plays the same steps in reverse order, with dx being the time since the
            // slide began.
            int relativeRoll = -GameFlow.getSlideOffset(id);
            int dx = rollCount + relativeRoll;
            int px = 0;
            int py = 0;
            py = interpolateDown(dx, 5, 15, relativeRoll, -20);
            coordinateText[1] += py;
            coordinateSelection[1] += py;
            px = interpolateDown(dx, 15, 50, relativeRoll, -200);
            coordinateScrollBar[0] += px;
            px = interpolateDown(dx, 55, 65, relativeRoll, -10);
            coordinateScrollArrow[0][0] += px;
            px = interpolateDown(dx, 55, 65, relativeRoll, 10);
            coordinateScrollArrow[1][0] += px;
            py = interpolateDown(dx, 70, 85, relativeRoll, 40);
            for(int i = 0; i < size; i++)
            {
                coordinateBeginX[i][1] += py;
                coordinateOffset[i][1] += py;
            }

            // The hint backdrop comes in last, over 80 to 95 percent.
            delta += interpolateDown(dx, 80, 95, relativeRoll, -screenWidth);
        } else
        {
            // While still, frameTick % 12 / 4 steps 0, 1, 2, so each arrow moves up to 2 pixels
            // outwards and snaps back every 12 ticks.
            coordinateScrollArrow[0][0] -= frameTick % 12 / 4;
            coordinateScrollArrow[1][0] += frameTick % 12 / 4;
        }
        // Anchor 24 is TOP|RIGHT, so the bar ends flush with the right edge of the logical screen.
        g.drawImage(barSelImage, screenWidth, 0, 24);
        g.drawImage(barImages[2], coordinateScrollBar[0], coordinateScrollBar[1], 20);
        drawArrowButton(g, true, coordinateScrollArrow[0][0], coordinateScrollArrow[0][1]);
        drawArrowButton(g, false, coordinateScrollArrow[1][0], coordinateScrollArrow[1][1]);
        // The 128 by 14 clip shows only the page's line of the title strip.
        g.setClip(coordinateSelection[0], coordinateSelection[1], coordinateYellow[0], coordinateYellow[1]);
        g.drawImage(textSelectionsImage, coordinateText[0], coordinateText[1], 20);
        // The hand page has no dots.
        if(id != 3)
        {
            for(int i = 0; i < size; i++)
            {
                g.setClip(coordinateBeginX[i][0], coordinateBeginX[i][1], coordinateOffsetYellow[i][0], coordinateOffsetYellow[i][1]);
                g.drawImage(cha[i], coordinateOffset[i][0], coordinateOffset[i][1], 20);
            }

        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(alphaOverlayImage, delta, 187, 20);
    }

    /**
     * Draws a scroll arrow from the 10 by 31 cells of selArrowImage: the left arrow from the first
     * cell, the right arrow from the second. x is the left edge of the button in both cases.
     */
    private static void drawArrowButton(Graphics g, boolean isLeft, int x, int y)
    {
        int area[] = {
            10, 31
        };
        int coordinate[] = {
            x, y
        };
        int coordinateLeft[] = {
            0, 0
        };
        if(isLeft)
        {
            coordinateLeft[0] = coordinate[0];
            coordinateLeft[1] = coordinate[1];
        } else
        {
            // Moving the strip one cell left puts its second cell under the clip.
            coordinateLeft[0] = coordinate[0] - area[0];
            coordinateLeft[1] = coordinate[1];
        }
        g.setClip(coordinate[0], coordinate[1], area[0], area[1]);
        g.drawImage(selArrowImage, coordinateLeft[0], coordinateLeft[1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the in-game overlays for the GameLogic state. The listed states get the pin diagram
     * and a three-frame score sheet; the switch then adds the part for the state, such as the
     * aiming cards, the results table, the strike animation or the end-of-game screen.
     */
    public static void drawFrameScene(Graphics g, GameLogic gl)
    {
        int state = gl.getState();
        int id = 0;
        int selopt = 0;
        // Same 5-tick alternation of the scoreboard texture as in drawScreen.
        if(frameTick % 10 > 4)
            selopt = 0;
        else
            selopt = 1;
        BowlingScene.setScoreboardTexture(selopt);
        // Only these states show the pin diagram and score sheet; any other state draws only its
        // switch case below.
        if(state == 14 || state == 0 || state == 12 || state == 4 || state == 5 || state == 6 || state == 8 || state == 7 || state == 2 || state == 10 || state == 9 || state == 24 || state == 40 || state == 18 || state == 16 || state == 3 || state == 34)
        {
            // The diagram sits near the top right; its corner moves with offsetX.
            int xy[] = {
                133 + offsetX, 1
            };
            // Offsets of the ten 6 by 6 pin cells: index 0 at the front (lowest), 1 and 2 behind
            // it, then 3 to 5, and 6 to 9 in the back row.
            int xyframe[][] = {
                {
                    18, 23
                }, {
                    22, 16
                }, {
                    14, 16
                }, {
                    26, 9
                }, {
                    18, 9
                }, {
                    10, 9
                }, {
                    30, 2
                }, {
                    22, 2
                }, {
                    14, 2
                }, {
                    6, 2
                }
            };
            int area[] = {
                6, 6
            };
            int visibleAreaXY[] = {
                0, 0
            };
            // getPinsStanding must return at least ten entries, one per pin in the order above.
            int activeID = gl.getActiveTrack();
            boolean standing[] = gl.getPinsStanding();
            g.drawImage(bowlingBgImage, xy[0], xy[1], 20);
            for(int i = 0; i < 10; i++)
            {
                visibleAreaXY[0] = xy[0] + xyframe[i][0];
                visibleAreaXY[1] = xy[1] + xyframe[i][1];
                g.setClip(visibleAreaXY[0], visibleAreaXY[1], area[0], area[1]);
                // Standing pins show the left 6x6 cell of bowlingImage, and fallen ones show the
                // right cell.
                if(standing[i])
                    g.drawImage(bowlingImage, visibleAreaXY[0], visibleAreaXY[1], 20);
                else
                    g.drawImage(bowlingImage, visibleAreaXY[0] - area[0], visibleAreaXY[1], 20);
            }

            // The score sheet shows three frames, three values per frame.
            g.setClip(0, 0, screenWidth, screenHeight);
            int resultTable[] = new int[9];
            int currentCount = gl.getFrame();
            int frameStart = 0;
            // show three frames around the current one; the last frame has two extra boxes
            if(currentCount < 2)
            {
                // Frames 0 and 1 show the first three frames.
                frameStart = 0;
            } else
            if(currentCount < 9)
            {
                // From frame 2 to 8 the current frame is the last of the three; frame 5 shows
                // frames 3, 4 and 5.
                frameStart = currentCount - 2;
            } else
            {
                // From frame 9 on, frames 7, 8 and 9 are shown and the table grows to 11 entries
                // for the two bonus values.
                frameStart = 7;
                resultTable = new int[11];
            }
            // Each frame takes three values, which drawScoreSheet draws as two roll marks and a
            // total.
            for(int i = 0; i < 3; i++)
            {
                resultTable[i * 3] = gl.getTrackValue(activeID, frameStart + i, 0);
                resultTable[i * 3 + 1] = gl.getTrackValue(activeID, frameStart + i, 1);
                resultTable[i * 3 + 2] = gl.getTrackValue(activeID, frameStart + i, 2);
            }

            // The bonus values are read from frame index 10 as rolls 0 and 1.
            if(currentCount >= 9)
            {
                resultTable[9] = gl.getTrackValue(activeID, 10, 0);
                resultTable[10] = gl.getTrackValue(activeID, 10, 1);
            }
            // frameStart also decides the background and the last box style in drawScoreSheet,
            // which switch once it reaches 7.
            drawScoreSheet(g, frameStart, resultTable);
            // The player card only appears when isActive is true, and shows the active track's
            // number.
            if(gl.isActive())
                drawPlayerCard(g, activeID);
        }
        switch(state)
        {
        default:
            break;

        // Two bar markers at y 160 that move 0 to 4 pixels outwards as stateTicks % 10 / 2 climbs,
        // then snap back.
        case 2:
            {
                int metric[][] = {
                    {
                        50, 160
                    }, {
                        screenWidth - 50 - 7, 160
                    }
                };
                int mArea[] = {
                    7, 19
                };
                metric[0][0] = metric[0][0] - gl.getStateTicks() % 10 / 2;
                metric[1][0] = metric[1][0] + gl.getStateTicks() % 10 / 2;
                g.setClip(metric[0][0], metric[0][1], mArea[0], mArea[1]);
                g.drawImage(moveBarImage, metric[0][0], metric[0][1], 20);
                g.setClip(metric[1][0], metric[1][1], mArea[0], mArea[1]);
                // The right marker is the second 7-pixel cell of moveBarImage.
                g.drawImage(moveBarImage, metric[1][0] - mArea[0], metric[1][1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                break;
            }

        case 6:
            {
                // The cards slide in with the animation time: 800 gives a progress of 75, and from
                // about 1067 on the value reaches 100, where drawSlideCard clamps it.
                int progress = (gl.getAnimationTime() * 150) / 1600;
                drawSlideCard(g, 0, 0, 100, progress);
                drawSlideCard(g, 3, 0, 100, progress);
                break;
            }

        // Both cards fully in, with empty fills.
        case 7:
            drawSlideCard(g, 0, 0, 100, 100);
            drawSlideCard(g, 3, 0, 100, 100);
            break;

        case 8:
            {
                // The fill is the angle's place in its range as a percentage: with bounds 10 and
                // 50, an angle of 30 gives 50. The bounds must differ or the division fails.
                int dangle = Board.angleBounds[1] - Board.angleBounds[0];
                drawSlideCard(g, 0, ((gl.getAngle() - Board.angleBounds[0]) * 100) / dangle, 100, 100);
                drawSlideCard(g, 3, 0, 100, 100);
                break;
            }

        // After the angle, cards 1 and 2 are used instead of 0 and 3.
        case 9:
            {
                int dangle = Board.angleBounds[1] - Board.angleBounds[0];
                drawSlideCard(g, 1, ((gl.getAngle() - Board.angleBounds[0]) * 100) / dangle, 100, 100);
                drawSlideCard(g, 2, 0, 100, 100);
                break;
            }

        case 10:
            {
                // Spin is measured down from the upper bound: spin at the top gives 0 and spin at
                // the bottom gives 100.
                float dheight = Board.spinBounds[1] - Board.spinBounds[0];
                drawSlideCard(g, 2, (int)(((Board.spinBounds[1] - gl.getSpin()) / dheight) * 100F), 100, 100);
                int dangle = Board.angleBounds[1] - Board.angleBounds[0];
                drawSlideCard(g, 1, ((gl.getAngle() - Board.angleBounds[0]) * 100) / dangle, 100, 100);
                break;
            }

        case 22:
            {
                int n;
                // n is 1-based for drawResultsTable; 0 tells it not to draw the player box.
                if(gl.isActive())
                    n = gl.getSelection() + 1;
                else
                    n = 0;
                drawResultsTable(g, gl.getTrackCells(gl.getSelection()), n);
                break;
            }

        case 24:
            // A pin count of -1 plays the strike frames, anything else the spare frames;
            // stateTicks picks the frame.
            drawStrikeMarks(g, gl.getPinCount() == -1, gl.getStateTicks());
            break;

        case 26:
            // The replay label shows for 4 of every 6 ticks; its x moves twice as far as offsetX.
            if(frameTick % 6 > 1)
                g.drawImage(replayImage, 100 + offsetX * 2, 190, 20);
            break;

        case 33: // '!'
            {
                int fill[] = {
                    0x20, 0x20
                };
                int leftup[] = new int[2];
                // Tiles the 32 by 32 maskImage over the screen; one extra row and column cover any
                // remainder, so a 176-pixel width takes 6 columns.
                for(int h = 0; h < (screenWidth / fill[0]) + 1; h++)
                {
                    for(int v = 0; v < (screenHeight / fill[0]) + 1; v++)
                    {
                        leftup[0] = h * fill[0];
                        leftup[1] = v * fill[1];
                        g.drawImage(maskImage, leftup[0], leftup[1], 20);
                    }

                }

                // When isActive is true, a result heading is shown with the win, loss and draw
                // counts of the current lane and the player's points.
                if(gl.isActive())
                {
                    int scorediff = gl.getScoreDiff();
                    int logoPx[] = {
                        5 + offsetX, 20
                    };
                    int logoArea[] = {
                        165, 31
                    };
                    int logoPx2[] = {
                        0, 0
                    };
                    int multiP[][] = {
                        {
                            35 + offsetX, 70
                        }, {
                            35 + offsetX, 95
                        }, {
                            35 + offsetX, 120
                        }
                    };
                    int singleP[][] = {
                        {
                            110 + offsetX, 70
                        }, {
                            110 + offsetX, 95
                        }, {
                            110 + offsetX, 120
                        }
                    };
                    int multiT[] = {
                        27 + offsetX, 150
                    };
                    int singleT[] = {
                        72 + offsetX, 170
                    };
                    // overlayImage holds 31-pixel rows: a positive score difference shows row 0, a
                    // negative one row 1 and zero row 2.
                    if(scorediff < 0)
                    {
                        logoPx2[0] = logoPx[0];
                        logoPx2[1] = logoPx[1] - logoArea[1];
                    } else
                    if(scorediff == 0)
                    {
                        logoPx2[0] = logoPx[0];
                        logoPx2[1] = logoPx[1] - 2 * logoArea[1];
                    } else
                    {
                        logoPx2[0] = logoPx[0];
                        logoPx2[1] = logoPx[1];
                    }
                    g.setClip(logoPx[0], logoPx[1], logoArea[0], logoArea[1]);
                    g.drawImage(overlayImage, logoPx2[0], logoPx2[1], 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    drawText(g, "win", multiP[0][0], multiP[0][1]);
                    drawText(g, "loss", multiP[1][0], multiP[1][1]);
                    drawText(g, "draw", multiP[2][0], multiP[2][1]);
                    // drawNumber clamps each count to 0 to 999 and pads it to three digits.
                    for(int i = 0; i < 3; i++)
                        drawNumber(g, Progress.getScore(GameLogic.getLane(), i), singleP[i][0], singleP[i][1]);

                    drawText(g, "bowling point", multiT[0], multiT[1]);
                    drawNumber(g, Progress.getPoints(), singleT[0], singleT[1]);
                } else
                {
                    int logoPx2[] = {
                        0, 0
                    };
                    int logoPx[] = {
                        5 + offsetX, 20
                    };
                    int logoArea[] = {
                        165, 31
                    };
                    // The inactive case shows rows 3 and 4 together, with a clip two rows tall.
                    logoPx2[0] = logoPx[0];
                    logoPx2[1] = logoPx[1] - 3 * logoArea[1];
                    g.setClip(logoPx[0], logoPx[1], logoArea[0], 2 * logoArea[1]);
                    g.drawImage(overlayImage, logoPx2[0], logoPx2[1], 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // Same bobbing bottom arrow as the about screen.
                g.drawImage(bottomArrowImage, screenWidth / 2, (screenHeight - bottomArrowImage.getHeight()) - (frameTick % 10 > 2 ? 2 : 1), 17);
                break;
            }

        // Like state 10, but the spin uses card 3 instead of card 2.
        case 34: // '"'
            {
                float dvalue = Board.spinBounds[1] - Board.spinBounds[0];
                drawSlideCard(g, 3, (int)(((Board.spinBounds[1] - gl.getSpin()) / dvalue) * 100F), 100, 100);
                int dangle = Board.angleBounds[1] - Board.angleBounds[0];
                drawSlideCard(g, 1, ((gl.getAngle() - Board.angleBounds[0]) * 100) / dangle, 100, 100);
                break;
            }

        // getMenuIndex is the highlighted row of the collection list.
        case 50: // '2'
            drawCollectionList(g, gl.getMenuIndex());
            break;

        case 51: // '3'
            {
                int n;
                if(gl.isActive())
                    n = gl.getSelection() + 1;
                else
                    n = 0;
                drawResultsTable(g, gl.getTrackCells(gl.getSelection()), n);
                break;
            }
        }
    }

    /**
     * Advances the shared blink counter; call it once per frame so the modulo timings keep their
     * speed.
     */
    public static void advanceTick()
    {
        frameTick++;
        // The wrap keeps the counter small so it can never reach the int limit.
        if(frameTick > 100000)
            frameTick = 0;
    }

    /**
     * Draws num as three 10 by 12 digit cells, 11 pixels apart, from the number strip.
     */
    private static void drawNumber(Graphics g, int num, int x, int y)
    {
        int[] eachSize = {
            10, 12
        };
        int[] eachTextureCoor = {
            0, 0
        };
        int[] startTextureLeftXY = {
            0, 0
        };
        int digits[] = {
            0, 0, 0
        };
        // Values above 999 show 999 and negative ones show 000.
        if(num > 999)
            num = 999;
        if(num < 0)
            num = 0;
        // Leading zeros are kept: 42 draws 0, 4, 2.
        digits[0] = (num / 100) % 10;
        digits[1] = (num / 10) % 10;
        digits[2] = num % 10;
        for(int i = 0; i < 3; i++)
        {
            eachTextureCoor[0] = x + i * 11;
            eachTextureCoor[1] = y;
            // Digit d is the d-th cell, so the strip is drawn d * 10 pixels left of the cell.
            startTextureLeftXY[0] = eachTextureCoor[0] - digits[i] * eachSize[0];
            startTextureLeftXY[1] = eachTextureCoor[1];
            g.setClip(eachTextureCoor[0], eachTextureCoor[1], eachSize[0], eachSize[1]);
            g.drawImage(numberImage, startTextureLeftXY[0], startTextureLeftXY[1], 20);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Copies the string into a char array for drawChars; an empty string draws nothing.
     */
    private static void drawText(Graphics g, String s, int x, int y)
    {
        char c[] = new char[s.length()];
        s.getChars(0, s.length(), c, 0);
        drawChars(g, c, x, y);
    }

    // draws lower case letters from the letter strip; other characters leave a gap
    private static void drawChars(Graphics g, char c[], int x, int y)
    {
        // A null array or an unloaded letter strip draws nothing instead of failing.
        if(c == null)
            return;
        if(letterImage == null)
            return;
        // The strip holds 26 equal cells, so each is one twenty-sixth of its width.
        int letterwidth = letterImage.getWidth() / 26;
        int offset = 0;
        for(int i = 0; i < c.length; i++)
        {
            // A Character's hashCode is its char value, so j is the letter's offset from 'a';
            // capitals, digits and spaces fall outside 0 to 25.
            int j = new Character(c[i]).hashCode() - 97;
            if(j >= 0 && j < 26)
            {
                int dx = j * letterwidth;
                g.setClip(x + offset, y, letterwidth, letterImage.getHeight());
                g.drawImage(letterImage, (x + offset) - dx, y, 20);
                // The cursor moves by the letter's own width, so "win" takes 14 + 4 + 11 = 29
                // pixels.
                offset += charAdvance[j];
            } else
            {
                // Characters without a cell still advance the cursor.
                offset += 10;
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Maps a countdown to a displacement over a window of left to right percent of relativeDelay:
     * padding at left percent, falling linearly to 0 at right percent, larger than padding before
     * the window and 0 after it. With relativeDelay 100, left 5, right 20 and padding 120, dx 5
     * gives 120, 12 gives 64, 20 gives 0 and 0 gives 160.
     */
    private static int interpolateDown(int dx, int left, int right, int relativeDelay, int padding)
    {
        int vanish = (right * relativeDelay) / 100;
        // stage must not be zero, which needs (right - left) * relativeDelay of at least 100, or
        // the division throws ArithmeticException.
        int stage = ((right - left) * relativeDelay) / 100;
        // Integer division truncates toward zero, so small steps near the end round to 0.
        if(dx < vanish)
            return ((vanish - dx) * padding) / stage;
        else
            return 0;
    }

    /**
     * The mirror of interpolateDown: 0 until dx passes left percent of relativeDelay, then growing
     * linearly to padding at right percent, and past padding after it. With relativeDelay 100,
     * left 5, right 20 and padding -176, dx 10 gives -58 and dx 20 gives -176.
     */
    private static int interpolateUp(int dx, int left, int right, int relativeDelay, int padding)
    {
        // The same stage precondition as interpolateDown applies.
        int vanish = (left * relativeDelay) / 100;
        int stage = ((right - left) * relativeDelay) / 100;
        if(dx > vanish)
            return ((dx - vanish) * padding) / stage;
        else
            return 0;
    }

    /**
     * Chooses the hint for the current page and cursor and passes it to drawScrollingText,
     * together with the idle time and how many screen widths its scroll cycle spans.
     */
    private static void drawHint(Graphics g, GameFlow gf)
    {
        int screen = gf.getCurrentState();
        // Nothing is drawn during page transitions.
        if(screen == 21 || screen == 20)
            return;
        String hintString = "";
        // hintLine is the length of the scroll cycle in screen widths, longer for longer hints; 3
        // unless a case changes it.
        int hintLine = 3;
        int menuIndex = gf.getCursorIndex();
        int menuIndex2 = gf.getCursorCol();
        // The idle time both delays and drives the scroll, so the hint starts still and scrolls
        // once the player stops pressing keys.
        int idleTimer = gf.getIdleTicks();
        int cursorRow = gf.getCursorRow();
        // Pages without a case, and cursor positions without a text, draw an empty hint.
        switch(screen)
        {
        default:
            break;

        case 0:
            switch(menuIndex)
            {
            default:
                break;

            case 0:
                hintLine = 2;
                hintString = "Let's start the game!";
                break;

            case 2:
                // Cursor row 0 is the row itself, and row 2 is its open submenu, where the column
                // picks the on or off item.
                if(cursorRow == 0)
                {
                    hintLine = 3;
                    hintString = "Switch on/off the sound effect and music";
                } else
                if(cursorRow == 2)
                {
                    if(menuIndex2 == 0)
                        hintString = "Switch on the sound effect and music";
                    else
                    if(menuIndex2 == 1)
                        hintString = "Switch off the sound effect and music";
                }
                break;

            case 4:
                hintLine = 2;
                hintString = "Exit the game";
                break;

            case 1:
                hintString = "Take a look! Unlock your personal pins, balls, and lanes here!";
                break;

            case 3:
                // Row 0 is the info row itself, and row 3 its submenu with two items.
                if(cursorRow == 0)
                {
                    hintString = "More game information, including tutorila and credits.";
                } else
                if(cursorRow == 3)
                    if(menuIndex2 == 0)
                    {
                        hintLine = 3;
                        hintString = "showing you how to play this game.";
                    } else
                    if(menuIndex2 == 1)
                    {
                        hintLine = 2;
                        hintString = "Detailed information on developer.";
                    }
                break;
            }
            break;

        case 1:
            switch(menuIndex)
            {
            default:
                break;

            case 0:
                hintLine = 3;
                hintString = "Single mode lets you play individually, as a practice before the VS challenge!";
                break;

            case 1:
                // Row 4 is the open difficulty submenu of the mode menu, with three items.
                if(cursorRow == 0)
                {
                    hintLine = 4;
                    hintString = "VS our bowler, challenge them on all 3 levels! You can earn Bowling Points to unlock more pins, balls and lanes!!";
                } else
                if(cursorRow == 4)
                    if(menuIndex2 == 0)
                    {
                        hintLine = 3;
                        hintString = "Play bowling with the kid, relax and enjoy the easy match!";
                    } else
                    if(menuIndex2 == 1)
                    {
                        hintLine = 3;
                        hintString = "Getting serious, it is not an easy task. Strike it!!";
                    } else
                    if(menuIndex2 == 2)
                    {
                        hintLine = 4;
                        hintString = "Wow, let bowling proof your existence. Show us the definition of World Class!!!";
                    }
                break;
            }
            break;

        case 3:
            // Pages 3 to 6 have one fixed hint each, except the ball page, which has a second hint
            // while its weight and spin editor is open.
            hintString = "Play with right hand or left hand? Press 5 or Fire to confirm. Press right soft key back to Game Mode.";
            hintLine = 4;
            break;

        case 4:
            hintString = "Choose your favorite Lane. Press 5 or Fire to confirm. Press right soft key back to Hand Selection.";
            hintLine = 4;
            break;

        case 5:
            hintString = "Choose your favorite pin. Press 5 or Fire to confirm. Press right soft key back to Lane Selection.";
            hintLine = 4;
            break;

        case 6:
            if(cursorRow == 0)
            {
                hintString = "Choose your favorite ball. Press Down to set for weight and spin. Press 5 or Fire to confirm. Press right soft key back to Pin Selection.";
                hintLine = 5;
            } else
            {
                hintString = "Adjust the weight and spin of your ball. Press 5 or Fire back to Ball Selection.";
                hintLine = 4;
            }
            break;

        case 7:
            // The collection page hint depends on the open category and whether the selected item
            // is unlocked; codes 15, 21 and 27 are the lane, pin and ball categories.
            switch(Progress.getCategory())
            {
            default:
                break;

            case 0:
                if(Progress.isUnlocked(15, Progress.getSelectedIndex()))
                {
                    // The lane hint lists the win, loss and draw counts kept for that lane.
                    hintString = (new StringBuffer()).append("Your record on this Lane is : w:").append(Progress.getScore(Progress.getSelectedIndex(), 0)).append(" l:").append(Progress.getScore(Progress.getSelectedIndex(), 1)).append(" d:").append(Progress.getScore(Progress.getSelectedIndex(), 2)).toString();
                    hintLine = 4;
                } else
                {
                    hintString = "Press 5 or Fire to unlock";
                }
                break;

            case 1:
                if(Progress.isUnlocked(21, Progress.getSelectedIndex()))
                {
                    hintString = "This pin is unlocked";
                    hintLine = 2;
                } else
                {
                    hintString = "Press 5 or Fire to unlock";
                }
                break;

            case 2:
                if(Progress.isUnlocked(27, Progress.getSelectedIndex()))
                {
                    hintString = "This Ball is unlocked";
                    hintLine = 2;
                } else
                {
                    hintString = "Press 5 or Fire to unlock";
                }
                break;
            }
            break;

        case 11:
            hintString = "";
            break;

        case 12:
            hintString = "";
            break;
        }
        // idleTimer makes the hint scroll only after the screen has been idle for a while.
        drawScrollingText(g, hintString, idleTimer, hintLine);
    }

    // scrolls the hint leftwards once the screen has been idle for a while
    private static void drawScrollingText(Graphics g, String hintString, int stateTicks, int hintLine)
    {
        // The hint starts at x 15 on the line at y 188, on top of the translucent strip.
        int x = 15;
        int y = 188;
        // For the first 20 ticks the text stays still.
        if(stateTicks > 20)
        {
            // It then moves 3 pixels left per tick within a cycle of hintLine screen widths. With
            // a width of 176 and hintLine 3, 100 ticks give x = 15 - 240 = -225.
            x -= ((stateTicks - 20) * 3) % (screenWidth * hintLine);
            // Once the text has gone more than hintLine - 1 widths off, it jumps ahead one cycle
            // so it re-enters from the right: 150 ticks give -375, which becomes 153.
            if(x < -(hintLine - 1) * screenWidth)
                x += hintLine * screenWidth;
        }
        g.setColor(0xffffff);
        g.drawString(hintString, x, y, 20);
    }

    /**
     * Draws ten 6 by 8 boxes, 7 pixels apart; the first filled ones use the second cell of
     * barValImage and the rest the first.
     */
    private static void drawFrameBoxes(Graphics g, int x, int y, int filled)
    {
        int e[] = {
            0, 0
        };
        e[1] = y;
        for(int i = 0; i < 10; i++)
        {
            // A filled value of 0 or less leaves every box empty, and 10 or more fills them all.
            e[0] = x + 7 * i;
            if(i < filled)
            {
                g.setClip(e[0], e[1], 6, 8);
                // Drawing the strip 6 pixels left shows its second cell, so a filled of 3 shows
                // boxes 0 to 2 filled.
                g.drawImage(barValImage, e[0] - 6, e[1], 20);
            } else
            {
                g.setClip(e[0], e[1], 6, 8);
                g.drawImage(barValImage, e[0], e[1], 20);
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the four-row panel of the collection list centred at the top, with the highlighted row
     * in the larger style, then a fixed hint that scrolls on a timer.
     */
    private static void drawCollectionList(Graphics g, int menuIndex)
    {
        // Anchor 17 is HCENTER|TOP, so the panel, bars and labels are centred on x.
        int alpha = 17;
        int centerX = screenWidth / 2;
        int titleXY[] = {
            centerX, 20
        };
        int menuItemX[][] = {
            {
                centerX, 52
            }, {
                centerX, 80
            }, {
                centerX, 108
            }, {
                centerX, 136
            }
        };
        int barTextXY[] = {
            0, 0
        };
        int barClipArea[] = {
            screenWidth, 0
        };
        int barClipXY[] = {
            0, 0
        };
        int offset = 0;
        // panelImage must be loaded before this is called, as its size sets the backdrop.
        int bg_area[] = {
            panelImage.getWidth(), panelImage.getHeight()
        };
        int bg_texturearea[] = {
            0x20, 0x20
        };
        int bg_texXY[] = {
            0, 0
        };
        int bar_size = 2;
        String hint = "";
        // The 32 by 32 mask tiles are clipped 2 pixels in from the sides and 4 from the top and
        // bottom of the panel, so they stay inside its frame.
        g.setClip(titleXY[0] - bg_area[0] / 2 + 2, titleXY[1] + 4, bg_area[0] - 4, bg_area[1] - 8);
        int w = 0;
        int h = 0;
        // Rows and columns of tiles cover the panel size plus one extra each to fill any
        // remainder.
        for(w = 0; w < (bg_area[0] / bg_texturearea[0]) + 1; w++)
        {
            for(h = 0; h < (bg_area[1] / bg_texturearea[0]) + 1; h++)
            {
                bg_texXY[0] = (titleXY[0] - bg_area[0] / 2) + w * bg_texturearea[0];
                bg_texXY[1] = titleXY[1] + h * bg_texturearea[1];
                g.drawImage(maskImage, bg_texXY[0], bg_texXY[1], 20);
            }

        }

        g.setClip(0, 0, screenWidth, screenHeight);
        // The panel is drawn over the tiles with the full-screen clip.
        g.drawImage(panelImage, titleXY[0], titleXY[1], alpha);
        for(w = 0; w < menuItemX.length; w++)
        {
            // The label row for each list row: row 0 uses label 1 and row 1 label 0, while rows 2
            // and 3 use their own index.
            int imageId = 0;
            switch(w)
            {
            case 0:
                imageId = 1;
                break;

            case 1:
                imageId = 0;
                break;

            case 2:
                imageId = 2;
                break;

            case 3:
                imageId = 3;
                break;
            }
            // A normal row uses the plain bar and 10-pixel labels; the highlighted row uses the
            // raised bar and 12-pixel labels.
            if(w != menuIndex)
            {
                barTextXY[0] = centerX;
                barClipArea[1] = 10;
                barClipXY[1] = menuItemX[w][1] + 3;
                // Row 2 shows label 2 while sound is on and label 4 while it is off.
                if(w == 2)
                {
                    if(SoundManager.isEnabled())
                        barTextXY[1] = barClipXY[1] - 2 * barClipArea[1];
                    else
                        barTextXY[1] = barClipXY[1] - 4 * barClipArea[1];
                } else
                {
                    // Label k is drawn k label heights up, so only that row falls inside the clip.
                    barTextXY[1] = barClipXY[1] - imageId * barClipArea[1];
                }
                // The bar and label use anchor 17, so the strip's centre stays at centerX while it
                // moves up.
                g.drawImage(bar03Images[0], menuItemX[w][0], menuItemX[w][1], alpha);
                g.setClip(barClipXY[0], barClipXY[1], barClipArea[0], barClipArea[1]);
                g.drawImage(slotImages[0], barTextXY[0], barTextXY[1], alpha);
            } else
            {
                barTextXY[0] = centerX;
                barClipArea[1] = 12;
                barClipXY[1] = menuItemX[w][1] + 4;
                if(w == 2)
                {
                    if(SoundManager.isEnabled())
                        barTextXY[1] = barClipXY[1] - 2 * barClipArea[1];
                    else
                        barTextXY[1] = barClipXY[1] - 4 * barClipArea[1];
                } else
                {
                    barTextXY[1] = barClipXY[1] - imageId * barClipArea[1];
                }
                // The highlighted bar is drawn 2 pixels higher to stand out.
                g.drawImage(bar03Images[1], menuItemX[w][0], menuItemX[w][1] - 2, alpha);
                g.setClip(barClipXY[0], barClipXY[1], barClipArea[0], barClipArea[1]);
                g.drawImage(slotImages[1], barTextXY[0], barTextXY[1], alpha);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        // Rows 0 to 3 share one hint; any other index shows an empty hint.
        switch(menuIndex)
        {
        default:
            break;

        case 0:
            hint = "Press 5 or Fire to confirm";
            break;

        case 1:
            hint = "Press 5 or Fire to confirm";
            break;

        case 2:
            hint = "Press 5 or Fire to confirm";
            break;

        case 3:
            hint = "Press 5 or Fire to confirm";
            break;
        }
        // The translucent strip behind the hint spans from x 0 at y 187.
        g.drawImage(alphaOverlayImage, 0, 187, 20);
        // With no idle timer here, frameTick % 1000 drives the scroll, so the hint starts over
        // every 1000 ticks and the cycle spans two screen widths.
        drawScrollingText(g, hint, frameTick % 1000, bar_size);
    }

    /**
     * Draws three consecutive frames starting at frame nosIndex: frame numbers on top, two roll
     * marks and a total in each box. trackValue holds three values per frame, plus entries 9 and
     * 10 for the bonus rolls when nosIndex is 7 or more.
     */
    private static void drawScoreSheet(Graphics g, int nosIndex, int trackValue[])
    {
        int positionXY[] = {
            1 + offsetX, 1
        };
        int framePx[][] = {
            {
                1 + offsetX, 12
            }, {
                28 + offsetX, 12
            }, {
                55 + offsetX, 12
            }
        };
        // Within a frame box: first roll mark at (5, 3), second at (18, 3), right end of the total
        // at (18, 14).
        int boxPN[][] = {
            {
                5 + offsetX, 3
            }, {
                18 + offsetX, 3
            }, {
                18 + offsetX, 14
            }
        };
        int nosIndexOff[][] = {
            {
                3 + offsetX, 2
            }, {
                30 + offsetX, 2
            }, {
                57 + offsetX, 2
            }
        };
        int formatIndex = 0;
        formatIndex = nosIndex;
        // Until the last window the sheet uses the normal background; from frame 7 on it uses the
        // one sized for the wider tenth frame.
        if(nosIndex < 7)
            g.drawImage(noBgImages[0], positionXY[0], positionXY[1], 20);
        else
            g.drawImage(noBgImages[1], positionXY[0], positionXY[1], 20);
        // Frame numbers use fontId 2, which adds one, so index 0 is labelled 1 and index 9 is
        // labelled 10.
        drawCountDigits(g, formatIndex, positionXY[0] + nosIndexOff[0][0], positionXY[1] + nosIndexOff[0][1], 2);
        drawCountDigits(g, formatIndex + 1, positionXY[0] + nosIndexOff[1][0], positionXY[1] + nosIndexOff[1][1], 2);
        drawCountDigits(g, formatIndex + 2, positionXY[0] + nosIndexOff[2][0], positionXY[1] + nosIndexOff[2][1], 2);
        // The first two frames of the window always use the normal box.
        for(int i = 0; i < 2; i++)
        {
            g.drawImage(scoreImages[0], framePx[i][0], framePx[i][1], 20);
            drawCountDigits(g, trackValue[i * 3], framePx[i][0] + boxPN[0][0], framePx[i][1] + boxPN[0][1], 1);
            drawCountDigits(g, trackValue[i * 3 + 1], framePx[i][0] + boxPN[1][0], framePx[i][1] + boxPN[1][1], 1);
            drawCountDigits(g, trackValue[i * 3 + 2], framePx[i][0] + boxPN[2][0], framePx[i][1] + boxPN[2][1], 0);
        }

        // The third box ends the row in the usual layout.
        if(nosIndex < 7)
        {
            g.drawImage(scoreImages[1], framePx[2][0], framePx[2][1], 20);
            drawCountDigits(g, trackValue[6], framePx[2][0] + boxPN[0][0], framePx[2][1] + boxPN[0][1], 1);
            drawCountDigits(g, trackValue[7], framePx[2][0] + boxPN[1][0], framePx[2][1] + boxPN[1][1], 1);
            drawCountDigits(g, trackValue[8], framePx[2][0] + boxPN[2][0], framePx[2][1] + boxPN[2][1], 0);
        } else
        {
            // The wide tenth-frame box moves the total to x + 44 and puts the two bonus marks at
            // 31 and 44 on the mark line, after the marks at 5 and 18.
            g.drawImage(scoreImages[2], framePx[2][0], framePx[2][1], 20);
            drawCountDigits(g, trackValue[6], framePx[2][0] + boxPN[0][0], framePx[2][1] + boxPN[0][1], 1);
            drawCountDigits(g, trackValue[7], framePx[2][0] + boxPN[1][0], framePx[2][1] + boxPN[1][1], 1);
            drawCountDigits(g, trackValue[8], framePx[2][0] + 44, framePx[2][1] + boxPN[2][1], 0);
            drawCountDigits(g, trackValue[9], framePx[2][0] + 31, framePx[2][1] + boxPN[1][1], 1);
            drawCountDigits(g, trackValue[10], framePx[2][0] + 44, framePx[2][1] + boxPN[1][1], 1);
        }
    }

    // fontId 0: right aligned total, 1: single roll mark, 2: frame number
    private static void drawCountDigits(Graphics g, int value, int x, int y, int fontId)
    {
        // The strips are 5 or 6 pixels per cell, so each glyph is cut by clipping to one cell and
        // drawing the strip shifted by the cell index.
        int coordinate[] = {
            0, 0
        };
        int coordinateBegin[] = {
            0, 0
        };
        int area[] = {
            0, 0
        };
        int space = 1;
        coordinateBegin[0] = x;
        coordinateBegin[1] = y;
        // Multiplying by 10 first lets the loop divide by 10 at the start of each pass, so the
        // first pass draws the units digit.
        if(fontId == 0)
        {
            value *= 10;
            area[0] = 6;
            area[1] = 9;
            coordinate[1] = coordinateBegin[1];
            // Digits go right to left, 7 pixels apart. 125 draws 5 at x, 2 at x - 7 and 1 at x -
            // 14; 0 draws one 0.
            do
            {
                value /= 10;
                int index = value % 10;
                coordinate[0] = coordinateBegin[0] - index * area[0];
                g.setClip(coordinateBegin[0], coordinateBegin[1], area[0], area[1]);
                g.drawImage(nosImages[0], coordinate[0], coordinate[1], 20);
                // The loop stops once the remaining value is a single digit, so no leading zeros
                // are drawn.
                coordinateBegin[0] = (coordinateBegin[0] - area[0]) - space;
            } while(value > 9);
        } else
        if(fontId == 1)
        {
            int index = 0;
            // Values -3, 0 and -2 map to cells 10, 11 and 12; 1 to 9 use their own cell. -1 shifts
            // the strip right by a whole cell, so nothing shows and the box stays blank.
            switch(value)
            {
            case -3:
                index = 10;
                break;

            case -2:
                index = 12;
                break;

            case 0:
                index = 11;
                break;

            default:
                index = value;
                break;
            }
            area[0] = 5;
            area[1] = 8;
            coordinate[1] = coordinateBegin[1];
            coordinate[0] = coordinateBegin[0] - index * area[0];
            g.setClip(coordinateBegin[0], coordinateBegin[1], area[0], area[1]);
            g.drawImage(nosImages[1], coordinate[0], coordinate[1], 20);
        } else
        if(fontId == 2)
        {
            // The strip's cell 1 holds digit 1, so index = value + 1 shows the 1-based frame
            // number.
            int index = value + 1;
            area[0] = 5;
            area[1] = 8;
            // Indexes 1 to 9 take one cell.
            if(index < 10)
            {
                coordinate[1] = coordinateBegin[1];
                coordinate[0] = coordinateBegin[0] - index * area[0];
                g.setClip(coordinateBegin[0], coordinateBegin[1], area[0], area[1]);
                g.drawImage(nosImages[2], coordinate[0], coordinate[1], 20);
            } else
            if(index == 10)
            {
                // Index 10 is drawn as the cells for 1 and then 0, 6 pixels apart; anything above
                // 10 draws nothing.
                coordinate[1] = coordinateBegin[1];
                coordinate[0] = coordinateBegin[0] - 1 * area[0];
                g.setClip(coordinateBegin[0], coordinateBegin[1], area[0], area[1]);
                g.drawImage(nosImages[2], coordinate[0], coordinate[1], 20);
                coordinateBegin[0] += area[0] + space;
                coordinate[1] = coordinateBegin[1];
                coordinate[0] = coordinateBegin[0] - 0 * area[0];
                g.setClip(coordinateBegin[0], coordinateBegin[1], area[0], area[1]);
                g.drawImage(nosImages[2], coordinate[0], coordinate[1], 20);
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * strike selects strikeImages over spareImages. frame is the animation frame, clamped to 10 so
     * the last frame holds once the animation ends.
     */
    private static void drawStrikeMarks(Graphics g, boolean strike, int frame)
    {
        int strikeXY[] = {
            24 + offsetX, 83
        };
        int noBox[] = {
            18 + offsetX, 70
        };
        int k = frame;
        // The LED box is drawn every frame under the animation.
        g.drawImage(ledBoxImage, noBox[0], noBox[1], 20);
        if(strike)
        {
            if(k > strikeImages.length - 1)
                k = strikeImages.length - 1;
            g.drawImage(strikeImages[k], strikeXY[0], strikeXY[1], 20);
        } else
        {
            if(k > spareImages.length - 1)
                k = spareImages.length - 1;
            g.drawImage(spareImages[k], strikeXY[0], strikeXY[1], 20);
        }
    }

    /**
     * Draws one aiming card: a caption from misImage2, a 58 by 71 bar background and a fill rising
     * value/sum of its height from the bottom. Ids 0 and 1 slide in from the left and 2 and 3 from
     * the right as scroller goes from 0 to 100.
     */
    private static void drawSlideCard(Graphics g, int id, int value, int sum, int scroller)
    {
        int barXY[] = {
            58, 71
        };
        int coordinateLeftUp[] = {
            0, 0
        };
        int coordinateX[] = {
            0, 0
        };
        int coordinate[] = {
            0, 0
        };
        int offsetXY[] = {
            0, 0
        };
        int bg_xy[] = {
            57, 16
        };
        int question_xy[] = {
            0, 0
        };
        // Scroller values above 100 are clamped, so the card stays in place once it has arrived.
        if(scroller > 100)
            scroller = 100;
        if(id == 0 || id == 1)
        {
            // Left cards: scroller 100 puts the card at x 10 and 50 at 10 - 34 = -24, plus half of
            // offsetX.
            coordinateX[0] = 10 - (barXY[0] + 10) * (100 - scroller) / 100 + (offsetX/2);
            coordinateX[1] = 94;
            coordinate[0] = barXY[0];
            coordinate[1] = barXY[1];
            question_xy[0] = coordinateX[0];
            question_xy[1] = coordinateX[1] - 18;
            offsetXY[0] = question_xy[0];
            // The caption strip has 16-pixel rows; left cards show row 2.
            offsetXY[1] = question_xy[1] - 2 * bg_xy[1];
            // Card 0 swaps to row 0 for 3 of every 6 ticks, so its caption blinks.
            if(id == 0 && frameTick % 6 > 2)
                offsetXY[1] = question_xy[1];
        } else
        if(id == 2 || id == 3)
        {
            // Right cards: scroller 100 puts the card at x 110 and 0 at x screenWidth - 45, plus
            // offsetX.
            coordinateX[0] = 110 + (screenWidth - 155) * (100 - scroller) / 100 + offsetX;
            coordinateX[1] = 110;
            coordinate[0] = barXY[0];
            coordinate[1] = barXY[1];
            question_xy[0] = coordinateX[0];
            question_xy[1] = coordinateX[1] + barXY[1] + 2;
            offsetXY[0] = question_xy[0];
            // Right cards show row 3 of the caption strip, and card 2 blinks to row 1.
            offsetXY[1] = question_xy[1] - 3 * bg_xy[1];
            if(id == 2 && frameTick % 6 > 2)
                offsetXY[1] = question_xy[1] - bg_xy[1];
        }
        // The caption clip is one 57 by 16 cell.
        g.setClip(question_xy[0], question_xy[1], bg_xy[0], bg_xy[1]);
        g.drawImage(misImage2, offsetXY[0], offsetXY[1], 20);
        // Background cell per card: 2 for card 0, 0 for 1, 6 for 2, 4 for 3.
        switch(id)
        {
        case 0:
            coordinateLeftUp[0] = coordinateX[0] - 2 * barXY[0];
            coordinateLeftUp[1] = coordinateX[1];
            break;

        case 1:
            coordinateLeftUp[0] = coordinateX[0];
            coordinateLeftUp[1] = coordinateX[1];
            break;

        case 2:
            coordinateLeftUp[0] = coordinateX[0] - 6 * barXY[0];
            coordinateLeftUp[1] = coordinateX[1];
            break;

        case 3:
            coordinateLeftUp[0] = coordinateX[0] - 4 * barXY[0];
            coordinateLeftUp[1] = coordinateX[1];
            break;
        }
        // The 58 by 71 clip shows the whole background cell.
        g.setClip(coordinateX[0], coordinateX[1], coordinate[0], coordinate[1]);
        g.drawImage(scrollArrowImage, coordinateLeftUp[0], coordinateLeftUp[1], 20);
        // the filled part grows upwards in proportion to value / sum
        switch(id)
        {
        case 0:
            coordinateLeftUp[0] = coordinateX[0] - 3 * barXY[0];
            // Example: value 50 over sum 100 gives a fill 35 pixels tall, starting 36 pixels below
            // the card's top. sum must be non-zero.
            coordinateX[1] = (coordinateX[1] - (barXY[1] * value) / sum) + barXY[1];
            coordinate[1] = (barXY[1] * value) / sum;
            break;

        case 1:
            coordinateLeftUp[0] = coordinateX[0] - 1 * barXY[0];
            coordinateX[1] = (coordinateX[1] - (barXY[1] * value) / sum) + barXY[1];
            coordinate[1] = (barXY[1] * value) / sum;
            break;

        case 2:
            coordinateLeftUp[0] = coordinateX[0] - 7 * barXY[0];
            coordinateX[1] = (coordinateX[1] - (barXY[1] * value) / sum) + barXY[1];
            coordinate[1] = (barXY[1] * value) / sum;
            break;

        case 3:
            coordinateLeftUp[0] = coordinateX[0] - 5 * barXY[0];
            coordinateX[1] = (coordinateX[1] - (barXY[1] * value) / sum) + barXY[1];
            coordinate[1] = (barXY[1] * value) / sum;
            break;
        }
        g.setClip(coordinateX[0], coordinateX[1], coordinate[0], coordinate[1]);
        g.drawImage(scrollArrowImage, coordinateLeftUp[0], coordinateLeftUp[1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the ten-frame results table in three rows (frames 1 to 4, 5 to 8, 9 and 10) over a
     * mask-tiled panel. resultValue needs 11 entries of three values, the last holding the bonus
     * rolls. n above 0 adds the player box showing that player number.
     */
    private static void drawResultsTable(Graphics g, int resultValue[][], int n)
    {
        int positionsXY[][] = {
            {
                30 + offsetX, 50
            }, {
                30 + offsetX, 90
            }, {
                30 + offsetX, 130
            }
        };
        int betweenFrames[] = {
            27, 27
        };
        int boxPosition[][] = {
            {
                5, 3
            }, {
                18, 3
            }, {
                18, 14
            }
        };
        int nosValue[] = {
            0, 0
        };
        int xya[] = {
            1 + offsetX, -11
        };
        int bg_xy[] = {
            20 + offsetX, 30
        };
        int bg_texXY[] = {
            0, 0
        };
        int bg_texturearea[] = {
            0x20, 0x20
        };
        int leftup[] = {
            20 + offsetX, 25
        };
        // menuBar04Image must be loaded, as its size sets the panel and the tiling.
        int jrect[] = {
            menuBar04Image.getWidth(), menuBar04Image.getHeight() - 3
        };
        // The mask tiles are clipped to the panel, 3 pixels short of its height.
        g.setClip(leftup[0], leftup[1], jrect[0], jrect[1]);
        for(int i = 0; i < (jrect[0] / bg_texturearea[0]) + 1; i++)
        {
            for(int j = 0; j < (jrect[1] / bg_texturearea[0]) + 1; j++)
            {
                bg_texXY[0] = bg_xy[0] + i * bg_texturearea[0];
                bg_texXY[1] = bg_xy[1] + j * bg_texturearea[1];
                g.drawImage(maskImage, bg_texXY[0], bg_texXY[1], 20);
            }

        }

        g.setClip(0, 0, screenWidth, screenHeight);
        // The panel frame is drawn over the tiles with the full-screen clip.
        g.drawImage(menuBar04Image, leftup[0], leftup[1], 20);
        int formatIndex = 0;
        // The first row holds frames 1 to 4 with boxes 27 pixels apart; the fourth uses the
        // row-end box.
        for(int i = 0; i < 4; i++)
        {
            nosValue[0] = positionsXY[0][0] + i * betweenFrames[0];
            nosValue[1] = positionsXY[0][1];
            if(i == 3)
            {
                formatIndex = 1;
                g.drawImage(scoreImages[formatIndex], nosValue[0], nosValue[1], 20);
            } else
            {
                formatIndex = 0;
                g.drawImage(scoreImages[formatIndex], nosValue[0], nosValue[1], 20);
            }
            // Frame numbers are 0-based here and drawn 1-based by fontId 2.
            drawCountDigits(g, i, nosValue[0] + xya[0], nosValue[1] + xya[1], 2);
            drawCountDigits(g, resultValue[i][0], nosValue[0] + boxPosition[0][0], nosValue[1] + boxPosition[0][1], 1);
            drawCountDigits(g, resultValue[i][1], nosValue[0] + boxPosition[1][0], nosValue[1] + boxPosition[1][1], 1);
            drawCountDigits(g, resultValue[i][2], nosValue[0] + boxPosition[2][0], nosValue[1] + boxPosition[2][1], 0);
        }

        // The second row holds frames 5 to 8, at resultValue indexes 4 to 7.
        for(int i = 0; i < 4; i++)
        {
            nosValue[0] = positionsXY[1][0] + i * betweenFrames[0];
            nosValue[1] = positionsXY[1][1];
            if(i == 3)
            {
                formatIndex = 1;
                g.drawImage(scoreImages[formatIndex], nosValue[0], nosValue[1], 20);
            } else
            {
                formatIndex = 0;
                g.drawImage(scoreImages[formatIndex], nosValue[0], nosValue[1], 20);
            }
            drawCountDigits(g, i + 4, nosValue[0] + xya[0], nosValue[1] + xya[1], 2);
            drawCountDigits(g, resultValue[i + 4][0], nosValue[0] + boxPosition[0][0], nosValue[1] + boxPosition[0][1], 1);
            drawCountDigits(g, resultValue[i + 4][1], nosValue[0] + boxPosition[1][0], nosValue[1] + boxPosition[1][1], 1);
            drawCountDigits(g, resultValue[i + 4][2], nosValue[0] + boxPosition[2][0], nosValue[1] + boxPosition[2][1], 0);
        }

        // The last row holds frame 9 in a normal box and frame 10 in the wide box.
        for(int i = 0; i < 2; i++)
        {
            nosValue[0] = positionsXY[2][0] + i * betweenFrames[0];
            nosValue[1] = positionsXY[2][1];
            if(i == 1)
            {
                // the tenth frame also carries the bonus rolls
                g.drawImage(scoreImages[2], nosValue[0], nosValue[1], 20);
                drawCountDigits(g, 9, nosValue[0] + xya[0], nosValue[1] + xya[1], 2);
                drawCountDigits(g, resultValue[9][0], nosValue[0] + boxPosition[0][0], nosValue[1] + boxPosition[0][1], 1);
                drawCountDigits(g, resultValue[9][1], nosValue[0] + boxPosition[1][0], nosValue[1] + boxPosition[1][1], 1);
                // The tenth frame's total moves to x + 44 so the two bonus marks from
                // resultValue[10] fit at 31 and 44 on the mark line.
                drawCountDigits(g, resultValue[9][2], nosValue[0] + 44, nosValue[1] + boxPosition[2][1], 0);
                drawCountDigits(g, resultValue[10][0], nosValue[0] + 31, nosValue[1] + boxPosition[0][1], 1);
                drawCountDigits(g, resultValue[10][1], nosValue[0] + 44, nosValue[1] + boxPosition[1][1], 1);
            } else
            {
                g.drawImage(scoreImages[0], nosValue[0], nosValue[1], 20);
                drawCountDigits(g, 8, nosValue[0] + xya[0], nosValue[1] + xya[1], 2);
                drawCountDigits(g, resultValue[8][0], nosValue[0] + boxPosition[0][0], nosValue[1] + boxPosition[0][1], 1);
                drawCountDigits(g, resultValue[8][1], nosValue[0] + boxPosition[1][0], nosValue[1] + boxPosition[1][1], 1);
                drawCountDigits(g, resultValue[8][2], nosValue[0] + boxPosition[2][0], nosValue[1] + boxPosition[2][1], 0);
            }
        }

        // The bottom arrow bobs 1 or 2 pixels as on the about screen.
        g.drawImage(bottomArrowImage, screenWidth / 2, (screenHeight - bottomArrowImage.getHeight()) - (frameTick % 10 > 2 ? 2 : 1), 17);
        // When n is 0, nothing below is drawn.
        if(n > 0)
        {
            int ledArrowXY[] = {
                66 + offsetX, 167
            };
            int ledcoordinateXY[] = {
                108 + offsetX, 167
            };
            int ledarea[] = {
                8, 10
            };
            int flash[] = {
                45 + offsetX, 166
            };
            int centerArrow[][] = {
                {
                    50 + offsetX, 168
                }, {
                    120 + offsetX, 168
                }
            };
            int centerA[] = {
                8, 8
            };
            g.drawImage(playerScoreBoxImage, flash[0], flash[1], 20);
            g.drawImage(playerImage, ledArrowXY[0], ledArrowXY[1], 20);
            g.setClip(ledcoordinateXY[0], ledcoordinateXY[1], ledarea[0], ledarea[1]);
            // Player 1 shows the first 8-pixel cell of the number strip, any other n the second.
            if(n == 1)
                g.drawImage(playerNumImage, ledcoordinateXY[0], ledcoordinateXY[1], 20);
            else
                g.drawImage(playerNumImage, ledcoordinateXY[0] - ledarea[0], ledcoordinateXY[1], 20);
            // For half of every 10 ticks both arrows move 2 pixels toward the centre.
            if(frameTick % 10 > 4)
            {
                centerArrow[0][0] += 2;
                centerArrow[1][0] -= 2;
            }
            for(int i = 0; i < 2; i++)
            {
                g.setClip(centerArrow[i][0], centerArrow[i][1], centerA[0], centerA[1]);
                // The left arrow uses the first cell of smallArrowImage, the right one the second.
                g.drawImage(smallArrowImage, centerArrow[i][0] - i * centerA[0], centerArrow[i][1], 20);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    /**
     * Draws the player card at the left: a bar partly off screen, the player label and one number
     * cell.
     */
    private static void drawPlayerCard(Graphics g, int n)
    {
        int xy[] = {
            -67, 43
        };
        int leftup[] = {
            5, 46
        };
        int nosBoxXY[] = {
            51, 46
        };
        int nosArea[] = {
            8, 10
        };
        g.drawImage(bar03Images[0], xy[0], xy[1], 20);
        g.drawImage(playerImage, leftup[0], leftup[1], 20);
        g.setClip(nosBoxXY[0], nosBoxXY[1], nosArea[0], nosArea[1]);
        // Here n 1 picks the second cell and any other n the first, the reverse of
        // drawResultsTable.
        if(n == 1)
            g.drawImage(playerNumImage, nosBoxXY[0] - nosArea[0], nosBoxXY[1], 20);
        else
            g.drawImage(playerNumImage, nosBoxXY[0], nosBoxXY[1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the instruction dialog in the same way as the about screen: a black box scaled with
     * the timer while opening or closing, and the full layered dialog with 11 lines of text once
     * the timer is 0.
     */
    private static void drawTutorial(Graphics g, GameFlow gf)
    {
        int delay = gf.getTimer();
        int dialogSize[] = {
            165, 186
        };
        int dialogBackground[][] = {
            {
                199, 76, 10
            }, {
                222, 94, 12
            }, {
                171, 57, 8
            }, {
                254, 254, 252
            }, {
                0, 0, 0
            }
        };
        // Eleven lines at 13 pixels from y 38 run down to about y 168, inside the 186-pixel
        // dialog.
        String dialogString[] = {
            "Press Left/ 4 or Right/ 6  to", "adjust the standing position,", "press FIRE to confirm .", "Press Left/ 4 or Right/ 6  to", "adjust the direction to throw", "ball, press FIRE to confirm .", "The light fills  up and down", "the bar.Press FIRE to adjust", "power .", "Again, press FIRE to adjust", "spin ."
        };
        int stringXY[] = {
            17 + offsetX, 22
        };
        int stringHeight = 13;
        int stringOffset[] = {
            17 + offsetX, 38
        };
        int textColor = 0xffffff;
        // Opening: the box grows with dx / relativeDelay, and relativeDelay must be non-zero.
        if(delay < 0)
        {
            int relativeDelay = -GameFlow.getSlideOffset(11);
            int dx = delay + relativeDelay;
            dialogSize[0] = (dx * dialogSize[0]) / relativeDelay;
            dialogSize[1] = (dx * dialogSize[1]) / relativeDelay;
            int dialogXY[] = {
                screenWidth / 2 - dialogSize[0] / 2, screenHeight / 2 - dialogSize[1] / 2
            };
            g.setColor(0);
            g.fillRoundRect(dialogXY[0], dialogXY[1], dialogSize[0], dialogSize[1], 10, 10);
            return;
        }
        // Closing: a delay equal to relativeDelay gives size 0, and smaller delays give larger
        // boxes.
        if(delay > 0)
        {
            int relativeDelay = GameFlow.getDelay(11);
            int dx = relativeDelay - delay;
            dialogSize[0] = (dx * dialogSize[0]) / relativeDelay;
            dialogSize[1] = (dx * dialogSize[1]) / relativeDelay;
            int dialogXY[] = {
                screenWidth / 2 - dialogSize[0] / 2, screenHeight / 2 - dialogSize[1] / 2
            };
            g.setColor(0);
            g.fillRoundRect(dialogXY[0], dialogXY[1], dialogSize[0], dialogSize[1], 10, 10);
        } else
        {
            int dialogXY[] = {
                screenWidth / 2 - dialogSize[0] / 2, screenHeight / 2 - dialogSize[1] / 2
            };
            for(int i = 0; i < dialogBackground.length; i++)
            {
                g.setColor(dialogBackground[i][0], dialogBackground[i][1], dialogBackground[i][2]);
                g.fillRoundRect(dialogXY[0] + i + 1, dialogXY[1] + i + 1, dialogSize[0] - (i + 1) * 2, dialogSize[1] - (i + 1) * 2, 10, 10);
            }

            g.setColor(textColor);
            drawText(g, "instruction", stringXY[0], stringXY[1]);
            for(int i = 0; i < dialogString.length; i++)
                g.drawString(dialogString[i], stringOffset[0], stringOffset[1] + i * stringHeight, 20);

        }
    }

    /**
     * category is the shop category (0 to 2) and item the selected item. While sliding, the
     * category is forced to 0, and the item too when delay is positive, so the animation always
     * uses the first category's layout.
     */
    private static void drawMenuPage7(Graphics g, GameFlow gf)
    {
        int delay = gf.getTimer();
        int subMenuXY[][] = {
            {
                0, 0
            }, {
                0, 0
            }, {
                0, 0
            }
        };
        int subMenuDeltaXtoX[] = {
            -50, -100
        };
        // Labels start at x 9, inside the bars.
        int labelX = 9;
        // The open category's bar is taller than a closed one, so each bar's y adds up the heights
        // of the bars above it.
        int subMenuHeight[] = {
            barImages[2].getHeight(), barImages[0].getHeight()
        };
        int extraHeight[] = {
            0, 0, 0
        };
        // Top left of the points panel inside the open category's bar; its y is offset from the
        // bar's y.
        int bankXY[] = {
            4, 4
        };
        int bankI[] = {
            0, 0
        };
        int bankFont[] = {
            7, 7
        };
        int bankTexXY[] = {
            0, 0
        };
        // The digits start 65 pixels right of the points label.
        int bankOffsetX = 65;
        int labelTexXY[][] = {
            {
                0, 0
            }, {
                0, 0
            }, {
                0, 0
            }
        };
        int labelXY[][] = {
            {
                0, 0
            }, {
                0, 0
            }, {
                0, 0
            }
        };
        // Each closed category's name is a 29 by 10 cell of collectionWordsImage; category i uses
        // row i.
        int bankArea[] = {
            29, 10
        };
        int msgXY[][] = {
            {
                0, 0
            }, {
                0, 0
            }
        };
        // item and category come from Progress, not from the GameFlow cursor.
        int item = Progress.getSelectedIndex();
        int category = Progress.getCategory();
        msgXY[0][0] = 10;
        msgXY[1][0] = screenWidth - msgXY[0][0] - 10;
        msgXY[0][1] = 100;
        msgXY[1][1] = msgXY[0][1];
        // The dots are laid out as in drawTrackRow: five 32 apart for lanes (category 0), ten 16
        // apart otherwise.
        int colOperandZ[][] = new int[10][2];
        int colOperandT[][] = new int[10][2];
        int colOperandU[][] = new int[10][2];
        int colIncrease = 16;
        int colSize = 10;
        int total = 0;
        Image cha[] = new Image[10];
        if(category == 0)
        {
            colIncrease = 32;
            colSize = 5;
        }
        for(int i = 0; i < colSize; i++)
            if(i != item)
            {
                colOperandZ[i][0] = 11 + colIncrease * i;
                colOperandZ[i][1] = 170;
                colOperandT[i][0] = 10;
                colOperandT[i][1] = 10;
                colOperandU[i][0] = colOperandZ[i][0] - colOperandT[i][0] * i;
                colOperandU[i][1] = colOperandZ[i][1];
                cha[i] = colImages[0];
            } else
            {
                colOperandZ[i][0] = 11 + colIncrease * i - 2;
                colOperandZ[i][1] = 168;
                colOperandT[i][0] = 16;
                colOperandT[i][1] = 16;
                colOperandU[i][0] = colOperandZ[i][0] - colOperandT[i][0] * i;
                colOperandU[i][1] = colOperandZ[i][1];
                cha[i] = colImages[1];
            }

        // Sliding in: the bars and labels come in from 200 pixels left during the first quarter,
        // then the arrows move in, then the dots rise 40 pixels, and the hint backdrop comes last.
        if(delay < 0)
        {
            category = 0;
            int relativeDelay = -GameFlow.getSlideOffset(7);
            // Here dx is relativeDelay + delay, the time since the slide began.
            int dt = interpolateDown(relativeDelay + delay, 0, 25, relativeDelay, -200);
            for(int i = 0; i < 3; i++)
            {
                // The first bar sits at -50 as if open and the others at -100.
                subMenuXY[i][0] = subMenuDeltaXtoX[i == 0 ? 0 : 1] + dt;
                labelXY[i][0] = labelX + dt;
            }

            subMenuXY[0][1] = 2;
            subMenuXY[1][1] = subMenuXY[0][1] + subMenuHeight[0];
            subMenuXY[2][1] = subMenuXY[1][1] + subMenuHeight[1];
            dt = interpolateDown(relativeDelay + delay, 30, 45, relativeDelay, -100);
            msgXY[0][0] += dt;
            dt = interpolateDown(relativeDelay + delay, 30, 45, relativeDelay, 100);
            msgXY[1][0] += dt;
            dt = interpolateDown(relativeDelay + delay, 50, 75, relativeDelay, 40);
            for(int i = 0; i < colSize; i++)
            {
                colOperandZ[i][1] += dt;
                colOperandU[i][1] += dt;
            }

            // total is the x of the hint backdrop, sliding in from one screen width to the left.
            total += interpolateDown(relativeDelay + delay, 80, 95, relativeDelay, -screenWidth);
        } else
        if(delay > 0)
        {
            // Sliding out runs the steps in reverse: backdrop, dots, arrows, then bars.
            category = 0;
            item = 0;
            int relativeDelay = GameFlow.getDelay(7);
            total += interpolateUp(delay, 5, 20, relativeDelay, -screenWidth);
            int dt = interpolateUp(delay, 25, 50, relativeDelay, 40);
            for(int i = 0; i < colSize; i++)
            {
                colOperandZ[i][1] += dt;
                colOperandU[i][1] += dt;
            }

            dt = interpolateUp(delay, 50, 75, relativeDelay, -100);
            msgXY[0][0] += dt;
            dt = interpolateUp(delay, 50, 75, relativeDelay, 100);
            msgXY[1][0] += dt;
            // The bars leave over the last quarter of the timer.
            dt = interpolateUp(delay, 75, 100, relativeDelay, -200);
            for(int i = 0; i < 3; i++)
            {
                subMenuXY[i][0] = subMenuDeltaXtoX[i == 0 ? 0 : 1] + dt;
                labelXY[i][0] = labelX + dt;
            }

            subMenuXY[0][1] = 2;
            subMenuXY[1][1] = subMenuXY[0][1] + subMenuHeight[0];
            subMenuXY[2][1] = subMenuXY[1][1] + subMenuHeight[1];
        } else
        {
            g.setClip(0, 0, screenWidth, screenHeight);
            // The frame count grows the open bar by 10 * frameCount / 4 pixels, so 4 gives 10 more
            // pixels.
            int frameCount = Progress.getFrameCount();
            int up = category + 1;
            // the open category grows to make room for the points panel
            extraHeight[category] = (10 * frameCount) / 4;
            for(int i = 0; i < 3; i++)
            {
                // The open bar sits at -50, 50 pixels further right than the closed ones.
                subMenuXY[i][0] = subMenuDeltaXtoX[i == category ? 0 : 1];
                labelXY[i][0] = labelX;
            }

            subMenuXY[0][1] = 2;
            // Only the open bar has extra height, so only the bars below it are pushed down.
            subMenuXY[1][1] = subMenuXY[0][1] + subMenuHeight[category == 0 ? 0 : 1] + extraHeight[0];
            subMenuXY[2][1] = subMenuXY[1][1] + subMenuHeight[category == 1 ? 0 : 1] + extraHeight[1];
            // category + 1 is the drawSlideItem id for lanes, pins or balls, so the page shows the
            // same picture or lock as the selection pages.
            drawSlideItem(g, up, item, Progress.getDirection());
            // The arrows move up to 2 pixels outwards over 12 ticks, as on the selection pages.
            msgXY[0][0] -= frameTick % 12 / 4;
            msgXY[1][0] += frameTick % 12 / 4;
        }
        for(int i = 0; i < 3; i++)
        {
            // The open category's label sits 2 pixels lower to match its taller bar.
            if(category == i)
                labelXY[i][1] = subMenuXY[i][1] + 5;
            else
                labelXY[i][1] = subMenuXY[i][1] + 3;
            labelTexXY[i][0] = labelXY[i][0];
            // Shifting the strip up by i rows puts category i's name inside the 10-pixel clip.
            labelTexXY[i][1] = labelXY[i][1] - bankArea[1] * i;
        }

        // The open category shows the selected item's name instead of the category name.
        String itemName;
        if(category == 0)
            itemName = Progress.getLaneName(item);
        else
        if(category == 1)
            itemName = Progress.getPinName(item);
        else
            itemName = Progress.getBallName(item);
        drawArrowButton(g, true, msgXY[0][0], msgXY[0][1]);
        drawArrowButton(g, false, msgXY[1][0], msgXY[1][1]);
        // Dots are clipped to their boxes as in drawTrackRow.
        for(int i = 0; i < colSize; i++)
        {
            g.setClip(colOperandZ[i][0], colOperandZ[i][1], colOperandT[i][0], colOperandT[i][1]);
            g.drawImage(cha[i], colOperandU[i][0], colOperandU[i][1], 20);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        // The open category gets the large bar, the item name and, when still, the points panel;
        // closed ones get the small bar and their category name.
        for(int i = 0; i < 3; i++)
            if(i == category)
            {
                if(delay == 0)
                {
                    // The panel moves down 2 pixels per frame step as the open bar grows.
                    bankXY[1] = subMenuXY[i][1] + bankXY[1] + 2 * Progress.getFrameCount();
                    g.drawImage(yourPointsImage, bankXY[0], bankXY[1], 20);
                    // Points are drawn as three 7-pixel digits 8 pixels apart; values above 999
                    // show only their last three digits, so 1250 shows 250.
                    int k = Progress.getPoints();
                    short pointLen[] = new short[3];
                    pointLen[0] = (short)((k / 100) % 10);
                    pointLen[1] = (short)((k / 10) % 10);
                    pointLen[2] = (short)(k % 10);
                    for(int w = 0; w < 3; w++)
                    {
                        bankI[0] = bankXY[0] + bankOffsetX + w * (bankFont[0] + 1);
                        bankI[1] = bankXY[1];
                        bankTexXY[0] = bankI[0] - pointLen[w] * bankFont[0];
                        bankTexXY[1] = bankI[1];
                        g.setClip(bankI[0], bankI[1], bankFont[0], bankFont[1]);
                        g.drawImage(fontImages[1], bankTexXY[0], bankTexXY[1], 20);
                    }

                    // Maps the category to its unlock code: 15 lanes, 21 pins, 27 balls; the same
                    // codes are used by isUnlocked and getCost.
                    int categoryLen = 0;
                    if(category == 0)
                        categoryLen = 15;
                    else
                    if(category == 1)
                        categoryLen = 21;
                    else
                    if(category == 2)
                        categoryLen = 27;
                    // An unlocked item shows the unlocked label on the second line; a locked one
                    // shows its price there.
                    if(Progress.isUnlocked(categoryLen, item))
                    {
                        bankI[0] = bankXY[0] + bankOffsetX;
                        bankI[1] = bankXY[1] + 8;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(unlockedImage, bankI[0], bankI[1], 20);
                    } else
                    {
                        // The price uses the other digit strip, again only its last three digits.
                        k = Progress.getCost(categoryLen, item);
                        pointLen[0] = (short)((k / 100) % 10);
                        pointLen[1] = (short)((k / 10) % 10);
                        pointLen[2] = (short)(k % 10);
                        for(int w = 0; w < 3; w++)
                        {
                            bankI[0] = bankXY[0] + bankOffsetX + w * (bankFont[0] + 1);
                            bankI[1] = bankXY[1] + 8;
                            bankTexXY[0] = bankI[0] - pointLen[w] * bankFont[0];
                            bankTexXY[1] = bankI[1];
                            g.setClip(bankI[0], bankI[1], bankFont[0], bankFont[1]);
                            g.drawImage(fontImages[0], bankTexXY[0], bankTexXY[1], 20);
                        }

                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                // Without a clip, the large bar and the name in the bitmap font are drawn on top
                // of the points panel.
                g.drawImage(barImages[2], subMenuXY[i][0], subMenuXY[i][1], 20);
                drawText(g, itemName, labelXY[i][0], labelXY[i][1]);
            } else
            {
                // Closed categories show their name from the word strip instead of an item name.
                g.drawImage(barImages[0], subMenuXY[i][0], subMenuXY[i][1], 20);
                g.setClip(labelXY[i][0], labelXY[i][1], bankArea[0], bankArea[1]);
                g.drawImage(collectionWordsImage, labelTexXY[i][0], labelTexXY[i][1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
            }

        // The hint backdrop spans from x total at y 187.
        g.drawImage(alphaOverlayImage, total, 187, 20);
        // The buy dialog is drawn last so it covers the page; it draws nothing while Progress is
        // in state 0.
        drawDialog(g);
    }

    /**
     * Draws a black band at y 100 with a heading in the bitmap font and three lines telling the
     * player to turn sound back on in the menu.
     */
    public static void drawMuteWarning(Graphics g2)
    {
        int mutenotice_xy[] = {
            0, 100
        };
        g2.setColor(0);
        g2.fillRect(mutenotice_xy[0], mutenotice_xy[1], screenWidth, 70);
        // The heading is drawn before the colour changes to white; drawChars uses the letter strip
        // and ignores the colour.
        drawText(g2, "sound muted", mutenotice_xy[0] + 5, mutenotice_xy[1] + 5);
        g2.setColor(0xffffff);
        g2.drawString("The incoming event causes ", mutenotice_xy[0] + 5, mutenotice_xy[1] + 25, 20);
        g2.drawString("sound muted.  Please reset ", mutenotice_xy[0] + 5, mutenotice_xy[1] + 38, 20);
        g2.drawString("the volume in menu.", mutenotice_xy[0] + 5, mutenotice_xy[1] + 51, 20);
    }

    /**
     * Draws the purchase dialog for the Progress state: 1 grows a black box, 2 and 3 ask for
     * confirmation with the arrow on one of the two answers, and 5, 6 and 7 show a message with an
     * OK button. Other non-zero states show only the empty background.
     */
    public static void drawDialog(Graphics g)
    {
        int state = Progress.getState();
        // State 0 means no dialog.
        if(state == 0)
            return;
        int msgXY[] = {
            screenWidth / 2, 80
        };
        int okXY[] = {
            screenWidth / 2, 120
        };
        int alpha = 17;
        int yesnoxy[] = {
            screenWidth / 2, 120
        };
        int sureXY[] = {
            screenWidth / 2, 72
        };
        int itemXY[] = {
            screenWidth / 2, 85
        };
        int thisitemXY[] = {
            screenWidth / 2, 90
        };
        int dialogBackground[][] = {
            {
                199, 76, 10
            }, {
                222, 94, 12
            }, {
                171, 57, 8
            }, {
                254, 254, 252
            }, {
                0, 0, 0
            }
        };
        // Full dialog size, centred on the logical screen.
        int bgSize[] = {
            150, 80
        };
        int arrowSize[] = {
            8, 13
        };
        // state 1 is the dialog opening animation
        if(state == 1)
        {
            int timer = Progress.getStateTimer();
            int timerTotal = Progress.getStateDuration();
            // With a timer of 5 and a duration of 10 the box is 75 by 40; the duration must be
            // non-zero.
            int dw = bgSize[0] * timer / timerTotal;
            int dh = bgSize[1] * timer / timerTotal;
            g.setColor(0);
            g.fillRoundRect((screenWidth - dw) / 2, (screenHeight - dh) / 2, dw, dh, 10, 10);
        } else
        {
            // Layer b is inset b pixels on every side, so the first layer fills the whole 150 by
            // 80 box.
            for(int b = 0; b < dialogBackground.length; b++)
            {
                g.setColor(dialogBackground[b][0], dialogBackground[b][1], dialogBackground[b][2]);
                g.fillRoundRect((screenWidth - bgSize[0]) / 2 + b, (screenHeight - bgSize[1]) / 2 + b, bgSize[0] - 2 * b, bgSize[1] - 2 * b, 10, 10);
            }

            g.setColor(0xffffff);
            switch(state)
            {
            // State 2 puts the arrow by the answer at x 46, state 3 by the one at x 90.
            case 2:
                g.drawImage(sureImage, itemXY[0], itemXY[1], alpha);
                g.drawImage(yesNoImage, yesnoxy[0], yesnoxy[1], alpha);
                int mArrow[] = {
                    46, 119
                };
                // The arrow moves 1 pixel right for 3 of every 10 ticks.
                if(frameTick % 10 > 6)
                    ++mArrow[0];
                // The strip is drawn one cell left of the clip, so the arrow's second cell shows.
                int mimage_a[] = {
                    mArrow[0] - 1 * arrowSize[0], mArrow[1]
                };
                g.setClip(mArrow[0], mArrow[1], arrowSize[0], arrowSize[1]);
                g.drawImage(arrowImage, mimage_a[0], mimage_a[1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                break;

            // Same layout as state 2, with the arrow moved to the other answer.
            case 3:
                g.drawImage(sureImage, itemXY[0], itemXY[1], alpha);
                g.drawImage(yesNoImage, yesnoxy[0], yesnoxy[1], alpha);
                int mArrow2[] = {
                    90, 119
                };
                if(frameTick % 10 > 6)
                    ++mArrow2[0];
                int mimage_b[] = {
                    mArrow2[0] - 1 * arrowSize[0], mArrow2[1]
                };
                g.setClip(mArrow2[0], mArrow2[1], arrowSize[0], arrowSize[1]);
                g.drawImage(arrowImage, mimage_b[0], mimage_b[1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                break;

            // States 5, 6 and 7 show different messages over the same OK button.
            case 5:
                g.drawImage(itemImage, thisitemXY[0], thisitemXY[1], alpha);
                g.drawImage(okImage, okXY[0], okXY[1], alpha);
                break;

            case 6:
                g.drawImage(thisItemImage, msgXY[0], msgXY[1], alpha);
                g.drawImage(okImage, okXY[0], okXY[1], alpha);
                break;

            case 7:
                g.drawImage(notEnoughImage, sureXY[0], sureXY[1], alpha);
                g.drawImage(okImage, okXY[0], okXY[1], alpha);
                break;
            }
        }
    }

}
