// Stand-in for Minecraft's LivingEntity: hands, kill credit and dying (which fires LivingDropsEvent).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    @Nullable
    private LivingEntity killCredit;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return m_21120_(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    @Nullable
    public LivingEntity m_21232_() {
        return killCredit;
    }

    /** The pick-up animation: nothing is shown here. */
    public void m_7938_(Entity entity, int amount) {
    }

    /** Dies from the source: its living entity gets the kill credit, then the drops event decides what falls. */
    public void die(DamageSource source) {
        if (source.m_7639_() instanceof LivingEntity killer) {
            killCredit = killer;
        }
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(m_9236_()::addFreshEntity);
        }
        discard();
    }
}
