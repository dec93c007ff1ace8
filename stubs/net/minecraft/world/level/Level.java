// Stand-in for Minecraft's world: its border and its spawn.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.border.WorldBorder;

public class Level {

    public static final String NETHER = "minecraft:the_nether";

    private final MinecraftServer server;
    /**
     * Each level's border stands alone here; Minecraft forwards overworld border changes to other
     * levels.
     */
    private final WorldBorder worldBorder = new WorldBorder();
    private final LevelData levelData;

    public Level(MinecraftServer server, BlockPos spawn) {
        this.server = server;
        levelData = new LevelData(new RespawnData(spawn));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public record LevelData(RespawnData getRespawnData) {
    }

    public record RespawnData(BlockPos pos) {
    }
}
