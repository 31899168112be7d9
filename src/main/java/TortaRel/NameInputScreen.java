/*
 * Asks for a player name after a record time. OK hands the name to the records form, which stores
 * it at the slot found by its earlier placed call, and then that form is shown.
 */
package TortaRel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class NameInputScreen extends Form {
    private StringItem string1 = new StringItem("", "");
    /**
     * Limits the name to 8 characters of any kind.
     */
    private TextField nameField = new TextField("", "", 8, TextField.ANY);
    private Command cmOK = new Command("Ок", Command.OK, 1);

    /**
     * Pre-fills the field with the last name entered, so a returning player can just press OK.
     */
    public void setDefaultName() {
        nameField.setString(PuzzleMidlet.fameForm.getDefaultName());
    }
    private void jbInit() throws Exception {
        string1.setLabel("\u0423\u0441\u043F\u0435\u0448\u043D\u043E:");
        string1.setText("\u041D\u043E\u0432\u044B\u0439 \u0440\u0435\u043A\u043E\u0440\u0434!");
        nameField.setLabel("\u0412\u0430\u0448\u0435 \u0438\u043C\u044F:");
        this.addCommand(cmOK);
        this.append(string1);
        this.append(nameField);
    }
    public void this_commandPerformed(Command c, Displayable d) {
        if(c == cmOK) {
            String name = nameField.getString();
            // An empty name is passed on as is, and addName swaps in a placeholder.
            if(name == null) name = "";
            PuzzleMidlet.fameForm.addName(name);
            PuzzleMidlet.setScreen(PuzzleMidlet.fameForm);
        }
    }

    public NameInputScreen() {
        super("\u0412\u044B\u0441\u043E\u043A\u0430\u044F \u043E\u0446\u0435\u043D\u043A\u0430");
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
