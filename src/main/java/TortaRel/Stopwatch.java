package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game clock. It counts only while it is not paused, and draws itself as mm:ss.
 */
public class Stopwatch implements Savable {
    private int clockX, clockY;
    private long counted;       // ms counted up to the last pause
    private long startTime;     // when the clock last went on
    private boolean paused = true;

    public void start() {
        counted = 0;
        startTime = System.currentTimeMillis();
        paused = false;
    }
    public void pause() {
        if(paused) return;
        counted = elapsed();
        paused = true;
    }
    public void unpause() {
        if(!paused) return;
        startTime = System.currentTimeMillis();
        paused = false;
    }
    public long elapsed() {
        if(paused) return counted;
        return counted + System.currentTimeMillis() - startTime;
    }

    /**
     * Clears its own box first, because updateClock repaints only the clock over the last frame.
     */
    public void paintTheClock(Graphics g) {
        int secs = (int)(elapsed() / 1000);
        int mins = secs / 60;
        secs = secs % 60;
        String str = (mins < 10 ? "0" : "") + mins + (secs < 10 ? ":0" : ":") + secs;
        Font font = g.getFont();
        g.setColor(0xFFFFFF);
        g.fillRect(clockX, clockY, font.stringWidth("00:00") + 4, font.getHeight());
        g.setColor(0x000000);
        g.drawString(str, clockX + 2, clockY, Graphics.LEFT | Graphics.TOP);
    }

    public void saveMe(DataOutputStream outputStream) throws IOException {
        outputStream.writeLong(elapsed());
    }
    /**
     * A loaded clock stays paused until unpause.
     */
    public void loadMe(DataInputStream inputStream) throws EOFException, IOException {
        counted = inputStream.readLong();
        paused = true;
    }
    public void initMe() {
        counted = 0;
        paused = true;
    }

    public Stopwatch(int clockX, int clockY) {
        this.clockX = clockX;
        this.clockY = clockY;
    }
}
