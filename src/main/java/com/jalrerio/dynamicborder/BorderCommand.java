/*
 * Registers the operator-only /dynamicborder command tree with Brigadier. Its subcommands edit the
 * mod's settings, pause or resume the border, and print the current state. Each setter runs the
 * same steps in order: read the typed argument, write it to the matching Config value, save the
 * spec, freeze the border at its current size rounded up, log, and send coloured feedback. Start
 * and stop go through DynamicBorder.setPaused, and showConfig only reads. The setters never start
 * a lerp themselves, so changed values show up at the next interval that DynamicBorder's tick
 * handler fires.
 */
package com.jalrerio.dynamicborder;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.slf4j.Logger;

public class BorderCommand {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Called from DynamicBorder's RegisterCommandsEvent handler with the server's dispatcher. It
     * builds one literal root and hangs every subcommand under it, so they all share the
     * permission check below.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // The requires check covers the whole tree: a source below permission level 2 can neither
        // run nor be suggested any subcommand.
        dispatcher.register(
            Commands.literal("dynamicborder")
                .requires(source -> source.hasPermission(2))

                .then(Commands.literal("setStartSize")
                    .then(Commands.argument("value", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            // The integer(1) bound rejects 0 and negatives before this lambda
                            // runs, which matches the minimum of 1 that Config sets for startSize.
                            int v = IntegerArgumentType.getInteger(ctx, "value");
                            // Only onServerStarting reads START_SIZE, and only while the overworld
                            // border is still at the maximum size, so changing it here does not
                            // resize a running border.
                            Config.START_SIZE.set(v);
                            // Saving right after set writes the in-memory change to the config
                            // file so it persists beyond this session.
                            Config.SPEC.save();
                            // Freezes any lerp in progress at its size rounded up. For example, a
                            // border midway at 1003.4 becomes 1004, so the next step under the new
                            // settings starts from a whole number.
                            DynamicBorder.stopAndFixSizeRounded();
                            LOGGER.info("[DynamicBorder] Start size set to {}", v);
                            // The true flag also broadcasts this feedback to other operators. The
                            // showConfig lines pass false instead.
                            ctx.getSource().sendSuccess(() ->
                                Component.literal("[DynamicBorder] ")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                                    .append(Component.literal("Start size set to " + v)
                                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))
                                    ), true
                            );
                            // Returning 1 reports one successful execution to Brigadier, and every
                            // branch of this tree does the same.
                            return 1;
                        })))

                .then(Commands.literal("setBlocksPerInterval")
                    .then(Commands.argument("value", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            // integer(0) allows 0. If the per-player amount is also 0, the step
                            // becomes zero and applyBorderUpdate starts no lerp at all.
                            int v = IntegerArgumentType.getInteger(ctx, "value");
                            Config.BLOCKS_PER_INTERVAL.set(v);
                            Config.SPEC.save();
                            DynamicBorder.stopAndFixSizeRounded();
                            LOGGER.info("[DynamicBorder] Blocks per interval set to {}", v);
                            ctx.getSource().sendSuccess(() ->
                                Component.literal("[DynamicBorder] ")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                                    .append(Component.literal("Blocks per interval set to " + v)
                                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))
                                    ), true
                            );
                            return 1;
                        })))

                .then(Commands.literal("setBlocksPerIntervalPerPlayer")
                    .then(Commands.argument("value", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            // applyBorderUpdate multiplies this by the online players minus one,
                            // so the first player adds nothing. With 3 players and a value of 2,
                            // the step gains 4 blocks before doubling.
                            int v = IntegerArgumentType.getInteger(ctx, "value");
                            Config.BLOCKS_PER_INTERVAL_PER_PLAYER.set(v);
                            Config.SPEC.save();
                            DynamicBorder.stopAndFixSizeRounded();
                            LOGGER.info("[DynamicBorder] Blocks per interval per player set to {}", v);
                            ctx.getSource().sendSuccess(() ->
                                Component.literal("[DynamicBorder] ")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                                    .append(Component.literal("Blocks per interval per player set to " + v)
                                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))
                                    ), true
                            );
                            return 1;
                        })))

                .then(Commands.literal("setSecondsInterval")
                    .then(Commands.argument("value", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            // The tick counter is not reset here, so a shorter interval can fire
                            // on the very next tick. With 300 s (6000 ticks) and 4000 ticks
                            // already counted, setting 60 s gives a 1200-tick target that is
                            // already passed.
                            int v = IntegerArgumentType.getInteger(ctx, "value");
                            Config.SECONDS_INTERVAL.set(v);
                            Config.SPEC.save();
                            DynamicBorder.stopAndFixSizeRounded();
                            LOGGER.info("[DynamicBorder] Seconds interval set to {}", v);
                            ctx.getSource().sendSuccess(() ->
                                Component.literal("[DynamicBorder] ")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                                    .append(Component.literal("Seconds interval set to " + v)
                                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))
                                    ), true
                            );
                            return 1;
                        })))

                .then(Commands.literal("setReversed")
                    .then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            // The flag is read fresh at each interval. The direction therefore
                            // flips at the next update, after the rounding step below has stopped
                            // the current lerp.
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            Config.REVERSED.set(v);
                            Config.SPEC.save();
                            DynamicBorder.stopAndFixSizeRounded();
                            LOGGER.info("[DynamicBorder] Reversed set to {}", v);
                            ctx.getSource().sendSuccess(() ->
                                Component.literal("[DynamicBorder] ")
                                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                                    .append(Component.literal("Reversed set to " + v)
                                        .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))
                                    ), true
                            );
                            return 1;
                        })))

                .then(Commands.literal("start").executes(ctx -> {
                    // Resuming only clears the flag. The tick handler held its counter at 0 while
                    // paused, so the first step comes one full interval after this, not
                    // immediately.
                    DynamicBorder.setPaused(false);
                    ctx.getSource().sendSuccess(() ->
                        Component.literal("[DynamicBorder] ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                            .append(Component.literal("Started").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))),
                        true
                    );
                    return 1;
                }))

                .then(Commands.literal("stop").executes(ctx -> {
                    // setPaused(true) also freezes both borders at their rounded-up size, so
                    // stopping takes effect mid-lerp instead of letting the running change finish.
                    DynamicBorder.setPaused(true);
                    ctx.getSource().sendSuccess(() ->
                        Component.literal("[DynamicBorder] ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF)))
                            .append(Component.literal("Stopped").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))),
                        true
                    );
                    return 1;
                }))

                .then(Commands.literal("showConfig").executes(ctx -> {
                    // Each line below reads live values when the command runs and passes false, so
                    // the listing goes only to the caller.
                    CommandSourceStack src = ctx.getSource();
                    src.sendSuccess(() ->
                        Component.literal("=== DynamicBorder Config ===")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00BFFF))), false
                    );
                    src.sendSuccess(() ->
                        Component.literal("Start Size: ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)))
                            .append(Component.literal(String.valueOf(Config.START_SIZE.get()))
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))), false
                    );
                    src.sendSuccess(() ->
                        Component.literal("Blocks per Interval: ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)))
                            .append(Component.literal(String.valueOf(Config.BLOCKS_PER_INTERVAL.get()))
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))), false
                    );
                    src.sendSuccess(() ->
                        Component.literal("Blocks per Interval per Player: ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)))
                            .append(Component.literal(String.valueOf(Config.BLOCKS_PER_INTERVAL_PER_PLAYER.get()))
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))), false
                    );
                    src.sendSuccess(() ->
                        Component.literal("Seconds Interval: ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)))
                            .append(Component.literal(String.valueOf(Config.SECONDS_INTERVAL.get()))
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))), false
                    );
                    src.sendSuccess(() ->
                        Component.literal("Reversed: ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)))
                            .append(Component.literal(String.valueOf(Config.REVERSED.get()))
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))), false
                    );
                    // Paused is DynamicBorder's in-memory static flag, not a config entry, so none
                    // of these commands save it to the config file.
                    src.sendSuccess(() ->
                        Component.literal("Paused: ")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF)))
                            .append(Component.literal(String.valueOf(DynamicBorder.isPaused()))
                                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x00FF00)))), false
                    );
                    return 1;
                }))
        );
    }
}
