// Stand-in for Forge's mod loading: finds mods through META-INF/mods.toml and loads them as the game does at start.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

public final class ModLoader {
    private static final List<ModContainer> LOADED = new ArrayList<>();

    private ModLoader() {
    }

    /** Loads every mod once per JVM, with its game folder (config under gameDir/config). */
    public static synchronized List<ModContainer> load(Path gameDir) {
        if (!LOADED.isEmpty()) {
            return LOADED;
        }
        try {
            FMLPaths.setup(gameDir, gameDir.resolve("config"));
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
            bootstrap();
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Config toml;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(reader);
                }
                List<Class<?>> classes = scan(ResourceManager.toPath(url).getParent().getParent());
                for (Config mod : toml.<List<Config>>get("mods")) {
                    construct(mod.get("modId"), classes);
                }
            }
            for (ForgeRegistry<?> registry : RegistryManager.all()) {
                LOADED.forEach(mod -> post(mod, new RegisterEvent(registry.getRegistryKey())));
            }
            for (ModContainer mod : LOADED) {
                ModLoadingContext.setActive(mod);
                for (ModConfig config : mod.getConfigs()) {
                    config.load(FMLPaths.CONFIGDIR.get());
                }
            }
            // Each mod's setup event is posted and its queued work run in turn on this thread,
            // whereas Forge dispatches these events to mods in parallel and runs the queued work
            // afterwards. The client setup event is posted here whatever FMLEnvironment.dist is,
            // while Forge fires it only on a client.
            LOADED.forEach(mod -> setup(mod, new FMLCommonSetupEvent()));
            LOADED.forEach(mod -> setup(mod, new FMLClientSetupEvent()));
            buildCreativeTabs();
            RecipeManager.load();
            LootModifierManager.load();
            return LOADED;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bootstrap() {
        List.of(Blocks.AIR, Items.AIR, Enchantments.SILK_TOUCH, EntityType.ZOMBIE, RecipeSerializer.f_44077_,
                CreativeModeTabs.f_256869_);
        ForgeRegistries.MENU_TYPES.register(new ResourceLocation("generic_9x3"), MenuType.GENERIC_9x3);
    }

    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                if (!name.endsWith("-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                            ModLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    private static void construct(String modId, List<Class<?>> classes) throws ReflectiveOperationException {
        ModContainer mod = new ModContainer(modId, BusBuilder.build());
        LOADED.add(mod);
        ModList.get().add(mod);
        ModLoadingContext.setActive(mod);
        for (Class<?> type : classes) {
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.getEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    private static void post(ModContainer mod, Event event) {
        ModLoadingContext.setActive(mod);
        mod.getEventBus().post(event);
    }

    private static void setup(ModContainer mod, ParallelDispatchEvent event) {
        post(mod, event);
        event.runWork();
    }

    /** Lists every creative tab's items again: its generator, then each mod's BuildCreativeModeTabContentsEvent. */
    public static void buildCreativeTabs() {
        ForgeRegistry<CreativeModeTab> tabs = RegistryManager.get(Registries.f_279569_);
        for (ResourceLocation id : tabs.getKeys()) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.f_279569_, id);
            tabs.getValue(id).buildContents(output -> LOADED.forEach(mod -> post(mod, new BuildCreativeModeTabContentsEvent(key, output))));
        }
    }
}
