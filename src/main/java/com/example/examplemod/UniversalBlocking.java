/*
 * Serves as the mod's entry point. The constructor attaches setup to the mod event bus, registers
 * the instance and the command listener on the Forge bus, and registers the common config file.
 * setup then rebuilds the mob, item and tag block lists, in that order, through each blocker's
 * init.
 */
package com.example.examplemod;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(UniversalBlocking.MOD_ID)
public class UniversalBlocking {
    public static final String MOD_ID = "universalblocking";
    private static final Logger LOGGER = LogManager.getLogger();

    public UniversalBlocking() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "universalblocking-common.toml");
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Universal Blocking mod initialized!");
        MobBlocker.init();
        ItemBlocker.init();
        // TagBlocker comes after ItemBlocker because its checks ask ItemBlocker about 'Q' and use
        // its messages.
        TagBlocker.init();
    }

    private void registerCommands(RegisterCommandsEvent event) {
        // Hands the server's command dispatcher to CommandHandler each time this event fires.
        CommandHandler.registerCommands(event.getDispatcher());
        LOGGER.info("Universal Blocking commands registered!");
    }
}
