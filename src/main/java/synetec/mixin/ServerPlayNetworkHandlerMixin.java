/*
 * Runs at the start of onDisconnected to keep SyneTec.BOTS (bot UUID to owner UUID) and
 * SyneTec.PLAYERS (owner UUID to bot set) in step: a leaving bot is unlinked from its owner's set,
 * and a leaving owner with removeOnDisconnect on has each online bot passed to method_5768 and
 * removed from the set.
 */
package synetec.mixin;

import synetec.SyneTec;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_9812;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {
    
    @Shadow
    public abstract class_3222 method_32311();

    @Inject(method = "onDisconnected", at = @At("HEAD"))
    private void cleanUpBots(class_9812 info, CallbackInfo ci) {
        // 获取断开连接玩家的UUID
        UUID playerUuid = this.method_32311().method_5667();
        
        // 检查是否是被绑定的Bot（通过map缓存的反向绑定）
        UUID ownerUuid = SyneTec.BOTS.remove(playerUuid);
        // A non-null owner means the leaving player was a bot; the previous line has already
        // removed it from BOTS.
        if (ownerUuid != null) {
            ObjectOpenHashSet<UUID> bots = SyneTec.PLAYERS.get(ownerUuid);
            if (bots == null) {
                return;
            }
            // 当前bot玩家断开连接时，将内存中所对应的玩家UUID中脱离对应的bot玩家UUID
            bots.remove(playerUuid);
            // Returning keeps a bot from also being handled as an owner below; the owner's set may
            // stay empty in PLAYERS.
            return;
        }

        // 检查是否启用"断开连接时删除"
        if (!SyneTec.CONFIG.get("removeOnDisconnect", false)) {
            return;
        }

        // 获取绑定的Bot UUID集合
        ObjectOpenHashSet<UUID> bots = SyneTec.PLAYERS.get(playerUuid);
        if (bots == null) {
            return;
        }

        MinecraftServer server = this.method_32311().method_5682();
        if (server == null) {
            return;
        }

        class_3324 playerManager = server.method_3760();
        if (playerManager == null) {
            return;
        }

        // 遍历并删除所有绑定的 Bot
        for (UUID botUuid : new ObjectOpenHashSet<>(bots)) {
            if (botUuid == null) {
                continue;
            }
            class_3222 bot = playerManager.method_14602(botUuid);
            // Bots not found online stay in the set: with bots A (online) and B (offline), the set
            // ends as {B}, so the owner's entry is kept.
            if (bot == null) {
                continue;
            }
            // 删除 Bot
            bot.method_5768();
            // 清理 UUID
            // 从内容中释放已删除的玩家UUID
            bots.remove(botUuid);
        }
        
        // 如果绑定集合为空，释放玩家占用的内存
        // 防止内存中占用不必要的已删除用户UUID
        if (bots.isEmpty()) {
            SyneTec.PLAYERS.remove(playerUuid);
        }
    }
}
