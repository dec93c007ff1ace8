// Stand-in for Minecraft's command source: who runs a command and where its answers go.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Supplier;

public record CommandSourceStack(int permissionLevel, Consumer<Component> output) {

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored; Minecraft also tells other operators.
        output.accept(message.get());
    }
}
