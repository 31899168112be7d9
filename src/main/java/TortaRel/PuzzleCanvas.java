/*
 * Base canvas for a twisting-polyhedron puzzle: it draws the shape into an offscreen image,
 * animates moves, times play and passes solved games to the records form. A move runs doTheMove,
 * then startAnimation, then one oneMove per frame, with repaintSerially queueing run until
 * animateStepsLeft reaches zero. When a twist ends, signalIfSolved checks the shape, and a solved
 * game in progress (midletState 1) stops the clock, shows the solved animation and calls
 * gotoAskNameScreen. One-shot flags let paint redraw only the clock, background or an overlay, and
 * saveMe and loadMe keep shape, spin count, level and clock in a fixed order.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class PuzzleCanvas extends Canvas
    implements CommandListener, Runnable, Savable {
    public PuzzleState state;
    public Stopwatch stopwatch;

    public static final int PH_OK                                    = 0,
                            PH_NOGOOD                                = 1,
                            PH_NOK_SERIES60                          = 2,
                            PH_MOT_I95CL                             = 3;
    /**
     * Recognises two screen sizes. Any other size yields PH_OK.
     */
    public int phoneType() {
        int width  = getWidth();
        int height = getHeight();
        if((width == 176) & (height == 144)) return PH_NOK_SERIES60;
        if((width == 120) & (height == 160)) return PH_MOT_I95CL;
        return PH_OK;
    }

    public boolean fullVersion = true;

    protected Image solvedPic;

    protected boolean paintSolvedOnly = false;
    protected boolean showSolved = false;

    protected Image choosePic;

    protected boolean paintChooseOnly = false;

    protected Polyhedron polyhedron;

    /**
     * Sized once from the canvas size at construction. loadImages takes its Graphics, which
     * renderPolyhedronOffscreen then draws into.
     */
    protected Image offscreenImage =
        Image.createImage(getWidth(), getHeight());
    protected Graphics offscreenGraphics;

    protected int lastPuzzle;
    protected byte spins;
    final protected int TRIALSPINS = 100;
    public boolean animating() {
        return animating;
    }

    /**
     * loadMe reads these four parts in the same order, so changing one side without the other
     * corrupts restored games.
     */
    public void saveMe(DataOutputStream outputStream) throws IOException {
        polyhedron.saveMe(outputStream);
        outputStream.writeByte(spins);
        outputStream.writeInt(lastPuzzle);
        stopwatch.saveMe(outputStream);
    }

    public void loadMe(DataInputStream inputStream) throws EOFException,
        IOException {
        polyhedron.loadMe(inputStream);
        spins = inputStream.readByte();
        lastPuzzle = inputStream.readInt();
        // The hall of the level loaded, as nPuzzle sets it; at 0 no level was played yet.
        if (lastPuzzle > 0)
            currentHallOfFame = lastPuzzle - 2;
        stopwatch.loadMe(inputStream);
    }

    public void initMe() {
        polyhedron.initMe();
        spins = 0;
        // A lastPuzzle of 0 marks that no level has been chosen yet, which checkPuzzle relies on.
        lastPuzzle = 0;
        stopwatch.initMe();
    }

    public void showAbout() {
        PuzzleMidlet.setScreen(PuzzleMidlet.aboutAlert);
    }

    /**
     * Interruptions and other exceptions are ignored, so the wait may end early.
     */
    protected void sleep(int millisecs) {
        try {
            Thread.currentThread().sleep(millisecs);
        } catch (Exception e) {
        }
    }

    protected void gotoAskNameScreen() {
        try {
            // The time checked is the stopwatch reading, which signalIfSolved paused before the
            // solved animation. If that time does not make the table, the screen does not change.
            if(PuzzleMidlet.fameForm.placed(currentHallOfFame, stopwatch.elapsed())) {
                PuzzleMidlet.nameInputForm.setDefaultName();
                PuzzleMidlet.setScreen(PuzzleMidlet.nameInputForm);
            }
        } catch (Exception ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        }
    }

    protected boolean appExpired() {
        return false;
    }

    /**
     * Capped at TRIALSPINS (100), so the count fits the byte it is saved as.
     */
    protected void incrementSpins() {
        if (spins < TRIALSPINS)
            spins++;
    }

    protected void nPuzzle(int n) {
        // In the free version, levels above trialLevel go to an alert and leave the current game
        // untouched.
        if((n > trialLevel) & !fullVersion) {
            PuzzleMidlet.setScreen(PuzzleMidlet.freeVersionAlert);
            return;
        }
        showChoose = false;
        midlet.midletState = 0;
        // Paints the bare background synchronously first, so the old shape is cleared before the
        // new level is built.
        drawBackgroundOnly = true;
        paintMe();
        polyhedron.nPuzzle(n);
        renderPolyhedronOffscreen();
        System.gc();
        paintMe();
        lastPuzzle = n;
        // The hall index is the level minus two, so level 3 uses table 1, matching showHall's
        // numbering.
        currentHallOfFame = n - 2;
        // 1: game in progress
        midlet.midletState = 1;
        stopwatch.start();
    }

    private void signalIfSolved() {
        if(!polyhedron.jumbled()) {
            // Only a game in progress reports a solve; otherwise a solved shape just brings up the
            // choose overlay.
            if(midlet.midletState == 1) {
                paintSolvedOnly = true;
                paintMe();
                AlertType.CONFIRMATION.playSound(display);
                midlet.midletState = 0;
                stopwatch.pause();
                solvedMove();
            } else
                showChoose = true;
        }
    }

    //
    // Animation
    //

    protected boolean animating = false;
    private void stepDelay() {
        // Keeps each frame to at least its share of MIN_TWIST_TIME. For example, if a step's share
        // is 50 ms and 20 ms have passed since the last step, it sleeps 30 ms.
        long minTwistStepTime = MIN_TWIST_TIME / Polyhedron.TWISTSTEPS;
        long interval = System.currentTimeMillis() - lastStepTime;
        long timeLeft = minTwistStepTime - interval;
        if (timeLeft > 0)
            sleep((int)timeLeft);
        lastStepTime = System.currentTimeMillis();
    }

    /**
     * The count starts at TWISTSTEPS + 1. Counts above 2 each draw one partial spin, count 2 snaps
     * the shape and commits the segment move, and count 1 ends the animation without queueing
     * another frame. A move of N steps therefore gives N - 1 spin frames.
     */
    private void oneTwistOrRotateMove() {
        if (animateStepsLeft > 2) {
            stepDelay();
            spinOneStep(twistAxis, true);
            renderPolyhedronOffscreen();
            repaintSerially();
            animateStepsLeft--;
        } else if (animateStepsLeft > 1) {
            stepDelay();
            moveTheSegments();
            boolean saveTwisted = twisted;
            // Renders the committed shape untwisted while keeping the field set, so the last step
            // still knows this was a twist and checks for a solve.
            twisted = false;
            polyhedron.setTwisted(false);
            renderPolyhedronOffscreen();
            twisted = saveTwisted;
            repaintSerially();
            animateStepsLeft--;
        } else {
            animateStepsLeft--;
            animating = false;
            // Rotations leave twisted false, so only twists reach the solve check.
            if (twisted) {
                twisted = false;
                signalIfSolved();
            }
        }
    }

    private void oneDanceMove() {
        if (animateStepsLeft > 1) {
            spinOneStep(twistAxis, true);
            renderPolyhedronOffscreen();
            showSolved = true;
            repaintSerially();
            animateStepsLeft--;
        } else {
            animateStepsLeft--;
            animating = false;
            showSolved = false;
            polyhedron.straighten();
            renderPolyhedronOffscreen();
            System.gc();
            gotoAskNameScreen();
        }
    }

    /**
     * Started with a count of 2. The first call shows the solved overlay and queues a frame. The
     * second holds it for a second, clears it and asks for a name.
     */
    private void oneSolvedMove() {
        if (animateStepsLeft > 1) {
            showSolved = true;
            repaintSerially();
            animateStepsLeft--;
        } else {
            sleep(1000); // Show "Solved" for a second
            animateStepsLeft--;
            animating = false;
            showSolved = false;
            showChoose = true;
            gotoAskNameScreen();
        }
    }

    private void oneMove() {
        switch (animateType) {
            case M_ROTATE :
            case M_TWIST :
                oneTwistOrRotateMove();
                break;
            case M_SOLVED :
                oneSolvedMove();
                break;
            case M_DANCE :
                oneDanceMove();
                break;
            default :
                break;
        }
    }
    protected int currentHallOfFame   = 0;
    protected PuzzleMidlet midlet;
    protected int trialLevel;
    protected Display display;
    /**
     * Called through callSerially. When the count is 0, stray calls do nothing.
     */
    public void run() {
        // Callback for moves in progress
        if (animateStepsLeft > 0)
            oneMove();
    }
    protected boolean clockOnscreen, paintClockOnly = false;
    protected boolean drawBackgroundOnly = false;
    protected boolean showChoose;
    protected boolean twisted = false;
    protected final int
        M_ROTATE = 1,
        M_TWIST  = 2,
        M_SOLVED = 3,
        M_DANCE  = 4;

    protected int animateType = M_ROTATE;
    protected int animateStepsLeft = 0;
    protected long lastStepTime = System.currentTimeMillis();
    protected final long MIN_TWIST_TIME = 300;
    private void startAnimation(int moveType) {
        animating = true;
        animateType = moveType;
        switch (animateType) {
            case M_ROTATE :
                twisted = false;
                animateStepsLeft = Polyhedron.TWISTSTEPS + 1;
                break;
            case M_TWIST :
                twisted = true;
                polyhedron.setTwisted(true);
                animateStepsLeft = Polyhedron.TWISTSTEPS + 1;
                break;
            case M_SOLVED :
                twisted = false;
                animateStepsLeft = 2;
                break;
            default :
                break;
        }
        // Performs the first frame at once; later frames come through run.
        oneMove();
    }

    private boolean polyhedronNeedsDrawing = true;
    private void solvedMove() {
        twistAxis = 1;
        startAnimation(M_SOLVED);
    }
    /**
     * Spins are counted when a move starts, for both twists and rotations.
     */
    protected void doTheMove(int axis, boolean twistMove) {
        incrementSpins();
        twistAxis = axis;
        if (twistMove)
            startAnimation(M_TWIST); // Use polyhedron as-is
        else
            startAnimation(M_ROTATE);
    }

    protected int twistAxis;
    public void paint(Graphics g) {
        // Flags are checked in priority order, and each one-shot flag is cleared once used. Only
        // the last branch draws a full frame.
        if(drawBackgroundOnly) {
            polyhedron.paintBackground(g);
            drawBackgroundOnly = false;
            return;
        }
        // After the canvas is shown again, a pending clock-only paint is dropped so the whole
        // frame is redrawn.
        if (polyhedronNeedsDrawing) {
            paintClockOnly = false;
            polyhedronNeedsDrawing = false;
        }
        if(paintClockOnly) {
            paintClock(g);
            paintClockOnly = false;
            return;
        }
        if(paintSolvedOnly) {
            g.drawImage(solvedPic, polyhedron.XORIGIN, polyhedron.YORIGIN,
                        Graphics.HCENTER | Graphics.VCENTER);
            paintSolvedOnly = false;
            return;
        }
        if(paintChooseOnly) {
            drawChoose(g);
            paintChooseOnly = false;
            return;
        }
        g.drawImage(offscreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        paintClock(g);
        if(showChoose) drawChoose(g);
        if(showSolved)
            g.drawImage(solvedPic, polyhedron.XORIGIN, polyhedron.YORIGIN,
                        Graphics.HCENTER | Graphics.VCENTER);
    }
    void repaintSerially() {
        // MIDP runs a callSerially target after pending repaints are serviced, so each animation
        // frame is on screen before the next step.
        repaint();
        display.callSerially(this);
    }
    private void spinOneStep(int axis, boolean clockwise) {
        polyhedron.setSpinVector(axis, clockwise);
        polyhedron.doSpin();
    }
    private void moveTheSegments() {
        polyhedron.straighten();
        if (twisted)
            polyhedron.twistSegments();
        else
            polyhedron.rotateSegments();
    }
    protected void showNotify() {
        // The clock runs only while the canvas is visible during a game in progress.
        if (midlet.midletState == 1)
            stopwatch.unpause();
        if(!polyhedron.jumbled()) showChoose = true;
        polyhedronNeedsDrawing = true;
    }
    protected void hideNotify() {
        if (midlet.midletState == 1)
            stopwatch.pause();
        paintClockOnly = false;
    }
    protected void drawChoose(Graphics g) {
        g.drawImage(choosePic, polyhedron.XORIGIN,
                    polyhedron.YORIGIN, Graphics.HCENTER + Graphics.VCENTER);
    }
    protected void renderPolyhedronOffscreen() {
        polyhedron.paintBackground(offscreenGraphics);
        polyhedron.paint(offscreenGraphics);
    }
    protected void resetPolyhedron() {
        midlet.midletState = 0;
        paintClockOnly = false;
        showChoose = false;
        drawBackgroundOnly = true;
        paintMe();
        polyhedron.unjumble();
        renderPolyhedronOffscreen();
        paintMe();
    }
    protected void paintMe() {
        repaint();
        serviceRepaints();
    }
    public void updateClock() {
        // 6,000,000 ms is 100 minutes, the limit secsToString can show. Past it, clock-only
        // repaints stop, and one full repaint follows the first tick over the limit.
        if(stopwatch.elapsed() < 6000000L) {
            clockOnscreen = true;
            paintClockOnly = true;
            paintMe();
        } else if(clockOnscreen) {
            clockOnscreen = false;
            paintMe();
        }
    }
    protected void paintClock(Graphics g) {
        if(midlet.midletState != 1) return;
        stopwatch.paintTheClock(g);
    }

    protected void checkPuzzle() {
        // With no level played yet, level 2 is chosen and a first-puzzle alert is shown.
        if (lastPuzzle == 0) {
            lastPuzzle = 2;
            PuzzleMidlet.setScreen(PuzzleMidlet.firstPuzzleAlert);
        }
    }

    protected void loadImages() {
        try {
            // A failed load is only logged and leaves the image null.
            solvedPic = Image.createImage("/PyramidCode/res/solved.png");

        } catch (Exception e) {
            System.out.println("Exception reading solved image: " + e);
        }
        try {
            choosePic = Image.createImage("/PyramidCode/res/choose.png");
        } catch (Exception e) {
            System.out.println("Exception reading choose image: " + e);
        }
        offscreenGraphics = offscreenImage.getGraphics();
    }

    public abstract void commandAction(Command command,
                                       Displayable displayable);

    /**
     * state and polyhedron are never assigned in this class, so a subclass must set them before
     * this runs.
     */
    protected void initPuzzle() {
        state.loadAllClassStates(midlet, this, PuzzleMidlet.fameForm);
        if(midlet.midletState == 1) stopwatch.unpause();
        renderPolyhedronOffscreen();
        if(!polyhedron.jumbled()) showChoose = true;
    }

    public PuzzleCanvas(PuzzleMidlet midlet, int clockX, int clockY) {
        stopwatch = new Stopwatch(clockX, clockY);
        this.midlet = midlet;
        // loadImages must run here because it sets offscreenGraphics, which every offscreen render
        // needs.
        display = Display.getDisplay(midlet);
        loadImages();
    }
}
