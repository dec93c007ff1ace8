// Stand-in for Minecraft's list of online players.
package net.minecraft.server.players;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerList {

    private final Map<String, Player> players = new LinkedHashMap<>();

    public int getPlayerCount() {
        return players.size();
    }

    /**
     * Posts no event, whereas a real join posts NeoForge's PlayerLoggedInEvent.
     */
    public void add(Player player) {
        players.put(player.name(), player);
    }

    public void remove(String name) {
        Player player = players.get(name);
        if (player == null) return;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(name);
    }
}
