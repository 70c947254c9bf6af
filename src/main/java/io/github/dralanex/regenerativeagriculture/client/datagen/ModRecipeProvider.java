/*
 * Generates the mod's crafting and cooking recipe data during data generation. The Fabric base
 * calls createRecipeProvider with a resolved registry lookup, and that returns an anonymous
 * vanilla RecipeProvider; its buildRecipes runs the grouped helpers and then adds one seed recipe
 * per crop. Every recipe follows the same builder chain: name the result and count, list the
 * ingredients, attach an unlock criterion, then save to the provider's shared output, which is the
 * step that actually emits it. roast is the shared helper that turns one input into three cooking
 * recipes, and brewery and mate run only through processing.
 */
package io.github.dralanex.regenerativeagriculture.client.datagen;

import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.SmokingRecipe;

public class ModRecipeProvider extends FabricRecipeProvider {

    /**
     * The registry lookup future goes straight to the Fabric base, which waits on it before asking
     * for recipes.
     */
    public ModRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Called by the Fabric base once registries resolve. Each save below writes a recipe into the
     * recipes sink and an unlock advancement, built from its unlockedBy criterion, into the
     * advancements sink.
     */
    @Override
    protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries,
                                                  BootstrapContext<Recipe<?>> recipes,
                                                  BootstrapContext<Advancement> advancements) {
        // The helpers live inside this anonymous subclass so they can reach the protected builder
        // shortcuts (shaped, shapeless, has, getHasName) and the output field the vanilla provider
        // sets up from the two sinks.
        return new RecipeProvider(recipes, advancements) {

            @Override
            public void buildRecipes() {
                // The helpers only add recipes to output, so their order doesn't change what is
                // generated. A recipe id saved twice would collide whatever the order.
                equipment();
                tools();
                soil();
                fruit();
                meals();
                processing();
                // Every crop's produce can be turned back into its seeds
                for (ModCrops.Crop crop : ModCrops.ALL) {
                    // For a crop whose seedsPerCraft is 2, one produce item crafts into two seeds.
                    // The id defaults to the seed item, so two crops sharing one seeds item would
                    // collide.
                    shapeless(RecipeCategory.MISC, crop.seeds(), crop.seedsPerCraft())
                            .requires(crop.produce())
                            .unlockedBy(getHasName(crop.produce()), has(crop.produce()))
                            .save(output);
                }
            }

            private void equipment() {
                // A pattern of two rows, each three wide, is a 3x2 shape, so it needs the crafting
                // table and fits in either the top or the bottom two rows.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.GROW_LIGHT)
                        .pattern("IRI").pattern("GLG")
                        .define('I', Items.IRON_INGOT).define('R', Items.REDSTONE)
                        .define('G', Items.GLASS_PANE).define('L', Items.GLOWSTONE)
                        .unlockedBy(getHasName(Items.GLOWSTONE), has(Items.GLOWSTONE))
                        .save(output);

                // Every symbol in a pattern must have a define and every define must appear in the
                // pattern, or the builder rejects the recipe.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.EXTRACTOR)
                        .pattern("IBI").pattern("RCR").pattern("IBI")
                        .define('I', Items.IRON_INGOT).define('B', Items.IRON_BARS)
                        .define('R', Items.REDSTONE).define('C', Items.COPPER_INGOT)
                        .unlockedBy(getHasName(Items.IRON_INGOT), has(Items.IRON_INGOT))
                        .save(output);

                // Spaces are slots that must stay empty; the four copper ingots form an X around
                // the centre nugget.
                shaped(RecipeCategory.MISC, ModItems.ANEMOMETER)
                        .pattern("C C").pattern(" N ").pattern("C C")
                        .define('C', Items.COPPER_INGOT).define('N', Items.IRON_NUGGET)
                        .unlockedBy(getHasName(Items.COPPER_INGOT), has(Items.COPPER_INGOT))
                        .save(output);

                // The anemometer crafted just above is an ingredient here, but this recipe unlocks
                // on the clock rather than the anemometer.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.WEATHER_STATION)
                        .pattern("CAC").pattern("GKG").pattern("IDI")
                        .define('C', Items.COPPER_INGOT).define('A', ModItems.ANEMOMETER)
                        .define('K', Items.CLOCK).define('G', Items.GLASS_PANE)
                        .define('D', Items.DAYLIGHT_DETECTOR).define('I', Items.IRON_INGOT)
                        .unlockedBy(getHasName(Items.CLOCK), has(Items.CLOCK))
                        .save(output);

                // ItemTags.PLANKS matches any plank type, so the seven P slots may mix woods
                // around the dirt.
                shaped(RecipeCategory.MISC, ModBlocks.COMPOST_BIN)
                        .pattern("P P").pattern("PDP").pattern("PPP")
                        .define('P', ItemTags.PLANKS).define('D', Items.DIRT)
                        .unlockedBy(getHasName(Items.DIRT), has(Items.DIRT))
                        .save(output);
            }

            private void tools() {
                // The shears unlock on iron ingots, the same trigger the extractor uses.
                shaped(RecipeCategory.TOOLS, ModItems.PRUNING_SHEARS)
                        .pattern("I I").pattern(" I ").pattern("S S")
                        .define('I', Items.IRON_INGOT).define('S', Items.STICK)
                        .unlockedBy(getHasName(Items.IRON_INGOT), has(Items.IRON_INGOT))
                        .save(output);

                // The six C slots take six copper ingots, filling both outer columns.
                shaped(RecipeCategory.TOOLS, ModItems.THERMOHYGROMETER)
                        .pattern("CGC").pattern("CRC").pattern("CKC")
                        .define('C', Items.COPPER_INGOT).define('G', Items.GLASS_PANE)
                        .define('R', Items.REDSTONE).define('K', Items.COMPASS)
                        .unlockedBy(getHasName(Items.COPPER_INGOT), has(Items.COPPER_INGOT))
                        .save(output);

                // Shapeless, so the three items may go in any slots; with no more than four inputs
                // it also fits the 2x2 inventory grid.
                shapeless(RecipeCategory.TOOLS, ModItems.SOIL_TEST_KIT)
                        .requires(Items.GLASS_BOTTLE).requires(Items.PAPER).requires(Items.REDSTONE)
                        .unlockedBy(getHasName(Items.GLASS_BOTTLE), has(Items.GLASS_BOTTLE))
                        .save(output);
            }

            private void meals() {
                // The shared produce items are read into locals once because several meals below
                // reuse them.
                Item lettuce = ModCrops.LETTUCE.produce();
                Item tomato = ModCrops.TOMATO.produce();
                Item basil = ModCrops.BASIL.produce();
                Item sunflower = ModCrops.SUNFLOWER.produce();

                // The hamburger unlocks on tomato, not on lettuce, although it needs both.
                shapeless(RecipeCategory.FOOD, ModFoods.HAMBURGER.item())
                        .requires(Items.BREAD).requires(Items.COOKED_BEEF).requires(lettuce).requires(tomato)
                        .unlockedBy(getHasName(tomato), has(tomato))
                        .save(output);

                shapeless(RecipeCategory.FOOD, ModFoods.GREEN_SALAD.item())
                        .requires(Items.BOWL).requires(lettuce).requires(ModCrops.ARUGULA.produce()).requires(tomato)
                        .unlockedBy(getHasName(lettuce), has(lettuce))
                        .save(output);

                // requires(item, 2) adds two separate slots, so this takes four items: a bowl, two
                // broccoli and one basil.
                shapeless(RecipeCategory.FOOD, ModFoods.STEAMED_BROCCOLI.item())
                        .requires(Items.BOWL).requires(ModCrops.BROCCOLI.produce(), 2).requires(basil)
                        .unlockedBy(getHasName(ModCrops.BROCCOLI.produce()), has(ModCrops.BROCCOLI.produce()))
                        .save(output);

                shapeless(RecipeCategory.FOOD, ModFoods.SOY_STEW.item())
                        .requires(Items.BOWL).requires(ModCrops.SOYBEAN.produce(), 2)
                        .requires(Items.CARROT).requires(Items.POTATO)
                        .unlockedBy(getHasName(ModCrops.SOYBEAN.produce()), has(ModCrops.SOYBEAN.produce()))
                        .save(output);

                shapeless(RecipeCategory.FOOD, ModFoods.SQUASH_SOUP.item())
                        .requires(Items.BOWL).requires(ModCrops.SQUASH.produce()).requires(Items.POTATO)
                        .unlockedBy(getHasName(ModCrops.SQUASH.produce()), has(ModCrops.SQUASH.produce()))
                        .save(output);

                // Bowl, two wheat, two basil and a sunflower make six items, more than the 2x2
                // grid holds, so it needs a crafting table.
                shapeless(RecipeCategory.FOOD, ModFoods.PESTO_PASTA.item())
                        .requires(Items.BOWL).requires(Items.WHEAT, 2).requires(basil, 2).requires(sunflower)
                        .unlockedBy(getHasName(basil), has(basil))
                        .save(output);

                // One bottle and two tomatoes give one juice.
                shapeless(RecipeCategory.FOOD, ModFoods.TOMATO_JUICE.item())
                        .requires(Items.GLASS_BOTTLE).requires(tomato, 2)
                        .unlockedBy(getHasName(tomato), has(tomato))
                        .save(output);

                // Sunflower produce is cooked rather than crafted, giving furnace, smoker and
                // campfire recipes.
                roast(sunflower, ModFoods.ROASTED_SUNFLOWER_SEEDS.item());
            }

            // Adds furnace, smoker and campfire recipes for the same input and result
            private void roast(Item input, Item result) {
                // The furnace takes 200 ticks, about 10 seconds at 20 ticks per second, and gives
                // 0.35 experience. It is saved under the result's default id.
                SimpleCookingRecipeBuilder.smelting(Ingredient.of(input), RecipeCategory.FOOD,
                        CookingBookCategory.FOOD, result, 0.35f, 200)
                        .unlockedBy(getHasName(input), has(input))
                        .save(output);
                // The smoker gets half the furnace time, 100 ticks. The vanilla helper builds the
                // id from the result name and the cooking type, so the three recipes for one
                // result don't collide, but calling roast twice for the same result would reuse
                // all three ids.
                simpleCookingRecipe("smoking", SmokingRecipe::new, 100,
                        input, result, 0.35f);
                // Campfire cooking takes 600 ticks, three times the furnace, about 30 seconds.
                simpleCookingRecipe("campfire_cooking", CampfireCookingRecipe::new, 600,
                        input, result, 0.35f);
            }

            private void brewery() {
                // These brewing machines unlock when the player first holds malt, even though malt
                // is not one of their ingredients.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.MASH_TUN)
                        .pattern("I I").pattern("IBI").pattern("III")
                        .define('I', Items.IRON_INGOT).define('B', Items.BARREL)
                        .unlockedBy(getHasName(ModItems.MALT), has(ModItems.MALT))
                        .save(output);

                // The seven C slots form an open-topped U of copper ingots.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.BREW_KETTLE)
                        .pattern("C C").pattern("C C").pattern("CCC")
                        .define('C', Items.COPPER_INGOT)
                        .unlockedBy(getHasName(ModItems.MALT), has(ModItems.MALT))
                        .save(output);

                shaped(RecipeCategory.DECORATIONS, ModBlocks.FERMENTER)
                        .pattern("IBI").pattern("I I").pattern(" I ")
                        .define('I', Items.IRON_INGOT).define('B', Items.GLASS_BOTTLE)
                        .unlockedBy(getHasName(ModItems.MALT), has(ModItems.MALT))
                        .save(output);

                // One bread and one sugar give two yeast.
                shapeless(RecipeCategory.MISC, ModItems.YEAST, 2)
                        .requires(Items.BREAD).requires(Items.SUGAR)
                        .unlockedBy(getHasName(Items.SUGAR), has(Items.SUGAR))
                        .save(output);

                shapeless(RecipeCategory.TOOLS, ModItems.HYDROMETER)
                        .requires(Items.GLASS_BOTTLE).requires(Items.GLASS_PANE).requires(Items.IRON_NUGGET)
                        .unlockedBy(getHasName(ModItems.MALT), has(ModItems.MALT))
                        .save(output);
            }

            private void mate() {
                // Unlocks when the player holds a cured gourd, which the recipe also consumes.
                shapeless(RecipeCategory.TOOLS, ModItems.MATE)
                        .requires(ModItems.CURED_GOURD).requires(Items.IRON_NUGGET)
                        .unlockedBy(getHasName(ModItems.CURED_GOURD), has(ModItems.CURED_GOURD))
                        .save(output);

                // A one-wide, three-tall column fits any column of the crafting table.
                shaped(RecipeCategory.TOOLS, ModItems.THERMOS)
                        .pattern("N").pattern("I").pattern("I")
                        .define('N', Items.IRON_NUGGET).define('I', Items.IRON_INGOT)
                        .unlockedBy(getHasName(Items.IRON_INGOT), has(Items.IRON_INGOT))
                        .save(output);

                // The water bucket leaves an empty bucket behind as its crafting remainder. The
                // roast call below then turns this cold thermos into the hot one.
                shapeless(RecipeCategory.TOOLS, ModItems.THERMOS_COLD)
                        .requires(ModItems.THERMOS).requires(Items.WATER_BUCKET)
                        .unlockedBy(getHasName(ModItems.THERMOS), has(ModItems.THERMOS))
                        .save(output);

                roast(ModItems.THERMOS_COLD, ModItems.THERMOS_HOT);
            }

            private void processing() {
                // Five sticks frame two strings; the gap in the middle and bottom rows must stay
                // empty.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.DRYING_RACK)
                        .pattern("SSS").pattern("T T").pattern("S S")
                        .define('S', Items.STICK).define('T', Items.STRING)
                        .unlockedBy(getHasName(Items.STRING), has(Items.STRING))
                        .save(output);

                // Any wooden slab caps five glass blocks; the middle-row gap stays empty.
                shaped(RecipeCategory.DECORATIONS, ModBlocks.CURING_JAR)
                        .pattern(" W ").pattern("G G").pattern("GGG")
                        .define('W', ItemTags.WOODEN_SLABS).define('G', Items.GLASS)
                        .unlockedBy(getHasName(Items.GLASS), has(Items.GLASS))
                        .save(output);

                // Roasted coffee comes from the roast call further down, which cooks dried coffee,
                // so coffee needs that step first.
                shapeless(RecipeCategory.FOOD, ModFoods.COFFEE.item())
                        .requires(Items.GLASS_BOTTLE).requires(ModItems.ROASTED_COFFEE, 2).requires(Items.WATER_BUCKET)
                        .unlockedBy(getHasName(ModItems.ROASTED_COFFEE), has(ModItems.ROASTED_COFFEE))
                        .save(output);

                // One dried chili grinds into two; chimichurri and locro each use one.
                shapeless(RecipeCategory.FOOD, ModItems.GROUND_CHILI, 2)
                        .requires(ModItems.DRIED_CHILI)
                        .unlockedBy(getHasName(ModItems.DRIED_CHILI), has(ModItems.DRIED_CHILI))
                        .save(output);

                shapeless(RecipeCategory.FOOD, ModItems.CHIMICHURRI)
                        .requires(Items.GLASS_BOTTLE).requires(ModItems.CURED_GARLIC)
                        .requires(ModItems.GROUND_CHILI).requires(ModCrops.BASIL.produce())
                        .unlockedBy(getHasName(ModItems.CURED_GARLIC), has(ModItems.CURED_GARLIC))
                        .save(output);

                // Chimichurri, made just above, is the only modded ingredient here, and it is also
                // the unlock trigger.
                shapeless(RecipeCategory.FOOD, ModFoods.ASADO.item())
                        .requires(Items.COOKED_BEEF, 2).requires(ModItems.CHIMICHURRI)
                        .unlockedBy(getHasName(ModItems.CHIMICHURRI), has(ModItems.CHIMICHURRI))
                        .save(output);

                // Six ingredients, so this needs a crafting table; it draws on the drying, curing
                // and grinding outputs made above.
                shapeless(RecipeCategory.FOOD, ModFoods.LOCRO.item())
                        .requires(Items.BOWL).requires(ModItems.DRIED_CORN).requires(ModCrops.BEAN.produce())
                        .requires(ModCrops.SQUASH.produce()).requires(ModItems.GROUND_CHILI).requires(ModItems.CURED_ONION)
                        .unlockedBy(getHasName(ModItems.DRIED_CORN), has(ModItems.DRIED_CORN))
                        .save(output);

                shapeless(RecipeCategory.FOOD, ModFoods.JOINT.item())
                        .requires(ModItems.CURED_CANNABIS).requires(Items.PAPER)
                        .unlockedBy(getHasName(ModItems.CURED_CANNABIS), has(ModItems.CURED_CANNABIS))
                        .save(output);

                // Five ingredients make two brownies.
                shapeless(RecipeCategory.FOOD, ModFoods.BROWNIE.item(), 2)
                        .requires(ModItems.CURED_CANNABIS).requires(Items.COCOA_BEANS).requires(Items.WHEAT)
                        .requires(Items.EGG).requires(Items.SUGAR)
                        .unlockedBy(getHasName(ModItems.CURED_CANNABIS), has(ModItems.CURED_CANNABIS))
                        .save(output);

                // Two cured tobacco make one cigar.
                shapeless(RecipeCategory.FOOD, ModFoods.CIGAR.item())
                        .requires(ModItems.CURED_TOBACCO, 2)
                        .unlockedBy(getHasName(ModItems.CURED_TOBACCO), has(ModItems.CURED_TOBACCO))
                        .save(output);

                // Dried coffee is cooked into the roasted coffee that the coffee recipe above
                // consumes.
                roast(ModItems.DRIED_COFFEE, ModItems.ROASTED_COFFEE);

                // brewery and mate are called only here, so removing this call drops all of their
                // recipes.
                brewery();
                mate();

                // The manual unlocks on holding a book.
                shapeless(RecipeCategory.MISC, ModItems.MANUAL)
                        .requires(Items.BOOK).requires(Items.WHEAT_SEEDS)
                        .unlockedBy(getHasName(Items.BOOK), has(Items.BOOK))
                        .save(output);

                // Corn produce gets furnace, smoker and campfire recipes through roast.
                roast(ModCrops.CORN.produce(), ModFoods.ROASTED_CORN.item());
            }

            private void soil() {
                // Three wheat make two mulch, saved under straw mulch's default id.
                shapeless(RecipeCategory.MISC, ModItems.STRAW_MULCH, 2)
                        .requires(Items.WHEAT, 3)
                        .unlockedBy(getHasName(Items.WHEAT), has(Items.WHEAT))
                        .save(output);

                // This makes the same item as the wheat recipe, so its default id would collide;
                // the explicit name gives it its own id.
                shapeless(RecipeCategory.MISC, ModItems.STRAW_MULCH, 2)
                        .requires(ModCrops.RYE.produce(), 3)
                        .unlockedBy(getHasName(ModCrops.RYE.produce()), has(ModCrops.RYE.produce()))
                        .save(output, "straw_mulch_from_rye");

                // The worm bin needs compost in its centre slot and unlocks on compost too.
                shaped(RecipeCategory.MISC, ModBlocks.WORM_BIN)
                        .pattern("S S").pattern("PCP").pattern("PPP")
                        .define('S', ItemTags.WOODEN_SLABS).define('P', ItemTags.PLANKS)
                        .define('C', ModItems.COMPOST)
                        .unlockedBy(getHasName(ModItems.COMPOST), has(ModItems.COMPOST))
                        .save(output);

                // The coop unlocks on eggs, though eggs aren't an ingredient; any slab, plank and
                // fence type fits the tagged slots.
                shaped(RecipeCategory.MISC, ModBlocks.CHICKEN_COOP)
                        .pattern("SSS").pattern("PHP").pattern("F F")
                        .define('S', ItemTags.WOODEN_SLABS).define('P', ItemTags.PLANKS)
                        .define('H', Items.HAY_BLOCK).define('F', ItemTags.WOODEN_FENCES)
                        .unlockedBy(getHasName(Items.EGG), has(Items.EGG))
                        .save(output);
            }

            private void fruit() {
                // A bottle, two lemons and sugar make one lemonade.
                shapeless(RecipeCategory.FOOD, ModFoods.LEMONADE.item())
                        .requires(Items.GLASS_BOTTLE).requires(ModTrees.LEMON, 2).requires(Items.SUGAR)
                        .unlockedBy(getHasName(ModTrees.LEMON), has(ModTrees.LEMON))
                        .save(output);

                // Four fruits in a bowl; it unlocks on grapes alone.
                shapeless(RecipeCategory.FOOD, ModFoods.FRUIT_SALAD.item())
                        .requires(Items.BOWL).requires(Items.APPLE).requires(ModTrees.ORANGE)
                        .requires(ModTrees.PEACH).requires(ModTrees.GRAPES)
                        .unlockedBy(getHasName(ModTrees.GRAPES), has(ModTrees.GRAPES))
                        .save(output);
            }
        };
    }

    /**
     * The label that Fabric data generation uses for this provider in its output.
     */
    @Override
    public String getName() {
        return "Recipes";
    }
}
