/*
 * Saves a game with "Выход" and starts the midlet again without deleting the record store, then
 * checks that the cube, level, spins, game state, clock and hall come back. A second test reloads
 * the same store with a file version of 1 and expects every part to go back to its initial state.
 */
package TortaRel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** What "Выход" saves comes back on the next start, and a game goes on with its clock. */
public class SavedStateTest extends Phone {
    @Test
    public void exitSavesTheGameAndTheNextStartResumesIt() throws Exception {
        start(true);
        command("5-Пазл");
        keys(Canvas.UP);
        // Hall 3 belongs to level 5; 42000 ms is 00:42.
        PuzzleMidlet.fameForm.placed(3, 42000);
        PuzzleMidlet.fameForm.addName("Ann");
        waitFor(() -> current() == PuzzleMidlet.fameForm);
        command("Сделать");
        // Lets the clock pass a second, so the saved time is one that the check can tell from a
        // fresh start.
        Thread.sleep(1100);
        byte [] colours = colours();
        long elapsed = canvas.stopwatch.elapsed();
        command("Выход");

        // start(false) keeps the record store that "Выход" wrote.
        start(false);
        assertArrayEquals(colours, colours());
        assertEquals(5, canvas.lastPuzzle);
        assertEquals(1, canvas.spins);
        assertEquals(1, canvas.midlet.midletState);
        // The clock comes back paused at the saved count and must go on from there, not from zero.
        assertTrue(canvas.stopwatch.elapsed() >= elapsed);
        waitFor(() -> canvas.stopwatch.elapsed() > elapsed + 500);
        // The name last entered is saved with the hall and offered again.
        assertEquals("Ann", PuzzleMidlet.fameForm.getDefaultName());
        command("Рекорды");
        assertEquals("Время:5-Пазл", current().getTitle());
        assertEquals("00:42\u00A0- Ann\n", text(PuzzleMidlet.fameForm));
    }

    @Test
    public void anotherFileVersionStartsAfresh() throws Exception {
        start(true);
        command("5-Пазл");
        command("Выход");
        start(false);
        assertTrue(canvas.polyhedron.jumbled());
        // The test expects version 1 to differ from the byte the game saves in "GlassCubeData", so
        // loadAllClassStates gives initMe to the midlet, the canvas and the fame form.
        new PuzzleState((byte)1, "GlassCubeData").loadAllClassStates(canvas.midlet, canvas, PuzzleMidlet.fameForm);
        assertFalse(canvas.polyhedron.jumbled());
        assertEquals(0, canvas.midlet.midletState);
        // initMe on the canvas leaves no level played, so lastPuzzle is 0.
        assertEquals(0, canvas.lastPuzzle);
    }
}
