import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the real MyMIDlet in MicroEmulator's headless runner, presses MIDP key codes and reads the
 * canvas's own fields by reflection (MicroEmulator loads it with its own class loader).
 */
final class GameDriver {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int FIRE = -5;
    private static final long TIMEOUT_MS = 30000;

    private Object canvas;
    private HttpServer server;

    /** Starts the MIDlet and waits for the main menu. */
    void start(String... options) {
        // Options go between the default device size and the MIDlet class name, which must stay
        // the last argument; the array holds the three size words, the options and the name.
        String[] args = new String[options.length + 4];
        args[0] = "--resizableDevice";
        args[1] = "240";
        args[2] = "320";
        System.arraycopy(options, 0, args, 3, options.length);
        args[args.length - 1] = "MyMIDlet";
        Headless.main(args);
        // The class is matched by name: the canvas comes from MicroEmulator's own class loader, so
        // a class literal here would name a different class.
        await("the canvas", () -> {
            // The display is only read once MyMIDlet is the current MIDlet; until then the canvas
            // stays null and the wait goes on.
            DisplayAccess display = midletRuns() ? MIDletBridge.getMIDletAccess().getDisplayAccess() : null;
            canvas = display == null ? null : display.getCurrent();
            return canvas != null && canvas.getClass().getName().equals("EuroCupCanvas");
        });
        // Screen state 0 is the main menu.
        await("the main menu", () -> state() == 0);
    }

    /** Ends the MIDlet the way the host does, if it still runs, waits for its threads, stops the stand-in. */
    void stop() throws Exception {
        // A MIDlet that has already ended, as after the exit test, is not destroyed again.
        if (midletRuns()) {
            MIDletBridge.getMIDletAccess().destroyApp(true);
        }
        // Waiting here keeps the next test's start from finding this run's MIDlet, canvas or loop
        // thread.
        awaitEnd();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Waits until the MIDlet is destroyed and the game loop's thread has ended. */
    static void awaitEnd() {
        // The game loop's thread is recognised only by this name prefix.
        await("the MIDlet to end", () -> !midletRuns() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("MIDletThread")));
    }

    static boolean midletRuns() {
        return MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("MyMIDlet");
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // Polls every 10 ms; fail throws, so a timeout ends the loop after 30 s.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the game loop has drawn n more frames. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // A frame is taken as any change of gcCountdown; the value is read afresh before each
            // frame.
            int countdown = intField("gcCountdown");
            await("a frame of the game loop", () -> intField("gcCountdown") != countdown);
        }
    }

    /** Holds a key until the game has acted on it, then releases it. */
    void key(int code, BooleanSupplier acted) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // The key stays down until the game has acted, so a loop that reads key state once per
        // frame can't miss it.
        display.keyPressed(code);
        try {
            await("the game to act on key " + code, acted);
        } finally {
            // Released even on a timeout, so no key stays held into the next test.
            display.keyReleased(code);
        }
        // Once the game has stopped running no frames come, so waiting for them would time out.
        if ((Boolean) field("running")) {
            frames(2);
        }
    }

    void key(int code, int expectedState) {
        key(code, () -> state() == expectedState);
    }

    void digit(int value, BooleanSupplier acted) {
        // Digit key codes are their characters: 7 gives 55.
        key('0' + value, acted);
    }

    /** Moves the main menu cursor to an item and picks it with the left soft key. */
    void pick(int item, int expectedState) {
        // Moves one step at a time, each waiting for the cursor, since menuPosition adds the
        // scroll offset.
        while (menuPosition() < item) {
            int next = menuPosition() + 1;
            key(DOWN, () -> menuPosition() == next);
        }
        while (menuPosition() > item) {
            int next = menuPosition() - 1;
            key(UP, () -> menuPosition() == next);
        }
        key(LEFT_SOFT, expectedState);
    }

    private int menuPosition() {
        return intField("cursorIndex") + intField("menuScrollOffset");
    }

    /** From the main menu: opens a group's fixtures and moves to a fixture. */
    void openFixture(int group, int fixture) {
        pick(0, 1);
        // Moves only down, so the group and fixture cursors must start at or above the target.
        while (intField("cursorIndex") < group) {
            int next = intField("cursorIndex") + 1;
            key(DOWN, () -> intField("cursorIndex") == next);
        }
        key(LEFT_SOFT, 2);
        moveTo(fixture);
    }

    void moveTo(int fixture) {
        while (intField("cursorIndex") < fixture) {
            int next = intField("cursorIndex") + 1;
            key(DOWN, () -> intField("cursorIndex") == next);
        }
    }

    /** From the main menu: enters the results of a group's first fixtures, in order. */
    void enterGroup(int group, int[][] results) {
        openFixture(group, 0);
        for (int fixture = 0; fixture < results.length; fixture++) {
            moveTo(fixture);
            enter(results[fixture][0], results[fixture][1]);
        }
    }

    /** On a result screen: fire, then the home and away digits, back on the result screen. */
    void enter(int home, int away) {
        int resultState = state();
        // FIRE opens entry, the state after the result screen; the first digit sets scoreStep to
        // 1, the second saves and returns.
        key(FIRE, resultState + 1);
        digit(home, () -> intField("scoreStep") == 1);
        digit(away, () -> state() == resultState);
    }

    /** Downloads results through "Update via internet" from the main menu; returns updateStatus. */
    int update() {
        // The tests read 0 as saved, 1 as no connection and 2 as malformed.
        pick(4, 12);
        key(LEFT_SOFT, 14);
        return intField("updateStatus");
    }

    /** Serves data as results.bin from the update server's stand-in, reached as the game's proxy. */
    void serve(byte[] data) throws Exception {
        Path file = Files.write(Files.createTempFile("results", ".bin"), data);
        file.toFile().deleteOnExit();
        // Port 0 lets the system choose; the real port is read back for the proxy.
        server = UpdateServer.start(0, file);
        proxy(server.getAddress().getPort());
    }

    /**
     * These properties hold JVM-wide, for every later test as well.
     */
    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
    }

    static int freePort() throws Exception {
        // The socket closes on return, leaving a port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Record 1 of the store "results", the only record. */
    static byte[] record() throws Exception {
        // False means the store must already exist.
        RecordStore store = RecordStore.openRecordStore("results", false);
        try {
            assertEquals(1, store.getNumRecords());
            return store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
    }

    static byte[] unentered() {
        // 64 bytes of -1, the value the game stores for a score not entered.
        byte[] data = new byte[64];
        java.util.Arrays.fill(data, (byte) -1);
        return data;
    }

    int state() {
        return intField("screenState");
    }

    int[] scores() {
        return (int[]) field(canvas, "scores");
    }

    int intField(String name) {
        return ((Number) field(canvas, name)).intValue();
    }

    Object field(String name) {
        return field(canvas, name);
    }

    static Object field(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The team code of a Team object of the game. */
    static String code(Object team) {
        return field(team, "code").toString();
    }
}
