// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String t : input.split(" ")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException err = null;
            for (ArgumentBuilder<S, ?> c : node.children) {
                try {
                    if (c.parse(t, args)) {
                        next = c;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    err = e;
                }
            }
            if (next == null) throw err != null ? err : new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + t);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incorrect argument for command: " + input);
        return node.command.run(new CommandContext<>(source, args));
    }
}
