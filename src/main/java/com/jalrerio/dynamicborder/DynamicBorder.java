/*
 * Makes the world border grow or shrink on a timer. At server start it centres the overworld and
 * nether borders on spawn and sizes a fresh border from config. After that, a per-tick counter
 * triggers a stepped lerp once each configured interval, and the nether moves by one eighth of the
 * overworld change. Static state, the saved server and the paused flag, lets BorderCommand pause,
 * resume and freeze the borders; ticks and logouts freeze them when nobody is online.
 */
package com.jalrerio.dynamicborder;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

@Mod(DynamicBorder.MODID)
public class DynamicBorder {

    public static final String MODID = "dynamicborder";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Serves both as the cap for growth and, in onServerStarting, as the marker of an untouched
     * border: a size within 1 of it counts as fresh.
     */
    private static final double MAX_BORDER_SIZE = 5.9999968E7;

    /**
     * Set in onServerStarting. Until then the static entry points return without doing anything.
     */
    private static MinecraftServer serverInstance;

    /**
     * Written by command handlers and read by the tick handler; volatile makes each write visible
     * to later reads on any thread.
     */
    private static volatile boolean paused = false;

    /**
     * Counts post-ticks while players are online and the border is unpaused. It resets to 0 when
     * an update fires, when the server is empty, or while paused.
     */
    private int tickCounter = 0;
    private boolean initialized = false;

    public DynamicBorder(ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * setSize replaces any running lerp with a fixed size, here the current size rounded up. The
     * nether is rounded on its own value, not derived from the overworld.
     */
    public static void stopAndFixSizeRounded() {
        if (serverInstance == null) return;
        ServerLevel overworld = serverInstance.overworld();
        if (overworld != null) {
            WorldBorder border = overworld.getWorldBorder();
            double fixed = Math.ceil(border.getSize());
            border.setSize(fixed);
        }

        ServerLevel nether = serverInstance.getLevel(Level.NETHER);
        if (nether != null) {
            WorldBorder netherBorder = nether.getWorldBorder();
            double fixed = Math.ceil(netherBorder.getSize());
            netherBorder.setSize(fixed);
        }
        LOGGER.info("[DynamicBorder] Lerp stopped and size fixed (rounded up).");
    }

    public static boolean isPaused() { return paused; }

    public static void setPaused(boolean value) {
        paused = value;
        if (paused) {
            stopAndFixSizeRounded();
        } else {
            LOGGER.info("[DynamicBorder] Resumed.");
        }
    }

    // Dispara el update con la instancia del servidor guardada, sin esperar al intervalo
    public static void applyBorderUpdate() {
        if (serverInstance == null) return;
        applyBorderUpdate(serverInstance);
    }

    /**
     * Returns early while paused, so the public no-argument overload also does nothing while
     * stopped.
     */
    private static void applyBorderUpdate(MinecraftServer server) {
        if (paused) return;
        int players = server.getPlayerList().getPlayerCount();
        WorldBorder border = server.overworld().getWorldBorder();
        double current = border.getSize();

        double baseChange = Config.BLOCKS_PER_INTERVAL.get();
        double perPlayerChange = Config.BLOCKS_PER_INTERVAL_PER_PLAYER.get();
        boolean reversed = Config.REVERSED.get();

        // Full change = 2x total per interval
        double totalChange = (baseChange + (perPlayerChange * Math.max(0, players - 1))) * 2;
        double newSize;

        // Worked example: base 1, per-player 2 and 3 players give (1 + 2*2) * 2 = 10. The diameter
        // changes by 10, each side moves 5, and the log reports 5; the result is clamped between 1
        // and MAX_BORDER_SIZE.
        if (reversed) {
            newSize = Math.max(1, current - totalChange);
        } else {
            newSize = Math.min(MAX_BORDER_SIZE, current + totalChange);
        }

        double durationSeconds = Config.SECONDS_INTERVAL.get();
        // The lerp spans the whole interval, so 300 s becomes 300000 ms.
        long durationMillis = (long) (durationSeconds * 1000);

        // When clamping or a zero step leaves the size unchanged, no lerp starts and the nether is
        // left alone as well.
        if (newSize != current) {
            border.lerpSizeBetween(current, newSize, durationMillis);
            LOGGER.info("[DynamicBorder] {} border by {} blocks", reversed ? "Shrunk" : "Expanded", totalChange / 2);

            ServerLevel nether = server.getLevel(Level.NETHER);
            if (nether != null) {
                WorldBorder netherBorder = nether.getWorldBorder();
                double netherCurrent = netherBorder.getSize();
                double netherNewSize;
                if (reversed) {
                    // Dividing by 8 keeps the 1:8 scale, so a step of 10 moves the nether border
                    // by 1.25.
                    netherNewSize = Math.max(1, netherCurrent - (totalChange / 8.0));
                } else {
                    netherNewSize = Math.min(MAX_BORDER_SIZE, netherCurrent + (totalChange / 8.0));
                }
                netherBorder.lerpSizeBetween(netherCurrent, netherNewSize, durationMillis);
            }
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        serverInstance = event.getServer();
        MinecraftServer server = serverInstance;
        WorldBorder border = server.overworld().getWorldBorder();

        double currentSize = border.getSize();
        double startSize = Config.START_SIZE.get();

        // Obtener spawn real del mundo
        ServerLevel world = server.overworld();
        BlockPos spawn = world.getLevelData().getRespawnData().pos();

        // SIEMPRE centrar el border en el spawn
        border.setCenter(spawn.getX() + 0.5, spawn.getZ() + 0.5);

        // Solo establecer tamaño si es nuevo (tamaño máximo de Minecraft)
        if (Math.abs(currentSize - MAX_BORDER_SIZE) < 1) {
            // startSize replaces the maximum only this once; any other saved size is kept across
            // restarts.
            border.setSize(startSize);
            LOGGER.info("[DynamicBorder] World border initialized at spawn ({}, {}) with size: {}",
                spawn.getX(), spawn.getZ(), startSize);
        } else {
            LOGGER.info("[DynamicBorder] World border exists with size: {}", currentSize);
        }

        // Configurar Nether con el mismo spawn (escala 1:8)
        ServerLevel nether = server.getLevel(Level.NETHER);
        if (nether != null) {
            WorldBorder netherBorder = nether.getWorldBorder();
            netherBorder.setCenter(spawn.getX() / 8.0 + 0.5, spawn.getZ() / 8.0 + 0.5);
            // Sized from the overworld after any reset above, so 1000 becomes 125, and the nether
            // returns to one eighth on every launch.
            netherBorder.setSize(border.getSize() / 8.0);
        }

        initialized = true;
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        MinecraftServer srv = event.getEntity().level().getServer();
        if (srv == null) return;

        // Freezes the borders when the count reads zero, so no lerp keeps running on an empty
        // server. It is skipped while paused, because setPaused already froze them.
        if (srv.getPlayerList().getPlayerCount() == 0 && !paused) {
            stopAndFixSizeRounded();
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        if (!initialized) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;

        if (paused) {
            tickCounter = 0;
            return;
        }

        int players = server.getPlayerList().getPlayerCount();

        // While nobody is online, the size is rounded and fixed on every tick, which leaves a
        // whole number unchanged. The counter restarts, so counting begins again from the first
        // tick with players.
        if (players == 0) {
            tickCounter = 0;
            stopAndFixSizeRounded();
            return;
        }

        tickCounter++;

        // Converts seconds at 20 ticks per second, so 300 s is 6000 ticks.
        int intervalTicks = Config.SECONDS_INTERVAL.get() * 20;
        if (tickCounter < intervalTicks) return;

        tickCounter = 0;
        applyBorderUpdate(server);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        BorderCommand.register(event.getDispatcher());
    }
}
