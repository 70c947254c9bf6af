/*
 * Draws an in-game book with a column of chapter tabs along its right edge, and handles the
 * clicks, drags and wheel turns that drive it. extractRenderState draws the closed tabs, then the
 * book texture, then the open tab, and then passes the page area to a drawer chosen by the open
 * chapter. The route map, the seasons, the crops and the kitchen have their own layouts; every
 * other chapter is translated text wrapped to the page width and split into numbered two-page
 * spreads. The drawers and the input handlers share the open chapter, the shown spread and the
 * selected crop and meal, and mouseClicked hit-tests the icon grids with the same 7-wide, 17 px
 * layout the drawers use, so the two must change together. The crop list is read from the level's
 * registry in init, so a crop passed to selectCrop is applied only when init runs.
 */
package io.github.dralanex.regenerativeagriculture.client.screen.manual;

import io.github.dralanex.regenerativeagriculture.RegenerativeAgriculture;
import io.github.dralanex.regenerativeagriculture.block.SeasonalCropBlock;
import io.github.dralanex.regenerativeagriculture.client.season.ClientSeasonState;
import io.github.dralanex.regenerativeagriculture.crop.CropProfile;
import io.github.dralanex.regenerativeagriculture.crop.CropProfiles;
import io.github.dralanex.regenerativeagriculture.crop.GrowthRequirements;
import io.github.dralanex.regenerativeagriculture.guide.RouteNodes;
import io.github.dralanex.regenerativeagriculture.orchard.FruitSaplingBlock;
import io.github.dralanex.regenerativeagriculture.processing.ProcessingRecipes;
import io.github.dralanex.regenerativeagriculture.registry.ModBlocks;
import io.github.dralanex.regenerativeagriculture.registry.ModCrops;
import io.github.dralanex.regenerativeagriculture.registry.ModFoods;
import io.github.dralanex.regenerativeagriculture.registry.ModItems;
import io.github.dralanex.regenerativeagriculture.registry.ModTrees;
import io.github.dralanex.regenerativeagriculture.season.ClimateModel;
import io.github.dralanex.regenerativeagriculture.season.Season;
import io.github.dralanex.regenerativeagriculture.season.SeasonCalendar;
import io.github.dralanex.regenerativeagriculture.season.SeasonText;
import io.github.dralanex.regenerativeagriculture.worldgen.ModWorldGen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

/**
 * The manual: a book screen with chapter tabs along its fore edge. The route map, the seasons,
 * the crops and the kitchen have pages of their own; the other chapters are flowing text split
 * into two-page spreads.
 */
public class ManualScreen extends Screen {

    /**
     * Prefix of every translation key: a chapter title adds the lower-case tab name, and its body
     * adds ".text" after that.
     */
    private static final String KEY = "manual.regenerative_agriculture.";

    private static final Identifier BOOK = RegenerativeAgriculture.id("textures/gui/manual.png");
    private static final int BOOK_W = 300;
    private static final int BOOK_H = 190;

    /**
     * The texture's full size, which blit needs to map the 300 by 190 region at the texture's
     * top-left corner onto the screen.
     */
    private static final int TEX_W = 512;  //Width of the 'manual.png' texture
    private static final int TEX_H = 256;  //Height of the 'manual.png' texture

    //The page bodies, in GUI px relative to the book's corner
    private static final int PAGE_W = 122; //Page width
    /**
     * The left page spans 18 to 140 and the right page 160 to 282, which leaves a 20 px gutter at
     * the spine.
     */
    private static final int LEFT_PAGE_X = 18; //Where the page of the left starts
    private static final int RIGHT_PAGE_X = 160; //Where the page of the right starts
    private static final int PAGE_Y = 16; //Top of the page bodies
    /**
     * Page numbers and turn arrows sit in the 12 px strip below this, and mouseClicked treats
     * clicks in that strip as page turns.
     */
    private static final int PAGE_BOTTOM = 172; //Bottom of the page bodies; page numbers sit below it
    private static final int LINE = 10; //Height of a line

    /**
     * These colours carry full alpha in their top byte, unlike TAB_COLOURS, which are plain RGB
     * and get 0xFF000000 ORed in when drawn.
     */
    private static final int INK = 0xFF3B2A1A;   // the text
    private static final int TITLE = 0xFF7A3E10; // headings
    private static final int MUTED = 0xFF7D6A50; // footer notes and hints

    /** Chapter tab colours, one per chapter. */
    private static final int[] TAB_COLOURS = {
        0xB8862F, 0x4E8BBF, 0x5E9E46, 0xD08A3C, 0x7B5A3A,
        0x5AA3A0, 0xB0703A, 0xC0564A, 0x8A6BB0
    };

    /**
     * Tabs are stacked at a 19 px pitch, so nine tabs run from top+8 to top+178, inside the 190 px
     * book height.
     */
    private static final int TAB_W = 26;
    private static final int TAB_H = 18;

    /**
     * The book's chapters.<br>
     * The icon is drawn on the chapter's tab.
     */
    private enum Tab {
        /**
         * The icons are suppliers, so the registered items are looked up each time a tab is drawn
         * rather than when the enum loads; the order of the constants sets each tab's slot from
         * the top and its colour.
         */
        ROUTE(() -> ModItems.MANUAL),
        SEASONS(() -> ModBlocks.WEATHER_STATION.asItem()),
        CROPS(() -> ModCrops.TOMATO.produce()),
        ORCHARD(() -> ModTrees.APPLE_TREE.sapling().asItem()),
        SOIL(() -> ModItems.COMPOST),
        CLIMATE(() -> ModItems.THERMOHYGROMETER),
        PROCESSING(() -> ModBlocks.DRYING_RACK.asItem()),
        KITCHEN(() -> ModFoods.LOCRO.item()),
        BREWING(() -> ModItems.MATE);

        final Supplier<Item> icon;

        Tab(Supplier<Item> icon) {
            this.icon = icon;
        }

        /** The chapter's translation key. */
        String key() {
            // For example, ORCHARD gives "manual.regenerative_agriculture.orchard", and the
            // chapter body is read from that key plus ".text".
            return KEY + name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The map keeps its own pan state, which mouseDragged and mouseScrolled move with the same 276
     * by 156 view size that drawRoute draws.
     */
    private final RouteMap routeMap = new RouteMap();
    private Tab tab = Tab.ROUTE;
    /**
     * Only drawText clamps this to the open chapter's range; a click or a wheel turn may push it
     * past the end, and the next text draw pulls it back.
     */
    private int spread;           // which spread of the open chapter is showing
    /**
     * An index into crops, so which crop it names depends on the sort order built in init.
     */
    private int selectedCrop;     // the crop sheet on the right
    private int selectedMeal;     // the meal sheet on the right of the kitchen tab
    private int left, top;        // the book's top-left corner
    private List<CropProfile> crops = List.of();
    /**
     * Set by selectCrop and matched against the list in init, because the list does not exist
     * until then.
     */
    private @Nullable Block pendingCrop; // crop to select once the crop list is loaded

    public ManualScreen() {
        super(Component.translatable("item.regenerative_agriculture.manual"));
    }

    @Override
    protected void init() {
        // The book is shifted 13 px left of centre to offset the tabs that stick out past its
        // right edge.
        left = (width - BOOK_W) / 2 - 13;
        top = (height - BOOK_H) / 2;
        // The list stays empty when there is no level or the registry lookup finds nothing; the
        // crops page then shows only its title and hint.
        crops = minecraft.level == null
            ? List.of()
            : minecraft.level.registryAccess().lookup(CropProfiles.REGISTRY_KEY)
                .map(registry -> registry.stream()
                    // Seasonal crops first, the rest after; each group ordered by block id
                    .sorted(Comparator.comparing((CropProfile crop) -> !(crop.block() instanceof SeasonalCropBlock))
                        .thenComparing(crop -> BuiltInRegistries.BLOCK.getKey(crop.block()).toString()))
                    .toList())
                .orElse(List.of());
        // Matching is by block identity, the last match wins, and with no match the previous
        // selection stays; pendingCrop is not cleared, so each later call of init selects that
        // crop again.
        for (int i = 0; i < crops.size(); i++) {
            if (crops.get(i).block() == pendingCrop) {
                selectedCrop = i;
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind the manual.
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The tabs are drawn in two passes around the book texture, so closed tabs tuck behind the
        // fore edge and the open tab overlaps it.
        drawTabs(graphics, mouseX, mouseY, false);
        graphics.blit(RenderPipelines.GUI_TEXTURED, BOOK, left, top,
            0.0f, 0.0f, BOOK_W, BOOK_H, TEX_W, TEX_H);
        drawTabs(graphics, mouseX, mouseY, true);
        switch (tab) {
            case ROUTE -> drawRoute(graphics, mouseX, mouseY);
            case SEASONS -> drawSeasons(graphics, mouseX, mouseY);
            case CROPS -> drawCrops(graphics, mouseX, mouseY);
            case KITCHEN -> drawKitchen(graphics, mouseX, mouseY);
            default -> drawText(graphics);
        }
    }

    /**
     * The chapter tabs: the closed ones are drawn behind the book, the open one in front of it.
     */
    private void drawTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean front) {
        Tab[] tabs = Tab.values();
        for (int i = 0; i < tabs.length; i++) {
            // Skips tabs whose open state differs from the requested layer, so across the two
            // calls each tab is drawn exactly once.
            if ((tabs[i] == tab) != front) {
                continue;
            }
            int x = tabX(tabs[i]);
            int y = tabY(i);
            int colour = TAB_COLOURS[i % TAB_COLOURS.length];
            // The inner fill is inset one pixel at the top, bottom and right, so the darker rim
            // shows on those three sides only.
            graphics.fill(x, y, x + TAB_W, y + TAB_H, 0xFF000000 | darker(colour)); // the dark rim
            graphics.fill(x, y + 1, x + TAB_W - 1, y + TAB_H - 1, 0xFF000000 | colour);
            graphics.item(new ItemStack(tabs[i].icon.get()), x + 6, y + 1);
            // The tooltip hit box covers the whole tab, including the part that lies behind the
            // book.
            if (mouseX >= x && mouseX < x + TAB_W && mouseY >= y && mouseY < y + TAB_H) {
                graphics.setTooltipForNextFrame(Component.translatable(tabs[i].key()), mouseX, mouseY);
            }
        }
    }

    /** The open chapter's tab reaches a little further past the fore edge. */
    private int tabX(Tab candidate) {
        // Closed tabs start at left+298 and overlap the book by 2 px; the open tab starts at
        // left+294, overlapping by 6 px and reaching 4 px less far out.
        return left + BOOK_W - (candidate == tab ? 6 : 2);
    }

    private int tabY(int index) {
        // For example, index 3 sits at top+65: eight pixels of margin plus three 19 px steps.
        return top + 8 + index * (TAB_H + 1);
    }

    /** Scales each channel to three fifths. */
    private static int darker(int rgb) {
        // Integer maths per channel: 0xB8862F becomes 184*3/5=110, 134*3/5=80, 47*3/5=28, which is
        // 0x6E501C; the alpha byte is dropped, so callers add it back.
        return (rgb >> 16 & 0xFF) * 3 / 5 << 16 | (rgb >> 8 & 0xFF) * 3 / 5 << 8 | (rgb & 0xFF) * 3 / 5;
    }

    private void title(GuiGraphicsExtractor graphics, Component text, int x, int y) {
        graphics.text(font, text, x, y, TITLE, false);
        // A one-pixel rule under the heading, spanning the page width, in the heading colour at
        // alpha 0x55.
        graphics.fill(x, y + LINE, x + PAGE_W, y + LINE + 1, 0x557A3E10);
    }

    // Route ---------------------------------------------------------------------------------

    /** The route map, with the progress and a drag hint under it. */
    private void drawRoute(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The map box is inset 12 px on each side (12+276=288, 12+156=168); the same 276 and 156
        // are passed to drag, so they must change together.
        int x = left + 12;
        int y = top + 12;
        int w = 276;
        int h = 156;
        var hovered = routeMap.draw(graphics, x, y, w, h, mouseX, mouseY);
        // The progress count and the drag hint sit at top+172, the same row where text chapters
        // show page numbers.
        graphics.text(font, Component.translatable(KEY + "route.progress",
            RouteMap.completed(), RouteNodes.ALL.size()), left + LEFT_PAGE_X, top + BOOK_H - 18, MUTED, false);
        graphics.text(font, Component.translatable(KEY + "route.drag"),
            left + RIGHT_PAGE_X, top + BOOK_H - 18, MUTED, false);
        // When draw returns a node, its tooltip lines are built by RouteMap.tooltip.
        if (hovered != null) {
            graphics.setTooltipForNextFrame(font, RouteMap.tooltip(hovered, font), Optional.empty(), mouseX, mouseY);
        }
    }

    // Seasons -------------------------------------------------------------------------------

    /** The seasons page: today's date, then the crops that grow in each season. */
    private void drawSeasons(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int lx = left + LEFT_PAGE_X;
        int rx = left + RIGHT_PAGE_X;
        title(graphics, Component.translatable(Tab.SEASONS.key()), lx, top + PAGE_Y);
        ClimateModel climate = ClientSeasonState.climate();
        // Content starts one title line plus 6 px below the page top, the same offset the crop and
        // meal grids use.
        int y = top + PAGE_Y + LINE + 6;
        // Shown in the intro text when the client has no climate or no level.
        int days = 15;
        if (climate != null && minecraft.level != null) {
            SeasonCalendar.Date date = climate.calendar().dateAt(minecraft.level.getOverworldClockTime());
            // paragraph returns the y below its last wrapped line; the +2 adds a gap before the
            // intro text.
            y = paragraph(graphics, Component.translatable(KEY + "seasons.today", SeasonText.date(date)),
                lx, y, INK) + 2;
            days = climate.calendar().daysPerSeason();
        }
        y = paragraph(graphics, Component.translatable(KEY + "seasons.text", days), lx, y, MUTED) + 4;
        // Spring goes on the left page under the intro; the other three seasons stack on the right
        // page, 4 px apart.
        drawSeasonRow(graphics, Season.SPRING, lx, y, mouseX, mouseY);
        int ry = top + PAGE_Y;
        for (Season season : new Season[]{ Season.SUMMER, Season.AUTUMN, Season.WINTER }) {
            ry = drawSeasonRow(graphics, season, rx, ry, mouseX, mouseY) + 4;
        }
    }

    private int drawSeasonRow(GuiGraphicsExtractor graphics, Season season, int x, int y, int mouseX, int mouseY) {
        graphics.text(font, season.displayName(), x, y, 0xFF000000 | darker(season.color()), false);
        y += LINE;
        List<ItemStack> icons = new ArrayList<>();
        for (CropProfile crop : crops) {
            // Icons follow the order of crops, so seasonal crops come first.
            if (crop.requirements().growsIn(season)) {
                icons.add(icon(crop));
            }
        }
        // Seven icons at 17 px take 119 px, which fits the 122 px page.
        return drawIcons(graphics, icons, x, y, 7, mouseX, mouseY);
    }

    private int drawIcons(GuiGraphicsExtractor graphics, List<ItemStack> icons, int x, int y, int perRow, int mouseX, int mouseY) {
        for (int i = 0; i < icons.size(); i++) {
            // For example, icon 9 with seven per row lands in column 2, row 1, at (x+34, y+17).
            int ix = x + i % perRow * 17;
            int iy = y + i / perRow * 17;
            graphics.item(icons.get(i), ix, iy);
            if (mouseX >= ix && mouseX < ix + 16 && mouseY >= iy && mouseY < iy + 16) {
                graphics.setTooltipForNextFrame(font, icons.get(i), mouseX, mouseY);
            }
        }
        // Ceiling division of the rows: 9 icons at 7 per row give 2 rows and return y+34; an empty
        // list returns y unchanged.
        return y + (icons.size() + perRow - 1) / perRow * 17;
    }

    /** A crop's produce, or the block's own item; wheat seeds when it has none. */
    private static ItemStack icon(CropProfile crop) {
        // Seasonal crops show their produce; other blocks show their own item, and a block whose
        // item is AIR falls back to wheat seeds.
        if (crop.block() instanceof SeasonalCropBlock seasonal) {
            return new ItemStack(seasonal.getProduce());
        }
        Item item = crop.block().asItem();
        return new ItemStack(item == Items.AIR ? Items.WHEAT_SEEDS : item);
    }

    // Crops ---------------------------------------------------------------------------------

    /** The crops page: an icon grid on the left, the selected crop's sheet on the right. */
    private void drawCrops(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int lx = left + LEFT_PAGE_X;
        title(graphics, Component.translatable(Tab.CROPS.key()), lx, top + PAGE_Y);
        for (int i = 0; i < crops.size(); i++) {
            // This layout must match the hit test in mouseClicked.
            int x = lx + i % 7 * 17;
            int y = top + PAGE_Y + LINE + 6 + i / 7 * 17;
            if (i == selectedCrop) {
                graphics.fill(x - 1, y - 1, x + 17, y + 17, 0x66B8862F);
            }
            graphics.item(icon(crops.get(i)), x, y);
        }
        graphics.text(font, Component.translatable(KEY + "crops.hint"),
            lx, top + PAGE_BOTTOM - 8, MUTED, false);
        // The hint is drawn even when the list is empty; everything after it needs a crop.
        if (crops.isEmpty()) {
            return;
        }
        // The clamp keeps an index left over from a longer list inside the current one.
        CropProfile crop = crops.get(Math.min(selectedCrop, crops.size() - 1));
        // The habitats start 6 px below the grid; (n+6)/7 counts the rows, so 10 crops give 2 rows
        // and a 34 px grid.
        drawHabitats(graphics, crop, lx, top + PAGE_Y + LINE + 6 + (crops.size() + 6) / 7 * 17 + 6);
        drawCropSheet(graphics, crop, left + RIGHT_PAGE_X, top + PAGE_Y, mouseX, mouseY);
    }

    /** Which wild plant the crop comes from, and in which biomes it grows. */
    private void drawHabitats(GuiGraphicsExtractor graphics, CropProfile crop, int x, int y) {
        // Looked up by block identity in ModCrops.ALL, so a crop with no entry there gets no
        // habitat text.
        var config = ModCrops.ALL.stream().filter(c -> c.block() == crop.block()).findFirst();
        if (config.isEmpty() || ModWorldGen.habitats(config.get()).isEmpty()) {
            return; // a crop without generated fields stops here
        }
        var biomes = Component.empty();
        for (ModWorldGen.Habitat habitat : ModWorldGen.habitats(config.get())) {
            // Every sibling after the first habitat means text already exists, so a separator goes
            // before each later name.
            if (!biomes.getSiblings().isEmpty()) {
                biomes.append(", ");
            }
            biomes.append(habitat.name());
        }
        // The wild plant's sentence is drawn in ink and the biome list below it in the muted
        // colour, both wrapped to the page.
        y = paragraph(graphics, Component.translatable(KEY + "crops.wild",
            config.get().wildPlant().getName()), x, y, INK);
        paragraph(graphics, biomes, x, y, MUTED);
    }

    /** The selected crop's requirements, its companions and antagonists, and its products. */
    private void drawCropSheet(GuiGraphicsExtractor graphics, CropProfile crop, int x, int y, int mouseX, int mouseY) {
        GrowthRequirements needs = crop.requirements();
        GrowthRequirements.TemperatureRange t = needs.temperature();
        title(graphics, crop.block().getName(), x, y);
        y += LINE + 5;
        // Each line wraps to the page width and returns the y for the next entry, so long
        // translations push later rows down.
        y = line(graphics, Component.translatable(KEY + "crops.family", crop.family().displayName()), x, y);
        var seasons = Component.empty();
        for (Season season : needs.seasons()) {
            if (!seasons.getSiblings().isEmpty()) {
                seasons.append(", ");
            }
            // Each season name takes its darkened season colour, matching the headings on the
            // seasons page.
            seasons.append(season.displayName().withColor(darker(season.color())));
        }
        y = line(graphics, Component.translatable(KEY + "crops.seasons", seasons), x, y);
        y = line(graphics, Component.translatable(KEY + "crops.optimal",
            fmt(t.optimalMin()), fmt(t.optimalMax())), x, y);
        y = line(graphics, Component.translatable(KEY + "crops.range", fmt(t.min()), fmt(t.max())), x, y);
        y = line(graphics, Component.translatable(KEY + (needs.frostTolerant() ? "crops.frost_yes" : "crops.frost_no")), x, y);
        y = line(graphics, Component.translatable(KEY + "crops.speed",
            String.format(Locale.ROOT, "%.2f", needs.growthRate())), x, y);
        if (crop.regrowAge().isPresent()) {
            y = line(graphics, Component.translatable(KEY + "crops.regrows"), x, y);
        }
        if (crop.nitrogen() != 0) {
            // The sign chooses the wording and the magnitude fills it in: -2 reads as consuming 2,
            // +2 as fixing 2.
            y = line(graphics, Component.translatable(crop.nitrogen() > 0
                ? KEY + "crops.fixes" : KEY + "crops.consumes", Math.abs(crop.nitrogen())), x, y);
        }
        // iconLine returns y unchanged for an empty list, so a crop without companions or
        // antagonists leaves no gap.
        y = iconLine(graphics, KEY + "crops.companions", crop.companions(), x, y, mouseX, mouseY);
        y = iconLine(graphics, KEY + "crops.antagonists", crop.antagonists(), x, y, mouseX, mouseY);
        if (crop.greenManure().isPresent()) {
            y = line(graphics, Component.translatable(KEY + "crops.green_manure",
                crop.greenManure().get().nitrogen(), crop.greenManure().get().organic()), x, y);
        }
        // Saplings show their tree's fruit and the grapevine shows grapes; any other block yields
        // null and falls through to the drying check.
        Item fruit = crop.block() instanceof FruitSaplingBlock sapling
                ? sapling.tree().fruit() : crop.block() == ModTrees.GRAPEVINE ? ModTrees.GRAPES : null;
        if (fruit != null) {
            graphics.text(font, Component.translatable(KEY + "crops.fruit"), x, y + 4, INK, false);
            graphics.item(new ItemStack(fruit), x + 70, y);
            hoverItem(graphics, new ItemStack(fruit), x + 70, y, mouseX, mouseY);
            // Fruit-bearing crops end here, so they never show a drying line.
            return;
        }
        ItemStack produce = icon(crop);
        // The drying recipe is keyed on the same item icon picks, so a non-seasonal crop is looked
        // up by its block item, or by wheat seeds.
        var drying = ProcessingRecipes.drying(produce.getItem());
        if (drying.isPresent()) {
            graphics.text(font, Component.translatable(KEY + "crops.dries"), x, y + 4, INK, false);
            graphics.item(new ItemStack(drying.get().output()), x + 70, y);
            hoverItem(graphics, new ItemStack(drying.get().output()), x + 70, y, mouseX, mouseY);
        }
    }

    /** A label followed by the icons of the given blocks, shown as their crop's produce where known. */
    private int iconLine(GuiGraphicsExtractor graphics, String key, List<Identifier> blocks, int x, int y, int mouseX, int mouseY) {
        if (blocks.isEmpty()) {
            return y;
        }
        // The label is drawn 4 px lower so it sits level with the 16 px icons, which start 70 px
        // to the right.
        graphics.text(font, Component.translatable(key), x, y + 4, INK, false);
        int ix = x + 70;
        for (Identifier id : blocks) {
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            // A block that belongs to a listed crop shows that crop's icon; any other block shows
            // its own item.
            ItemStack stack = crops.stream().filter(crop -> crop.block() == block)
                .findFirst().map(ManualScreen::icon).orElse(new ItemStack(block.asItem()));
            graphics.item(stack, ix, y);
            hoverItem(graphics, stack, ix, y, mouseX, mouseY);
            ix += 17;
        }
        // Each icon line takes 18 px, two more than an icon's height.
        return y + LINE + 8;
    }

    private void hoverItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        // The hit box is the 16 px item square, the same size the grids use.
        if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
            graphics.setTooltipForNextFrame(font, stack, mouseX, mouseY);
        }
    }

    private int line(GuiGraphicsExtractor graphics, Component text, int x, int y) {
        return paragraph(graphics, text, x, y, INK);
    }

    private int paragraph(GuiGraphicsExtractor graphics, Component text, int x, int y, int colour) {
        // Wraps at the page width, one line every 10 px; text that wraps to nothing returns y
        // unchanged.
        for (FormattedCharSequence part : font.split(text, PAGE_W)) {
            graphics.text(font, part, x, y, colour, false);
            y += LINE;
        }
        return y;
    }

    /** Whole degrees: 21 °C, not 21.3. */
    private static String fmt(float celsius) {
        // Math.round rounds half up, so 21.5 gives "22 °C" and -0.5 gives "0 °C".
        return Math.round(celsius) + " °C";
    }

    // Kitchen -------------------------------------------------------------------------------

    /** The meals: an icon grid on the left, the selected meal's sheet on the right. */
    private void drawKitchen(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int lx = left + LEFT_PAGE_X;
        title(graphics, Component.translatable(Tab.KITCHEN.key()), lx, top + PAGE_Y);
        // selectedMeal indexes this list, and mouseClicked counts its size for hit testing.
        List<ModFoods.Meal> meals = ModFoods.ALL;
        for (int i = 0; i < meals.size(); i++) {
            int x = lx + i % 7 * 17;
            int y = top + PAGE_Y + LINE + 6 + i / 7 * 17;
            if (i == selectedMeal) {
                graphics.fill(x - 1, y - 1, x + 17, y + 17, 0x66C0564A);
            }
            graphics.item(new ItemStack(meals.get(i).item()), x, y);
        }
        // The intro text goes 6 px below the grid, whose height uses the same row count as the
        // crops page.
        int y = top + PAGE_Y + LINE + 6 + (meals.size() + 6) / 7 * 17 + 6;
        paragraph(graphics, Component.translatable(KEY + "kitchen.text"), lx, y, MUTED);
        // Clamped like selectedCrop, against the current number of meals.
        ModFoods.Meal meal = meals.get(Math.min(selectedMeal, meals.size() - 1));
        int rx = left + RIGHT_PAGE_X;
        int ry = top + PAGE_Y;
        ItemStack stack = new ItemStack(meal.item());
        title(graphics, stack.getHoverName(), rx, ry);
        ry += LINE + 5;
        // The description key is the item's own description id with ".desc" added.
        ry = paragraph(graphics, Component.translatable(meal.item().getDescriptionId() + ".desc"), rx, ry, INK);
        ry += 4;
        // Without a FOOD component the hunger line is skipped and the vegetables move up.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) {
            ry = line(graphics, Component.translatable(KEY + "kitchen.hunger", food.nutrition()), rx, ry);
        }
        if (!meal.vegetables().isEmpty()) {
            graphics.text(font, Component.translatable(KEY + "kitchen.vegetables"), rx, ry + 2, INK, false);
            ry += LINE + 2;
            // The returned y is unused because the vegetables are the last thing on the page.
            drawIcons(graphics, meal.vegetables().stream().map(ItemStack::new).toList(), rx, ry, 7, mouseX, mouseY);
        }
    }

    // Pages ---------------------------------------------------------------------------------

    private List<FormattedCharSequence> chapterLines() {
        // The text is re-read and re-wrapped on every frame, so a language change shows at once.
        return font.split(Component.translatable(tab.key() + ".text"), PAGE_W);
    }

    /** The first page leaves room for the title; every page leaves a line for its number. */
    private int linesPerPage(boolean first) {
        // With these constants the first page holds (172-16-16-10)/10 = 13 lines and every later
        // page (172-16-10)/10 = 14.
        return (PAGE_BOTTOM - PAGE_Y - (first ? LINE + 6 : 0) - LINE) / LINE;
    }

    private List<List<FormattedCharSequence>> pages() {
        List<FormattedCharSequence> lines = chapterLines();
        List<List<FormattedCharSequence>> pages = new ArrayList<>();
        int index = 0;
        boolean first = true;
        while (index < lines.size()) {
            int count = linesPerPage(first);
            // Each page is a subList view of the wrapped lines, and the last page may be short;
            // for 30 lines the pages hold 13, 14 and 3.
            pages.add(lines.subList(index, Math.min(lines.size(), index + count)));
            index += count;
            first = false;
        }
        return pages;
    }

    /** A text chapter split into pages, two per spread, with page numbers and turn arrows. */
    private void drawText(GuiGraphicsExtractor graphics) {
        List<List<FormattedCharSequence>> pages = pages();
        // Two pages per spread, rounded up: 3 pages give 2 spreads; with no pages the count is
        // still 1, so the clamp below keeps spread at 0.
        int spreads = Math.max(1, (pages.size() + 1) / 2);
        spread = Math.min(spread, spreads - 1);
        for (int side = 0; side < 2; side++) {
            // Spread 1 shows pages 2 and 3 (zero-based), labelled 3 and 4.
            int page = spread * 2 + side;
            if (page >= pages.size()) {
                break;
            }
            int x = left + (side == 0 ? LEFT_PAGE_X : RIGHT_PAGE_X);
            int y = top + PAGE_Y;
            // Only the chapter's first page carries the title, which is why linesPerPage gives
            // that page one line less.
            if (page == 0) {
                title(graphics, Component.translatable(tab.key()), x, y);
                y += LINE + 6;
            }
            for (FormattedCharSequence line : pages.get(page)) {
                graphics.text(font, line, x, y, INK, false);
                y += LINE;
            }
            // Page numbers are centred under each page, 2 px below the page body.
            graphics.centeredText(font, Component.literal(String.valueOf(page + 1)),
                x + PAGE_W / 2, top + PAGE_BOTTOM + 2, MUTED);
        }
        // The arrows mark the turns that are possible; the clickable strip in mouseClicked spans
        // each half of the book, not just the arrows.
        if (spread > 0) {
            graphics.text(font, Component.literal("◀"), left + LEFT_PAGE_X, top + PAGE_BOTTOM + 2, TITLE, false);
        }
        if (spread < spreads - 1) {
            graphics.text(font, Component.literal("▶"),
                left + RIGHT_PAGE_X + PAGE_W - 6, top + PAGE_BOTTOM + 2, TITLE, false);
        }
    }

    // Input ---------------------------------------------------------------------------------

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        Tab[] tabs = Tab.values();
        for (int i = 0; i < tabs.length; i++) {
            int x = tabX(tabs[i]);
            int y = tabY(i);
            // tabX depends on the open tab, so these hit boxes shift exactly as the drawn tabs do.
            if (mx >= x && mx < x + TAB_W && my >= y && my < y + TAB_H) {
                tab = tabs[i];
                // A new chapter always opens at its first spread.
                spread = 0;
                return true;
            }
        }
        // The grid hit test repeats the drawing layout, with a 16 px box inside each 17 px cell.
        if (tab == Tab.CROPS || tab == Tab.KITCHEN) {
            int count = tab == Tab.CROPS ? crops.size() : ModFoods.ALL.size();
            for (int i = 0; i < count; i++) {
                int x = left + LEFT_PAGE_X + i % 7 * 17;
                int y = top + PAGE_Y + LINE + 6 + i / 7 * 17;
                if (mx >= x && mx < x + 16 && my >= y && my < y + 16) {
                    if (tab == Tab.CROPS) {
                        selectedCrop = i;
                    } else {
                        selectedMeal = i;
                    }
                    return true;
                }
            }
        }
        // Any click in the 12 px strip under the pages turns a spread: the left half of the book
        // goes back, the right half goes forward.
        if (my >= top + PAGE_BOTTOM && my < top + PAGE_BOTTOM + 12) {
            if (mx < left + BOOK_W / 2.0) {
                spread = Math.max(0, spread - 1);
            } else {
                // Not bounded here; drawText clamps it to the last spread on the next frame, and
                // chapters with their own layout ignore it.
                spread++;
            }
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (tab == Tab.ROUTE) {
            // Drags pan the map only on the route tab; other tabs pass the event on to Screen.
            routeMap.drag(dx, dy, 276, 156);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        if (tab == Tab.ROUTE) { // the wheel pans the route map
            // Each wheel step pans the map by 10 px in the direction of the scroll.
            routeMap.drag(scrollX * 10, scrollY * 10, 276, 156);
        } else { // elsewhere the wheel turns the pages
            // signum turns any scroll amount into one spread: scrolling up goes back and scrolling
            // down goes forward, never below the first spread.
            spread = Math.max(0, spread - (int) Math.signum(scrollY));
        }
        return true;
    }

    /** Opens the chapter with the given {@code Tab} name. */
    public ManualScreen openTab(String name) {
        // The name must match a constant exactly, such as "KITCHEN", or valueOf throws
        // IllegalArgumentException; returning this lets a caller chain the call onto the
        // constructor.
        tab = Tab.valueOf(name);
        return this;
    }

    /** Opens the crops chapter with the given crop selected. */
    public ManualScreen selectCrop(Block block) {
        // Only records the block; init finds its index once the crop list is loaded from the
        // registry.
        tab = Tab.CROPS;
        pendingCrop = block;
        return this;
    }
}
