// Stand-in for Minecraft's command tree helpers.
package net.minecraft.commands;

import com.mojang.brigadier.CommandNode;
import com.mojang.brigadier.arguments.ArgumentType;

public class Commands {

    public static CommandNode<CommandSourceStack> literal(String name) {
        return new CommandNode<>(name, null);
    }

    public static CommandNode<CommandSourceStack> argument(String name, ArgumentType<?> type) {
        return new CommandNode<>(name, type);
    }
}
