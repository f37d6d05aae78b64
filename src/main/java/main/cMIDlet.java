package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the first startApp creates the GameScreen, shows it full screen and runs its game
 * loop on a thread of its own; later calls only show it again.
 */
public class cMIDlet extends MIDlet implements Runnable {
    static cMIDlet midlet;
    static GameScreen display;

    protected void startApp() {
        // startApp runs again after a pause; only the first call builds the screen and starts the
        // loop thread.
        if (display == null) {
            midlet = this;
            GameScreen screen = new GameScreen();
            screen.setFullScreenMode(true);
            // display is set before the thread starts, because run reads it.
            display = screen;
            Display.getDisplay(this).setCurrent(screen);
            new Thread(this).start();
        } else {
            Display.getDisplay(this).setCurrent(display);
        }
    }

    public void run() {
        display.gameLoop();
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // The state is set to 0 before the MIDlet reports itself destroyed.
        GameBase.gameState = 0;
        notifyDestroyed();
    }
}
