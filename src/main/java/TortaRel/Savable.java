package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * A part of the game that PuzzleState keeps across runs.
 */
public interface Savable {
    public void saveMe(DataOutputStream outputStream) throws IOException;
    public void loadMe(DataInputStream inputStream) throws EOFException, IOException;
    public void initMe();
}
