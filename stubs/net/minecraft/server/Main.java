// Stand-in for the host: NeoForge loading the mods, then a Minecraft server run from its console.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unlike Minecraft's server entry point, this constructs the mods named in the arguments by
 * reflection. It then loops, ticking about every 50 ms and reading join, leave, border, stop or
 * commands from standard input; end of input also stops it.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        for (String name : args) {
            Class<?> mod = Class.forName(name);
            mod.getConstructor(ModContainer.class).newInstance(new ModContainer(mod.getAnnotation(Mod.class).value()));
        }
        String[] spawn = System.getProperty("spawn", "0,64,0").split(",");
        MinecraftServer server = new MinecraftServer(
            new BlockPos(Integer.parseInt(spawn[0]), Integer.parseInt(spawn[1]), Integer.parseInt(spawn[2])));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> lines.add(line.trim()));
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();

        CommandSourceStack source = new CommandSourceStack(4, message -> System.out.println(message.getString()));
        while (true) {
            long next = System.currentTimeMillis() + 50;
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                String[] words = line.split(" +");
                if (line.equals("stop")) return;
                if (words.length == 2 && words[0].equals("join")) {
                    server.getPlayerList().add(new Player(words[1], server.overworld()));
                } else if (words.length == 2 && words[0].equals("leave")) {
                    server.getPlayerList().remove(words[1]);
                } else if (line.equals("border")) {
                    print("overworld", server.overworld().getWorldBorder());
                    print("nether", server.getLevel(Level.NETHER).getWorldBorder());
                } else {
                    try {
                        server.getDispatcher().execute(line, source);
                    } catch (CommandSyntaxException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    private static void print(String name, WorldBorder border) {
        System.out.println(name + " border: centre " + border.getCenterX() + ", " + border.getCenterZ() + ", size " + border.getSize());
    }
}
