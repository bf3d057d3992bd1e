/*
 * Stand-in for the operator's score-sender library (package tcellskorsender), which no registry
 * serves: the best-scores screen, listing the ten best scores of HighScores.
 */
package tcellskorsender;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class GameCanvas implements CommandListener {
    private final Display display;
    private final Quittable quittable;
    private final Form screen = new Form("EN IYILER");

    public GameCanvas(Display display, Quittable quittable) {
        this.display = display;
        this.quittable = quittable;
        screen.addCommand(new Command("Geri", Command.BACK, 1));
        screen.setCommandListener(this);
        reset();
    }

    /** Reloads the table from HighScores. */
    public void reset() {
        screen.deleteAll();
        int[] scores = HighScores.topScores();
        for (int i = 0; i < scores.length; i++) {
            screen.append(new StringItem(null, (i + 1) + ". " + scores[i] + "\n"));
        }
    }

    public void show() {
        display.setCurrent(screen);
    }

    public void commandAction(Command command, Displayable displayable) {
        quittable.showMenu();
    }
}
