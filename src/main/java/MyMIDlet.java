/*
 * Starts the game canvas only on the first startApp, shows that same canvas on every start or
 * resume, and stops the game when the MIDlet is destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMIDlet extends MIDlet {
    public Display Disp;
    private EuroCupCanvas mainScreen;

    public MyMIDlet() {
        Disp = Display.getDisplay(this);
    }

    public void startApp() {
        if (mainScreen == null) {
            mainScreen = new EuroCupCanvas(this);
            mainScreen.startGame();
        }
        Disp.setCurrent(mainScreen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        mainScreen.stopGame();
    }
}
