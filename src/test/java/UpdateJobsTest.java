/*
 * Runs "Update via internet" against a local HTTP server that serves the given bytes, and checks
 * the returned status: 0 and saved, 2 and nothing saved, or 1 when no server answers.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** "Update via internet" against the update server's stand-in. */
public class UpdateJobsTest {
    private final GameDriver game = new GameDriver();

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void aValidFileIsSavedToTheStore() throws Exception {
        byte[] data = GameDriver.unentered();
        // Goals cycle 0 to 9 over the 48 group bytes, and the knockout bytes stay -1.
        for (int i = 0; i < 48; i++) {
            data[i] = (byte) (i % 10);
        }
        game.serve(data);
        game.start();
        assertEquals(0, game.update());
        assertArrayEquals(data, GameDriver.record());
    }

    @Test
    public void aByteOutsideTheGoalRangeIsMalformedAndNothingIsSaved() throws Exception {
        byte[] data = GameDriver.unentered();
        data[0] = 1;
        // 10 lies past the 0 to 9 range; the whole file is refused, so even byte 0 is not saved.
        data[30] = 10;
        game.serve(data);
        game.start();
        assertEquals(2, game.update());
        assertArrayEquals(GameDriver.unentered(), GameDriver.record());
    }

    @Test
    public void noServerIsAConnectionError() throws Exception {
        // freePort closes its socket before returning, so nothing listens on that port.
        GameDriver.proxy(GameDriver.freePort());
        game.start();
        assertEquals(1, game.update());
    }
}
