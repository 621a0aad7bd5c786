// Stand-in launcher: loads the mods into the stand-in host, starts the server, logs one player in and prints what loaded.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "target/run");
        for (ModContainer mod : ModLoader.load(gameDir)) {
            System.out.println("Mod: " + mod.getModId());
            for (ForgeRegistry<?> registry : RegistryManager.all()) {
                if (!registry.keysOf(mod.getModId()).isEmpty()) {
                    System.out.println("  " + registry.getRegistryKey().location() + ": " + registry.keysOf(mod.getModId()));
                }
            }
            for (ModConfig config : mod.getConfigs()) {
                System.out.println("  config: " + config.getFullPath());
            }
            ForgeRegistry<CreativeModeTab> tabs = RegistryManager.get(Registries.f_279569_);
            for (ResourceLocation id : tabs.keysOf(mod.getModId())) {
                System.out.println("  creative tab " + id + ": " + tabs.getValue(id).getDisplayItems());
            }
        }
        System.out.println("Recipes read: " + RecipeManager.getRecipes().size() + " " + RecipeManager.getRecipes().keySet());
        System.out.println("Loot modifiers read: " + LootModifierManager.getModifiers().size() + " "
                + LootModifierManager.getModifiers().keySet());
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.m_6846_().login("Player");
        server.tick();
        for (Object message : player.getReceived()) {
            System.out.println(player.getScoreboardName() + " received: " + message);
        }
        server.stop();
    }
}
