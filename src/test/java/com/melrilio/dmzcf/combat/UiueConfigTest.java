/*
 * Tests that UiueConfig reloads from config/dmzcf/uiue.json. Each read is triggered by posting an
 * attack on a server player. Reloads are throttled, so await repeats the read every 20 ms for up
 * to 5 seconds.
 */
package com.melrilio.dmzcf.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.melrilio.dmzcf.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class UiueConfigTest {
    private final ServerPlayer reader = Host.player(Host.server().m_129880_(Host.OVERWORLD), null);
    private final Path file = FMLPaths.CONFIGDIR.get().resolve("dmzcf/uiue.json");

    /** An attack on a server player makes the handler read the config. */
    private void read() { Host.post(new LivingAttackEvent(reader, new DamageSource(null, null), 1)); }

    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) read();
        assertTrue(done.getAsBoolean());
    }

    /**
     * The modification time is set explicitly, with a distinct value each time, so every write
     * counts as a change.
     */
    private void write(String json, long mtime) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        Files.setLastModifiedTime(file, FileTime.fromMillis(mtime));
    }

    @Test
    void anEditIsReadPastTheThrottleBadJsonKeepsTheValuesAndAMissingFileIsWrittenWithDefaults() throws Exception {
        write("{\"dodgeSign\": 0.1, \"counterSlots\": [8, 3, 3, 9, \"x\", 0, 1]}", 1000);
        await(() -> UiueConfig.dodgeSign == 0.1);
        // Duplicates, non-numbers and entries outside 1 to 8 are dropped, and the first-seen order
        // is kept; dodgeMastered, absent from the file, keeps 0.8.
        assertEquals(List.of(8, 3, 1), UiueConfig.counterSlots);
        assertEquals(0.8, UiueConfig.dodgeMastered);

        write("{\"dodgeSign\": 0.3,", 2000);
        // Waiting over two seconds lets the read pass the throttle; the broken JSON then leaves
        // 0.1 in place.
        Thread.sleep(2100);
        read();
        assertEquals(0.1, UiueConfig.dodgeSign);

        Files.delete(file);
        read();
        // The file is recreated later, not on the very next read, and its defaults then replace
        // the values read before.
        assertFalse(Files.exists(file));
        await(() -> Files.exists(file));
        assertEquals(List.of(0.4, 0.8, 0.5, 0.5, 5.0, List.of()), List.of(UiueConfig.dodgeSign,
                UiueConfig.dodgeMastered, UiueConfig.counterKi, UiueConfig.counterMelee, UiueConfig.rageMax,
                UiueConfig.counterSlots));
    }
}
