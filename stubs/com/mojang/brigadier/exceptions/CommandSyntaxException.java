// Stand-in for Brigadier's CommandSyntaxException: a typed command that does not parse or cannot run, with where it failed.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        this(new LiteralMessage(message), input, cursor);
    }

    /** An error not tied to a place in the input. */
    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public Message getRawMessage() {
        return message;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        String text = message.getString();
        return input == null || cursor < 0 ? text : text + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
