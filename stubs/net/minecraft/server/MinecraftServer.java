// Stand-in for the Minecraft server: an overworld and a nether, its players and its commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import java.util.Map;

public class MinecraftServer {

    private final ServerLevel overworld;
    private final Map<String, ServerLevel> levels;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(BlockPos spawn) {
        overworld = new ServerLevel(this, spawn);
        levels = Map.of("minecraft:overworld", overworld, Level.NETHER, new ServerLevel(this, spawn));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel getLevel(String key) {
        return levels.get(key);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Ticks only the borders and posts only Post; Minecraft runs full level ticks and posts
     * ServerTickEvent.Pre too.
     */
    public void tick() {
        levels.values().forEach(level -> level.getWorldBorder().tick());
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
