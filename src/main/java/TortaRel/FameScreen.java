/*
 * Keeps one best-times table per puzzle level and shows them one at a time. A finished game first
 * calls placed to find the insertion slot, then addName stores the name there and shows that
 * table. The slot and time are held in latestHall, latestPlacing and latestPlacingSecs between
 * those two calls. The OK command cycles through the tables. saveMe, loadMe and initMe handle the
 * last typed name and every table, in index order.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class FameScreen extends Form implements Savable {
    private StringItem string1 = new StringItem("", "");
    private Command cmOK    = new Command("Далее", Command.OK, 1);
    private Command cmBack  = new Command("Сделать", Command.BACK, 1);
    private int numPuzzles;

    private HallOfFame [] hallOfFame;

    private int latestPlacingSecs = 0;
    private int latestHall = 0;
    private int latestPlacing = 0;

    private String defaultName;

    public String getDefaultName() {
        return defaultName;
    }

    /**
     * Finds the lowest index whose stored time is strictly slower than the new one, so ties go
     * after existing entries. With times 30, 50, 70 and a new 60, the slot is 2. Returns false
     * only when the slot is 10, meaning a full table with no slower entry.
     */
    public boolean placed(int hallNo, long elapsed) {
        latestHall = hallNo;
        latestPlacingSecs = (int)(elapsed / 1000);
        latestPlacing = 0;
        latestPlacing = hallOfFame[hallNo].entries;
        for(int i = latestPlacing - 1; i >= 0; i--) {
            if(latestPlacingSecs < hallOfFame[hallNo].secs[i])
                latestPlacing = i;
        }
        return (latestPlacing < 10);
    }

    /**
     * Formats seconds as MM:SS by taking digits right to left, using modulo 6 for the tens of
     * seconds. 125 gives 02:05, and anything from 6000 (100 minutes) up shows as stars.
     */
    private String secsToString(int val) {
        int dig, left;
        String str;
        Integer digit;

        left = val;
        if(val >= 6000) return ("**:**");
        dig = left % 10;
        digit = new Integer(dig);
        str = digit.toString();
        left = left / 10;
        dig = left % 6;
        digit = new Integer(dig);
        str = ":" + digit.toString() + str;
        left = left / 6;
        dig = left % 10;
        digit = new Integer(dig);
        str = digit.toString() + str;
        left = left / 10;
        dig = left % 10;
        digit = new Integer(dig);
        str = digit.toString() + str;
        return str;
    }

    public void showHall(int hallNo) {
        latestHall = hallNo;

        // Levels are numbered from 2, so table 0 is shown as level 2.
        Integer puzzleNo = new Integer(hallNo + 2);

        this.setTitle("\u0412\u0440\u0435\u043c\u044f:"  + puzzleNo.toString() + "-\u041f\u0430\u0437\u043b");
        String str = new String("");
        if(hallOfFame[hallNo].entries != 0) {
            string1.setLabel("\u041c\u0438\u043d:\u0441\u0435\u043a - " + "\u0418\u043c\u044f:\n");
            for(int i = 0; i < hallOfFame[hallNo].entries; i++) {
                str = str + secsToString(hallOfFame[hallNo].secs[i]) + "\u00A0- " + hallOfFame[hallNo].name[i] + "\n";
            }
        } else {
            string1.setLabel("");
            str = str + puzzleNo.toString() + " П\u0430\u0437\u043B \u0435\u0449\u0435 \u043D\u0435 \u0440\u0435\u0448\u0435\u043D";
        }
        string1.setText(str);
        PuzzleMidlet.setScreen(this);
        System.gc();
    }
    private void showNextHall() {
        latestHall++;
        if(latestHall == numPuzzles) latestHall = 0;
        showHall(latestHall);
    }
    public void addName(String name) {
        int i;
        int hallNo  = latestHall;

        // The raw name, even when empty, is kept as the next default, while the table gets a
        // placeholder for an empty one.
        defaultName = (name == null) ? "" : name;
        if(name == null || (name.length() == 0)) name = "\u0421\u043A\u043E\u0440\u043E"; // Coming Soon

        // Shifts slower entries down by one, working from the end back to the slot. Index 10 is
        // skipped, so in a full table the old tenth entry is overwritten and dropped.
        for(i = hallOfFame[hallNo].entries; i > latestPlacing; i--) {
            if((i < 10) & (i > 0)) {
                hallOfFame[hallNo].name[i] = hallOfFame[hallNo].name[i - 1];
                hallOfFame[hallNo].secs[i] = hallOfFame[hallNo].secs[i - 1];
            }
        }
        if(hallOfFame[hallNo].entries < 10) hallOfFame[hallNo].entries++;
        hallOfFame[hallNo].name[latestPlacing] = name;
        hallOfFame[hallNo].secs[latestPlacing] = latestPlacingSecs;
        showHall(hallNo);
    }
    public void this_commandPerformed(Command c, Displayable d) {
        if(c == cmOK) showNextHall();
        else if(c == cmBack) PuzzleMidlet.setScreen(PuzzleMidlet.puzzleCanvas);
    }
    /**
     * loadMe must read in this same order, and numPuzzles must match the count used when saving.
     */
    public void saveMe(DataOutputStream outputStream) throws IOException {
        outputStream.writeUTF(defaultName);
        for(int i = 0; i < numPuzzles; i++) hallOfFame[i].saveMe(outputStream);
    }
    public void loadMe(DataInputStream inputStream) throws EOFException, IOException {
        defaultName = inputStream.readUTF();
        for(int i = 0; i < numPuzzles; i++) hallOfFame[i].loadMe(inputStream);
    }
    public void initMe() {
        defaultName = "";
        for(int i = 0; i < numPuzzles; i++) hallOfFame[i].initMe();
    }
    private void jbInit() throws Exception {
        hallOfFame = new HallOfFame[numPuzzles];
        for(int i = 0; i < numPuzzles; i++) hallOfFame[i] = new HallOfFame();
        this.addCommand(cmOK);
        this.addCommand(cmBack);
        this.append(string1);
        defaultName = new String("");
    }
    /**
     * numPuzzles is set before jbInit so the tables array gets the right length.
     */
    public FameScreen(int numberOfPuzzles) {
        super("\u0420\u0435\u043A\u043E\u0440\u0434\u044B");
        numPuzzles = numberOfPuzzles;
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
