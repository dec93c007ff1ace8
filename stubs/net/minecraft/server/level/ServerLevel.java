// Stand-in for Minecraft's server-side world.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(MinecraftServer server, BlockPos spawn) {
        super(server, spawn);
    }
}
