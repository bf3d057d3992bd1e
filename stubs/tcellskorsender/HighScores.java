/*
 * Stand-in for the operator's score-sender library (package tcellskorsender) and its score
 * server, which no registry serves: the ten best scores, kept in the phone's record store
 * SKORLAR, one score a record.
 */
package tcellskorsender;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class HighScores {
    private static final String STORE = "SKORLAR";
    private static final int SIZE = 10;

    private static final RecordComparator BEST_FIRST = new RecordComparator() {
        public int compare(byte[] a, byte[] b) {
            int diff = toScore(b) - toScore(a);
            return diff > 0 ? FOLLOWS : diff < 0 ? PRECEDES : EQUIVALENT;
        }
    };

    /** The score at rank (0 the best) among the ten best scores, 0 where there is none. */
    public static int getTopScore(int rank) {
        return rank < SIZE ? topScores()[rank] : 0;
    }

    /** The ten best scores, best first, read from the store at once; 0 where there is none. */
    static int[] topScores() {
        int[] scores = new int[SIZE];
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE, true);
            RecordEnumeration e = store.enumerateRecords(null, BEST_FIRST, false);
            for (int i = 0; i < SIZE && e.hasNextElement(); i++) {
                scores[i] = toScore(e.nextRecord());
            }
        } catch (RecordStoreException ignored) {
        } finally {
            close(store);
        }
        return scores;
    }

    /** Adds the score and keeps only the ten best. */
    static void addScore(int score) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        try {
            byte[] record = String.valueOf(score).getBytes();
            store.addRecord(record, 0, record.length);
            RecordEnumeration e = store.enumerateRecords(null, BEST_FIRST, false);
            for (int i = 0; e.hasNextElement(); i++) {
                int id = e.nextRecordId();
                if (i >= SIZE) {
                    store.deleteRecord(id);
                }
            }
        } finally {
            close(store);
        }
    }

    private static int toScore(byte[] record) {
        return Integer.parseInt(new String(record));
    }

    private static void close(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ignored) {
        }
    }
}
