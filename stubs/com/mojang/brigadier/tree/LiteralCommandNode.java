// Stand-in for Brigadier's LiteralCommandNode: a fixed word of a command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public boolean matchesLiteral(StringReader reader) {
        String input = reader.getString();
        int start = reader.getCursor();
        int end = start + literal.length();
        return input.startsWith(literal, start) && (end == input.length() || input.charAt(end) == ' ');
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!matchesLiteral(reader)) {
            throw new CommandSyntaxException("Expected literal " + literal, reader.getString(), reader.getCursor());
        }
        // Brigadier also records this node and its text range in the context builder on success;
        // nothing is recorded here.
        reader.setCursor(reader.getCursor() + literal.length());
    }
}
