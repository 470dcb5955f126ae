// Stand-in for the game's server player.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public record class_3222(UUID method_5667, MinecraftServer method_5682) {
    public void method_5768() {
        method_5682.players.remove(method_5667);
    }
}
