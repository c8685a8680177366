/*
 * Checks the limits on commands that players type: a cancelled command prints only the refusal,
 * and an allowed one prints the server's issued line. The tests cover base commands matched by
 * prefix, exact commands, exempt players and counts kept across a restart.
 */
package me.pelvelor.otc.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SendCommandEventTest extends ServerTest {
    /**
     * The whole output of a refused command: Server.dispatch prints no issued line for a cancelled
     * event, so only the red message with the player prefix remains.
     */
    static final String REFUSED = "[Steve] \u00a7cYou can't use this command anymore!\n";

    @Test
    void aBaseCommandIsLimitedOnEveryLineThatStartsWithIt() {
        run("otc base add 2 /home");
        assertEquals("Steve issued server command: /home\n", run("Steve: /home"));
        assertEquals("Steve issued server command: /home set\n", run("Steve: /home set"));
        // /home set also counted against the limit of 2 on /home, so this third use is refused,
        // and so is /homes, which starts with /home as well.
        assertEquals(REFUSED, run("Steve: /home"));
        assertEquals(REFUSED, run("Steve: /homes"));
    }

    @Test
    void anExactCommandIsLimitedAndCountedOncePerUse() {
        run("otc exact add 1 /tp spawn");
        assertEquals("Steve issued server command: /tp spawn\n", run("Steve: /tp spawn"));
        assertEquals(REFUSED, run("Steve: /tp spawn"));
        run("otc base add 1 /home", "otc base add 1 /spawn", "otc exact add 2 /warp shop");
        assertEquals("Steve issued server command: /warp shop\n", run("Steve: /warp shop"));
        assertEquals("Steve issued server command: /warp shop\n", run("Steve: /warp shop"));
        assertEquals(REFUSED, run("Steve: /warp shop"));
        // /warp is not the whole of /warp shop, so the exact entry does not match it.
        assertEquals("Steve issued server command: /warp\n", run("Steve: /warp"));
    }

    @Test
    void operatorsAndHoldersOfOverrideAreNeverLimited() {
        run("otc base add 1 /home", "op Steve", "perm Alex otc.override");
        for (int i = 0; i < 3; i++) {
            assertEquals("Steve issued server command: /home\n", run("Steve: /home"));
            assertEquals("Alex issued server command: /home\n", run("Alex: /home"));
        }
    }

    @Test
    void countsHoldAcrossARestart() throws Exception {
        run("otc base add 1 /home");
        assertEquals("Steve issued server command: /home\n", run("Steve: /home"));
        stop();
        // Uses ServerTest.start, which builds a new server in the same folder, so the refusal for
        // Steve depends on the count saved on disk, and Alex, who has no count, still passes.
        start();
        assertEquals(REFUSED, run("Steve: /home"));
        assertTrue(run("Alex: /home").contains("Alex issued server command"));
    }
}
