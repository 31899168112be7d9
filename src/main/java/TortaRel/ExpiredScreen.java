/*
 * Shows a fixed trial-expired message on a form whose only command goes back to the shared puzzle
 * canvas. The listener is set before jbInit adds the command and the text item.
 */
package TortaRel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ExpiredScreen extends Form {
    private PuzzleMidlet midlet;

    private StringItem string1 = new StringItem("", "");
    private Command commandBack = new Command("Назад", Command.EXIT, 1);
    private void jbInit() throws Exception {
        string1.setLabel("The trial of this program has expired");
        this.addCommand(commandBack);
        this.append(string1);
    }
    public void this_commandPerformed(Command c, Displayable d) {
        // Matches by command type, so any EXIT-type command added to this form would also return
        // to the canvas.
        if(c.getCommandType() == Command.EXIT)
        PuzzleMidlet.setScreen(PuzzleMidlet.puzzleCanvas);
    }

    public ExpiredScreen(PuzzleMidlet midlet) {
        super("Trial Expired");
        this.midlet = midlet;
        setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                this_commandPerformed(c, d);
            }
        });
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
