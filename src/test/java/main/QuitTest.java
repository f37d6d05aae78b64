/*
 * Quits from the title with -1 then a -5 held down and never released, since no frame may come to
 * read a release; then waits for gameState 0 and for no thread's stack to be inside gameLoop.
 */
package main;

import org.junit.Test;

/** Quit Game on the title ends the game loop and the MIDlet. */
public class QuitTest {
    @Test
    public void quitEndsTheProgram() throws Exception {
        Game.toTitle(false);
        Game.press(-1);
        Game.key(true, -5);
        Game.waitState(0);
        Game.waitFor("the game loop to end", new Game.Check() { public boolean ok() { return !looping(); } });
    }

    private static boolean looping() {
        // activeCount is only an estimate, so ten spare places are added; enumerate returns how
        // many it filled.
        Thread[] all = new Thread[Thread.activeCount() + 10];
        int n = Thread.enumerate(all);
        for (int i = 0; i < n; i++) {
            StackTraceElement[] st = all[i].getStackTrace();
            for (int j = 0; j < st.length; j++) {
                if (st[j].getMethodName().equals("gameLoop")) {
                    return true;
                }
            }
        }
        return false;
    }
}
