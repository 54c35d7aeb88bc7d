/*
 * Holds a team's code with its flag and two jersey images, loaded from resource files named after
 * the code when the team is created.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Team {

    public StringBuffer code;
    public Image flagImage;
    public Image jerseyImage;
    public Image jerseyAltImage;

    public Team(EuroCupCanvas canvas, String code) {
        try {
            this.code = new StringBuffer(code);
            // For GER: flag_GER.png, mez_GER1.png, mez_GER2.png.
            flagImage = Image.createImage("/240x320/flag_" + this.code + ".png");
            jerseyImage = Image.createImage("/240x320/mez_" + this.code + "1.png");
            jerseyAltImage = Image.createImage("/240x320/mez_" + this.code + "2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
