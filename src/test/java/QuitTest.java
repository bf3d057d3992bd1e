import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** In a phone of its own: nothing runs after Kapat. */
public class QuitTest {

    @Test
    public void kapatDestroysTheMidlet() throws Exception {
        Phone.start();
        Phone.run(() -> Phone.midlet.showMenu());
        assertNotNull(MIDletBridge.getMIDletContext(Phone.midlet));
        // The event thread ends with the MIDlet, so only the step itself is waited for.
        Phone.turn(() -> Phone.select("Kapat"));
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
