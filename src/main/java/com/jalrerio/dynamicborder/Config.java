/*
 * Declares the mod's five settings in a NeoForge ModConfigSpec. Each field adds one named entry,
 * with a comment, a default and an allowed range, to a shared builder. SPEC turns them into the
 * spec that DynamicBorder registers as a COMMON config; the commands and the tick logic read and
 * set these values while the server runs.
 */
package com.jalrerio.dynamicborder;

import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = DynamicBorder.MODID)
public class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue START_SIZE = BUILDER
        .comment("Initial world border size when the server starts (in blocks).")
        .defineInRange("startSize", 1000, 1, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue BLOCKS_PER_INTERVAL = BUILDER
        .comment("Base number of blocks the border expands or shrinks each interval.")
        .defineInRange("blocksPerInterval", 1, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue BLOCKS_PER_INTERVAL_PER_PLAYER = BUILDER
        .comment("Additional blocks per interval per online player. If 0, players have no effect.")
        .defineInRange("blocksPerIntervalPerPlayer", 0, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue SECONDS_INTERVAL = BUILDER
        .comment("How often the border changes, in seconds.")
        .defineInRange("secondsInterval", 300, 1, Integer.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue REVERSED = BUILDER
        .comment("If true, the border shrinks instead of expands.")
        .define("reversed", false);

    /**
     * build must run after every define above. Static fields initialize in source order, so moving
     * SPEC higher would leave the later entries out of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
