package TortaRel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Drives the game as a player does: the phone's headless runner starts BrideNex.CubeMidlet, and
 * commands and keys go in through the phone's display. The record store lies under user.home.
 */
public abstract class Phone {
    /** The keys that turn the faces of axes 0, 1 and 2. */
    static final int [] KEYS = {Canvas.LEFT, Canvas.RIGHT, Canvas.UP};

    static PuzzleCanvas canvas;

    /** Starts the midlet; fresh throws away what earlier runs saved. */
    static void start(boolean fresh) {
        if(fresh) delete(new File(System.getProperty("user.home")));
        PuzzleCanvas old = PuzzleMidlet.puzzleCanvas;
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "BrideNex.CubeMidlet"});
        waitFor(() -> PuzzleMidlet.puzzleCanvas != old && current() == PuzzleMidlet.puzzleCanvas);
        canvas = PuzzleMidlet.puzzleCanvas;
    }

    @After
    public void exit() {
        if(canvas != null) canvas.midlet.exitMIDlet();
        canvas = null;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static boolean hasCommand(String label) {
        for(Object ui : display().getCurrentUI().getCommandsUI())
            if(((CommandUI)ui).getCommand().getLabel().equals(label)) return true;
        return false;
    }

    static void command(String label) {
        for(Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI)ui).getCommand();
            if(command.getLabel().equals(label)) {
                display().commandAction(command, current());
                settle();
                return;
            }
        }
        fail("no command " + label + " on " + current());
    }

    /** Presses the keys of game actions, one after another as the turns end. */
    static void keys(int... gameActions) {
        for(int action : gameActions) {
            display().keyPressed(canvas.getKeyCode(action));
            settle();
        }
    }

    /** Waits until the events sent so far are handled and no turn is animated. */
    static void settle() {
        boolean [] done = {false};
        display().getDisplay().callSerially(() -> done[0] = true);
        waitFor(() -> done[0] && !canvas.animating());
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch(InterruptedException e) {
            }
        }
    }

    /** The text of a form's first item. */
    static String text(Form form) {
        return ((StringItem)form.get(0)).getText();
    }

    /** The cube's 24 colours, as it saves them. */
    static byte [] colours() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        canvas.polyhedron.saveMe(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    /**
     * The n keys that solve the cube, found by trying the turns on the cube, which is put back as
     * it was; null when no n presses solve it.
     */
    static int [] solution(int n) throws IOException {
        byte [] start = colours();
        int [] keys = null;
        for(int code = 0, codes = (int)Math.pow(3, n); code < codes && keys == null; code++) {
            canvas.polyhedron.loadMe(new DataInputStream(new ByteArrayInputStream(start)));
            int [] tried = new int[n];
            for(int i = 0, rest = code; i < n; i++, rest /= 3) {
                canvas.polyhedron.setSpinVector(rest % 3, true);
                canvas.polyhedron.twistSegments();
                tried[i] = KEYS[rest % 3];
            }
            if(!canvas.polyhedron.jumbled()) keys = tried;
        }
        canvas.polyhedron.loadMe(new DataInputStream(new ByteArrayInputStream(start)));
        return keys;
    }

    /** Whether the canvas draws the clock over its top left corner. */
    static boolean clockShown() {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        Graphics g = image.getGraphics();
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.paint(g);
        int [] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 6, 6, 1, 1);
        return (rgb[0] & 0xFFFFFF) == 0xFFFFFF;
    }

    private static void delete(File file) {
        File [] files = file.listFiles();
        if(files != null) for(File f : files) delete(f);
        file.delete();
    }
}
