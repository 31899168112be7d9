package TortaRel;

import javax.microedition.lcdui.Graphics;

/**
 * The puzzle's figure: its coloured pieces, the moves that turn them, and its drawing, centred on
 * XORIGIN, YORIGIN. A move is drawn in TWISTSTEPS steps of doSpin and then made on the pieces by
 * twistSegments (one layer) or rotateSegments (the whole figure).
 */
public abstract class Polyhedron implements Savable {
    public static final int TWISTSTEPS = 6;
    public int XORIGIN, YORIGIN;

    protected boolean twisted;
    protected int spinAxis;
    protected boolean clockwise;

    /** True: doSpin turns only the layer of the spin axis; false: the whole figure. */
    public void setTwisted(boolean twisted) {
        this.twisted = twisted;
    }
    public void setSpinVector(int axis, boolean clockwise) {
        spinAxis = axis;
        this.clockwise = clockwise;
    }

    /** From the solved figure, n random moves that n clockwise twists undo. */
    public abstract void nPuzzle(int n);
    public abstract boolean jumbled();
    public abstract void unjumble();
    /** Squares the drawn geometry again, with the pieces' current colours. */
    public abstract void straighten();
    /** Turns the drawn geometry one step of a quarter turn about the spin axis. */
    public abstract void doSpin();
    public abstract void twistSegments();
    public abstract void rotateSegments();
    public abstract void paintBackground(Graphics g);
    public abstract void paint(Graphics g);
}
