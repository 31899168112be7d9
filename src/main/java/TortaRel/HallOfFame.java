package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * One level's hall of fame: the entries in place order, each a time in seconds and a name.
 * FameScreen fills and orders them.
 */
public class HallOfFame implements Savable {
    public int entries;
    public int [] secs = new int[10];
    public String [] name = new String[10];

    public void saveMe(DataOutputStream outputStream) throws IOException {
        outputStream.writeInt(entries);
        for(int i = 0; i < entries; i++) {
            outputStream.writeInt(secs[i]);
            outputStream.writeUTF(name[i]);
        }
    }
    public void loadMe(DataInputStream inputStream) throws EOFException, IOException {
        entries = inputStream.readInt();
        for(int i = 0; i < entries; i++) {
            secs[i] = inputStream.readInt();
            name[i] = inputStream.readUTF();
        }
    }
    public void initMe() {
        entries = 0;
    }
}
