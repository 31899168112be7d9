/*
 * Starts the midlet fresh and walks through its menu: the commands shown on the canvas, the first
 * new game, the rules, the about alert and the expired form. Each screen is checked by the title
 * or text it shows, and by the canvas coming back as the current screen.
 */
package TortaRel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The start, the menu and the screens that lead back to the cube. */
public class MidletTest extends Phone {
    @Test
    public void startShowsTheSolvedCubeWithNoClockAndTheWholeMenu() {
        start(true);
        assertFalse(canvas.polyhedron.jumbled());
        assertFalse(clockShown());
        // The canvas must carry all sixteen commands, the ten levels 2 to 11 among them.
        String [] labels = {"Выход", "Новая", "Правила", "Рекорды", "Сброс", "2-Пазл", "3-Пазл", "4-Пазл",
            "5-Пазл", "6-Пазл", "7-Пазл", "8-Пазл", "9-Пазл", "10-Пазл", "11-Пазл", "Об игре"};
        for(String label : labels) assertTrue(label, hasCommand(label));
    }

    @Test
    public void newPlaysLevelTwoFirstThenTheLastLevelPlayed() {
        start(true);
        command("Новая");
        // The first "Новая" shows firstPuzzleAlert before it starts level 2.
        assertSame(PuzzleMidlet.firstPuzzleAlert, current());
        command("OK");
        assertSame(canvas, current());
        assertEquals(2, canvas.lastPuzzle);
        assertTrue(canvas.polyhedron.jumbled());
        assertEquals(1, canvas.midlet.midletState);

        command("4-Пазл");
        // Once a level has been played, "Новая" goes straight to that level, with no alert.
        command("Новая");
        assertSame(canvas, current());
        assertEquals(4, canvas.lastPuzzle);
        // Level 4 uses hall 2, two below the level.
        assertEquals(2, canvas.currentHallOfFame);
    }

    @Test
    public void rulesShowTheInfoFormUntilBack() {
        start(true);
        command("Правила");
        assertEquals("Инфо", current().getTitle());
        assertTrue(text(PuzzleMidlet.infoForm).startsWith("ПРАВИЛА:"));
        command("Назад");
        assertSame(canvas, current());
    }

    @Test
    public void aboutShowsItsAlertAndReturns() {
        start(true);
        command("Об игре");
        assertSame(PuzzleMidlet.aboutAlert, current());
        command("OK");
        assertSame(canvas, current());
    }

    /** appExpired() is false as the code stands: keys turn the cube, and the form leads back. */
    @Test
    public void expiredFormLeadsBackToTheCube() {
        start(true);
        // One UP jumbles the cube, so keys still reach the canvas and the trial has not ended.
        keys(Canvas.UP);
        assertSame(canvas, current());
        assertTrue(canvas.polyhedron.jumbled());
        // The expired form is shown by hand, because the game does not lead to it here.
        PuzzleMidlet.setScreen(PuzzleMidlet.expiredForm);
        waitFor(() -> current() == PuzzleMidlet.expiredForm);
        assertEquals("Trial Expired", current().getTitle());
        command("Назад");
        assertSame(canvas, current());
    }
}
