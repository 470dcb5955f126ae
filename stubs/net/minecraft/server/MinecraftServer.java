// Stand-in for the game's server, doing the host's part.
package net.minecraft.server;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_9812;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import synetec.SyneTec;
import synetec.mixin.ServerPlayNetworkHandlerMixin;

public class MinecraftServer {
    public final Map<UUID, class_3222> players = new HashMap<>();

    public class_3324 method_3760() {
        return players::get;
    }

    public static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public void join(String... names) {
        UUID owner = uuid(names[0]);
        SyneTec.PLAYERS.put(owner, new ObjectOpenHashSet<>());
        for (String name : names) {
            UUID id = uuid(name);
            players.put(id, new class_3222(id, this));
            if (!id.equals(owner)) {
                SyneTec.BOTS.put(id, owner);
                SyneTec.PLAYERS.get(owner).add(id);
            }
        }
    }

    /**
     * Unlike the game's server, this calls the mixin's injected method reflectively and then drops
     * the player from its own map.
     */
    public void leave(String name) throws Exception {
        // The woven onDisconnected: the mixin's injection runs at its head.
        ServerPlayNetworkHandlerMixin handler = new ServerPlayNetworkHandlerMixin() {
            public class_3222 method_32311() {
                return players.get(uuid(name));
            }
        };
        var inject = ServerPlayNetworkHandlerMixin.class.getDeclaredMethod("cleanUpBots", class_9812.class, CallbackInfo.class);
        inject.setAccessible(true);
        inject.invoke(handler, new class_9812(), new CallbackInfo("onDisconnected", false));
        players.remove(uuid(name));
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.join(args);
        server.leave(args[0]);
        System.out.println(server.players.size() + " online");
    }
}
