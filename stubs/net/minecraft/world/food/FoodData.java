// Stand-in for Minecraft's FoodData: a player's hunger bar: food level, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    public static final int MAX_FOOD = 20;
    /** Exhaustion that costs one point of saturation, or of food once saturation is gone. */
    public static final float EXHAUSTION_PER_POINT = 4.0F;

    private int foodLevel = MAX_FOOD;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    /** Adds food, and saturation of twice the food times the modifier, saturation capped at the food level. */
    public void eat(int nutrition, float saturationModifier) {
        add(nutrition, nutrition * saturationModifier * 2.0F);
    }

    public void eat(FoodProperties food) {
        add(food.nutrition(), food.saturation());
    }

    private void add(int nutrition, float saturation) {
        foodLevel = Math.clamp(foodLevel + nutrition, 0, MAX_FOOD);
        saturationLevel = Math.clamp(saturationLevel + saturation, 0.0F, foodLevel);
    }

    /** Work and hunger drain saturation first, then food, one point per 4 exhaustion. */
    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
        while (exhaustionLevel >= EXHAUSTION_PER_POINT) {
            exhaustionLevel -= EXHAUSTION_PER_POINT;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    public boolean needsFood() {
        return foodLevel < MAX_FOOD;
    }
}
