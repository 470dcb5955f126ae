/*
 * Drives the stub server through join and leave to test cleanup on disconnect, once with the
 * removeOnDisconnect property on and once off. Each test sets the property before acting, and both
 * share the static SyneTec maps.
 */
package synetec.mixin;

import static net.minecraft.server.MinecraftServer.uuid;
import static org.junit.Assert.*;

import java.util.Set;
import net.minecraft.server.MinecraftServer;
import org.junit.Test;
import synetec.SyneTec;

public class ServerPlayNetworkHandlerMixinTest {
    MinecraftServer server = new MinecraftServer();

    @Test
    public void ownerLeavingRemovesItsBots() throws Exception {
        System.setProperty("synetec.removeOnDisconnect", "true");
        server.join("owner", "bot84", "bot129");
        server.leave("owner");
        // With removal on, the owner's leave must also take both bots off the server.
        assertTrue(server.players.isEmpty());
        assertNull(SyneTec.PLAYERS.get(uuid("owner")));
    }

    @Test
    public void botLeavingIsUnlinked() throws Exception {
        System.setProperty("synetec.removeOnDisconnect", "false");
        server.join("boss", "botA", "botB");
        server.leave("botA");
        assertEquals(Set.of(uuid("botB")), SyneTec.PLAYERS.get(uuid("boss")));
        assertNull(SyneTec.BOTS.get(uuid("botA")));
        server.leave("boss");
        // After botA left, only boss and botB were online; boss leaving with removal off leaves
        // botB.
        assertEquals(1, server.players.size());
    }
}
