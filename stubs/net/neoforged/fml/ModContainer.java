// Stand-in for NeoForge's handle on a loaded mod.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import java.nio.file.Path;
import java.util.Locale;

public record ModContainer(String modId) {

    /**
     * Loads at once; NeoForge loads registered configs later.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
