/*
 * Builds a general text form from a title, label and body, with one command that returns to the
 * puzzle canvas.
 */
package TortaRel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class InfoScreen extends Form {
    /**
     * Points at the most recently constructed instance. It is set only after the constructor has
     * built the form.
     */
    static InfoScreen instance = null;
    private StringItem string1 = new StringItem("", "");
    private Command commandBack = new Command("Назад", Command.EXIT, 1);
    private void jbInit(String label, String text) throws Exception {
        string1.setLabel(label);
        string1.setText(text);
        this.addCommand(commandBack);
        this.append(string1);
    }
    public void this_commandPerformed(Command c, Displayable d) {
        // Only EXIT-type commands are handled, and the single command added here has that type.
        if(c.getCommandType() == Command.EXIT) PuzzleMidlet.setScreen(PuzzleMidlet.puzzleCanvas);
    }

    public InfoScreen(String title, String label, String text) {
        super(title);
        setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                this_commandPerformed(c, d);
            }
        });
        try {
            jbInit(label, text);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        instance = this;
    }
}
