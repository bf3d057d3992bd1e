/*
 * Stand-in for the operator's score-sender library (package tcellskorsender), which no registry
 * serves: the way back from the library's screens into the MIDlet.
 */
package tcellskorsender;

public interface Quittable {
    void quit();

    void showMenu();

    void restartCanvas();
}
