// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses typed commands against it and runs them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    /**
     * Parses the input (without a leading slash) against the tree, as the source may use it, and
     * runs the command of the node it ends at. The command's int is the result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parse(root, reader, source, new LinkedHashMap<>());
        if (parse.error != null) {
            throw parse.error;
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return parse.node.getCommand().run(new CommandContext<>(source, input, parse.arguments));
    }

    /** The node the whole input leads to, or the error of the branch that read furthest. */
    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        String input = reader.getString();
        int start = reader.getCursor();
        List<CommandNode<S>> candidates = node.getChildren().stream()
                .filter(child -> child.matchesLiteral(reader) && child.canUse(source)).toList();
        if (candidates.isEmpty()) {
            // No literal is typed here, so the usable argument children are tried.
            candidates = node.getChildren().stream()
                    .filter(child -> !(child instanceof LiteralCommandNode) && child.canUse(source)).toList();
        }
        CommandSyntaxException best = null;
        for (CommandNode<S> child : candidates) {
            reader.setCursor(start);
            Map<String, Object> parsed = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, parsed);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            input, reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                best = furthest(best, e);
                continue;
            }
            if (!reader.canRead()) {
                return new Parse<>(child, parsed, null);
            }
            reader.skip();
            if (!reader.canRead()) {
                // A trailing space leaves an empty argument, which no node reads.
                best = furthest(best, new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor()));
                continue;
            }
            Parse<S> deeper = parse(child, reader, source, parsed);
            if (deeper.error == null) {
                return deeper;
            }
            best = furthest(best, deeper.error);
        }
        reader.setCursor(start);
        if (best == null) {
            best = new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command",
                    input, start);
        }
        return new Parse<>(null, arguments, best);
    }

    private static CommandSyntaxException furthest(CommandSyntaxException best, CommandSyntaxException next) {
        return best == null || next.getCursor() > best.getCursor() ? next : best;
    }

    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {
    }
}
