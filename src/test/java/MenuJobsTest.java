/*
 * Checks the start-up and the simple main menu screens: About, exit by the right soft key, the
 * refusal of the quarter finals without group data, reset, and scores read back from the file
 * store after a restart. Menu items are reached by their index through GameDriver.pick, and each
 * screen by its state number.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

/** The start, the main menu and its simple screens, exit, and the store across a restart. */
public class MenuJobsTest {
    private final GameDriver game = new GameDriver();

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void startEndsInTheMenuWithANewStoreOfUnenteredScores() throws Exception {
        game.start();
        // A fresh start leaves a single record of 64 unentered (-1) bytes.
        assertArrayEquals(GameDriver.unentered(), GameDriver.record());
    }

    @Test
    public void startEndsInTheMenuWhereFullScreenKeepsTheCanvasHeight() {
        // On this device the canvas is 176 pixels high in both modes.
        game.start("--resizableDevice", "240", "176");
    }

    @Test
    public void aboutOpensAndTheRightSoftKeyReturnsToTheMenu() {
        game.start();
        game.pick(6, 16);
        game.key(GameDriver.RIGHT_SOFT, 0);
    }

    @Test
    public void theRightSoftKeyOnTheMenuEndsTheGameAndDestroysTheMidlet() {
        game.start();
        // Once running is false, key() does not wait for any more frames.
        game.key(GameDriver.RIGHT_SOFT, () -> !(Boolean) game.field("running"));
        GameDriver.awaitEnd();
    }

    @Test
    public void quarterFinalsWithGroupResultsMissingShowNotEnoughData() {
        game.start();
        // Without group results, menu item 1 leads to state 42 rather than to the quarter finals
        // (5).
        game.pick(1, 42);
        game.key(GameDriver.FIRE, 0);
    }

    @Test
    public void resetConfirmedClearsEveryScore() throws Exception {
        game.start();
        game.openFixture(0, 0);
        game.enter(2, 1);
        // Two presses of Back go from the fixture list (2) to the groups (1) and then to the menu
        // (0).
        game.key(GameDriver.RIGHT_SOFT, 1);
        game.key(GameDriver.RIGHT_SOFT, 0);
        game.pick(5, 15);
        // Confirming the reset ends on the status screen with updateStatus 10.
        game.key(GameDriver.LEFT_SOFT, 14);
        assertEquals(10, game.intField("updateStatus"));
        assertArrayEquals(GameDriver.unentered(), GameDriver.record());
        for (int score : game.scores()) {
            assertEquals(-1, score);
        }
    }

    @Test
    public void scoresSavedInOneRunAreReadBackAtTheNextStart() throws Exception {
        // The file store lives under user.home, which the build points into target/.
        Path home = Paths.get(System.getProperty("user.home"), ".microemulator");
        if (Files.exists(home)) {
            try (Stream<Path> files = Files.walk(home)) {
                // Paths sorted in reverse come deepest first, so each directory is empty before it
                // is deleted.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        game.start("--rms", "file");
        // Group D, fixture 4: 36 + 2 * 4 = 44 and 45.
        game.openFixture(3, 4);
        game.enter(3, 0);
        // Destroys the first MIDlet so that the second start reads the file store afresh.
        game.stop();

        game.start("--rms", "file");
        assertEquals(3, game.scores()[36 + 8]);
        assertEquals(0, game.scores()[36 + 9]);
    }
}
