/*
 * Keeps a small player table and two settings in a MIDP record store, all inside record 1. open
 * builds a new instance, and its constructor calls load to fill the public fields and the three
 * parallel vectors names, scores and balances, one row per index. Callers change those fields,
 * call selectPlayer to sort the table and pick or add the current player, call recordScore to
 * update a row, and call save to write everything back over record 1. save needs the store and its
 * record 1 to exist already, and load creates both on a first run.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore {
    /**
     * Each call to open replaces this with a freshly loaded instance.
     */
    private static HighScoreStore instance;
    public String storeName;
    public String playerName = "";
    public int currentScore;
    public int savedBet = 0;
    public int soundSetting = 0;
    /**
     * names, scores and balances are parallel: index i of each describes the same player, so every
     * reorder or append must change all three together.
     */
    public Vector names = new Vector();
    public Vector scores = new Vector();
    public Vector balances = new Vector();
    /**
     * Row count as last read, written or changed; save recomputes it from names.size() before
     * writing.
     */
    private int entryCount = 0;
    
    /**
     * Every call reads the store again into a new object instead of reusing the previous one, and
     * any failure from load reaches the caller.
     */
    public static synchronized HighScoreStore open(
        MIDlet midlet, String recordStoreName
    ) throws IOException, RecordStoreException {
        instance = new HighScoreStore(midlet, recordStoreName);
        return instance;
    }
    
    private HighScoreStore(MIDlet midlet, String name)
        throws IOException, RecordStoreException {
        storeName = name;
        load();
    }
    
    /**
     * Record 1 holds int soundSetting and int savedBet, then an int entry count. Each entry
     * follows as name, score and balance in UTF, with the numbers as decimal strings, and the selected
     * player's name comes last in UTF.
     */
    private synchronized void load() throws IOException, RecordStoreException {
        RecordStore store = null;
        byte[] data = null;
        DataInputStream stream = null;
        try {
            // Passing true creates the store if it is absent. A store with no records gets one
            // empty record, so a later save can overwrite record 1 with setRecord.
            store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(null, 0, 0);
                return;
            }
            // MIDP returns null for a record holding no data, which is the state the empty record
            // above leaves, so the defaults stay in place.
            data = store.getRecord(1);
            if (data == null) {
                return;
            }
            stream = new DataInputStream(new ByteArrayInputStream(data));
            // A failure reading the two settings is swallowed and keeps their defaults. The reads
            // after it are not guarded, so a truncated record or a non-numeric score string makes
            // load, and so open, throw.
            try {
                soundSetting = stream.readInt();
                savedBet = stream.readInt();
            }
            catch (Exception ex) {
            }
            // Rows are appended without clearing the vectors, which relies on load running only
            // from the constructor, when the vectors are still empty.
            entryCount = stream.readInt();
            for (int i = 0; i < entryCount; i++) {
                names.addElement(stream.readUTF());
                scores.addElement(new Integer(Integer.parseInt(stream.readUTF())));
                balances.addElement(new Integer(Integer.parseInt(stream.readUTF())));
            }
            playerName = stream.readUTF();
        }
        finally {
            // Close errors are ignored so that an exception from the reading above is the one that
            // propagates.
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (Exception e) {
                }
            }
            if (store != null) {
                try {
                    store.closeRecordStore();
                }
                catch (Exception e) {
                }
            }
        }
    }
    
    public final synchronized void save() throws IOException, RecordStoreException {
        RecordStore recordStore = null;
        ByteArrayOutputStream outputStream =
            new ByteArrayOutputStream();
        DataOutputStream dataOutputStream =
            new DataOutputStream(outputStream);
        try {
            dataOutputStream.writeInt(soundSetting);
            dataOutputStream.writeInt(savedBet);
            // The count written comes from names, so scores and balances need at least as many
            // elements, or elementAt throws while the record is being built.
            entryCount = names.size();
            dataOutputStream.writeInt(entryCount);
            for (int i = 0; i < entryCount; i++) {
                if (names.elementAt(i) != null) {
                    String name = (String) names.elementAt(i);
                    String score = Integer.toString(((Integer) scores.elementAt(i)).intValue());
                    String balance = Integer.toString(((Integer) balances.elementAt(i)).intValue());
                    dataOutputStream.writeUTF(name);
                    dataOutputStream.writeUTF(score);
                    dataOutputStream.writeUTF(balance);
                }
            }
            dataOutputStream.writeUTF(playerName);
            byte[] data = outputStream.toByteArray();
            // false means the store must already exist. It is opened only after the bytes are
            // built, so it stays open just for the write.
            recordStore = RecordStore.openRecordStore(storeName, false);
            // Overwrites record 1 in place, in the layout that load reads back.
            recordStore.setRecord(1, data, 0, data.length);
        }
        finally {
            try {
                dataOutputStream.close();
            }
            catch (Exception e) {
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                }
                catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Only existing names are updated; an unknown name leaves the table unchanged. balances
     * always takes the newest value, while scores changes only when the new value is higher.
     */
    public final synchronized void recordScore(String playerName, int newScore) {
        int size = names.size();
        for (int i = 0; i < size; i++) {
            // Only the first row whose name matches is touched; both paths break out of the loop
            // after it.
            if (names.elementAt(i).equals(playerName)) {
                balances.setElementAt(new Integer(newScore), i);
                if (newScore > ((Integer) scores.elementAt(i)).intValue()) {
                    scores.setElementAt(new Integer(newScore), i);
                    break;
                }
                break;
            }
        }
    }
    
    public final synchronized void selectPlayer(String entryName) {
        boolean found = false;
        // The name is stored before the lookup, so save writes it as the selected player whether
        // or not it was already in the table.
        this.playerName = entryName;
        int size = names.size();
        int tempScore;
        // Exchange sort into descending score order, swapping the matching balances and names with
        // each score swap so the rows stay aligned. Example: scores 50, 200, 120 become 200, 50,
        // 120 while i is 0, then 200, 120, 50 while i is 1.
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                String temp = null;
                int tempA = ((Integer) scores.elementAt(i)).intValue();
                tempScore = ((Integer) scores.elementAt(j)).intValue();
                if (tempScore > tempA) {
                    scores.setElementAt(new Integer(tempScore), i);
                    scores.setElementAt(new Integer(tempA), j);
                    tempA = ((Integer) balances.elementAt(i)).intValue();
                    tempScore = ((Integer) balances.elementAt(j)).intValue();
                    balances.setElementAt(new Integer(tempScore), i);
                    balances.setElementAt(new Integer(tempA), j);
                    temp = (String) names.elementAt(i);
                    String tempStr = (String) names.elementAt(j);
                    names.setElementAt(tempStr, i);
                    names.setElementAt(temp, j);
                }
            }
        }
        // After sorting, a known player's currentScore comes from their balances entry. A new
        // player is appended with 100 for both score and balance.
        entryCount = size;
        for (int i = 0; i < entryCount; i++) {
            if (names.elementAt(i).equals(entryName)) {
                currentScore = ((Integer) balances.elementAt(i)).intValue();
                found = true;
                break;
            }
        }
        if (!found) {
            names.addElement(entryName);
            balances.addElement(new Integer(100));
            scores.addElement(new Integer(100));
            entryCount++;
            currentScore = 100;
        }
    }
}
