/*
 * Drives the mod through a simulated server. The static setup writes a config file holding one
 * valid value and one out-of-range value, then constructs the mod once. Before each test the
 * shared settings and the pause flag are reset, a fresh server is built, the command-registration
 * and server-starting events are posted, and the server ticks once. Tests then add or remove
 * players, advance the server in 50 ms ticks, and check the overworld and nether borders, the
 * config file text and the answers commands send. Settings, pause flag and server are static, so
 * without the reset in start a test would inherit the previous test's state.
 */
package com.jalrerio.dynamicborder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DynamicBorderTest {

    /**
     * Relative to the working directory. It must be the file the mod's common config loads from,
     * because load writes it before the mod exists and the tests read it back afterwards.
     */
    private static final Path CONFIG = Path.of("config", "dynamicborder-common.toml");
    private static String loadedConfig;
    private static MinecraftServer server;
    /**
     * Texts of the answers sent to the command source in run, in order. JUnit makes a new test
     * instance per method, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // secondsInterval 7 is expected to survive the load. blocksPerInterval -5 is expected to
        // be refused, so the file shows 1 instead, as the first test checks.
        Files.writeString(CONFIG, "secondsInterval = 7\nblocksPerInterval = -5\n");
        new DynamicBorder(new ModContainer(DynamicBorder.MODID));
        // Read straight after construction, before any command saves changed settings, so it shows
        // exactly what the load wrote.
        loadedConfig = Files.readString(CONFIG);
    }

    @BeforeEach
    void start() {
        // Every setting a test may change is reset here because the values are static and outlive
        // each test. Start size 1000 with one block per one-second interval gives the base numbers
        // the assertions use.
        Config.START_SIZE.set(1000);
        Config.BLOCKS_PER_INTERVAL.set(1);
        Config.BLOCKS_PER_INTERVAL_PER_PLAYER.set(0);
        Config.SECONDS_INTERVAL.set(1);
        Config.REVERSED.set(false);
        DynamicBorder.setPaused(false);
        // Spawn block 100, -200 makes the expected overworld centre 100.5, -199.5.
        server = new MinecraftServer(new BlockPos(100, 64, -200));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        server.tick();
    }

    private void run(int permissionLevel, String command) throws CommandSyntaxException {
        // An unknown word, a refused argument or a missing permission throws
        // CommandSyntaxException to the caller, and nothing is added to answers.
        server.getDispatcher().execute(command, new CommandSourceStack(permissionLevel, text -> answers.add(text.getString())));
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    private void join(String name) {
        server.getPlayerList().add(new Player(name, server.overworld()));
    }

    private static WorldBorder overworld() {
        return server.overworld().getWorldBorder();
    }

    private static WorldBorder nether() {
        return server.getLevel(Level.NETHER).getWorldBorder();
    }

    @Test
    void loadWritesTheCommentedSettingsAndKeepsValidValuesFromTheFile() {
        // The setting's comment must sit on the line directly above its key.
        assertTrue(loadedConfig.contains("#How often the border changes, in seconds.\nsecondsInterval = 7\n"), loadedConfig);
        assertTrue(loadedConfig.contains("blocksPerInterval = 1\n"), loadedConfig);
        for (String key : new String[] {"startSize = 1000", "blocksPerIntervalPerPlayer = 0", "#If true, the border shrinks", "reversed = false"}) {
            assertTrue(loadedConfig.contains(key), key);
        }
    }

    @Test
    void serverStartCentresOnSpawnAndSizesOnlyNewWorlds() {
        // Centres are the spawn block plus 0.5. The nether expects spawn / 8 + 0.5 (100 / 8 + 0.5
        // = 13, -200 / 8 + 0.5 = -24.5) and an eighth of the overworld size, 1000 / 8 = 125.
        assertEquals(List.of(100.5, -199.5, 1000.0), List.of(overworld().getCenterX(), overworld().getCenterZ(), overworld().getSize()));
        assertEquals(List.of(13.0, -24.5, 125.0), List.of(nether().getCenterX(), nether().getCenterZ(), nether().getSize()));

        // A second start on a world whose border is already 5000 must keep that size but recentre
        // it. The nether follows at 5000 / 8 = 625, centred at -16 / 8 + 0.5 = -1.5 and 8 / 8 +
        // 0.5 = 1.5.
        server = new MinecraftServer(new BlockPos(-16, 70, 8));
        overworld().setSize(5000);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        assertEquals(List.of(-15.5, 8.5, 5000.0), List.of(overworld().getCenterX(), overworld().getCenterZ(), overworld().getSize()));
        assertEquals(List.of(-1.5, 1.5, 625.0), List.of(nether().getCenterX(), nether().getCenterZ(), nether().getSize()));
    }

    @Test
    void eachIntervalMovesTheBordersByTheBaseAndTheExtraPlayers() {
        Config.BLOCKS_PER_INTERVAL_PER_PLAYER.set(3);
        join("alice");
        join("bob");
        // Forty 50 ms ticks are two one-second intervals. 1008 is two steps of 4 (base 1 plus 3
        // per player beyond the first), and the nether is 1008 / 8 = 126.
        ticks(40);
        assertEquals(1008.0, overworld().getSize());
        assertEquals(126.0, nether().getSize());
    }

    @Test
    void reversedShrinksDownToOne() {
        Config.REVERSED.set(true);
        Config.BLOCKS_PER_INTERVAL.set(300);
        join("alice");
        // Two steps of 300 give 1000 - 600 = 400, with the nether at 400 / 8 = 50. Two more would
        // reach -200, so the size is expected to stop at 1.
        ticks(40);
        assertEquals(400.0, overworld().getSize());
        assertEquals(50.0, nether().getSize());
        ticks(40);
        assertEquals(1.0, overworld().getSize());
        assertEquals(1.0, nether().getSize());
    }

    @Test
    void anEmptyServerStopsTheBordersRoundedUp() {
        join("alice");
        // At 27 ticks (1.35 s) the border is part way through a change when the last player
        // leaves. It is expected to stop at the next whole size, 1001, and the nether at 126
        // rather than 1001 / 8 = 125.125.
        ticks(27);
        server.getPlayerList().remove("alice");
        ticks(40);
        assertEquals(1001.0, overworld().getSize());
        assertEquals(126.0, nether().getSize());
    }

    @Test
    void settingsAreSavedAndStopTheBorderWhileBadValuesAreRefused() throws Exception {
        join("alice");
        ticks(27);
        // Each case holds the command, the setting name in its answer, and the line the saved file
        // must then contain.
        String[][] cases = {{"setStartSize 900", "Start size", "startSize = 900"}, {"setBlocksPerInterval 0", "Blocks per interval", "blocksPerInterval = 0"},
            {"setBlocksPerIntervalPerPlayer 4", "Blocks per interval per player", "blocksPerIntervalPerPlayer = 4"},
            {"setSecondsInterval 60", "Seconds interval", "secondsInterval = 60"}, {"setReversed true", "Reversed", "reversed = true"}};
        for (String[] setting : cases) {
            run(4, "dynamicborder " + setting[0]);
            assertEquals("[DynamicBorder] " + setting[1] + " set to " + setting[0].split(" ")[1], answers.remove(0));
            assertTrue(Files.readString(CONFIG).contains(setting[2] + "\n"), setting[2]);
        }
        // Changing a setting is expected to halt the moving border at the rounded-up 1001, as an
        // empty server does.
        assertEquals(1001.0, overworld().getSize());
        // 0 is below the start size minimum, soon is not a whole number, and maybe is neither true
        // nor false. Each throws before changing anything, so the check below still sees the
        // values the accepted commands set.
        for (String refused : new String[] {"setStartSize 0", "setSecondsInterval soon", "setReversed maybe"}) {
            assertThrows(CommandSyntaxException.class, () -> run(4, "dynamicborder " + refused));
        }
        assertEquals(List.of(900, 0, 60, true), List.of(Config.START_SIZE.get(), Config.BLOCKS_PER_INTERVAL.get(), Config.SECONDS_INTERVAL.get(), Config.REVERSED.get()));
    }

    @Test
    void stopPausesTheChangeAndStartResumesIt() throws Exception {
        join("alice");
        ticks(27);
        run(4, "dynamicborder stop");
        assertEquals(1001.0, overworld().getSize());
        ticks(40);
        assertEquals(1001.0, overworld().getSize());
        run(4, "dynamicborder start");
        ticks(40);
        // Resuming from 1001, two more one-block intervals reach 1003.
        assertEquals(1003.0, overworld().getSize());
        assertEquals(List.of("[DynamicBorder] Stopped", "[DynamicBorder] Started"), answers);
    }

    @Test
    void showConfigAnswersTheSettingsAndThePause() throws Exception {
        run(2, "dynamicborder showConfig");
        assertEquals(List.of("=== DynamicBorder Config ===", "Start Size: 1000", "Blocks per Interval: 1", "Blocks per Interval per Player: 0",
            "Seconds Interval: 1", "Reversed: false", "Paused: false"), answers);
    }

    @Test
    void onlyOperatorsCanRunTheCommand() {
        // At level 0 the command's requirement fails, so the dispatcher treats the word as unknown
        // and throws before any answer is sent.
        assertThrows(CommandSyntaxException.class, () -> run(0, "dynamicborder showConfig"));
        assertTrue(answers.isEmpty());
    }

    @Test
    void applyBorderUpdateChangesAtOnceUnlessPaused() {
        join("alice");
        // Starts a change at once rather than at the next interval, and 10 ticks finish it at
        // 1001. While paused the call must leave the size as it is.
        DynamicBorder.applyBorderUpdate();
        ticks(10);
        assertEquals(1001.0, overworld().getSize());
        DynamicBorder.setPaused(true);
        DynamicBorder.applyBorderUpdate();
        ticks(10);
        assertEquals(1001.0, overworld().getSize());
    }
}
