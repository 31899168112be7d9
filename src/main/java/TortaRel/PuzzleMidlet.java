package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Base midlet: the screens of the game, the clock's timer, and the saved midletState, 1 while a
 * game is in progress and 0 otherwise.
 */
public abstract class PuzzleMidlet extends MIDlet implements Savable {
    public static PuzzleCanvas puzzleCanvas;
    public static InfoScreen infoForm;
    public static FameScreen fameForm;
    public static NameInputScreen nameInputForm;
    public static ExpiredScreen expiredForm;
    public static Alert aboutAlert;
    public static Alert freeVersionAlert;
    public static Alert firstPuzzleAlert;
    private static Display display;

    public int midletState;

    public static void setScreen(Displayable screen) {
        display.setCurrent(screen);
    }

    public void saveMe(DataOutputStream outputStream) throws IOException {
        outputStream.writeInt(midletState);
    }
    public void loadMe(DataInputStream inputStream) throws EOFException, IOException {
        midletState = inputStream.readInt();
    }
    public void initMe() {
        midletState = 0;
    }

    /**
     * The screens that the canvas needs, built before it: its constructor loads the fame table.
     */
    protected void init1(int numPuzzles) {
        display = Display.getDisplay(this);
        fameForm = new FameScreen(numPuzzles);
        nameInputForm = new NameInputScreen();
        expiredForm = new ExpiredScreen(this);
    }

    protected void initAbout() {
        aboutAlert = new Alert("Об игре", "Cube\nwww.puzzlestudio.example", null, AlertType.INFO);
    }

    /**
     * Starts the clock: once a second during a game, unless a move is being animated.
     */
    protected void init2() {
        new Timer().schedule(new TimerTask() {
            public void run() {
                if(midletState == 1 && !puzzleCanvas.animating()) puzzleCanvas.updateClock();
            }
        }, 1000, 1000);
    }

    public void startApp() {
        setScreen(puzzleCanvas);
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
        puzzleCanvas.state.saveAllClassStates(this, puzzleCanvas, fameForm);
    }
    public void exitMIDlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
