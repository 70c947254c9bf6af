// Stand-in for Minecraft's Commands: builders and permission checks for the command tree, and the server's dispatcher that runs typed commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;

public class Commands {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_MODERATORS = 1;
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_ADMINS = 3;
    public static final int LEVEL_OWNERS = 4;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Builds the tree: Fabric's {@link CommandRegistrationCallback} listeners add their commands. */
    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Minecraft registers all its own commands before Fabric's listeners run; this stub runs
        // the listeners first, then adds only /gamerule.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
        registerGameRuleCommand();
    }

    /** Vanilla's /gamerule for the integer rules: reads a rule, or sets it (its change listeners hear it). */
    @SuppressWarnings("unchecked")
    private void registerGameRuleCommand() {
        // Minecraft's /gamerule also covers boolean rules and replies in translated text; this
        // stub takes integer rules only, in literal English.
        LiteralArgumentBuilder<CommandSourceStack> command = literal("gamerule").requires(hasPermission(LEVEL_GAMEMASTERS));
        for (net.minecraft.world.level.gamerules.GameRule<?> rule : net.minecraft.core.registries.BuiltInRegistries.GAME_RULE) {
            if (rule.valueClass() != Integer.class) {
                continue;
            }
            var integerRule = (net.minecraft.world.level.gamerules.GameRule<Integer>) rule;
            String name = net.minecraft.core.registries.BuiltInRegistries.GAME_RULE.getKey(rule).toString();
            command.then(literal(name).executes(context -> {
                int value = context.getSource().getLevel().getGameRules().get(integerRule);
                context.getSource().sendSuccess(() -> Component.literal("Gamerule " + name + " is currently set to: " + value), false);
                return value;
            }).then(argument("value", com.mojang.brigadier.arguments.IntegerArgumentType.integer()).executes(context -> {
                int value = com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(context, "value");
                if (!integerRule.isValid(value)) {
                    context.getSource().sendFailure(Component.literal("Value " + value + " is not accepted by " + name));
                    return 0;
                }
                context.getSource().getLevel().getGameRules().set(integerRule, value, context.getSource().getServer());
                context.getSource().sendSuccess(() -> Component.literal("Gamerule " + name + " is now set to: " + value), true);
                return value;
            })));
        }
        dispatcher.register(command);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs a command as typed in chat (a leading slash is dropped). A command that does not parse
     * or fails tells the source in red; the result is 0 then.
     */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        // Minecraft's version returns nothing and shows a syntax error with the input marked where
        // parsing stopped; this stub returns Brigadier's result and only the exception message.
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }

    public enum CommandSelection {
        ALL(true, true),
        DEDICATED(false, true),
        INTEGRATED(true, false);

        public final boolean includeIntegrated;
        public final boolean includeDedicated;

        CommandSelection(boolean includeIntegrated, boolean includeDedicated) {
            this.includeIntegrated = includeIntegrated;
            this.includeDedicated = includeDedicated;
        }
    }
}
