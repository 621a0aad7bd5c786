// Stand-in for Minecraft's GuiGraphics: records what would be drawn; textures must exist on the classpath.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class GuiGraphics {
    private final List<String> draws = new ArrayList<>();

    public List<String> getDraws() {
        return draws;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        // Throws for a missing texture; Minecraft draws its missing-texture pattern instead.
        if (!ResourceManager.exists("assets", texture)) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        draws.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height
                + " from " + u + "," + v + " of " + textureWidth + "x" + textureHeight);
    }

    public void record(String draw) {
        draws.add(draw);
    }
}
