/*
 * Drives the real game through GameDriver to check group play: where a typed score lands in the
 * single record, how a group's standings table is built from its entered results, and that Back in
 * the middle of score entry keeps the last saved result. Each test starts its own MIDlet and the
 * @After method destroys it, so no test sees another's running game.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Group fixtures, score entry and the standings. */
public class GroupJobsTest {
    private final GameDriver game = new GameDriver();

    /**
     * Runs even when a test fails, so the MIDlet and its loop thread are gone before the next test
     * starts one.
     */
    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void aGroupResultIsSavedAtItsPlaceInTheRecord() throws Exception {
        game.start();
        game.openFixture(1, 2);
        // The raw key code '5' opens score entry from the fixture list (state 2 to 3) just as FIRE
        // does in enter(); it is not counted as the home goals, since the next two digits are.
        game.key('5', 3);
        game.digit(2, () -> game.intField("scoreStep") == 1);
        game.digit(1, () -> game.state() == 2);
        // Each group takes 12 bytes, two per fixture: group 1, fixture 2 gives 12 + 2 * 2 = 16 for
        // the home goals and 17 for the away goals, while the other 62 bytes stay -1.
        byte[] expected = GameDriver.unentered();
        expected[12 + 2 * 2] = 2;
        expected[12 + 2 * 2 + 1] = 1;
        assertArrayEquals(expected, GameDriver.record());
    }

    @Test
    public void standingsCountEachTeamsMatchesAndSortOnPoints() {
        game.start();
        // Group C: ROU-FRA 2-0, NED-ITA 3-0, ITA-ROU 1-1, NED-FRA 4-1; the other two not entered.
        game.enterGroup(2, new int[][] {{2, 0}, {3, 0}, {1, 1}, {4, 1}});
        // The left soft key on the fixture list opens the standings screen, state 4.
        game.key(GameDriver.LEFT_SOFT, 4);
        // code, points, played, wins, draws, losses, goals for, goals against
        assertRows(2, new Object[][] {
            {"NED", 6, 2, 2, 0, 0, 7, 1},
            {"ROU", 4, 2, 1, 1, 0, 3, 1},
            {"ITA", 1, 2, 0, 1, 1, 1, 4},
            {"FRA", 0, 2, 0, 0, 2, 1, 6}
        });
    }

    @Test
    public void teamsLevelOnPointsAreRankedOnAllTheirMatches() {
        game.start();
        // Group A: SUI-CZE 0-2, POR-TUR 0-0, CZE-POR 0-1, SUI-TUR 1-0, SUI-POR 1-0, TUR-CZE 0-1.
        game.enterGroup(0, new int[][] {{0, 2}, {0, 0}, {0, 1}, {1, 0}, {1, 0}, {0, 1}});
        game.key(GameDriver.LEFT_SOFT, 4);
        // SUI and CZE have 6 points each; CZE beat SUI and has the better goal difference.
        assertRows(0, new Object[][] {
            {"CZE", 6, 3, 2, 0, 1, 3, 1},
            {"SUI", 6, 3, 2, 0, 1, 2, 2},
            {"POR", 4, 3, 1, 1, 1, 1, 1},
            {"TUR", 1, 3, 0, 1, 2, 0, 2}
        });
    }

    @Test
    public void backDuringEntryLeavesTheMatchAsLastSaved() throws Exception {
        game.start();
        game.openFixture(0, 0);
        game.key(GameDriver.FIRE, 3);
        // With only the home digit typed (scoreStep 1), Back returns to the list; the frames
        // afterwards show that the loop keeps running.
        game.digit(3, () -> game.intField("scoreStep") == 1);
        game.key(GameDriver.RIGHT_SOFT, 2);
        game.frames(5);
        assertTrue("the game runs on", GameDriver.midletRuns() && game.state() == 2);
        assertEquals(-1, game.scores()[0]);
        assertEquals(-1, game.scores()[1]);

        // A second, partial entry of 4 after the saved 2-1 must leave both the in-memory scores
        // and the stored bytes at 2-1.
        game.enter(2, 1);
        game.key(GameDriver.FIRE, 3);
        game.digit(4, () -> game.intField("scoreStep") == 1);
        game.key(GameDriver.RIGHT_SOFT, 2);
        game.frames(5);
        assertEquals(2, game.scores()[0]);
        assertEquals(1, game.scores()[1]);
        byte[] record = GameDriver.record();
        assertEquals(2, record[0]);
        assertEquals(1, record[1]);
    }

    /**
     * Compares the first four rows of groupTables[group] in order; the boxed expected ints equal
     * the Integer values that reflection returns, and each message names the team and column.
     */
    private void assertRows(int group, Object[][] rows) {
        Object[] table = ((Object[][]) game.field("groupTables"))[group];
        String[] fields = {"points", "played", "wins", "draws", "losses", "goalsFor", "goalsAgainst"};
        for (int row = 0; row < 4; row++) {
            assertEquals(rows[row][0], GameDriver.code(GameDriver.field(table[row], "team")));
            for (int column = 0; column < fields.length; column++) {
                assertEquals(rows[row][0] + " " + fields[column], rows[row][column + 1],
                        GameDriver.field(table[row], fields[column]));
            }
        }
    }
}
