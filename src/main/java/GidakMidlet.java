/*
 * Acts as the entry point and navigation hub. The constructor builds the one ChickenRaceCanvas,
 * held in a static field that MenuScreen reaches as midlet.game, and startApp shows its splash.
 * The menu calls back here to start a game, reopen itself, show a message, show or rebuild the
 * GameCanvas, or quit; quitting just notifies the platform that the MIDlet is destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import tcellskorsender.GameCanvas;
import tcellskorsender.MessageScreen;
import tcellskorsender.Quittable;

public class GidakMidlet
	extends MIDlet
	implements Quittable {
	public GameUtil util = new GameUtil();
	public static ChickenRaceCanvas game;
	GameCanvas gameCanvas;
	MenuScreen menu;

	public GidakMidlet() {
		game = new ChickenRaceCanvas(this, util);
	}

	/**
	 * startApp
	 */
	protected void startApp() {
		game.showSplash();

	}

	/**
	 * pauseApp
	 */

	protected void pauseApp() {

	}

	/**
	 * quit
	 */
	public void quit() {
		destroyApp(false);
	}

	/**
	 * destroyApp
	 *
	 * @param unconditional
	 *            boolean
	 */
	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	/**
	 * startGame
	 *
	 * @param p_game
	 *            ChickenRaceCanvas
	 */
	public void startGame(ChickenRaceCanvas p_game) {
		p_game.reset();
		p_game.startGame();
	}

	/**
	 * showMenu
	 */
	public void showMenu() {
		// Dropping the canvas makes the next showCanvas build a new GameCanvas; the menu object is
		// built once and then reused.
		gameCanvas = null;
		if (menu == null)
			menu = new MenuScreen(this);
		menu.show(Display.getDisplay(this), 0);
	}

	/**
	 * showMessage
	 *
	 * @param string
	 *            String
	 */
	public void showMessage(String string) {
		MessageScreen message = new MessageScreen(string, this);
		Display.getDisplay(this).setCurrent(message.screen);
	}

	/**
	 * showCanvas
	 */
	public void showCanvas() {
		if (gameCanvas == null)
			gameCanvas = new GameCanvas(Display.getDisplay(this), this);
		gameCanvas.show();
	}

	/**
	 * restartCanvas
	 */
	public void restartCanvas() {
		gameCanvas = new GameCanvas(Display.getDisplay(this), this);
		gameCanvas.reset();
		gameCanvas.show();
	}
}
