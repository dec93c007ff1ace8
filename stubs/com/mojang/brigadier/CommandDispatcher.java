// Stand-in for Mojang brigadier's command dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null);

    public void register(CommandNode<S> node) {
        root.then(node);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : line.trim().split(" +")) {
            CommandNode<S> next = null;
            // Takes the first usable child in order, and an argument's parse error throws; real
            // brigadier prefers literals and tries other branches.
            for (CommandNode<S> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(word));
                } else if (!child.name.equals(word)) {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
