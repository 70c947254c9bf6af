// Stand-in for Minecraft's RecipeCategory: the category a generated recipe files its unlock advancement under.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    DECORATIONS("decorations"),
    MISC("misc"),
    TOOLS("tools"),
    FOOD("food");

    private final String folderName;

    RecipeCategory(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
