/*
 * Loads the mod, checks that the common config file is written with its default entries, then
 * edits the file and posts common setup again to check that edited values reach the blockers and
 * that an out-of-range value is put back to its default.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.ModHost;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void configFileIsWrittenWithDefaultsAndEditedValuesReachInit() throws Exception {
        TestHost.load();
        Path file = ModHost.configDir.resolve("universalblocking-common.toml");
        String text = Files.readString(file);
        for (String line : List.of("# Global limit for all mobs in the world.", "Mob_Blocked = [\"\"]", "allsm = -1",
                "Item_Blocked = [\"\"]", "Tag_Blocked = [\"\"]", "Show_Blocked_Messages = true")) {
            assertTrue(text.contains(line), line);
        }

        // An edited value is kept; one out of its range gets the default back.
        Files.writeString(file, text.replace("Tag_Blocked = [\"\"]", "Tag_Blocked = [\"forge:gems T\"]").replace("allsm = -1", "allsm = -5"));
        // Registering again and posting FMLCommonSetupEvent re-reads the edited file and runs the
        // blockers' init().
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "universalblocking-common.toml");
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        assertEquals(Set.of('T'), TagBlocker.getBlockedTags().get("forge:gems"));
        // -5 is outside the accepted range, so -1 comes back both in memory and in the file.
        assertEquals(-1, Config.ALL_MOBS_LIMIT.get());
        assertTrue(Files.readString(file).contains("allsm = -1"));
    }
}
