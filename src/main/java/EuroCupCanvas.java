/*
 * Runs a single-canvas score tracker for a sixteen-team tournament. A game thread repaints about
 * 24 times a second, dispatching on screenState to one draw method, and that method both paints
 * its screen and reacts to the key flags set by the key callbacks. All results live in one
 * 64-entry scores array, where -1 means not entered. The array is loaded from and saved to record
 * 1 of the "results" record store and can be replaced by bytes fetched over HTTP. Group tables and
 * every knockout pairing are rebuilt from that array whenever the standings or a knockout stage is
 * opened. Helpers share scratch fields such as tempIndex, scoreStep and tempX, so a helper must
 * not be called inside a loop that counts with the same field.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public final class EuroCupCanvas extends GameCanvas implements Runnable {

    /**
     * Width in pixels of each glyph, in the same order as the character string searched by
     * drawText and showSplash: entry i is the width of the i-th character of that string and of
     * its slot in the font strip. The table needs at least one entry per character, since
     * showSplash sums it into glyphOffsets and drawText indexes it by character position.
     */
    public static final int[] charWidths = {3, 9, 8, 9, 9, 8, 8, 9,
        9, 5, 6, 8, 7, 11, 9, 10, 8, 10, 9, 9, 9, 9, 9, 13, 9, 9, 8,
        8, 8, 7, 8, 8, 7, 8, 8, 3, 5, 7, 3, 11, 8, 8, 8, 8, 6, 7,
        6, 8, 7, 11, 7, 7, 7, 3, 4, 3, 4, 3, 7, 7, 6, 9, 8, 7, 8, 8, 8, 8,
        8, 8, 8, 8, 9, 8, 5, 10, 10, 10, 9, 9, 9, 8, 8, 4, 8, 8, 8, 8, 8, 8, 5, 8, 7, 10, 9, 7, 8, 9, 7, 7, 8};
    /**
     * Anchor used for nearly every label and button. drawText honours it by shifting its start
     * point, and drawImage uses it to centre images on a point.
     */
    private static final int CENTERED = Graphics.HCENTER | Graphics.VCENTER;
    private static final StringBuffer backLabel = new StringBuffer("Back");
    private static final StringBuffer aboutTitle = new StringBuffer("About");
    private static final StringBuffer[] aboutLines = {
        new StringBuffer("Euro Cup Online"),
        new StringBuffer("Produced by"),
        new StringBuffer("Example Studio"),
        new StringBuffer("www.studio.example")
    };
    private static final StringBuffer mainMenuTitle = new StringBuffer("Main menu");
    /**
     * The order of these labels is the order of the cases in drawMainMenu's selection switch.
     * Entries 1 to 3 also serve as the titles of the knockout screens, so inserting an item shifts
     * both uses.
     */
    private static final StringBuffer[] mainMenuItems = {
        new StringBuffer("Group matches"),
        new StringBuffer("Quarter finals"),
        new StringBuffer("Semi finals"),
        new StringBuffer("Final"),
        new StringBuffer("Update via internet"),
        new StringBuffer("Reset scores"),
        new StringBuffer("About")
    };
    private static final StringBuffer statusTitle = new StringBuffer("Status");
    private static final StringBuffer resetWarningLine1 = new StringBuffer("All entered datas will");
    private static final StringBuffer resetWarningLine2 = new StringBuffer("be cleared to zero.");
    private static final StringBuffer resetQuestion = new StringBuffer("Continue?");
    private static final StringBuffer resetLabel = new StringBuffer("Reset");
    private static final StringBuffer scoresDeletedMsg = new StringBuffer("Scores deleted.");
    private static final StringBuffer updateSuccessMsg = new StringBuffer("Update successfull.");
    private static final StringBuffer connectionErrorMsg = new StringBuffer("Connection error.");
    private static final StringBuffer malformedDataMsg = new StringBuffer("Malformed data. Reset advised.");
    private static final StringBuffer warningTitle = new StringBuffer("Warning");
    private static final StringBuffer updateLabel = new StringBuffer("Update");
    private static final StringBuffer[] updatingLines = {
        new StringBuffer("Updating needs internet"),
        new StringBuffer("connection and it will"),
        new StringBuffer("overwrite the current"),
        new StringBuffer("results."),};
    private static final StringBuffer pleaseWaitMsg = new StringBuffer("Please wait!");
    private static final StringBuffer[] groupNames = {
        new StringBuffer("Group A"),
        new StringBuffer("Group B"),
        new StringBuffer("Group C"),
        new StringBuffer("Group D")
    };
    private static final StringBuffer selectLabel = new StringBuffer("Select");
    private static final StringBuffer standingsLabel = new StringBuffer("Standings");
    private static final StringBuffer exitLabel = new StringBuffer("Exit");
    private static final StringBuffer chooseGroupLabel = new StringBuffer("Choose Group");
    private static final StringBuffer pressFiveHint = new StringBuffer("Press 5 to enter results.");
    private static final StringBuffer enterGoalsHint = new StringBuffer("Enter the number of goals.");
    private static final StringBuffer emptyScoreText = new StringBuffer("? - ?");
    private static final StringBuffer podiumLabel = new StringBuffer("Podium");
    private static final StringBuffer winnerLabel = new StringBuffer("Winner");
    private static final StringBuffer notEnoughDataMsg = new StringBuffer("Not enough data.");
    /**
     * The owning MIDlet, which run destroys and notifies once the frame loop stops.
     */
    public MyMIDlet midlet;
    /**
     * Off-screen buffer of the GameCanvas: every draw method paints into it, and run shows it with
     * flushGraphics once per frame.
     */
    public Graphics graphics;
    private int screenWidth;
    private int centerX;
    private int screenHeight;
    /**
     * Loop flag for run. It is cleared by stopGame, by the right soft key on the main menu, or by
     * a failed start-up or store load, after which the thread shuts the MIDlet down.
     */
    private boolean running;
    /**
     * Set by hideNotify while the canvas is hidden; frames then skip drawing but still flush and
     * throttle.
     */
    private boolean paused;
    /**
     * Time the current frame began, read by throttleFrame; showSplash also reuses it to time its
     * two logo pauses.
     */
    private long frameStartTime;
    private long frameElapsed;
    /**
     * Selects the screen drawn each frame. 0 is the main menu, 1 group choice, 2 and 3 group
     * results and score entry, 4 standings, 5/6 quarter finals, 7/8 semi finals, 9/10 final, 11
     * podium, 12 to 14 update prompt, download and status, 15 reset, 16 about, 42 not enough data
     * and 255 splash. Each results screen is directly followed by its entry screen, so ++ and --
     * move between the two.
     */
    private int screenState = 255;
    private Image fontImage;
    private int fontHeight;
    private int headerHeight;
    /**
     * Shared scratch counter used by many loops and helpers, drawHeader and resetInput among them,
     * so its value is not kept across calls.
     */
    private int tempIndex;
    /**
     * Index of the next goal to type on an entry screen: 0 for the first team, 1 for the second,
     * and 2 once both are in. The table code also borrows it as a loop counter.
     */
    private int scoreStep;
    /**
     * Scratch value for column x positions and inner loop counters. ranksAbove and
     * computeStandings both reuse it, so it holds nothing between such calls.
     */
    private int tempX;
    /**
     * Vertical centre of the row being drawn; list screens start at the lowest row and step it
     * upward.
     */
    private int rowY;
    /**
     * Start x of each glyph inside the font strip, built in showSplash as running sums of
     * charWidths. drawText needs it filled before the first text is drawn.
     */
    private int[] glyphOffsets;
    /**
     * Key flags are set true on press or repeat and false on release by handleKey on the event
     * thread. They are also cleared by resetInput or by a screen once it has acted, so one press
     * acts once even if the key stays down across frames.
     */
    private boolean leftSoftKeyPressed;
    private boolean rightSoftKeyPressed;
    private boolean upPressed;
    private boolean downPressed;
    private boolean rightPressed;
    private boolean leftPressed;
    private boolean firePressed;
    /**
     * Which number keys 0 to 9 are down. Entry screens scan it from 9 downward and take the first
     * held key as the typed goal count.
     */
    private boolean[] digitKeysHeld = new boolean[10];
    /**
     * Full-screen background under the header. The screen-opening methods swap it between the
     * menu, group and score versions, and drawHeader uses its height to place the bottom bar.
     */
    private Image bgImage;
    private Image buttonImage;
    private Image buttonSelectedImage;
    private Image scoreButtonImage;
    private Image scoreButtonSelectedImage;
    private Image groupButtonImage;
    private Image groupButtonSelectedImage;
    /**
     * Strip of eleven equal frames, where frame d starts at d times width/11. With a 220-pixel
     * strip, digit 3 is cut from x 60 to 80.
     */
    private Image digitImage;
    private Image topBgImage;
    private Image numBgImage;
    private Image finalImage;
    private Image arrowUpImage;
    private Image arrowDownImage;
    private Image arrowLeftImage;
    private Image arrowRightImage;
    private Image topImage;
    private Image downImage;
    /**
     * Vertical distance between menu rows, one and a half button heights, set by showMainMenu.
     */
    private int rowSpacing;
    /**
     * Number of menu rows drawn at once. showMainMenu computes it from the background height;
     * openGroupChoice fixes it at 4.
     */
    private int visibleRows;
    /**
     * Index of the first main-menu item shown. cursorIndex counts from it, so the selected item is
     * cursorIndex + menuScrollOffset.
     */
    private int menuScrollOffset;
    /**
     * Selected row on the current screen: a main-menu row, a group, a match within a group (0 to
     * 5), a quarter final (0 to 3) or a semi final (0 to 1).
     */
    private int cursorIndex;
    /**
     * charIndex, textWidth and glyphIndex are working fields of drawText and hold nothing between
     * calls.
     */
    private int charIndex;
    private int textWidth;
    private int glyphIndex;
    /**
     * Group shown on the group results, entry and standings screens, 0 to 3 for A to D; it is also
     * the group part of every group score index.
     */
    private int groupIndex;
    /**
     * Frames left until run next calls System.gc. It is reset to 100 each time, so a collection is
     * requested every 100 frames, about every 4.2 seconds at full rate.
     */
    private int gcCountdown = 100;
    /**
     * 0 - ok 1 - connectionError 2 - malformed data 10 - scores deleted.
     */
    private byte updateStatus;
    /**
     ** MIDP Related
     */
    public RecordStore recordStore;
    /**
     * Goals per match, -1 if not entered: group matches 0-47 (12 per group),
     * quarter finals 48-55, semi finals 56-59, final 60-61.
     */
    private int[] scores = new int[64];
    /**
     * Each Team loads its images while the canvas is being built. Field initializers run right
     * after super() and before the constructor body, so all sixteen teams' images are in memory
     * from the start.
     */
    private Team austria = new Team(this, "AUT");
    private Team croatia = new Team(this, "CRO");
    private Team czechRepublic = new Team(this, "CZE");
    private Team spain = new Team(this, "ESP");
    private Team france = new Team(this, "FRA");
    private Team germany = new Team(this, "GER");
    private Team greece = new Team(this, "GRE");
    private Team italy = new Team(this, "ITA");
    private Team netherlands = new Team(this, "NED");
    private Team poland = new Team(this, "POL");
    private Team portugal = new Team(this, "POR");
    private Team romania = new Team(this, "ROU");
    private Team russia = new Team(this, "RUS");
    private Team switzerland = new Team(this, "SUI");
    private Team sweden = new Team(this, "SWE");
    private Team turkey = new Team(this, "TUR");
    /**
     * Each group has four rows. sortGroups reorders the rows in place, so the position of a team
     * in a group changes after each standings pass. assignQuarterTeams runs a pass of its own and
     * reads positions 0 and 1 as first and second place.
     */
    private GroupStanding[][] groupTables = {
        {
            new GroupStanding(this, switzerland),
            new GroupStanding(this, czechRepublic),
            new GroupStanding(this, portugal),
            new GroupStanding(this, turkey)
        },
        {
            new GroupStanding(this, austria),
            new GroupStanding(this, croatia),
            new GroupStanding(this, germany),
            new GroupStanding(this, poland)
        },
        {
            new GroupStanding(this, netherlands),
            new GroupStanding(this, italy),
            new GroupStanding(this, romania),
            new GroupStanding(this, france)
        },
        {
            new GroupStanding(this, greece),
            new GroupStanding(this, sweden),
            new GroupStanding(this, spain),
            new GroupStanding(this, russia)
        }
    };
    /**
     * Group fixtures as [group][match][0 for the first-named side, 1 for the second]. Match m of
     * group g stores its goals at scores[g*12 + m*2] and the entry after it, and
     * matchSchedule[g][m] holds its venue and time, so the three orders must stay in step. For
     * example, group C's fourth match (g 2, m 3) uses scores 30 and 31.
     */
    private Team[][][] groupFixtures = {
        {
            {switzerland, czechRepublic},
            {portugal, turkey},
            {czechRepublic, portugal},
            {switzerland, turkey},
            {switzerland, portugal},
            {turkey, czechRepublic}
        },
        {
            {austria, croatia},
            {germany, poland},
            {croatia, germany},
            {austria, poland},
            {poland, croatia},
            {austria, germany}
        },
        {
            {romania, france},
            {netherlands, italy},
            {italy, romania},
            {netherlands, france},
            {netherlands, romania},
            {france, italy}
        },
        {
            {spain, russia},
            {greece, sweden},
            {sweden, spain},
            {greece, russia},
            {greece, spain},
            {russia, sweden}
        }
    };
    /**
     * These are filled by assignQuarterTeams from groupTables, computed and sorted from scores each
     * time.
     */
    private Team[][] quarterPairs = new Team[4][2];
    /**
     * Semi-final pairs, filled by assignSemiTeams from the quarter-final winners; their goals are
     * scores 56 to 59.
     */
    private Team[][] semiPairs = new Team[2][2];
    /**
     * Final pair, filled by assignFinalTeams; its goals are scores 60 and 61.
     */
    private Team[] finalPairs = new Team[2];
    /**
     * Venue and kick-off text per match as [stage][match][0 venue, 1 time]. Stages 0 to 3 are the
     * groups in groupFixtures order, 4 the quarter finals, 5 the semi finals and 6 the final.
     */
    private static final StringBuffer[][][] matchSchedule = {
        {
            {new StringBuffer("Basel"), new StringBuffer("2008.6.7. 18:00")},
            {new StringBuffer("Geneva"), new StringBuffer("2008.6.7. 20:45")},
            {new StringBuffer("Geneva"), new StringBuffer("2008.6.11. 18:00")},
            {new StringBuffer("Basel"), new StringBuffer("2008.6.11. 20:45")},
            {new StringBuffer("Basel"), new StringBuffer("2008.6.15. 20:45")},
            {new StringBuffer("Geneva"), new StringBuffer("2008.6.15. 20:45")}
        },
        {
            {new StringBuffer("Vienna"), new StringBuffer("2008.6.8. 18:00")},
            {new StringBuffer("Klagenfurt"), new StringBuffer("2008.6.8. 20:45")},
            {new StringBuffer("Klagenfurt"), new StringBuffer("2008.6.12. 18:00")},
            {new StringBuffer("Vienna"), new StringBuffer("2008.6.12. 20:45")},
            {new StringBuffer("Klagenfurt"), new StringBuffer("2008.6.16. 20:45")},
            {new StringBuffer("Vienna"), new StringBuffer("2008.6.16. 20:45")}
        },
        {
            {new StringBuffer("Zürich"), new StringBuffer("2008.6.9. 18:00")},
            {new StringBuffer("Berne"), new StringBuffer("2008.6.9. 20:45")},
            {new StringBuffer("Zürich"), new StringBuffer("2008.6.13. 18:00")},
            {new StringBuffer("Berne"), new StringBuffer("2008.6.13. 20:45")},
            {new StringBuffer("Berne"), new StringBuffer("2008.6.17. 20:45")},
            {new StringBuffer("Zürich"), new StringBuffer("2008.6.17. 20:45")}
        },
        {
            {new StringBuffer("Innsbruck"), new StringBuffer("2008.6.10. 18:00")},
            {new StringBuffer("Salzburg"), new StringBuffer("2008.6.10. 20:45")},
            {new StringBuffer("Innsbruck"), new StringBuffer("2008.6.14. 18:00")},
            {new StringBuffer("Salzburg"), new StringBuffer("2008.6.14. 20:45")},
            {new StringBuffer("Salzburg"), new StringBuffer("2008.6.18. 20:45")},
            {new StringBuffer("Innsbruck"), new StringBuffer("2008.6.18. 20:45")}
        },
        {
            {new StringBuffer("Basel"), new StringBuffer("2008.6.19. 20:45")},
            {new StringBuffer("Vienna"), new StringBuffer("2008.6.20. 20:45")},
            {new StringBuffer("Basel"), new StringBuffer("2008.6.21. 20:45")},
            {new StringBuffer("Vienna"), new StringBuffer("2008.6.22. 20:45")}
        },
        {
            {new StringBuffer("Basel"), new StringBuffer("2008.6.25. 20:45")},
            {new StringBuffer("Vienna"), new StringBuffer("2008.6.26. 20:45")}
        },
        {{new StringBuffer("Vienna"), new StringBuffer("2008.6.29. 20:45")},}
    };

    /**
     * The height is recorded before switching to full screen. run uses this value to tell when the
     * full screen size has taken effect, or, where the height stays the same, when the canvas is
     * shown.
     */
    public EuroCupCanvas(MyMIDlet midlet) {
        // Passing false keeps the normal key events, which handleKey relies on for all input.
        super(false);
        screenHeight = this.getHeight();
        setFullScreenMode(true);
        this.midlet = midlet;
        graphics = getGraphics();
    }

    public final void startGame() {
        // Set before the thread starts, so run's loop condition already holds when it is first
        // checked.
        running = true;
        (new Thread(this)).start();
    }

    public final void stopGame() {
        // The loop ends after the current frame, and run then destroys the MIDlet.
        running = false;
    }

    /**
     * Spins until the height differs from the one saved by the constructor or the canvas becomes
     * visible, then loops: clear to black, draw the current screen, flush, and sleep out the
     * frame. When the loop ends, whether normally or through an exception, it destroys the MIDlet
     * and notifies the platform.
     */
    public final void run() {
        while (getHeight() == screenHeight && !isShown());
        // These sizes are read once; every screen is laid out around centerX and they are never
        // measured again.
        screenHeight = this.getHeight();
        screenWidth = getWidth();
        centerX = screenWidth / 2;
        // State 255 makes the first frame run showSplash, which loads the font and assets and ends
        // by switching to the main menu.
        screenState = 255;
        try {
            while (running) {
                frameStartTime = System.currentTimeMillis();
                // While hidden nothing is drawn, but the previous buffer is still flushed and the
                // frame still throttled.
                if (!paused) {
                    // Each screen draws on a black frame, so areas its images leave uncovered stay
                    // black.
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    switch (screenState) {
                        case 0:
                            drawMainMenu();
                            break;
                        case 1:
                            drawGroupChoice();
                            break;
                        case 2:
                            drawGroupResults();
                            break;
                        case 3:
                            drawGroupEntry();
                            break;
                        case 4:
                            drawStandingsScreen();
                            break;
                        case 5:
                            drawQuarterResults();
                            break;
                        case 6:
                            drawQuarterEntry();
                            break;
                        case 7:
                            drawSemiResults();
                            break;
                        case 8:
                            drawSemiEntry();
                            break;
                        case 9:
                            drawFinalResults();
                            break;
                        case 10:
                            drawFinalEntry();
                            break;
                        case 11:
                            drawPodium();
                            break;
                        case 12:
                            drawUpdatePrompt();
                            break;
                        case 13:
                            // doUpdate blocks this frame for the whole download and advances the
                            // state itself.
                            doUpdate();
                            break;
                        case 14:
                            drawUpdateResult();
                            break;
                        case 15:
                            drawResetConfirm();
                            break;
                        case 16:
                            drawAboutScreen();
                            break;
                        case 42:
                            drawNotEnoughData();
                            break;
                        case 255:
                            showSplash();
                            break;
                    }
                }
                flushGraphics();
                // Requests a collection once every 100 frames; the list and standings screens
                // create new StringBuffers on every frame.
                --gcCountdown;
                if (gcCountdown == 0) {
                    System.gc();
                    gcCountdown = 100;
                }
                // Sleeps out the rest of the 42 ms frame, measured from frameStartTime.
                throttleFrame();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached both when running goes false and when an exception leaves the loop.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    /*************************************************************************
     *
     * @description Frame drawing functions
     *
     ************************************************************************/
    /**
     * Draws the top bar with the title, the background and the bottom bar
     * with the two soft key labels.
     */
    private void drawHeader(StringBuffer title, StringBuffer leftText, StringBuffer rightText) {
        // topImage is drawn from y 0 and its height is headerHeight, so everything below it is
        // laid out from headerHeight.
        graphics.drawImage(topImage, centerX, 0, Graphics.TOP | Graphics.HCENTER);
        tempIndex = headerHeight;
        if (title != null) {
            // The title sits three fifths of the way down the header: with a 40-pixel header,
            // (40/5)*3 gives y 24.
            drawText(title, centerX, (tempIndex / 5) * 3, EuroCupCanvas.CENTERED);
        }
        graphics.drawImage(bgImage, centerX, tempIndex, Graphics.TOP | Graphics.HCENTER);
        tempIndex += bgImage.getHeight();
        graphics.drawImage(downImage, centerX, tempIndex, Graphics.TOP | Graphics.HCENTER);
        // tempIndex now points at the vertical middle of the bottom bar, where both soft-key
        // labels are centred.
        tempIndex += downImage.getHeight() / 2;
        if (leftText != null) {
            // Each label sits a third of the bar width from the centre: a 240-pixel bar gives
            // (240/6)*2 = 80, so the labels go at centerX - 80 and centerX + 80.
            drawText(leftText, centerX - (downImage.getWidth() / 6) * 2, tempIndex, EuroCupCanvas.CENTERED);
        }
        if (rightText != null) {
            drawText(rightText, centerX + (downImage.getWidth() / 6) * 2, tempIndex, EuroCupCanvas.CENTERED);
        }
    }

    /**
     * Draws the visible slice of the main menu from the lowest row upward, then applies at most
     * one key action per frame. Down and up move the cursor within the visible rows and scroll at
     * an edge. Select opens the item at cursorIndex + menuScrollOffset, and the right soft key
     * stops the program.
     */
    private void drawMainMenu() {
        drawHeader(mainMenuTitle, selectLabel, exitLabel);
        drawHeader(mainMenuTitle, selectLabel, exitLabel);
        tempIndex = visibleRows;
        // The lowest visible row sits below the background's middle by a quarter of the row count
        // in whole rows, plus half a button when the count is odd. For 4 rows, a 30-pixel button
        // and a spacing of 45, that is one step of 75 below the middle.
        rowY = headerHeight + bgImage.getHeight() / 2 + (tempIndex / 4) * (buttonImage.getHeight() + rowSpacing);
        if ((tempIndex & 1) != 0) {
            rowY += buttonImage.getHeight() / 2;
        }
        /* draw arrows */
        if (menuScrollOffset + visibleRows < mainMenuItems.length) {
            // The down arrow appears below the lowest row whenever items remain past the visible
            // slice.
            graphics.drawImage(arrowDownImage, centerX, rowY + buttonImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        }
        /* draw items */
        while (tempIndex != 0) {
            tempIndex--;
            // Compares row positions: the added offset cancels, so the row equal to cursorIndex
            // gets the selected button.
            if (tempIndex + menuScrollOffset != cursorIndex + menuScrollOffset) {
                graphics.drawImage(buttonImage, centerX, rowY, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                graphics.drawImage(buttonSelectedImage, centerX, rowY, Graphics.VCENTER | Graphics.HCENTER);
            }
            // Row tempIndex shows item tempIndex + menuScrollOffset, so scrolling shifts every
            // label by one item.
            drawText(mainMenuItems[tempIndex + menuScrollOffset], centerX, rowY, EuroCupCanvas.CENTERED);
            rowY -= rowSpacing;
        }
        if (menuScrollOffset != 0) {
            // After the loop, rowY is one spacing above the top row, so adding the spacing back
            // and lifting by a button height puts the up arrow just above that row.
            graphics.drawImage(arrowUpImage, centerX, rowY + rowSpacing - buttonImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        }
        /* key bindings */
        if (downPressed && cursorIndex + menuScrollOffset < mainMenuItems.length - 1) {
            downPressed = false;
            // The cursor moves down until the last visible row; after that the list scrolls,
            // keeping the cursor on the bottom row.
            if (cursorIndex < visibleRows - 1) {
                cursorIndex++;
            } else {
                menuScrollOffset++;
            }
        } else if (upPressed && cursorIndex + menuScrollOffset != 0) {
            upPressed = false;
            if (cursorIndex - menuScrollOffset < 0) {
                menuScrollOffset--;
            } else {
                cursorIndex--;
            }
        } else if (firePressed | leftSoftKeyPressed) {
            // Inputs are cleared before switching, so the press that chose the item does not act
            // again on the next screen.
            resetInput();
            switch (cursorIndex + menuScrollOffset) {
                case 0:
                    openGroupChoice();
                    break;
                case 1:
                    openQuarterStage();
                    break;
                case 2:
                    openSemiStage();
                    break;
                case 3:
                    openFinalStage();
                    break;
                case 4:
                    screenState = 12;
                    break;
                case 5:
                    screenState = 15;
                    break;
                case 6:
                    screenState = 16;
                    break;
            }
        } else if (rightSoftKeyPressed) {
            // Ends run's loop; the MIDlet is destroyed after this frame.
            running = false;
        }
    }

    /**
     * Shows the four group buttons and opens the chosen group's match list. The rows use the
     * main-menu button images still loaded by showMainMenu, and visibleRows was set to 4 by
     * openGroupChoice.
     */
    private void drawGroupChoice() {
        /* draw header */
        drawHeader(chooseGroupLabel, selectLabel, backLabel);
        /* draw group labels */
        rowY = headerHeight + bgImage.getHeight() / 2 + buttonImage.getHeight() + rowSpacing;
        // The lowest of the four rows sits one button height plus one spacing below the middle of
        // the background, and each earlier group is one spacing higher.
        tempIndex = visibleRows;
        while (tempIndex != 0) {
            tempIndex--;
            if (tempIndex + menuScrollOffset != cursorIndex + menuScrollOffset) {
                graphics.drawImage(buttonImage, centerX, rowY, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                graphics.drawImage(buttonSelectedImage, centerX, rowY, Graphics.VCENTER | Graphics.HCENTER);
            }
            drawText(groupNames[tempIndex], centerX, rowY, EuroCupCanvas.CENTERED);
            rowY -= rowSpacing;
        }
        /* key bindings */
        if (downPressed && cursorIndex < visibleRows - 1) {
            resetInput();
            cursorIndex++;
        } else if (upPressed && cursorIndex != 0) {
            resetInput();
            cursorIndex--;
        } else if (firePressed | leftSoftKeyPressed) {
            resetInput();
            // cursorIndex is the group number, 0 for A to 3 for D.
            openGroupStage(cursorIndex);
        } else if (rightSoftKeyPressed) {
            resetInput();
            showMainMenu();
        }
    }

    /**
     * Draws the six matches of groupIndex as rows of fixture label, score box and two jerseys,
     * highlighting the row at cursorIndex, and shows that match's venue and time at the top. Row m
     * shows the goals at scores[groupIndex*12 + m*2] and the entry after it, and a first score of
     * -1 shows the placeholder text.
     */
    private void drawGroupFixtures() {
        tempIndex = 6;
        // rowY starts six and a half row heights below headerHeight + 104 and is raised one row
        // before each draw. Match 5 is therefore centred 5.5 rows down and match 0 half a row
        // down, leaving the 104 pixels above for the score area.
        rowY = 52 * 2 + headerHeight + 6 * groupButtonSelectedImage.getHeight() + groupButtonSelectedImage.getHeight() / 2;
        while (tempIndex != 0) {
            tempIndex--;
            rowY -= groupButtonSelectedImage.getHeight();
            /* draw jerseys */
            graphics.drawImage(groupFixtures[groupIndex][tempIndex][0].jerseyImage, centerX + bgImage.getWidth() / 4 - scoreButtonImage.getWidth() / 2 - groupFixtures[groupIndex][tempIndex][0].jerseyImage.getWidth() - 2, rowY, Graphics.LEFT | Graphics.VCENTER);
            graphics.drawImage(groupFixtures[groupIndex][tempIndex][1].jerseyAltImage, centerX + bgImage.getWidth() / 4 + scoreButtonImage.getWidth() / 2 + 2, rowY, Graphics.LEFT | Graphics.VCENTER);
            /* group fixture & score button */
            if (cursorIndex == tempIndex) {
                graphics.drawImage(groupButtonSelectedImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
                graphics.drawImage(scoreButtonSelectedImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            } else {
                graphics.drawImage(groupButtonImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
                graphics.drawImage(scoreButtonImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            }
            /* fixuture text & scores */
            StringBuffer fixtureText = new StringBuffer();
            fixtureText.append(groupFixtures[groupIndex][tempIndex][0].code);
            fixtureText.append(" - ").append(groupFixtures[groupIndex][tempIndex][1].code);
            drawText(fixtureText, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            // Example: group B (1), match 2 reads scores 16 and 17.
            if (scores[groupIndex * 12 + tempIndex * 2] == -1) {
                drawText(emptyScoreText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            } else {
                StringBuffer scoresText = new StringBuffer(5);
                scoresText.append(scores[groupIndex * 12 + tempIndex * 2]);
                scoresText.append(" - ");
                // An unentered second score leaves the text ending after the dash, as on the entry
                // screen right after the first goal of a new match is typed.
                if (scores[groupIndex * 12 + tempIndex * 2 + 1] != -1) {
                    scoresText.append(scores[groupIndex * 12 + tempIndex * 2 + 1]);
                }
                drawText(scoresText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            }
            /* place & date */
            drawText(matchSchedule[groupIndex][cursorIndex][0], centerX, headerHeight + 14, Graphics.HCENTER | Graphics.TOP);
            drawText(matchSchedule[groupIndex][cursorIndex][1], centerX, headerHeight + 32, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Same layout as drawGroupFixtures for the four quarter finals, with pairs from quarterPairs
     * and goals from scores 48 to 55; rows are drawn from quarter 3 upward.
     */
    private void drawQuarterFixtures() {
        tempIndex = 4;
        // 9 * h / 2 multiplies before dividing. With 30-pixel buttons, quarter 3 is centred 135
        // pixels below headerHeight + 104, and each earlier quarter one button height higher, down
        // to quarter 0 at 45.
        rowY = 52 * 2 + headerHeight + 9 * groupButtonSelectedImage.getHeight() / 2;
        while (tempIndex != 0) {
            tempIndex--;
            /* draw jerseys */
            graphics.drawImage(quarterPairs[tempIndex][0].jerseyImage, centerX + bgImage.getWidth() / 4 - scoreButtonImage.getWidth() / 2 - quarterPairs[tempIndex][0].jerseyImage.getWidth() - 2, rowY, Graphics.LEFT | Graphics.VCENTER);
            graphics.drawImage(quarterPairs[tempIndex][1].jerseyAltImage, centerX + bgImage.getWidth() / 4 + scoreButtonImage.getWidth() / 2 + 2, rowY, Graphics.LEFT | Graphics.VCENTER);
            /* group quarterPairs & score button */
            if (cursorIndex == tempIndex) {
                graphics.drawImage(groupButtonSelectedImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
                graphics.drawImage(scoreButtonSelectedImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            } else {
                graphics.drawImage(groupButtonImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
                graphics.drawImage(scoreButtonImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            }
            /* fixuture text & scores */
            StringBuffer fixtureText = new StringBuffer();
            fixtureText.append(quarterPairs[tempIndex][0].code);
            fixtureText.append(" - ").append(quarterPairs[tempIndex][1].code);
            drawText(fixtureText, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            if (scores[48 + tempIndex * 2] == -1) {
                drawText(emptyScoreText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            } else {
                StringBuffer scoresText = new StringBuffer(5);
                scoresText.append(scores[48 + tempIndex * 2]);
                scoresText.append(" - ");
                if (scores[48 + tempIndex * 2 + 1] != -1) {
                    scoresText.append(scores[48 + tempIndex * 2 + 1]);
                }
                drawText(scoresText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            }
            /* place & date */
            drawText(matchSchedule[4][cursorIndex][0], centerX, headerHeight + 14, Graphics.HCENTER | Graphics.TOP);
            drawText(matchSchedule[4][cursorIndex][1], centerX, headerHeight + 32, Graphics.HCENTER | Graphics.TOP);
            rowY -= groupButtonSelectedImage.getHeight();
        }
    }

    /**
     * Two-row version for the semi finals, with pairs from semiPairs, goals from scores 56 to 59
     * and venues from schedule stage 5. Semi 1 is centred 3.5 button heights below headerHeight +
     * 104, and semi 0 one height above it.
     */
    private void drawSemiFixtures() {
        tempIndex = 2;
        rowY = 52 * 2 + headerHeight + 7 * groupButtonSelectedImage.getHeight() / 2;
        while (tempIndex != 0) {
            tempIndex--;
            /* draw jerseys */
            graphics.drawImage(semiPairs[tempIndex][0].jerseyImage, centerX + bgImage.getWidth() / 4 - scoreButtonImage.getWidth() / 2 - semiPairs[tempIndex][0].jerseyImage.getWidth() - 2, rowY, Graphics.LEFT | Graphics.VCENTER);
            graphics.drawImage(semiPairs[tempIndex][1].jerseyAltImage, centerX + bgImage.getWidth() / 4 + scoreButtonImage.getWidth() / 2 + 2, rowY, Graphics.LEFT | Graphics.VCENTER);
            /* group semiPairs & score button */
            if (cursorIndex == tempIndex) {
                graphics.drawImage(groupButtonSelectedImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
                graphics.drawImage(scoreButtonSelectedImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            } else {
                graphics.drawImage(groupButtonImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
                graphics.drawImage(scoreButtonImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            }
            /* fixuture text & scores */
            StringBuffer fixtureText = new StringBuffer();
            fixtureText.append(semiPairs[tempIndex][0].code);
            fixtureText.append(" - ").append(semiPairs[tempIndex][1].code);
            drawText(fixtureText, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            if (scores[56 + tempIndex * 2] == -1) {
                drawText(emptyScoreText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            } else {
                StringBuffer scoresText = new StringBuffer(5);
                scoresText.append(scores[56 + tempIndex * 2]);
                scoresText.append(" - ");
                if (scores[56 + tempIndex * 2 + 1] != -1) {
                    scoresText.append(scores[56 + tempIndex * 2 + 1]);
                }
                drawText(scoresText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
            }
            /* place & date */
            drawText(matchSchedule[5][cursorIndex][0], centerX, headerHeight + 14, Graphics.HCENTER | Graphics.TOP);
            drawText(matchSchedule[5][cursorIndex][1], centerX, headerHeight + 32, Graphics.HCENTER | Graphics.TOP);
            rowY -= groupButtonSelectedImage.getHeight();
        }
    }

    /**
     * Draws the single final row with the selected button images, 2.5 button heights below
     * headerHeight + 104, taking goals from scores 60 and 61 and the venue from schedule stage 6.
     */
    private void drawFinalFixture() {
        rowY = 52 * 2 + headerHeight + 5 * groupButtonSelectedImage.getHeight() / 2;
        /* draw jerseys */
        graphics.drawImage(finalPairs[0].jerseyImage, centerX + bgImage.getWidth() / 4 - scoreButtonImage.getWidth() / 2 - finalPairs[0].jerseyImage.getWidth() - 2, rowY, Graphics.LEFT | Graphics.VCENTER);
        graphics.drawImage(finalPairs[1].jerseyAltImage, centerX + bgImage.getWidth() / 4 + scoreButtonImage.getWidth() / 2 + 2, rowY, Graphics.LEFT | Graphics.VCENTER);
        /* group finalPairs & score button */
        graphics.drawImage(groupButtonSelectedImage, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
        graphics.drawImage(scoreButtonSelectedImage, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
        /* fixuture text & scores */
        StringBuffer fixtureText = new StringBuffer();
        fixtureText.append(finalPairs[0].code);
        fixtureText.append(" - ").append(finalPairs[1].code);
        drawText(fixtureText, centerX - bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
        if (scores[60] == -1) {
            drawText(emptyScoreText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
        } else {
            StringBuffer scoresText = new StringBuffer(5);
            scoresText.append(scores[60]);
            scoresText.append(" - ");
            if (scores[61] != -1) {
                scoresText.append(scores[61]);
            }
            drawText(scoresText, centerX + bgImage.getWidth() / 4, rowY, EuroCupCanvas.CENTERED);
        }
        /* place & date */
        drawText(matchSchedule[6][0][0], centerX, headerHeight + 14, Graphics.HCENTER | Graphics.TOP);
        drawText(matchSchedule[6][0][1], centerX, headerHeight + 32, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Group match list with the selected match's result: a press-5 hint while its first score is
     * -1, otherwise both flags with the two digits between them. Left and right switch group and
     * keep the row, and up and down move among matches 0 to 5. Fire opens entry (state 3) at the
     * first goal, the left soft key opens the standings and the right soft key goes back to group
     * choice.
     */
    private void drawGroupResults() {
        /* draw header */
        drawHeader(groupNames[groupIndex], standingsLabel, backLabel);
        /* draw arrows */
        drawGroupArrows();
        /* draw group fixtures & score buttons */
        drawGroupFixtures();
        /* draw score area */
        tempIndex = scores[groupIndex * 12 + cursorIndex * 2];
        // tempIndex holds the selected match's first score; -1 means it has not been entered.
        if (tempIndex == -1) {
            graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 52, 0);
            drawText(pressFiveHint, centerX, headerHeight + 58 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        } else {
            // Flags sit 80 pixels each side of centre and the two digits 25 pixels each side, each
            // digit cut from the eleven-frame strip.
            graphics.drawImage(groupFixtures[groupIndex][cursorIndex][0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(groupFixtures[groupIndex][cursorIndex][1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, tempIndex * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitImage, scores[groupIndex * 12 + cursorIndex * 2 + 1] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key bindings */
        if (rightPressed && groupIndex < 3) {
            groupIndex++;
            resetInput();
        } else if (leftPressed && groupIndex != 0) {
            groupIndex--;
            resetInput();
        } else if (upPressed && cursorIndex != 0) {
            cursorIndex--;
            resetInput();
        } else if (downPressed && cursorIndex < 5) {
            cursorIndex++;
            resetInput();
        } else if (firePressed) {
            // Moves to the entry screen that follows in state order, and scoreStep 0 makes it ask
            // for the first team's goals.
            screenState++;
            scoreStep = 0;
            resetInput();
        } else if (rightSoftKeyPressed) {
            rightSoftKeyPressed = false;
            resetInput();
            openGroupChoice();
        } else if (leftSoftKeyPressed) {
            leftSoftKeyPressed = false;
            resetInput();
            // showStandings swaps in the score background, so the way back to this list goes
            // through openGroupStage, which reloads the group background.
            showStandings();
        }
    }

    /**
     * Asks for the two goal counts of the selected group match, one number key each. Typed digits
     * go straight into scores, and the whole array is stored once both are in.
     */
    private void drawGroupEntry() {
        /* draw header */
        drawHeader(groupNames[groupIndex], null, backLabel);
        /* draw group fixtures & score buttons */
        drawGroupFixtures();
        /* draw score entry area */
        graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 12, 0);
        drawText(enterGoalsHint, centerX, headerHeight + 12 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        graphics.drawImage(groupFixtures[groupIndex][cursorIndex][0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        graphics.drawImage(groupFixtures[groupIndex][cursorIndex][1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        // Step 0 highlights the left number and shows 0 on the right as a placeholder. Step 1
        // highlights the right number and shows the goals just typed on the left.
        if (scoreStep == 0) {
            graphics.drawImage(numBgImage, centerX - 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, 0, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(numBgImage, centerX + 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, scores[groupIndex * 12 + cursorIndex * 2] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key binding */
        tempIndex = 10;
        // Scans keys 9 down to 0 and takes the first held one. resetInput then clears every flag,
        // so the same press is not read again on the next frame.
        while (tempIndex != 0) {
            --tempIndex;
            if (digitKeysHeld[tempIndex]) {
                // For group A match 0, step 0 writes scores[0] and step 1 writes scores[1].
                scores[groupIndex * 12 + cursorIndex * 2 + scoreStep] = tempIndex;
                ++scoreStep;
                resetInput();
                break;
            }
        }
        // Both goals are typed, so this returns to the results screen and writes the whole array
        // to the record store.
        if (scoreStep == 2) {
            --screenState;
            saveResults();
            resetInput();
        } else if (rightSoftKeyPressed) {
            resetInput();
            // Back leaves the match as last saved: the typed goals are dropped.
            loadResults();
            --screenState;
        }
    }

    /**
     * Goal entry for the selected quarter final, laid out like the group version, with goals
     * stored at scores[48 + cursorIndex*2] and the entry after it.
     */
    private void drawQuarterEntry() {
        /* draw header */
        drawHeader(mainMenuItems[1], null, backLabel);
        /* draw quarterPairs fixtures & score buttons */
        drawQuarterFixtures();
        /* draw score entry area */
        graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 12, 0);
        drawText(enterGoalsHint, centerX, headerHeight + 12 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        graphics.drawImage(quarterPairs[cursorIndex][0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        graphics.drawImage(quarterPairs[cursorIndex][1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        if (scoreStep == 0) {
            graphics.drawImage(numBgImage, centerX - 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, 0, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(numBgImage, centerX + 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, scores[48 + cursorIndex * 2] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key binding: a knockout match cannot end in a draw */
        tempIndex = 10;
        while (tempIndex != 0) {
            --tempIndex;
            if (digitKeysHeld[tempIndex]) {
                // The non-short-circuit | evaluates both sides. At step 0 any digit is taken; at
                // step 1 a digit equal to the first goal is dropped, so typing 2 and then 2 leaves
                // scoreStep at 1 until a different digit arrives.
                if (scoreStep == 0 | scores[48 + cursorIndex * 2] != tempIndex) {
                    scores[48 + cursorIndex * 2 + scoreStep] = tempIndex;
                    ++scoreStep;
                }
                resetInput();
                break;
            }
        }
        if (scoreStep == 2) {
            --screenState;
            saveResults();
            resetInput();
        } else if (rightSoftKeyPressed) {
            resetInput();
            // Reloading the stored scores drops a first goal already typed for this match.
            loadResults();
            --screenState;
        }
    }

    /**
     * Same as the quarter entry for the selected semi final: it writes scores 56 + cursorIndex*2
     * and the entry after it, and refuses a second goal equal to the first.
     */
    private void drawSemiEntry() {
        drawHeader(mainMenuItems[2], null, backLabel);
        drawSemiFixtures();
        graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 12, 0);
        drawText(enterGoalsHint, centerX, headerHeight + 12 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        graphics.drawImage(semiPairs[cursorIndex][0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        graphics.drawImage(semiPairs[cursorIndex][1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        if (scoreStep == 0) {
            graphics.drawImage(numBgImage, centerX - 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, 0, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(numBgImage, centerX + 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, scores[56 + cursorIndex * 2] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key binding */
        tempIndex = 10;
        while (tempIndex != 0) {
            --tempIndex;
            if (digitKeysHeld[tempIndex]) {
                if (scoreStep == 0 | scores[56 + cursorIndex * 2] != tempIndex) {
                    scores[56 + cursorIndex * 2 + scoreStep] = tempIndex;
                    ++scoreStep;
                }
                resetInput();
                break;
            }
        }
        if (scoreStep == 2) {
            --screenState;
            saveResults();
            resetInput();
        } else if (rightSoftKeyPressed) {
            resetInput();
            loadResults();
            --screenState;
        }
    }

    /**
     * Same entry rules for the final, writing scores 60 and 61; finishing saves the array, and the
     * right soft key reloads it, as on the other entry screens.
     */
    private void drawFinalEntry() {
        drawHeader(mainMenuItems[3], null, backLabel);
        drawFinalFixture();
        graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 12, 0);
        drawText(enterGoalsHint, centerX, headerHeight + 12 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        graphics.drawImage(finalPairs[0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        graphics.drawImage(finalPairs[1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
        if (scoreStep == 0) {
            graphics.drawImage(numBgImage, centerX - 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, 0, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(numBgImage, centerX + 25, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, scores[60] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key binding */
        tempIndex = 10;
        while (tempIndex != 0) {
            --tempIndex;
            if (digitKeysHeld[tempIndex]) {
                if (scoreStep == 0 | scores[60] != tempIndex) {
                    scores[60 + scoreStep] = tempIndex;
                    ++scoreStep;
                }
                resetInput();
                break;
            }
        }
        if (scoreStep == 2) {
            --screenState;
            saveResults();
            resetInput();
        } else if (rightSoftKeyPressed) {
            resetInput();
            loadResults();
            --screenState;
        }
    }

    /**
     * Shows a left arrow unless on group A and a right arrow unless on group D, each a quarter of
     * the header width from centre at title height.
     */
    private void drawGroupArrows() {
        if (groupIndex != 0) {
            graphics.drawImage(arrowLeftImage, centerX - topImage.getWidth() / 4, headerHeight / 5 * 3, Graphics.RIGHT | Graphics.VCENTER);
        }
        if (groupIndex < 3) {
            graphics.drawImage(arrowRightImage, centerX + topImage.getWidth() / 4, headerHeight / 5 * 3, Graphics.LEFT | Graphics.VCENTER);
        }
    }

    /**
     * Draws the current group's table as computed and sorted by showStandings, one row per
     * position from headerHeight + 106 in 26-pixel steps. Left and right switch groups without
     * recomputing, since showStandings already filled all four tables. Any soft key or fire
     * reopens the group's match list.
     */
    private void drawStandingsScreen() {
        drawHeader(groupNames[groupIndex], null, backLabel);
        drawGroupArrows();
        /* draw table */
        tempIndex = 4;
        while (tempIndex != 0) {
            tempIndex--;
            /* draw item */
            rowY = headerHeight + 106 + tempIndex * 26;
            // Rows are read in table order, so after sortGroups position 0 is the group leader.
            drawText(groupTables[groupIndex][tempIndex].team.code, centerX - 54 - scoreButtonImage.getWidth() / 2, rowY, EuroCupCanvas.CENTERED);
            StringBuffer result = new StringBuffer(2);
            result.append(groupTables[groupIndex][tempIndex].points);
            // Number columns are 22 pixels apart starting at centerX - 42, in the order points,
            // played, wins, losses, draws, goals for and goals against.
            tempX = centerX - 54 + 11 + 1;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
            result.setLength(0);
            result.append(groupTables[groupIndex][tempIndex].played);
            tempX += 22;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
            result.setLength(0);
            result.append(groupTables[groupIndex][tempIndex].wins);
            tempX += 22;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
            result.setLength(0);
            result.append(groupTables[groupIndex][tempIndex].losses);
            tempX += 22;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
            result.setLength(0);
            result.append(groupTables[groupIndex][tempIndex].draws);
            tempX += 22;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
            result.setLength(0);
            result.append(groupTables[groupIndex][tempIndex].goalsFor);
            tempX += 22;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
            result.setLength(0);
            result.append(groupTables[groupIndex][tempIndex].goalsAgainst);
            tempX += 22;
            drawText(result, tempX, rowY, EuroCupCanvas.CENTERED);
        }
        /* key bindings */
        if (rightPressed & groupIndex < 3) {
            groupIndex++;
            rightPressed = false;
        } else if (leftPressed & groupIndex != 0) {
            groupIndex--;
            leftPressed = false;
        } else if (leftSoftKeyPressed | firePressed | rightSoftKeyPressed) {
            resetInput();
            // openGroupStage reloads the list images and puts the cursor back on the group's first
            // match.
            openGroupStage(groupIndex);
        }
    }

    /**
     * Zeroes every count in all sixteen rows so computeStandings can add up from scratch; the row
     * order and team links are kept.
     */
    private void clearStandings() {
        tempIndex = 4;
        while (tempIndex != 0) {
            tempIndex--;
            scoreStep = 4;
            while (scoreStep != 0) {
                --scoreStep;
                groupTables[tempIndex][scoreStep].played = 0;
                groupTables[tempIndex][scoreStep].wins = 0;
                groupTables[tempIndex][scoreStep].losses = 0;
                groupTables[tempIndex][scoreStep].draws = 0;
                groupTables[tempIndex][scoreStep].goalsAgainst = 0;
                groupTables[tempIndex][scoreStep].goalsFor = 0;
                groupTables[tempIndex][scoreStep].points = 0;
            }
        }
    }

    /**
     * Rebuilds all four group tables from the scores array. Each fully entered match adds one
     * played game, the goals for and against, and either a win with 3 points, a draw with 1 point
     * or a loss to each side. Example: a 2-1 win for the first-named side gives it 3 points, 2 for
     * and 1 against, and gives the other side a loss with 1 for and 2 against.
     */
    private void computeStandings() {
        clearStandings();
        /* genereate new results */
        tempIndex = 4;
        while (tempIndex != 0) {
            tempIndex--;
            scoreStep = 6;
            while (scoreStep != 0) {
                scoreStep--;
                // A match with either score unentered is skipped for both teams.
                if (scores[tempIndex * 12 + scoreStep * 2] == -1 | scores[tempIndex * 12 + scoreStep * 2 + 1] == -1) {
                    continue;
                }
                tempX = 4;
                while (tempX != 0) {
                    --tempX;
                    // Both sides are searched among the four rows because sortGroups may have
                    // reordered them since the last pass.
                    if (groupTables[tempIndex][tempX].team == groupFixtures[tempIndex][scoreStep][0]) {
                        groupTables[tempIndex][tempX].played++;
                        groupTables[tempIndex][tempX].goalsFor += scores[12 * tempIndex + scoreStep * 2];
                        groupTables[tempIndex][tempX].goalsAgainst += scores[12 * tempIndex + scoreStep * 2 + 1];
                        if (scores[12 * tempIndex + scoreStep * 2] < scores[12 * tempIndex + scoreStep * 2 + 1]) {
                            groupTables[tempIndex][tempX].losses++;
                        } else if (scores[12 * tempIndex + scoreStep * 2] > scores[12 * tempIndex + scoreStep * 2 + 1]) {
                            groupTables[tempIndex][tempX].wins++;
                            groupTables[tempIndex][tempX].points += 3;
                        } else {
                            groupTables[tempIndex][tempX].draws++;
                            groupTables[tempIndex][tempX].points++;
                        }
                    } else if (groupTables[tempIndex][tempX].team == groupFixtures[tempIndex][scoreStep][1]) {
                        groupTables[tempIndex][tempX].played++;
                        groupTables[tempIndex][tempX].goalsFor += scores[12 * tempIndex + scoreStep * 2 + 1];
                        groupTables[tempIndex][tempX].goalsAgainst += scores[12 * tempIndex + scoreStep * 2];
                        if (scores[12 * tempIndex + scoreStep * 2] > scores[12 * tempIndex + scoreStep * 2 + 1]) {
                            groupTables[tempIndex][tempX].losses++;
                        } else if (scores[12 * tempIndex + scoreStep * 2] < scores[12 * tempIndex + scoreStep * 2 + 1]) {
                            groupTables[tempIndex][tempX].wins++;
                            groupTables[tempIndex][tempX].points += 3;
                        } else {
                            groupTables[tempIndex][tempX].draws++;
                            groupTables[tempIndex][tempX].points++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Bubble-sorts each group's four rows in place. It compares positions 2-3, then 1-2, then 0-1,
     * swaps when the lower row ranks above the upper one, and repeats until a whole pass makes no
     * swap. Because ranksAbove returns false on a full tie, tied rows are never swapped and the
     * passes end.
     */
    private void sortGroups() {
        int swapped;
        tempIndex = 4;
        while (tempIndex != 0) {
            tempIndex--;
            swapped = 1;
            while (swapped == 1) {
                swapped = 0;
                scoreStep = 3;
                while (scoreStep != 0) {
                    scoreStep--;
                    // ranksAbove counts with tempX while this loop uses tempIndex and scoreStep,
                    // so the nested call leaves the loop counters alone.
                    if (ranksAbove(groupTables[tempIndex][scoreStep + 1].team, groupTables[tempIndex][scoreStep].team, tempIndex)) {
                        GroupStanding temp = groupTables[tempIndex][scoreStep + 1];
                        groupTables[tempIndex][scoreStep + 1] = groupTables[tempIndex][scoreStep];
                        groupTables[tempIndex][scoreStep] = temp;
                        swapped = 1;
                    }
                }
            }
        }
    }

    /**
     * Decides whether t1 should stand above t2 in the given group. Table points decide first; on a
     * tie, points, goal difference, goals scored and away goals are recounted over the fixtures
     * each team played. Goals scored as the second-named side count as away goals, and a complete
     * tie returns false.
     */
    private boolean ranksAbove(Team t1, Team t2, int group) {
        // Row positions are looked up by team, since callers pass teams rather than positions.
        int idx1 = 0;
        int idx2 = 0;
        tempX = 4;
        while (tempX != 0) {
            tempX--;
            if (groupTables[group][tempX].team == t1) {
                idx1 = tempX;
            } else if (groupTables[group][tempX].team == t2) {
                idx2 = tempX;
            }
        }
        /* points */
        if (groupTables[group][idx1].points > groupTables[group][idx2].points) {
            return true;
        } else if (groupTables[group][idx1].points < groupTables[group][idx2].points) {
            return false;
        }
        int points1 = 0;
        int points2 = 0;
        int goalsFor1 = 0;
        int goalsFor2 = 0;
        int awaysGoalsFor1 = 0;
        int awaysGoalsFor2 = 0;
        int goalsAgainst1 = 0;
        int goalsAgainst2 = 0;
        tempX = 6;
        while (tempX != 0) {
            tempX--;
            // A team appears in a fixture only once. Each test stands on its own, so when t1 and t2
            // meet each other, both sides of that fixture are counted.
            if (groupFixtures[group][tempX][0] == t1) {
                if (scores[group * 12 + tempX * 2] > scores[group * 12 + tempX * 2 + 1]) {
                    points1 += 3;
                } else if (scores[group * 12 + tempX * 2] == scores[group * 12 + tempX * 2 + 1]) {
                    points1++;
                }
                goalsFor1 += scores[group * 12 + tempX * 2];
                goalsAgainst1 += scores[group * 12 + tempX * 2 + 1];
            }
            if (groupFixtures[group][tempX][0] == t2) {
                if (scores[group * 12 + tempX * 2] > scores[group * 12 + tempX * 2 + 1]) {
                    points2 += 3;
                } else if (scores[group * 12 + tempX * 2] == scores[group * 12 + tempX * 2 + 1]) {
                    points2++;
                }
                goalsFor2 += scores[group * 12 + tempX * 2];
                goalsAgainst2 += scores[group * 12 + tempX * 2 + 1];
            }
            if (groupFixtures[group][tempX][1] == t1) {
                if (scores[group * 12 + tempX * 2] < scores[group * 12 + tempX * 2 + 1]) {
                    points1 += 3;
                } else if (scores[group * 12 + tempX * 2] == scores[group * 12 + tempX * 2 + 1]) {
                    points1++;
                }
                goalsFor1 += scores[group * 12 + tempX * 2 + 1];
                awaysGoalsFor1 += scores[group * 12 + tempX * 2 + 1];
                goalsAgainst1 += scores[group * 12 + tempX * 2];
            }
            if (groupFixtures[group][tempX][1] == t2) {
                if (scores[group * 12 + tempX * 2] < scores[group * 12 + tempX * 2 + 1]) {
                    points2 += 3;
                } else if (scores[group * 12 + tempX * 2] == scores[group * 12 + tempX * 2 + 1]) {
                    points2++;
                }
                goalsFor2 += scores[group * 12 + tempX * 2 + 1];
                awaysGoalsFor2 += scores[group * 12 + tempX * 2 + 1];
                goalsAgainst2 += scores[group * 12 + tempX * 2];
            }
        }
        /* points */
        if (points1 > points2) {
            return true;
        } else if (points1 < points2) {
            return false;
        } /* goal difference */ else {
            // Example: 5 scored and 3 conceded gives +2, which ranks above a team on +1 even if
            // that team scored more goals.
            int goalDiff1 = goalsFor1 - goalsAgainst1;
            int goalDiff2 = goalsFor2 - goalsAgainst2;
            if (goalDiff1 > goalDiff2) {
                return true;
            } else if (goalDiff1 < goalDiff2) {
                return false;
            } else /* goal scored */ {
                if (goalsFor1 > goalsFor2) {
                    return true;
                } else if (goalsFor1 < goalsFor2) {
                    return false;
                } else /* goal aways scored */ {
                    // Away goals count only goals scored in fixtures where the team is named
                    // second.
                    if (awaysGoalsFor1 > awaysGoalsFor2) {
                        return true;
                    } else if (awaysGoalsFor1 < awaysGoalsFor2) {
                        return false;
                    } else /* keep the current order */ {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Quarter-final list with the selected match's score. Up and down move among quarters 0 to 3,
     * fire opens the entry screen (state 6) at the first goal, and the right soft key returns to
     * the main menu.
     */
    private void drawQuarterResults() {
        drawHeader(mainMenuItems[1], null, backLabel);
        drawQuarterFixtures();
        tempIndex = scores[48 + cursorIndex * 2];
        if (tempIndex == -1) {
            graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 52, 0);
            drawText(pressFiveHint, centerX, headerHeight + 58 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        } else {
            graphics.drawImage(quarterPairs[cursorIndex][0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(quarterPairs[cursorIndex][1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, tempIndex * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitImage, scores[48 + cursorIndex * 2 + 1] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key bindings */
        if (downPressed & cursorIndex < 3) {
            downPressed = false;
            cursorIndex++;
        } else if (upPressed & cursorIndex != 0) {
            upPressed = false;
            cursorIndex--;
        } else if (firePressed) {
            resetInput();
            screenState++;
            scoreStep = 0;
        } else if (rightSoftKeyPressed) {
            rightSoftKeyPressed = false;
            // showMainMenu reloads the menu images that the stage screens replaced.
            showMainMenu();
        }
    }

    /**
     * Same as the quarter view for the two semi finals: down moves from semi 0 to 1, up moves
     * back, and fire opens state 8.
     */
    private void drawSemiResults() {
        drawHeader(mainMenuItems[2], null, backLabel);
        drawSemiFixtures();
        tempIndex = scores[56 + cursorIndex * 2];
        if (tempIndex == -1) {
            graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 52, 0);
            drawText(pressFiveHint, centerX, headerHeight + 58 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        } else {
            graphics.drawImage(semiPairs[cursorIndex][0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(semiPairs[cursorIndex][1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, tempIndex * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitImage, scores[56 + cursorIndex * 2 + 1] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key bindings */
        if (downPressed & cursorIndex == 0) {
            downPressed = false;
            cursorIndex++;
        } else if (upPressed & cursorIndex != 0) {
            upPressed = false;
            cursorIndex--;
        } else if (firePressed) {
            resetInput();
            screenState++;
            scoreStep = 0;
        } else if (rightSoftKeyPressed) {
            rightSoftKeyPressed = false;
            showMainMenu();
        }
    }

    /**
     * Final view: fire opens score entry (state 10), the left soft key opens the podium and the
     * right soft key returns to the main menu.
     */
    private void drawFinalResults() {
        drawHeader(mainMenuItems[3], podiumLabel, backLabel);
        drawFinalFixture();
        if (scores[60] == -1) {
            graphics.drawImage(topBgImage, centerX - topBgImage.getWidth() / 2, headerHeight + 52, 0);
            drawText(pressFiveHint, centerX, headerHeight + 58 + buttonImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        } else {
            graphics.drawImage(finalPairs[0].flagImage, centerX - 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(finalPairs[1].flagImage, centerX + 40 * 2, headerHeight + 58, Graphics.HCENTER | Graphics.TOP);
            graphics.drawRegion(digitImage, scores[60] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX - 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(digitImage, scores[61] * digitImage.getWidth() / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight(), 0, centerX + 25 - digitImage.getWidth() / 11 / 2, headerHeight + 58, Graphics.TOP | Graphics.LEFT);
        }
        /* key bindings */
        if (firePressed) {
            resetInput();
            screenState++;
            scoreStep = 0;
        } else if (leftSoftKeyPressed) {
            leftSoftKeyPressed = false;
            openPodium();
        } else if (rightSoftKeyPressed) {
            rightSoftKeyPressed = false;
            showMainMenu();
        }
    }

    /**
     * Loads the score background and the podium picture before switching to state 11; if either
     * fails to load, the state stays on the final view.
     */
    private void openPodium() {
        try {
            bgImage = Image.createImage("/240x320/score_bg.png");
            finalImage = Image.createImage("/240x320/score_final.png");
            screenState = 11;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Names the final's winner: the first finalist when scores[60] is greater than scores[61],
     * otherwise the second. With a 3-1 result, the first finalist's flag and code are shown.
     */
    private void drawPodium() {
        drawHeader(podiumLabel, null, backLabel);
        graphics.drawImage(finalImage, centerX, headerHeight + bgImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        if (scores[60] > scores[61]) {
            tempIndex = 0;
        } else {
            tempIndex = 1;
        }
        // The winner label sits one fifth of the way down the podium picture, and the flag and
        // code row two fifths further down.
        rowY = headerHeight + bgImage.getHeight() / 2 - finalImage.getHeight() / 2 + finalImage.getHeight() / 5;
        drawText(winnerLabel, centerX, rowY, EuroCupCanvas.CENTERED);
        rowY += finalImage.getHeight() / 5 * 2;
        graphics.drawImage(finalPairs[tempIndex].flagImage, centerX - bgImage.getWidth() / 3, rowY, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(scoreButtonImage, centerX + bgImage.getWidth() / 3, rowY, Graphics.HCENTER | Graphics.VCENTER);
        drawText(finalPairs[tempIndex].code, centerX + bgImage.getWidth() / 3, rowY, EuroCupCanvas.CENTERED);
        if (rightSoftKeyPressed | firePressed) {
            resetInput();
            // The podium image is dropped to free memory. openPodium loads it again the next
            // time.
            finalImage = null;
            openFinalStage();
        }
    }

    /**
     * Runs once, as state 255. It shows the publisher logo on white for 1.5 seconds, loads the
     * font and builds glyphOffsets, then shows the game logo for 2 seconds or until fire or the
     * left soft key. Finally it loads the menu images and stored scores and opens the main menu;
     * any exception stops the program.
     */
    private void showSplash() {
        try {
            /*
            ** publisher logo
             */
            frameStartTime = System.currentTimeMillis();
            Image logoImage = Image.createImage("/240x320/pub.png");
            graphics.setColor((255 << 16) | (255 << 8) | 255);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(logoImage, centerX, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            flushGraphics();
            // The next line spins, without sleeping, until 1.5 seconds have passed since
            // frameStartTime.
            System.gc();
            while (frameStartTime + 1500 > System.currentTimeMillis());
            /*
            ** game logo
             */
            fontImage = Image.createImage("/240x320/font.png");
            fontHeight = fontImage.getHeight();
            // glyphOffsets gets one slot per character of the glyph string that drawText searches,
            // so the string and the font strip must list the glyphs in the same order.
            glyphOffsets = new int[" ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.,:;!?\"-+0123456789ÁÉÍÓÖŐÚÜŰáéíóöőúüűłęćąŠťäýšč*".length()];
            tempIndex = 0;
            tempX = 0;
            // Each offset is the sum of the widths before it: with first widths of 3, 9 and 8, the
            // offsets start 0, 3, 12, 20.
            while (tempIndex != glyphOffsets.length - 1) {
                tempX += charWidths[tempIndex];
                glyphOffsets[++tempIndex] = tempX;
            }
            System.gc();
            Image spImage = Image.createImage("/240x320/sp.png");
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(spImage, centerX, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            flushGraphics();
            frameStartTime = System.currentTimeMillis();
            System.gc();
            while (frameStartTime + 2000 > System.currentTimeMillis()) {
                if (firePressed || leftSoftKeyPressed) {
                    break;
                }
                // throttleFrame measures from the same frameStartTime, so it sleeps only until 42
                // ms into this wait.
                throttleFrame();
            }
            // Clears the key that skipped the logo, so the main menu does not take it as a
            // selection.
            resetInput();
            keyReleased(-6);
            // Menu images must be loaded before showMainMenu, which measures arrowUpImage to size
            // the list.
            loadMenuImages();
            loadResults();
            System.gc();
            showMainMenu();
        } catch (Exception ex) {
            ex.printStackTrace();
            running = false;
        }
    }

    /**
     * Loads the header, bottom bar and arrow images shared by every screen; headerHeight is taken
     * from the header image here and drives all vertical layout.
     */
    private void loadMenuImages() {
        try {
            topImage = Image.createImage("/240x320/m_top.png");
            headerHeight = topImage.getHeight();
            downImage = Image.createImage("/240x320/m_dow.png");
            arrowRightImage = Image.createImage("/240x320/arrow_right.png");
            arrowLeftImage = Image.createImage("/240x320/arrow_left.png");
            arrowDownImage = Image.createImage("/240x320/arrow_down.png");
            arrowUpImage = Image.createImage("/240x320/arrow_up.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the stored scores from record 1 of the "results" record store into scores, creating
     * the store and a 64-byte record of -1 values on first run. Bytes are signed, so a stored -1
     * comes back as -1. On failure it writes an error line with a one-pixel shadow and stops the
     * program.
     */
    private void loadResults() {
        try {
            recordStore = RecordStore.openRecordStore("results", true);
            if (recordStore.getNumRecords() == 0) {
                byte[] tempData = new byte[scores.length];
                tempIndex = scores.length;
                while (tempIndex != 0) {
                    --tempIndex;
                    scores[tempIndex] = -1;
                    tempData[tempIndex] = -1;
                }
                // As the store's first record it gets ID 1, the ID used by every later read and
                // write.
                recordStore.addRecord(tempData, 0, tempData.length);
            } else {
                // The stored record must hold at least 64 bytes, one per score.
                byte[] tempData = recordStore.getRecord(1);
                tempIndex = scores.length;
                while (tempIndex != 0) {
                    --tempIndex;
                    scores[tempIndex] = tempData[tempIndex];
                }
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
            graphics.setColor(0, 0, 0);
            graphics.drawString("An error has been occured while opening database.", 0, 0, 0);
            graphics.setColor(255, 255, 255);
            graphics.drawString("An error has been occured while opening database.", 1, 1, 0);
            running = false;
        }
    }

    /**
     * Reads record 1 to reuse its byte array, overwrites the array with the scores cast to bytes
     * and writes it back; values from -1 to 9 fit a byte unchanged. On failure it shows an error
     * and spins until a game key is held, then returns.
     */
    private void saveResults() {
        try {
            recordStore = RecordStore.openRecordStore("results", true);
            byte[] data = recordStore.getRecord(1);
            tempIndex = scores.length;
            while (tempIndex != 0) {
                --tempIndex;
                data[tempIndex] = (byte) scores[tempIndex];
            }
            recordStore.setRecord(1, data, 0, data.length);
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setColor(255, 255, 255);
            graphics.drawString("An error has been occured", 0, 0, 0);
            graphics.drawString("while saving database.", 0, 20, 0);
            flushGraphics();
            while (getKeyStates() == 0);
        }
    }

    /*************************************************************************
     *
     * @description MISC functions
     *
     ************************************************************************/
    /**
     * Switches to the given state if the first scores are all entered,
     * otherwise to the "not enough data" screen.
     */
    private boolean checkScoresComplete(int number, int state) {
        // Scans scores[number-1] down to scores[0]. For example, 48 requires every group goal, 56
        // adds the quarter finals and 60 the semi finals.
        tempIndex = number;
        while (tempIndex != 0) {
            --tempIndex;
            if (scores[tempIndex] == -1) {
                screenState = 42;
                return false;
            }
        }
        screenState = state;
        return true;
    }

    /*************************************************************************
     *
     * @description screen switches
     *
     ************************************************************************/
    private void openQuarterStage() {
        if (checkScoresComplete(48, 5)) {
            try {
                bgImage = Image.createImage("/240x320/group_bg.png");
                groupButtonImage = Image.createImage("/240x320/group_but_1.png");
                groupButtonSelectedImage = Image.createImage("/240x320/group_but_2.png");
                scoreButtonImage = Image.createImage("/240x320/group_but_k_1.png");
                scoreButtonSelectedImage = Image.createImage("/240x320/group_but_k_2.png");
                digitImage = Image.createImage("/240x320/group_num.png");
                topBgImage = Image.createImage("/240x320/group_top_bg.png");
                numBgImage = Image.createImage("/240x320/num_bg.png");
                System.gc();
                assignQuarterTeams();
                cursorIndex = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void assignQuarterTeams() {
        // This pairs the winner of one group with the runner-up of its partner group: A with B,
        // and C with D. The tables are computed and sorted from scores first.
        computeStandings();
        sortGroups();
        // Quarter 0 is the A winner against the B runner-up, and quarter 1 the B winner against
        // the A runner-up; quarters 2 and 3 pair C and D the same way.
        quarterPairs[0][0] = groupTables[0][0].team;
        quarterPairs[0][1] = groupTables[1][1].team;
        quarterPairs[1][0] = groupTables[1][0].team;
        quarterPairs[1][1] = groupTables[0][1].team;
        quarterPairs[2][0] = groupTables[2][0].team;
        quarterPairs[2][1] = groupTables[3][1].team;
        quarterPairs[3][0] = groupTables[3][0].team;
        quarterPairs[3][1] = groupTables[2][1].team;
    }

    /**
     * Requires scores 0 to 55 to be entered, loads the same list images, and rebuilds the quarter
     * and semi pairs from scores.
     */
    private void openSemiStage() {
        if (checkScoresComplete(56, 7)) {
            try {
                bgImage = Image.createImage("/240x320/group_bg.png");
                groupButtonImage = Image.createImage("/240x320/group_but_1.png");
                groupButtonSelectedImage = Image.createImage("/240x320/group_but_2.png");
                scoreButtonImage = Image.createImage("/240x320/group_but_k_1.png");
                scoreButtonSelectedImage = Image.createImage("/240x320/group_but_k_2.png");
                digitImage = Image.createImage("/240x320/group_num.png");
                topBgImage = Image.createImage("/240x320/group_top_bg.png");
                numBgImage = Image.createImage("/240x320/num_bg.png");
                System.gc();
                assignSemiTeams();
                cursorIndex = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Semi s takes the winners of quarters 2s and 2s+1, whose goals are at 48+4s/49+4s and
     * 50+4s/51+4s. A winner is the first-named side only when it scored more, otherwise the
     * second. Example: scores 48 and 49 of 1 and 0 put quarter 0's first team into
     * semiPairs[0][0].
     */
    private void assignSemiTeams() {
        // The quarter pairs are rebuilt each time, so the semi pairs follow the current scores.
        assignQuarterTeams();
        tempIndex = 2;
        while (tempIndex != 0) {
            --tempIndex;
            if (scores[48 + 4 * tempIndex] > scores[49 + 4 * tempIndex]) {
                semiPairs[tempIndex][0] = quarterPairs[tempIndex * 2][0];
            } else {
                semiPairs[tempIndex][0] = quarterPairs[tempIndex * 2][1];
            }
            if (scores[50 + 4 * tempIndex] > scores[51 + 4 * tempIndex]) {
                semiPairs[tempIndex][1] = quarterPairs[1 + tempIndex * 2][0];
            } else {
                semiPairs[tempIndex][1] = quarterPairs[1 + tempIndex * 2][1];
            }
        }
    }

    /**
     * Requires scores 0 to 59 to be entered and rebuilds every round down to the final pair before
     * state 9 is drawn.
     */
    private void openFinalStage() {
        if (checkScoresComplete(60, 9)) {
            try {
                bgImage = Image.createImage("/240x320/group_bg.png");
                groupButtonImage = Image.createImage("/240x320/group_but_1.png");
                groupButtonSelectedImage = Image.createImage("/240x320/group_but_2.png");
                scoreButtonImage = Image.createImage("/240x320/group_but_k_1.png");
                scoreButtonSelectedImage = Image.createImage("/240x320/group_but_k_2.png");
                digitImage = Image.createImage("/240x320/group_num.png");
                topBgImage = Image.createImage("/240x320/group_top_bg.png");
                numBgImage = Image.createImage("/240x320/num_bg.png");
                System.gc();
                assignFinalTeams();
                cursorIndex = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Finalist 0 is the winner of semi 0 (scores 56 and 57) and finalist 1 the winner of semi 1
     * (58 and 59); each is the first-named side only when it scored more.
     */
    private void assignFinalTeams() {
        assignSemiTeams();
        tempIndex = 2;
        while (tempIndex != 0) {
            --tempIndex;
            if (scores[56] > scores[57]) {
                finalPairs[0] = semiPairs[0][0];
            } else {
                finalPairs[0] = semiPairs[0][1];
            }
            if (scores[58] > scores[59]) {
                finalPairs[1] = semiPairs[1][0];
            } else {
                finalPairs[1] = semiPairs[1][1];
            }
        }
    }

    /**
     * Loads the score background, then fills and sorts all four tables so the standings screen can
     * switch groups without recomputing.
     */
    private void showStandings() {
        try {
            bgImage = Image.createImage("/240x320/score_bg.png");
            screenState = 4;
            // The standings are computed from scores and then sorted.
            computeStandings();
            sortGroups();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the group list images, selects the group and its first match, then shows state 2; if
     * an image fails to load, the state is left unchanged.
     */
    private void openGroupStage(int group) {
        try {
            bgImage = Image.createImage("/240x320/group_bg.png");
            groupButtonImage = Image.createImage("/240x320/group_but_1.png");
            groupButtonSelectedImage = Image.createImage("/240x320/group_but_2.png");
            scoreButtonImage = Image.createImage("/240x320/group_but_k_1.png");
            scoreButtonSelectedImage = Image.createImage("/240x320/group_but_k_2.png");
            digitImage = Image.createImage("/240x320/group_num.png");
            topBgImage = Image.createImage("/240x320/group_top_bg.png");
            numBgImage = Image.createImage("/240x320/num_bg.png");
            System.gc();
            groupIndex = group;
            cursorIndex = 0;
            screenState = 2;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the menu images and sizes the list: rows one and a half button heights tall fit into
     * the background minus three arrow heights, capped at the item count. Example: a 240-pixel
     * background, 10-pixel arrows and 30-pixel buttons give (240 - 30) / 45 = 4 rows. Scroll,
     * cursor and state are reset even if loading failed.
     */
    private void showMainMenu() {
        try {
            bgImage = Image.createImage("/240x320/m_bg.png");
            buttonImage = Image.createImage("/240x320/m_but_1.png");
            buttonSelectedImage = Image.createImage("/240x320/m_but_2.png");
            visibleRows = (bgImage.getHeight() - arrowUpImage.getHeight() * 3) / ((buttonImage.getHeight() / 2) * 3);
            visibleRows = Math.min(visibleRows, mainMenuItems.length);
            rowSpacing = (buttonImage.getHeight() / 2) * 3;
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        menuScrollOffset = 0;
        cursorIndex = 0;
        screenState = 0;
    }

    /**
     * Reuses the main-menu button images already in memory and sets four rows, one each for groups
     * A to D.
     */
    private void openGroupChoice() {
        try {
            bgImage = Image.createImage("/240x320/m_bg.png");
            visibleRows = 4;
            cursorIndex = 0;
            screenState = 1;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /*************************************************************************
     *
     * @description Draw common screen elements
     *
     ************************************************************************/
    private void drawNotEnoughData() {
        // Shown when a knockout stage is opened before the earlier scores are complete; fire or
        // either soft key returns to the main menu.
        drawHeader(null, backLabel, backLabel);
        drawText(notEnoughDataMsg, centerX, screenHeight / 2, EuroCupCanvas.CENTERED);
        if (firePressed | leftSoftKeyPressed | rightSoftKeyPressed) {
            resetInput();
            showMainMenu();
        }
    }

    /*************************************************************************
     *
     * @description Text drawing functions
     *
     ************************************************************************/
    private void drawText(StringBuffer text, int x, int y, int anchor) {
        textWidth = 0;
        if ((anchor & Graphics.HCENTER) != 0) {
            charIndex = text.length();
            while (charIndex != 0) {
                --charIndex;
                textWidth += charWidths[" ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.,:;!?\"-+0123456789ÁÉÍÓÖŐÚÜŰáéíóöőúüűłęćąŠťäýšč*".indexOf(text.charAt(charIndex))];
            }
            x -= textWidth / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            charIndex = text.length();
            while (charIndex != 0) {
                --charIndex;
                textWidth += charWidths[" ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.,:;!?\"-+0123456789ÁÉÍÓÖŐÚÜŰáéíóöőúüűłęćąŠťäýšč*".indexOf(text.charAt(charIndex))];
            }
            x -= textWidth;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= fontHeight / 2;
        }
        charIndex = 0;
        while (charIndex != text.length()) {
            glyphIndex = " ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.,:;!?\"-+0123456789ÁÉÍÓÖŐÚÜŰáéíóöőúüűłęćąŠťäýšč*".indexOf(text.charAt(charIndex));
            // Spaces advance x by their width but are not drawn.
            if (text.charAt(charIndex) != ' ') {
                graphics.drawRegion(fontImage, glyphOffsets[glyphIndex], 0, charWidths[glyphIndex], fontHeight, 0, x, y, Graphics.LEFT | Graphics.TOP);
            }
            x += charWidths[glyphIndex];
            ++charIndex;
        }
    }

    /*************************************************************************
     *
     * @description Handle input
     *
     ************************************************************************/
    /**
     ** Standard controls
     */
    public final void keyPressed(int keyCode) {
        handleKey(keyCode, true);
        throttleFrame();
    }

    public final void keyReleased(int keyCode) {
        handleKey(keyCode, false);
    }

    /**
     * Repeats set the flag again, so a held key acts again once a screen has cleared it.
     */
    public final void keyRepeated(int keyCode) {
        handleKey(keyCode, true);
    }

    /**
     * Maps a key code to the flags. -6 and -7 set the left and right soft keys, star doubles as
     * left soft, pound as right soft, and -5 and 5 act as fire; other codes go through
     * getGameAction for the arrows and fire. The number-key switch runs for every code, so 5 sets
     * both firePressed and digitKeysHeld[5], and results screens clear both with resetInput before
     * opening entry.
     */
    private void handleKey(int keyCode, boolean state) {
        if (keyCode == -6) {
            leftSoftKeyPressed = state;
        } else if (keyCode == -7) {
            rightSoftKeyPressed = state;
        } else if (keyCode == KEY_STAR) {
            leftSoftKeyPressed = state;
        } else if (keyCode == -5 || keyCode == KEY_NUM5) {
            firePressed = state;
        } else if (keyCode == KEY_POUND) {
            rightSoftKeyPressed = state;
        } else {
            // getGameAction throws IllegalArgumentException for codes that are not valid keys, and
            // such codes set no flag.
            try {
                switch (getGameAction(keyCode)) {
                    case UP:
                        upPressed = state;
                        break;
                    case RIGHT:
                        rightPressed = state;
                        break;
                    case LEFT:
                        leftPressed = state;
                        break;
                    case DOWN:
                        downPressed = state;
                        break;
                    case FIRE:
                        firePressed = state;
                        break;
                }
            } catch (Exception ex) {
            }
        }
        switch (keyCode) {
            case KEY_NUM0:
                digitKeysHeld[0] = state;
                break;
            case KEY_NUM1:
                digitKeysHeld[1] = state;
                break;
            case KEY_NUM2:
                digitKeysHeld[2] = state;
                break;
            case KEY_NUM3:
                digitKeysHeld[3] = state;
                break;
            case KEY_NUM4:
                digitKeysHeld[4] = state;
                break;
            case KEY_NUM5:
                digitKeysHeld[5] = state;
                break;
            case KEY_NUM6:
                digitKeysHeld[6] = state;
                break;
            case KEY_NUM7:
                digitKeysHeld[7] = state;
                break;
            case KEY_NUM8:
                digitKeysHeld[8] = state;
                break;
            case KEY_NUM9:
                digitKeysHeld[9] = state;
                break;
        }
    }

    /**
     * Clears every key flag and all ten number keys; screens call it after acting so no press
     * carries over into the next state.
     */
    private void resetInput() {
        firePressed = false;
        upPressed = false;
        downPressed = false;
        leftPressed = false;
        rightPressed = false;
        leftSoftKeyPressed = false;
        rightSoftKeyPressed = false;
        tempIndex = digitKeysHeld.length;
        while (tempIndex != 0) {
            --tempIndex;
            digitKeysHeld[tempIndex] = false;
        }
    }

    /**
     * Warns that the download overwrites the results. The left soft key moves to state 13, which
     * downloads. The right soft key returns straight to the main menu, whose images are still
     * loaded because these screens load none.
     */
    private void drawUpdatePrompt() {
        drawHeader(warningTitle, updateLabel, backLabel);
        tempIndex = updatingLines.length;
        // With four lines, the lowest starts two font heights below the background middle, and
        // each earlier line sits one font height higher.
        rowY = headerHeight + bgImage.getHeight() / 2 + (tempIndex / 2) * fontHeight;
        while (tempIndex != 0) {
            --tempIndex;
            drawText(updatingLines[tempIndex], centerX, rowY, EuroCupCanvas.CENTERED);
            rowY -= fontHeight;
        }
        if (leftSoftKeyPressed) {
            resetInput();
            ++screenState;
        } else if (rightSoftKeyPressed) {
            resetInput();
            screenState = 0;
        }
    }

    /**
     * Downloads a score array over HTTP and replaces the first entries of scores with it. The
     * response may hold at most 64 bytes, each from -1 to 9, and a shorter one replaces only its
     * own length, so 48 bytes would update only the group matches. The status read by
     * drawUpdateResult is 0 on success, 1 on an IOException and 2 on any other failure, including
     * rejected data.
     */
    private void doUpdate() {
        drawHeader(updateLabel, null, null);
        drawText(pleaseWaitMsg, centerX, headerHeight + bgImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        // Flushed here because the download blocks this frame; otherwise the wait message would
        // not appear until the download ends.
        flushGraphics();
        HttpClient http = null;
        try {
            http = new HttpClient("http://www.studio.example/ec2008/update/results.bin", "GET");
            byte[] rawData = http.readResponse(null);
            if (rawData == null || rawData.length > scores.length) {
                throw new Exception();
            }
            // Checking and copying share one backward pass, so when a bad byte is found the
            // entries after it are already replaced in memory, though not saved.
            tempIndex = rawData.length;
            while (tempIndex != 0) {
                --tempIndex;
                if (rawData[tempIndex] < -1 | rawData[tempIndex] > 9) {
                    throw new Exception();
                }
                scores[tempIndex] = rawData[tempIndex];
            }
            // saveResults runs only on success, so rejected data never reaches the record store.
            updateStatus = 0;
            saveResults();
        } catch (IOException ioex) {
            updateStatus = 1;
            ioex.printStackTrace();
        } catch (Exception ex) {
            updateStatus = 2;
            ex.printStackTrace();
        } finally {
            if (http != null) {
                http.close();
            }
        }
        // Goes to state 14, the status screen, whatever the outcome.
        screenState++;
    }

    /**
     * Shows the text for updateStatus: one of the three download outcomes, or the deleted message
     * (10) after a reset. The right soft key returns to the main menu.
     */
    private void drawUpdateResult() {
        drawHeader(statusTitle, null, backLabel);
        StringBuffer statusText = null;
        switch (updateStatus) {
            case 0:
                statusText = updateSuccessMsg;
                break;
            case 1:
                statusText = connectionErrorMsg;
                break;
            case 2:
                statusText = malformedDataMsg;
                break;
            case 10:
                statusText = scoresDeletedMsg;
                break;
        }
        drawText(statusText, centerX, headerHeight + bgImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        if (rightSoftKeyPressed) {
            resetInput();
            screenState = 0;
        }
    }

    /**
     * Draws three centred lines around the background middle, one font height apart. The left soft
     * key wipes the scores, and the right soft key goes back.
     */
    private void drawResetConfirm() {
        drawHeader(warningTitle, resetLabel, backLabel);
        drawText(resetWarningLine1, centerX, headerHeight + bgImage.getHeight() / 2 - fontHeight, EuroCupCanvas.CENTERED);
        drawText(resetWarningLine2, centerX, headerHeight + bgImage.getHeight() / 2, EuroCupCanvas.CENTERED);
        drawText(resetQuestion, centerX, headerHeight + bgImage.getHeight() / 2 + fontHeight, EuroCupCanvas.CENTERED);
        if (leftSoftKeyPressed) {
            resetInput();
            resetScores();
        } else if (rightSoftKeyPressed) {
            resetInput();
            screenState = 0;
        }
    }

    /**
     * Marks every score as unentered, stores that, and shows the status screen with the deleted
     * message.
     */
    private void resetScores() {
        tempIndex = scores.length;
        while (tempIndex != 0) {
            --tempIndex;
            scores[tempIndex] = -1;
        }
        saveResults();
        updateStatus = 10;
        screenState = 14;
    }

    /**
     * Spreads the about lines evenly over the background, with spacing equal to the background
     * height divided by the line count. With a 200-pixel background, 4 lines are 50 apart and
     * centred at +75, +25, -25 and -75 around its middle.
     */
    private void drawAboutScreen() {
        drawHeader(aboutTitle, null, backLabel);
        rowY = headerHeight + bgImage.getHeight() / 2;
        tempIndex = aboutLines.length;
        tempX = bgImage.getHeight() / tempIndex;
        rowY += tempX * (tempIndex / 2) - tempX / 2;
        while (tempIndex != 0) {
            --tempIndex;
            drawText(aboutLines[tempIndex], centerX, rowY, EuroCupCanvas.CENTERED);
            rowY -= tempX;
        }
        if (rightSoftKeyPressed) {
            resetInput();
            screenState = 0;
        }
    }

    /*************************************************************************
     *
     * @description Frame timing, pause
     *
     ************************************************************************/
    public final void hideNotify() {
        paused = true;
    }

    public final void showNotify() {
        paused = false;
    }

    /**
     * Sleeps for the rest of the 42 ms frame, if any is left.
     */
    private void throttleFrame() {
        // Example: a frame that took 30 ms sleeps 12 ms, and one that took 50 ms does not sleep,
        // capping the rate at about 24 frames a second.
        if ((frameElapsed = System.currentTimeMillis() - frameStartTime) < 42) {
            try {
                Thread.sleep(42 - frameElapsed);
            } catch (InterruptedException ex) {
            }
        }
    }
}
