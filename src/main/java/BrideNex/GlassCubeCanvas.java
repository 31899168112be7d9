/*
 * Glass cube play screen that turns menu commands and game keys into puzzle actions. The
 * constructor builds every command, registers them with this canvas as listener, sets up saved
 * state and a Cube sized to the canvas, then calls initPuzzle. Commands switch screens, reset, or
 * deal a puzzle of a chosen level through nPuzzle, while keys turn a front face through doTheMove
 * unless the app has expired or an animation is running.
 */
package BrideNex;

import TortaRel.PuzzleCanvas;
import TortaRel.PuzzleMidlet;
import TortaRel.PuzzleState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Cube puzzle control panel.
 *
 */
class GlassCubeCanvas extends PuzzleCanvas
{
	/**
	 * Shared priority for the screen commands, so Exit, created with priority 1, sorts ahead of
	 * them.
	 */
	private final int PRI = 2;  // command priority
	
	private Command cmExit;
    private Command cmSame;
    private Command cmInfo;           
    private Command cmFame;           
    private Command cmReset;
    private Command cmPuzzle2;
    private Command cmPuzzle3;   
    private Command cmPuzzle4;   
    private Command cmPuzzle5;
    private Command cmPuzzle6;   
    private Command cmPuzzle7;
    private Command cmPuzzle8;
    private Command cmPuzzle9;
    private Command cmPuzzle10;
    private Command cmPuzzle11;
    private Command cmAbout;           
      
    //======================================================================
    //	events
    //======================================================================
    public void commandAction(final Command c, final Displayable d)
	{		
		if (c == cmExit)
			midlet.exitMIDlet();
        else if (c == cmInfo)
			PuzzleMidlet.setScreen(PuzzleMidlet.infoForm);
        else if (c == cmReset)
            resetPolyhedron();
        else if (c == cmSame) 
        {
        	// checkPuzzle runs before a new puzzle is dealt at lastPuzzle, the level last played.
        	checkPuzzle();
        	nPuzzle(lastPuzzle);
        }
		else if (c == cmPuzzle2)
			nPuzzle(2);
        else if (c == cmPuzzle3)
            nPuzzle(3);
        else if (c == cmPuzzle4)
            nPuzzle(4);
        else if (c == cmPuzzle5)
            nPuzzle(5);
        else if (c == cmPuzzle6)
            nPuzzle(6);
        else if (c == cmPuzzle7)
            nPuzzle(7);
        else if (c == cmPuzzle8)
            nPuzzle(8);
        else if (c == cmPuzzle9)
            nPuzzle(9);
        else if (c == cmPuzzle10)
            nPuzzle(10);
        else if (c == cmPuzzle11)
            nPuzzle(11);
        else if (c == cmFame)
        {
			// Loads the form with currentHallOfFame before switching to it.
			PuzzleMidlet.fameForm.showHall(currentHallOfFame);
            PuzzleMidlet.setScreen(PuzzleMidlet.fameForm);
        }
        else if (c == cmAbout)
            showAbout();
	}
	
	// ---------------------------------------------------------------------
	public void keyPressed(final int code)
	{	
		// Any key press clears showChoose, even one that is then ignored.
		showChoose = false;
		
		// Once expired, every key only shows the expired form; keys pressed while animating are
		// dropped, so no move starts during another.
		if (appExpired())
		{
            PuzzleMidlet.setScreen(PuzzleMidlet.expiredForm);
			return;
		}
		else if (animating)
			return;
		
 		// Game actions let both arrow keys and their phone-specific equivalents work; UP turns
 		// face 2, RIGHT face 1 and LEFT face 0, and other keys do nothing.
 		final int game = getGameAction(code);
		switch (game)
		{
		case Canvas.UP:
            doTheMove(2, true);
			break;
		case Canvas.RIGHT:
            doTheMove(1, true);
			break;
		case Canvas.LEFT:
            doTheMove(0, true);
            break;
		default:
			break;
		}
		// Reached only when no early return fired, so a collection is requested after each handled
		// key, including unmapped ones.
		System.gc();
	}

	// ---------------------------------------------------------------------
	private void addCommands()
	{
		addCommand(cmExit);
		addCommand(cmSame);
        addCommand(cmInfo);
        addCommand(cmFame);
    	addCommand(cmReset);
    	addCommand(cmPuzzle2);
    	addCommand(cmPuzzle3);
    	addCommand(cmPuzzle4);
    	addCommand(cmPuzzle5);
    	addCommand(cmPuzzle6);
    	addCommand(cmPuzzle7);
    	addCommand(cmPuzzle8);
    	addCommand(cmPuzzle9);
    	addCommand(cmPuzzle10);
    	addCommand(cmPuzzle11);
    	addCommand(cmAbout);
		// This canvas handles its own commands, so commandAction receives every menu selection.
		setCommandListener(this);
	}

	//======================================================================
	//	public
	//======================================================================
	/** Constructor */
	public GlassCubeCanvas(final PuzzleMidlet midlet)
	{
		super(midlet, 5, 5);
		
        cmExit = new Command("Выход", Command.EXIT, 1);
        cmSame = new Command("Новая", Command.SCREEN, PRI);            
        cmInfo = new Command("Правила", Command.SCREEN, PRI);           
        cmFame = new Command("Рекорды", Command.SCREEN, PRI);           
        cmReset = new Command("Сброс", Command.SCREEN, PRI);
        cmPuzzle2 = new Command("2-Пазл", Command.SCREEN, PRI);
        cmPuzzle3 = new Command("3-Пазл", Command.SCREEN, PRI);    
        cmPuzzle4 = new Command("4-Пазл", Command.SCREEN, PRI);    
        cmPuzzle5 = new Command("5-Пазл", Command.SCREEN, PRI);  
        cmPuzzle6 = new Command("6-Пазл", Command.SCREEN, PRI);   
        cmPuzzle7 = new Command("7-Пазл", Command.SCREEN, PRI);
        cmPuzzle8 = new Command("8-Пазл", Command.SCREEN, PRI); 
        cmPuzzle9 = new Command("9-Пазл", Command.SCREEN, PRI); 
        cmPuzzle10 = new Command("10-Пазл", Command.SCREEN, PRI); 
        cmPuzzle11 = new Command("11-Пазл", Command.SCREEN, PRI); 		
        cmAbout = new Command("Об игре", Command.SCREEN, PRI);  
        
        // Matches the free-version alert, which offers levels above 2 only in the full version.
        trialLevel = 2;
		// Called after all commands are created, otherwise null commands would be added.
		addCommands();
		
		final byte FILEVERSION = 0;		// bump this on data change
        state = new PuzzleState(FILEVERSION, "GlassCubeData");

		// The cube takes the canvas dimensions and is built before initPuzzle is called.
		polyhedron = new Cube(getWidth(), getHeight());		
		initPuzzle();
	}

}
