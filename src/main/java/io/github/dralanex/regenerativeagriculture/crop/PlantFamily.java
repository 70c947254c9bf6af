/*
 * Lists the crop rotation families, each written to and read from data files by its lower-case
 * constant name, which also forms its translation key.
 */
package io.github.dralanex.regenerativeagriculture.crop;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.StringRepresentable;

/**
 * The rotation grouping of crops, serialized by its lower-case name.
 */
public enum PlantFamily implements StringRepresentable {
  GRASSES,
  NIGHTSHADES,
  BRASSICAS,
  LEGUMES,
  UMBELLIFERS,
  AMARANTHS,
  COMPOSITES,
  CUCURBITS,
  ALLIUMS,
  MINTS,
  HEMPS,
  MADDERS,
  HOLLIES,
  ROSES,
  CITRUS,
  VINES;

  /**
   * Renaming a constant changes the name that profile JSON must use and its translation key.
   */
  public static final EnumCodec<PlantFamily> CODEC = StringRepresentable.fromEnum(PlantFamily::values);

  @Override
  public String getSerializedName() {
    // Locale.ROOT keeps the lower-casing the same whatever the system locale is.
    return name().toLowerCase(Locale.ROOT);
  }

  /** Translatable display name. */
  public MutableComponent displayName() {
    return Component.translatable("plant_family.regenerative_agriculture." + getSerializedName());
  }
}
