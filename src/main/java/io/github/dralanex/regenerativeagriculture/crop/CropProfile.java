package io.github.dralanex.regenerativeagriculture.crop;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * The agronomic data of one registered crop: when it grows, what it does to the
 * soil, and when it comes back. Loaded as JSON entries of a dynamic registry.
 *
 * @param block         the crop this profile describes; keys the registry lookup
 * @param regrowAge     the age a crop returns to after harvest, or empty
 * @param nitrogen      the crop's nitrogen effect on the soil
 * @param companions    crops that count as companions
 * @param antagonists   crops that count as antagonists
 * @param greenManure   what the crop returns to the soil as green manure, if anything
 * @param family        the rotation family
 */
public record CropProfile(
    Block block,
    PlantFamily family,
    GrowthRequirements requirements,
    Optional<Integer> regrowAge,
    int nitrogen,
    List<Identifier> companions,
    List<Identifier> antagonists,
    Optional<GreenManure> greenManure
) {
  /** Nitrogen value used when a profile doesn't set one. */
  public static final int DEFAULT_NITROGEN = -10;

  /**
   * A value outside a range fails decoding of the whole entry. regrow_age is capped at 6. Without
   * nitrogen the crop takes -10, and missing companion and antagonist lists decode as empty.
   */
  public static final Codec<CropProfile> CODEC = RecordCodecBuilder.create(
      instance -> instance.group(
          BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(CropProfile::block),
          PlantFamily.CODEC.fieldOf("family").forGetter(CropProfile::family),
          GrowthRequirements.MAP_CODEC.forGetter(CropProfile::requirements),
          Codec.intRange(0, 6).optionalFieldOf("regrow_age").forGetter(CropProfile::regrowAge),
          Codec.intRange(-50, 50).optionalFieldOf("nitrogen", DEFAULT_NITROGEN).forGetter(CropProfile::nitrogen),
          Identifier.CODEC.listOf().optionalFieldOf("companions", List.of()).forGetter(CropProfile::companions),
          Identifier.CODEC.listOf().optionalFieldOf("antagonists", List.of()).forGetter(CropProfile::antagonists),
          GreenManure.CODEC.optionalFieldOf("green_manure").forGetter(CropProfile::greenManure)
      ).apply(instance, CropProfile::new)
  );

  /** Whether {@code other} is listed as a companion here. */
  public boolean isCompanion(Block other) {
    // The lists hold ids, so the block is turned into its registry key on every call. An id naming
    // no block never matches.
    return companions.contains(BuiltInRegistries.BLOCK.getKey(other));
  }

  /** Whether {@code other} is listed as an antagonist here. */
  public boolean isAntagonist(Block other) {
    return antagonists.contains(BuiltInRegistries.BLOCK.getKey(other));
  }

  /**
   * What a crop returns to the ground as green manure.
   *
   * @param nitrogen nitrogen returned to the soil
   * @param organic  organic matter left behind
   */
  public record GreenManure(int nitrogen, int organic) {
    /**
     * Both fields are required whenever green_manure is present, and each must lie in 0..100.
     */
    public static final Codec<GreenManure> CODEC = RecordCodecBuilder.create(
        instance -> instance.group(
            Codec.intRange(0, 100).fieldOf("nitrogen").forGetter(GreenManure::nitrogen),
            Codec.intRange(0, 100).fieldOf("organic").forGetter(GreenManure::organic)
        ).apply(instance, GreenManure::new)
    );
  }

}
