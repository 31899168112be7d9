/*
 * Solves level two through the menu and keys, then checks the name form, the halls of fame on
 * fameForm and the stopwatch. placed and addName add hall entries directly, without solving a
 * game; their times are in milliseconds, as 30000 shows as 00:30.
 */
package TortaRel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Solving a game, the name for the hall of fame, the halls, and the clock. */
public class GameTest extends Phone {
    static TextField nameField() {
        // The name's text field is item 1 of the name form.
        return (TextField)PuzzleMidlet.nameInputForm.get(1);
    }

    static void solveLevelTwo() throws Exception {
        command("2-Пазл");
        // solution(2) finds the two presses that undo the level's two random moves.
        keys(solution(2));
    }

    @Test
    public void solvingAGameStopsTheClockAndAsksForAName() throws Exception {
        start(true);
        solveLevelTwo();
        assertEquals(0, canvas.midlet.midletState);
        assertSame(PuzzleMidlet.nameInputForm, current());
        long stopped = canvas.stopwatch.elapsed();
        // Sleeping past one timer period shows that the clock no longer counts.
        Thread.sleep(1100);
        assertEquals(stopped, canvas.stopwatch.elapsed());
    }

    @Test
    public void solvingOutsideAGameOrTooSlowlyAsksNoName() throws Exception {
        start(true);
        // Four UPs bring the solved cube back round to solved, but with no game running, so no
        // name is asked.
        keys(Canvas.UP, Canvas.UP, Canvas.UP, Canvas.UP);
        assertSame(canvas, current());
        assertTrue(canvas.showChoose);
        // Ten entries at 0 ms fill hall 0, which holds ten (the size of HallOfFame's arrays), so
        // the level-two time that follows cannot be placed.
        for(int i = 0; i < 10; i++) {
            PuzzleMidlet.fameForm.placed(0, 0);
            PuzzleMidlet.fameForm.addName("Fast");
        }
        waitFor(() -> current() == PuzzleMidlet.fameForm);
        command("Сделать");
        solveLevelTwo();
        assertEquals(0, canvas.midlet.midletState);
        assertSame(canvas, current());
    }

    @Test
    public void theNameGoesIntoTheHallAndComesBackNextTime() throws Exception {
        start(true);
        solveLevelTwo();
        assertEquals("Высокая оценка", current().getTitle());
        assertEquals(8, nameField().getMaxSize());
        assertEquals("", nameField().getString());
        nameField().setString("Ann");
        // Confirming the name shows the hall it went into.
        command("Ок");
        assertSame(PuzzleMidlet.fameForm, current());
        assertTrue(text(PuzzleMidlet.fameForm).matches("00:0\\d\u00A0- Ann\n"));

        command("Сделать");
        solveLevelTwo();
        // The name given last time is offered again.
        assertEquals("Ann", nameField().getString());
        nameField().setString("");
        command("Ок");
        // An empty name is shown as "Скоро". The two entries may have the same second, so the
        // pattern allows either order.
        assertTrue(text(PuzzleMidlet.fameForm).matches("(00:0\\d\u00A0- (Ann|Скоро)\n){2}"));
        assertTrue(text(PuzzleMidlet.fameForm).contains("Скоро"));

        PuzzleMidlet.fameForm.placed(0, 0);
        // A null name must not break the list, and it leaves the default name empty.
        PuzzleMidlet.fameForm.addName(null);
        assertTrue(text(PuzzleMidlet.fameForm).matches("(00:0\\d\u00A0- (Ann|Скоро)\n){3}"));
        assertEquals("", PuzzleMidlet.fameForm.getDefaultName());
    }

    @Test
    public void recordsListTheCurrentLevelFastestFirstAndGoRound() {
        start(true);
        command("4-Пазл");
        command("Рекорды");
        assertEquals("Время:4-Пазл", current().getTitle());
        assertEquals("4 Пазл еще не решен", text(PuzzleMidlet.fameForm));
        // Seven presses go from level 4 to 11-Пазл, and the eighth goes round to 2-Пазл.
        for(int level = 5; level <= 12; level++) command("Далее");
        assertEquals("Время:2-Пазл", current().getTitle());

        // 70000 ms is added first, yet the list is in order of time: 00:30 and then 01:10.
        PuzzleMidlet.fameForm.placed(0, 70000);
        PuzzleMidlet.fameForm.addName("Slow");
        PuzzleMidlet.fameForm.placed(0, 30000);
        PuzzleMidlet.fameForm.addName("Fast");
        assertEquals("00:30\u00A0- Fast\n01:10\u00A0- Slow\n", text(PuzzleMidlet.fameForm));
        command("Сделать");
        assertSame(canvas, current());
    }

    @Test
    public void theClockCountsOnlyWhileTheCubeIsShown() throws Exception {
        start(true);
        command("3-Пазл");
        // Waits until the canvas has drawn the clock before checking it.
        waitFor(() -> canvas.clockOnscreen);
        assertTrue(clockShown());
        command("Правила");
        waitFor(() -> current() == PuzzleMidlet.infoForm);
        long paused = canvas.stopwatch.elapsed();
        Thread.sleep(1100);
        // On the rules screen the clock is paused, so its count stays the same over more than a
        // second.
        assertEquals(paused, canvas.stopwatch.elapsed());
        command("Назад");
        // Going back to the cube restarts the clock from where it paused.
        waitFor(() -> canvas.stopwatch.elapsed() > paused + 500);
    }
}
