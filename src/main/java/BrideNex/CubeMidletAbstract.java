/*
 * Abstract MIDlet base for the glass cube puzzle whose constructor sets the puzzle count, builds
 * the cube canvas and the rules screen, and prepares two info alerts. The steps run in a fixed
 * order: init1 first, then the canvas and info screen, the alerts and initAbout, and init2 last.
 */
package BrideNex;

import TortaRel.InfoScreen;
import TortaRel.PuzzleCanvas;
import TortaRel.PuzzleMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

public abstract class CubeMidletAbstract extends PuzzleMidlet
{
	private void createInstances()
	{
		puzzleCanvas = new GlassCubeCanvas(this);
		// Must follow the canvas assignment, because the control text is chosen from the canvas's
		// phone type.
		makeInfoScreen();
	}

	private void makeInfoScreen() 
	{
		int phType = puzzleCanvas.phoneType();
		String controlText;
		switch (phType) 
		{
			case PuzzleCanvas.PH_MOT_I95CL:
				controlText = "\n" +
				"Нажимайте вверх, влево или вправо для того, " +
				"чтобы крутить каждую из трех передних граней " +
				"куба по часовой стрелке.\n";
				break;
			default:
				controlText = "\n" +
				"Нажимайте вверх, влево или вправо для того, " +
				"чтобы крутить каждую из трех передних граней " +
				"куба по часовой стрелке.\n";
		}
		
		String infoText =
				"ПРАВИЛА:\n" +
				"В вашем распоряжении стеклянный куб, " +
				"который является прозрачным, " +
				"вы можете свободно видеть все стороны сразу. " +
				"Цель состоит в том, чтобы решить куб, " +
				"так чтобы на каждой грани был только один цвет.\n" +						
				"УПРАВЛЕНИЕ: " + controlText + 
				"СОВЕТ:\n" +
				"Вы можете выйти из головоломки в любое время " +
				"и возобновить ее позже." +
				"\n\n" + "\n\n" + "\n\n" + "\n\n";

		infoForm = new InfoScreen("Инфо", "", infoText);
	}
	
	public CubeMidletAbstract()
	{	
		// Ten, the same count as the canvas's puzzle commands numbered 2 through 11.
		final int NUMPUZZLES = 10;
		init1(NUMPUZZLES);
		createInstances();
		freeVersionAlert = new Alert(
				"Бесплатная версия", 
				"Логические уровни выше 2 доступны в полной версии Cube www.puzzlestudio.example", 
				null, 
				AlertType.INFO);
		
		initAbout();
		firstPuzzleAlert = new Alert(
				"2-Пазл", 
				"Первая головоломка в идеале решается в 2 поворота. ",
				null, 
				AlertType.INFO);
		init2();
	}
}
