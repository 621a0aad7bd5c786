// Stand-in for Forge's loot modifier manager: reads the global loot modifiers from data and runs every loot roll through them.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public final class LootModifierManager {
    private static final Map<ResourceLocation, IGlobalLootModifier> MODIFIERS = new LinkedHashMap<>();

    private LootModifierManager() {
    }

    public static void load() {
        MODIFIERS.clear();
        try {
            // Lists are read from the classpath in class-loader order whenever load is called, not
            // from data packs on each reload as in Forge.
            for (URL list : Collections.list(LootModifierManager.class.getClassLoader()
                    .getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject json = read(list).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    MODIFIERS.clear();
                }
                for (JsonElement entry : GsonHelper.getAsJsonArray(json, "entries")) {
                    ResourceLocation id = new ResourceLocation(entry.getAsString());
                    URL file = LootModifierManager.class.getClassLoader()
                            .getResource("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                    if (file == null) {
                        // A missing or unreadable modifier file stops the whole load here, whereas
                        // Forge logs it and skips that entry.
                        throw new IllegalArgumentException("Missing loot modifier " + id);
                    }
                    MODIFIERS.put(id, fromJson(read(file).getAsJsonObject()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads one modifier through the codec its "type" names. */
    public static IGlobalLootModifier fromJson(JsonObject json) {
        ResourceLocation type = new ResourceLocation(GsonHelper.getAsString(json, "type"));
        Codec<? extends IGlobalLootModifier> codec =
                RegistryManager.get(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getValue(type);
        if (codec == null) {
            throw new IllegalArgumentException("Unknown loot modifier type " + type);
        }
        return codec.parse(json);
    }

    private static JsonElement read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public static Map<ResourceLocation, IGlobalLootModifier> getModifiers() {
        return MODIFIERS;
    }

    /** A loot roll: the generated loot goes through every global loot modifier. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : MODIFIERS.values()) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
