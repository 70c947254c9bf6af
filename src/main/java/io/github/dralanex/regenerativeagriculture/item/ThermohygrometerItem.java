/*
 * Adds no behaviour of its own beyond DescribedItem and the properties passed in.
 */
package io.github.dralanex.regenerativeagriculture.item;

import net.minecraft.world.item.Item;

public class ThermohygrometerItem extends DescribedItem {

    public ThermohygrometerItem(final Item.Properties properties) {
        super(properties);
    }
}
