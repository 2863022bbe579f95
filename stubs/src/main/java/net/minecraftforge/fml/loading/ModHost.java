// Stand-in for FML (stubs/, see README): the host's part of loading the mod, used by the start and the tests.
package net.minecraftforge.fml.loading;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModHost {
    /** The config folder: config/ under the working directory unless set before load(). */
    public static Path configDir = Path.of("config");
    public static final MinecraftServer SERVER = new MinecraftServer();
    private static boolean loaded;

    /**
     * Does FML's part once: constructs each @Mod class (which registers its config), registers each
     * @Mod.EventBusSubscriber class on the bus it names, posts FMLCommonSetupEvent, then RegisterCommandsEvent.
     */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        List<Class<?>> annotated = scanModFile();
        for (Class<?> type : annotated) {
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
        }
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : annotated) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Every subscriber registers, whatever its modid or side. FML registers only those
            // matching the mod and the running side.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new FMLCommonSetupEvent());
        // Commands are registered once, here at load. Forge posts this event each time the server
        // builds its command tree, including on reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(SERVER.dispatcher));
    }

    /** The classes of the mod file (where META-INF/mods.toml is) that carry either annotation, read with ASM so no other class loads. */
    private static List<Class<?>> scanModFile() throws Exception {
        URI modsToml = ModHost.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        Path root = modsToml.getScheme().equals("jar")
                ? FileSystems.newFileSystem(modsToml, Map.of()).getPath("/")
                : Path.of(modsToml).getParent().getParent();
        List<String> wanted = List.of(Type.getDescriptor(Mod.class), Type.getDescriptor(Mod.EventBusSubscriber.class));
        List<Class<?>> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                List<AnnotationNode> annotations = node.visibleAnnotations == null ? List.of() : node.visibleAnnotations;
                if (annotations.stream().anyMatch(annotation -> wanted.contains(annotation.desc))) {
                    annotated.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        return annotated;
    }
}
