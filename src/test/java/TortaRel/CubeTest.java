/*
 * Plays the cube through Phone, pressing menu commands and the keys of KEYS, and reads the
 * stickers back as the bytes that Cube.saveMe writes. Each test calls start(true) first, so
 * nothing saved by an earlier run carries over, and Phone's exit closes the midlet after it.
 */
package TortaRel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Levels, turns and reset, and the rules of the glass cube under them. Sticker s lies on face
 * s / 4: 0 left-front (red), 1 right-front (blue), 2 top (white), and 3, 4 and 5 the faces behind
 * them (orange, green, yellow); stickers 0 and 1 are the top row of face 0, 4 and 6 that of face 1.
 */
public class CubeTest extends Phone {
    @Test
    public void levelGivesAJumbledCubeThatItsOwnNumberOfPressesSolves() throws Exception {
        start(true);
        command("5-Пазл");
        assertTrue(canvas.polyhedron.jumbled());
        assertEquals(5, canvas.lastPuzzle);
        // The hall index runs two below the level: level 5 gives 3 here, and level 4 gives 2 in
        // MidletTest.
        assertEquals(3, canvas.currentHallOfFame);
        assertEquals(1, canvas.midlet.midletState);
        // The clock was only just started by the level, so it has counted less than a second.
        assertTrue(canvas.stopwatch.elapsed() < 1000);
        // solution(3) tries all 3^3 = 27 sequences of clockwise twists and puts the cube back each
        // time; the test expects none of them to solve this five-move puzzle.
        assertNull("fewer presses", solution(3));
        int [] keys = solution(5);
        assertNotNull(keys);
        keys(keys);
        assertFalse(canvas.polyhedron.jumbled());
    }

    @Test
    public void upTurnsTheTopFaceClockwiseAndFourTurnsGiveTheStartBack() throws Exception {
        start(true);
        byte [] solved = colours();
        keys(Canvas.UP);
        byte [] turned = colours();
        // UP turns axis 2, the top layer, clockwise. For example, sticker 4 at (1,2,1) goes to
        // (2,-1,1), which is sticker 1, and sticker 6 at (-1,2,1) goes to sticker 0, so the top
        // row of face 0 turns blue (1).
        assertArrayEquals(new byte[] {1, 1, 0, 0}, new byte[] {turned[0], turned[1], turned[2], turned[3]});
        // Stickers 4 and 6 take orange (3) from face 3 behind face 0, whose sticker at (-2,1,1)
        // lands on (1,2,1).
        assertArrayEquals(new byte[] {3, 3}, new byte[] {turned[4], turned[6]});
        keys(Canvas.UP, Canvas.UP, Canvas.UP);
        assertArrayEquals(solved, colours());
        // spins counts only the presses that turned the cube: here four UPs.
        assertEquals(4, canvas.spins);
    }

    @Test
    public void eachKeyTurnsOnlyTheLayerOfItsOwnFace() throws Exception {
        start(true);
        for(int axis = 0; axis < 3; axis++) {
            keys(KEYS[axis]);
            byte [] turned = colours();
            for(int face = 0; face < 6; face++) {
                boolean kept = true;
                for(int s = face * 4; s < face * 4 + 4; s++) kept &= turned[s] == face;
                // A quarter turn keeps only two faces whole: the turned face, whose stickers move
                // round within it, and the face opposite it, which stays put. The other four faces
                // each take a row from a neighbour.
                assertEquals(face == axis || face == axis + 3, kept);
            }
            // Resets to solved, so that each axis is checked from the same start.
            command("Сброс");
        }
    }

    @Test
    public void otherKeysAndKeysDuringATurnDoNothing() throws Exception {
        start(true);
        // DOWN and FIRE are not in KEYS, so they must neither jumble the cube nor count as spins.
        keys(Canvas.DOWN, Canvas.FIRE);
        assertFalse(canvas.polyhedron.jumbled());
        assertEquals(0, canvas.spins);
        // UP is pressed without settle, so LEFT comes while the turn is still animated and must be
        // dropped.
        display().keyPressed(canvas.getKeyCode(Canvas.UP));
        keys(Canvas.LEFT);
        assertEquals(1, canvas.spins);
    }

    @Test
    public void resetSolvesTheCubeAndEndsTheGame() {
        start(true);
        command("3-Пазл");
        // clockShown looks for the clock's white box at pixel (6, 6).
        assertTrue(clockShown());
        command("Сброс");
        assertFalse(canvas.polyhedron.jumbled());
        assertEquals(0, canvas.midlet.midletState);
        assertFalse(clockShown());
    }

    /** The trial limit, which stays off as the code sets fullVersion. */
    @Test
    public void withoutTheFullVersionLevelsAboveTwoOnlyShowAnAlert() {
        start(true);
        // The trial limit is switched on by hand here.
        canvas.fullVersion = false;
        command("3-Пазл");
        assertSame(PuzzleMidlet.freeVersionAlert, current());
        assertFalse(canvas.polyhedron.jumbled());
        command("OK");
        command("2-Пазл");
        assertTrue(canvas.polyhedron.jumbled());
    }
}
