// Stand-in for the game's player manager.
package net.minecraft;

import java.util.UUID;

public interface class_3324 {
    class_3222 method_14602(UUID uuid);
}
