// Stand-in for Minecraft's block-state loot condition: passes when the broken block is the given block in matching states.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.predicates.StatePropertiesPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;

public record MatchBlock(Holder<Block> block, StatePropertiesPredicate properties) implements LootItemCondition {

    public static LootItemCondition.Builder blockMatches(HolderGetter<Block> blocks, Block block,
                                                         StatePropertiesPredicate.Builder properties) {
        Holder<Block> holder = BuiltInRegistries.BLOCK.getResourceKey(block)
                .<Holder<Block>>map(blocks::getOrThrow).orElseGet(() -> Holder.direct(block));
        return () -> new MatchBlock(holder, properties.build());
    }

    @Override
    public boolean test(LootContext context) {
        BlockState state = context.getBlockState();
        return state != null && state.is(block.value()) && properties.matches(state);
    }
}
