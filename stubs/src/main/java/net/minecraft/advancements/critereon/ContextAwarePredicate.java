// Stand-in for Minecraft's ContextAwarePredicate: only the always-true player predicate.
package net.minecraft.advancements.critereon;

public final class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();

    private ContextAwarePredicate() {
    }
}
