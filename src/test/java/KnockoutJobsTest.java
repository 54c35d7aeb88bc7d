/*
 * Loads a full set of group results, and optionally knockout results, into the store through the
 * update job from a local HTTP server. It then checks that the quarter, semi and final pairings
 * follow from those results, that a quarter final refuses a draw, and that the podium shows the
 * final's winner.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Quarter finals, semi finals, final and podium, with the results loaded by the update job. */
public class KnockoutJobsTest {
    /** Sorted: A CZE SUI POR TUR, B GER CRO POL AUT, C NED ROU FRA ITA, D ESP RUS GRE SWE. */
    private static final int[] GROUPS = {
        0, 2, 0, 0, 0, 1, 1, 0, 1, 0, 0, 1,
        1, 1, 2, 0, 1, 2, 0, 1, 0, 1, 0, 1,
        3, 2, 3, 0, 0, 2, 4, 1, 2, 0, 1, 1,
        2, 1, 2, 0, 1, 2, 0, 1, 1, 2, 2, 0
    };
    /** CZE-CRO 2-1, GER-SUI 0-1, NED-RUS 1-3, ESP-ROU 2-0; then CZE-SUI 0-2, RUS-ESP 3-1. */
    private static final int[] KNOCKOUTS = {2, 1, 0, 1, 1, 3, 2, 0, 0, 2, 3, 1};

    private final GameDriver game = new GameDriver();

    @After
    public void stop() throws Exception {
        game.stop();
    }

    /**
     * Copies all 48 group bytes and the first knockouts bytes of KNOCKOUTS from offset 48: 0
     * leaves every knockout unentered, and 12 fills the quarters (8 bytes) and semis (4), leaving
     * the final's bytes at -1. The server is set up before start so that the proxy properties are
     * in place when the game makes its request.
     */
    private void load(int knockouts) throws Exception {
        byte[] data = GameDriver.unentered();
        for (int i = 0; i < GROUPS.length; i++) {
            data[i] = (byte) GROUPS[i];
        }
        for (int i = 0; i < knockouts; i++) {
            data[48 + i] = (byte) KNOCKOUTS[i];
        }
        game.serve(data);
        game.start();
        assertEquals(0, game.update());
        // Right soft leaves the update result screen (14) for the main menu.
        game.key(GameDriver.RIGHT_SOFT, 0);
    }

    @Test
    public void quarterFinalPairsComeFromTheSortedGroupTables() throws Exception {
        load(0);
        game.pick(1, 5);
        // Winners meet runners-up across groups: A1 CZE v B2 CRO, B1 GER v A2 SUI, C1 NED v D2
        // RUS, D1 ESP v C2 ROU.
        assertPairs("quarterPairs", "CZE-CRO", "GER-SUI", "NED-RUS", "ESP-ROU");
    }

    @Test
    public void aQuarterFinalDrawIsRefusedAndAResultIsSaved() throws Exception {
        load(0);
        game.pick(1, 5);
        // The third quarter final, NED-RUS, whose bytes are 48 + 2 * 2 = 52 and 53.
        game.moveTo(2);
        game.key(GameDriver.FIRE, 6);
        game.digit(3, () -> game.intField("scoreStep") == 1);
        game.key(GameDriver.RIGHT_SOFT, 5);
        game.frames(5);
        assertTrue("Back with the home goal typed leaves the game running", GameDriver.midletRuns());
        assertEquals(-1, game.scores()[48 + 2 * 2]);

        game.key(GameDriver.FIRE, 6);
        game.digit(1, () -> game.intField("scoreStep") == 1);
        // Waits until the away 1 has been released; the state and scoreStep then show that the 1-1
        // was not taken and the game still waits for the away goals.
        game.digit(1, () -> !((boolean[]) game.field("digitKeysHeld"))[1]);
        assertEquals(1, game.intField("scoreStep"));
        assertEquals(6, game.state());
        game.digit(0, () -> game.state() == 5);
        byte[] record = GameDriver.record();
        assertEquals(1, record[48 + 2 * 2]);
        assertEquals(0, record[48 + 2 * 2 + 1]);
    }

    @Test
    public void semiFinalsPairTheQuarterWinnersAndTheFinalTheSemiWinners() throws Exception {
        load(12);
        game.pick(2, 7);
        // Quarter winners: CZE 2-1, SUI 1-0 away, RUS 3-1 away, ESP 2-0.
        assertPairs("semiPairs", "CZE-SUI", "RUS-ESP");
        game.key(GameDriver.RIGHT_SOFT, 0);
        game.pick(3, 9);
        Object[] pairs = (Object[]) game.field("finalPairs");
        // Semi results CZE-SUI 0-2 and RUS-ESP 3-1 send SUI and RUS to the final.
        assertEquals("SUI-RUS", GameDriver.code(pairs[0]) + "-" + GameDriver.code(pairs[1]));
    }

    @Test
    public void thePodiumNamesTheFinalsWinner() throws Exception {
        load(12);
        game.pick(3, 9);
        // A 1-2 result makes the away side, RUS, the winner.
        game.enter(1, 2);
        game.key(GameDriver.LEFT_SOFT, 11);
        // drawPodium leaves the winner's index in tempIndex until the next frame's header.
        GameDriver.await("the away side on the podium", () -> game.intField("tempIndex") == 1);
        assertEquals("RUS", GameDriver.code(((Object[]) game.field("finalPairs"))[1]));
    }

    /**
     * Checks only as many leading pairs as are expected, as home-away team codes.
     */
    private void assertPairs(String field, String... expected) {
        Object[][] pairs = (Object[][]) game.field(field);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], GameDriver.code(pairs[i][0]) + "-" + GameDriver.code(pairs[i][1]));
        }
    }
}
