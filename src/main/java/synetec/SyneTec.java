/*
 * Holds static state shared across the code: two UUID link maps and a config reader whose settings
 * come from system properties.
 */
package synetec;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SyneTec {
    public static final Map<UUID, UUID> BOTS = new HashMap<>();
    public static final Map<UUID, ObjectOpenHashSet<UUID>> PLAYERS = new HashMap<>();
    public static final Config CONFIG = new Config();

    public static class Config {
        public boolean get(String key, boolean fallback) {
            // Looks up "synetec." + key; an unset property yields fallback, and any value other
            // than "true" in any case yields false.
            return Boolean.parseBoolean(System.getProperty("synetec." + key, "" + fallback));
        }
    }
}
