package TortaRel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the midlet, the canvas and the fame table across runs, as the one record of an RMS record
 * store: the file version, then each part in the order given.
 */
public class PuzzleState {
    private byte fileVersion;
    private String name;

    /**
     * Any part that cannot be read back, a store with nothing saved, or another file version, gives
     * every part its initial state.
     */
    public void loadAllClassStates(Savable midlet, Savable canvas, Savable fame) {
        Savable [] parts = {midlet, canvas, fame};
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            if(store.getNumRecords() > 0) {
                DataInputStream inputStream = new DataInputStream(
                    new ByteArrayInputStream(store.getRecord(1)));
                if(inputStream.readByte() == fileVersion) {
                    for(int i = 0; i < parts.length; i++) parts[i].loadMe(inputStream);
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            close(store);
        }
        for(int i = 0; i < parts.length; i++) parts[i].initMe();
    }

    public void saveAllClassStates(Savable midlet, Savable canvas, Savable fame) {
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(bytes);
            outputStream.writeByte(fileVersion);
            midlet.saveMe(outputStream);
            canvas.saveMe(outputStream);
            fame.saveMe(outputStream);
            byte [] data = bytes.toByteArray();
            store = RecordStore.openRecordStore(name, true);
            if(store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
            else store.setRecord(1, data, 0, data.length);
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            close(store);
        }
    }

    private void close(RecordStore store) {
        try {
            if(store != null) store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public PuzzleState(byte fileVersion, String name) {
        this.fileVersion = fileVersion;
        this.name = name;
    }
}
