// Stand-in for Minecraft's InteractionResult: what using a block or item came to.
package net.minecraft.world;

public sealed interface InteractionResult {
    /**
     * Success keeps only a name, unlike vanilla's swing source and item context.
     */
    Success SUCCESS = new Success("success");
    Success CONSUME = new Success("consume");
    Fail FAIL = new Fail();
    Pass PASS = new Pass();
    TryEmptyHandInteraction TRY_WITH_EMPTY_HAND = new TryEmptyHandInteraction();

    default boolean consumesAction() {
        return this instanceof Success;
    }

    record Success(String name) implements InteractionResult {}

    record Fail() implements InteractionResult {}

    record Pass() implements InteractionResult {}

    record TryEmptyHandInteraction() implements InteractionResult {}
}
