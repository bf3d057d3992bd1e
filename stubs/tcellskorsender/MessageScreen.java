/*
 * Stand-in for the operator's score-sender library (package tcellskorsender) and its score
 * server, which no registry serves: sends the score into the HighScores table, tells the player,
 * and goes on to the refreshed table.
 */
package tcellskorsender;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStoreException;

public class MessageScreen implements CommandListener {
    public Form screen;
    private final Quittable quittable;

    public MessageScreen(String message, Quittable quittable) {
        this.quittable = quittable;
        String text;
        try {
            HighScores.addScore(Integer.parseInt(message));
            text = message + "\nSkorunuz gonderildi.";
        } catch (RecordStoreException e) {
            text = "Skorunuz gonderilemedi.";
        }
        screen = new Form("GONDER!");
        screen.append(new StringItem(null, text));
        screen.addCommand(new Command("Tamam", Command.OK, 1));
        screen.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        quittable.restartCanvas();
    }
}
