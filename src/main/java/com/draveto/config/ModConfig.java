/*
 * Holds the client-side settings as a tree of nested classes with public fields and default
 * values, and validate() repairs that tree in place. validate() replaces every null top-level
 * section and every null HUD element block with a fresh instance. It then resets non-positive
 * sizes, normalizes each HUD style, makes the crosshair size and pattern agree, and prunes the
 * particle override map. A final pass gives the listed colors a full alpha byte. That pass reads
 * fields of many sections, so it must stay after the null repairs. defaultCrosshairPattern is used
 * both by Crosshair's field initializer and by validate, so a regenerated pattern is built for the
 * current size.
 */
package com.draveto.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class ModConfig {
    public Features features = new Features();
    public Hud hud = new Hud();
    /**
     * Keyed by string. validate() only replaces a null map; the WindowState entries inside are
     * left exactly as they are.
     */
    public Map<String, WindowState> windowState = new HashMap<>();
    public Fullbright fullbright = new Fullbright();
    public Preview preview = new Preview();
    public Tooltips tooltips = new Tooltips();
    public Crosshair crosshair = new Crosshair();
    public Hitboxes hitboxes = new Hitboxes();
    public MouseTweaks mouseTweaks = new MouseTweaks();
    public ParticleEffects particleEffects = new ParticleEffects();
    public ContainerSearch containerSearch = new ContainerSearch();
    public Waypoints waypoints = new Waypoints();
    public ToggleSprint toggleSprint = new ToggleSprint();
    public Zoom zoom = new Zoom();
    public Ui ui = new Ui();
    public Chat chat = new Chat();
    public AppleSkin appleSkin = new AppleSkin();
    public BlockOutline blockOutline = new BlockOutline();
    public ChunkBorders chunkBorders = new ChunkBorders();
    public FovEffects fovEffects = new FovEffects();
    public ScoreboardTweaks scoreboardTweaks = new ScoreboardTweaks();
    public LightLevel lightLevel = new LightLevel();
    public MenuOpacity menuOpacity = new MenuOpacity();
    public MenuColorTint menuColorTint = new MenuColorTint();
    public XpClumps xpClumps = new XpClumps();
    public ItemClumps itemClumps = new ItemClumps();
    public DynamicFps dynamicFps = new DynamicFps();

    /**
     * Mutates this object in place. Each section is null-checked before any of its fields is read,
     * which is why hud is rebuilt before hud.coords is touched and why the alpha pass sits at the
     * very end.
     */
    public void validate() {
        if (features == null) features = new Features();
        if (hud == null) hud = new Hud();
        if (windowState == null) windowState = new HashMap<>();
        if (hud.coords == null) hud.coords = new Coords();
        // Reset values match the field defaults, so a boxWidth of 0 or -5 becomes 160, the same as
        // a new Coords. Coords is the only HUD element with a scale.
        if (hud.coords.scale <= 0.0f) hud.coords.scale = 1.0f;
        if (hud.coords.boxWidth <= 0) hud.coords.boxWidth = 160;
        if (hud.coords.boxHeight <= 0) hud.coords.boxHeight = 24;
        // The result is assigned back because ensureStyle returns a new HudStyle when the stored
        // one is null.
        hud.coords.style = ensureStyle(hud.coords.style);
        if (hud.fps == null) hud.fps = new Fps();
        if (hud.fps.boxWidth <= 0) hud.fps.boxWidth = 90;
        if (hud.fps.boxHeight <= 0) hud.fps.boxHeight = 18;
        hud.fps.style = ensureStyle(hud.fps.style);
        if (hud.toggleSprint == null) hud.toggleSprint = new ToggleSprintHud();
        if (hud.toggleSprint.boxWidth <= 0) hud.toggleSprint.boxWidth = 90;
        if (hud.toggleSprint.boxHeight <= 0) hud.toggleSprint.boxHeight = 18;
        hud.toggleSprint.style = ensureStyle(hud.toggleSprint.style);
        if (hud.ping == null) hud.ping = new Ping();
        if (hud.ping.boxWidth <= 0) hud.ping.boxWidth = 100;
        if (hud.ping.boxHeight <= 0) hud.ping.boxHeight = 18;
        hud.ping.style = ensureStyle(hud.ping.style);
        if (hud.armor == null) hud.armor = new Armor();
        if (hud.armor.boxWidth <= 0) hud.armor.boxWidth = 120;
        if (hud.armor.boxHeight <= 0) hud.armor.boxHeight = 64;
        hud.armor.style = ensureStyle(hud.armor.style);
        if (hud.itemCount == null) hud.itemCount = new ItemCount();
        if (hud.itemCount.boxWidth <= 0) hud.itemCount.boxWidth = 140;
        if (hud.itemCount.boxHeight <= 0) hud.itemCount.boxHeight = 64;
        // Only a null list is replaced; the ids inside are not checked.
        if (hud.itemCount.itemIds == null) hud.itemCount.itemIds = new ArrayList<>();
        hud.itemCount.style = ensureStyle(hud.itemCount.style);
        if (hud.heldItemDurability == null) hud.heldItemDurability = new HeldItemDurability();
        if (hud.heldItemDurability.boxWidth <= 0) hud.heldItemDurability.boxWidth = 120;
        if (hud.heldItemDurability.boxHeight <= 0) hud.heldItemDurability.boxHeight = 24;
        hud.heldItemDurability.style = ensureStyle(hud.heldItemDurability.style);
        if (hud.potion == null) hud.potion = new Potion();
        if (hud.potion.boxWidth <= 0) hud.potion.boxWidth = 140;
        if (hud.potion.boxHeight <= 0) hud.potion.boxHeight = 72;
        hud.potion.style = ensureStyle(hud.potion.style);
        if (hud.keystrokes == null) hud.keystrokes = new Keystrokes();
        // Keystrokes sizes its keys with boxSize and gap instead of a box width and height. A gap
        // of 0 is kept because only negative gaps are reset to 2.
        if (hud.keystrokes.boxSize <= 0) hud.keystrokes.boxSize = 18;
        if (hud.keystrokes.gap < 0) hud.keystrokes.gap = 2;
        hud.keystrokes.style = ensureStyle(hud.keystrokes.style);
        if (hud.minimap == null) hud.minimap = new Minimap();
        if (hud.minimap.size <= 0) hud.minimap.size = 120;
        // A radius of 8 or less is treated as invalid, so 8 becomes 64 while 9 is kept.
        if (hud.minimap.radius <= 8) hud.minimap.radius = 64;
        hud.minimap.style = ensureStyle(hud.minimap.style);
        if (hud.speed == null) hud.speed = new Speed();
        if (hud.speed.boxWidth <= 0) hud.speed.boxWidth = 120;
        if (hud.speed.boxHeight <= 0) hud.speed.boxHeight = 18;
        hud.speed.style = ensureStyle(hud.speed.style);
        if (hud.direction == null) hud.direction = new Direction();
        if (hud.direction.boxWidth <= 0) hud.direction.boxWidth = 120;
        if (hud.direction.boxHeight <= 0) hud.direction.boxHeight = 18;
        hud.direction.style = ensureStyle(hud.direction.style);
        if (hud.dayTime == null) hud.dayTime = new DayTime();
        if (hud.dayTime.boxWidth <= 0) hud.dayTime.boxWidth = 120;
        if (hud.dayTime.boxHeight <= 0) hud.dayTime.boxHeight = 18;
        hud.dayTime.style = ensureStyle(hud.dayTime.style);
        if (hud.blockInfo == null) hud.blockInfo = new BlockInfo();
        if (hud.blockInfo.boxWidth <= 0) hud.blockInfo.boxWidth = 180;
        if (hud.blockInfo.boxHeight <= 0) hud.blockInfo.boxHeight = 18;
        hud.blockInfo.style = ensureStyle(hud.blockInfo.style);
        if (hud.horseStats == null) hud.horseStats = new HorseStats();
        if (hud.horseStats.boxWidth <= 0) hud.horseStats.boxWidth = 130;
        if (hud.horseStats.boxHeight <= 0) hud.horseStats.boxHeight = 36;
        hud.horseStats.style = ensureStyle(hud.horseStats.style);
        if (hud.inventoryPreview == null) hud.inventoryPreview = new InventoryPreview();
        if (hud.inventoryPreview.boxWidth <= 0) hud.inventoryPreview.boxWidth = 166;
        if (hud.inventoryPreview.boxHeight <= 0) hud.inventoryPreview.boxHeight = 156;
        hud.inventoryPreview.style = ensureStyle(hud.inventoryPreview.style);
        if (ui == null) ui = new Ui();
        // A null or blank preset falls back to "Indigo", which is also the field default. After
        // this, activeThemePreset is never null, so the null test in the next condition always
        // passes.
        if (ui.activeThemePreset == null || ui.activeThemePreset.isBlank()) {
            ui.activeThemePreset = "Indigo";
        }
        if (ui.theme == null) ui.theme = new UiTheme();
        // A zero minecraftMenu is copied from background unless the preset is "custom", compared
        // after trimming and ignoring case. For "Indigo" with background 0xFF0D0E11, minecraftMenu
        // becomes 0xFF0D0E11. For " Custom " it stays 0, and the alpha pass at the end turns it
        // into 0xFF000000. The copy happens before background gets its alpha byte, so both get it
        // later.
        if (ui.theme.minecraftMenu == 0
            && ui.activeThemePreset != null
            && !"custom".equalsIgnoreCase(ui.activeThemePreset.trim())) {
            ui.theme.minecraftMenu = ui.theme.background;
        }
        // These theme opacities are ints with bounds 0 and 100, unlike HudStyle opacities, which
        // are floats kept in 0..1.
        ui.theme.backgroundOpacity = class_3532.method_15340(ui.theme.backgroundOpacity, 0, 100);
        ui.theme.panelOpacity = class_3532.method_15340(ui.theme.panelOpacity, 0, 100);
        ui.theme.panelAltOpacity = class_3532.method_15340(ui.theme.panelAltOpacity, 0, 100);
        if (preview == null) preview = new Preview();
        // In this section and in waypoints, blockOutline, chunkBorders, particleEffects and
        // fovEffects, the range step runs only in the else branch. A freshly created instance
        // therefore keeps its field defaults untouched, for example gamma 8.0.
        if (fullbright == null) {
            fullbright = new Fullbright();
        } else {
            fullbright.gamma = class_3532.method_15350(fullbright.gamma, 0.0, 16.0);
        }
        if (tooltips == null) tooltips = new Tooltips();
        if (crosshair == null) crosshair = new Crosshair();
        // Any scale outside 1 to 8 inclusive becomes 2, so 0 or 9 becomes 2 while 8 is kept.
        if (crosshair.scale < 1 || crosshair.scale > 8) crosshair.scale = 2;
        // The two checks run in order: 0 first becomes 16 and then passes the allowed-size test.
        // Any other value outside 15, 16, 31 and 32 becomes 15, so 20 or -1 becomes 15.
        if (crosshair.size == 0) crosshair.size = 16;
        if (crosshair.size != 15 && crosshair.size != 16 && crosshair.size != 31 && crosshair.size != 32) {
            crosshair.size = 15;
        }
        int expectedPatternSize = crosshair.size;
        // A valid pattern has exactly size rows, each exactly size characters long. A null list or
        // a wrong row count is replaced by the default plus shape for that size.
        if (crosshair.pattern == null || crosshair.pattern.size() != expectedPatternSize) {
            crosshair.pattern = defaultCrosshairPattern(expectedPatternSize);
        } else {
            // A single null or wrong-length row discards the whole pattern, including the rows
            // that were fine. The loop breaks because the replacement is built for
            // expectedPatternSize and needs no further checking. The characters inside rows are
            // not checked.
            for (int i = 0; i < crosshair.pattern.size(); i++) {
                String row = crosshair.pattern.get(i);
                if (row == null || row.length() != expectedPatternSize) {
                    crosshair.pattern = defaultCrosshairPattern(expectedPatternSize);
                    break;
                }
            }
        }
        if (chat == null) chat = new Chat();
        if (waypoints == null) {
            waypoints = new Waypoints();
        } else {
            // These limits apply only to a loaded Waypoints instance; a new one keeps maxDistance
            // 256, beamMinDistance 48, deathMarkerDurationSeconds 0 and
            // lastLocationIntervalSeconds 10.
            waypoints.maxDistance = class_3532.method_15340(waypoints.maxDistance, 32, 512);
            waypoints.beamMinDistance = class_3532.method_15340(waypoints.beamMinDistance, 0, 512);
            waypoints.deathMarkerDurationSeconds = class_3532.method_15340(waypoints.deathMarkerDurationSeconds, 0, 3600);
            waypoints.lastLocationIntervalSeconds = class_3532.method_15340(waypoints.lastLocationIntervalSeconds, 1, 600);
        }
        if (appleSkin == null) appleSkin = new AppleSkin();
        if (blockOutline == null) {
            blockOutline = new BlockOutline();
        } else {
            blockOutline.thickness = class_3532.method_15363(blockOutline.thickness, 0.5f, 5.0f);
        }
        if (chunkBorders == null) {
            chunkBorders = new ChunkBorders();
        } else {
            chunkBorders.thickness = class_3532.method_15363(chunkBorders.thickness, 0.5f, 5.0f);
            chunkBorders.innerThickness = class_3532.method_15363(chunkBorders.innerThickness, 0.5f, 5.0f);
            chunkBorders.radius = class_3532.method_15340(chunkBorders.radius, 1, 8);
            chunkBorders.maxDistance = class_3532.method_15340(chunkBorders.maxDistance, 32, 512);
        }
        if (hitboxes == null) hitboxes = new Hitboxes();
        if (mouseTweaks == null) mouseTweaks = new MouseTweaks();
        if (particleEffects == null) {
            particleEffects = new ParticleEffects();
        } else {
            particleEffects.sizeScale = (float) class_3532.method_15350(particleEffects.sizeScale, 0.1, 5.0);
            // Null strings become empty so later readers get a non-null value. Their contents are
            // not parsed here.
            if (particleEffects.hiddenParticles == null) {
                particleEffects.hiddenParticles = "";
            }
            if (particleEffects.selectedParticle == null) {
                particleEffects.selectedParticle = "";
            }
            if (particleEffects.particleOverrides == null) {
                particleEffects.particleOverrides = new HashMap<>();
            } else {
                // An explicit Iterator is used so that bad entries can be dropped with
                // iterator.remove() during the walk. Removing through the map inside a for-each
                // over entrySet would throw ConcurrentModificationException on the HashMap.
                Iterator<Map.Entry<String, ParticleOverride>> iterator = particleEffects.particleOverrides.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ParticleOverride> entry = iterator.next();
                    String key = entry.getKey();
                    ParticleOverride override = entry.getValue();
                    // Entries with a null or blank key, or with a null override, are removed. Each
                    // surviving override gets the same size limits as the global sizeScale, and
                    // its color gets a 0xFF alpha byte.
                    if (key == null || key.isBlank() || override == null) {
                        iterator.remove();
                        continue;
                    }
                    override.sizeScale = (float) class_3532.method_15350(override.sizeScale, 0.1, 5.0);
                    override.color = forceOpaque(override.color);
                }
            }
        }
        if (containerSearch == null) containerSearch = new ContainerSearch();
        if (toggleSprint == null) toggleSprint = new ToggleSprint();
        if (fovEffects == null) {
            fovEffects = new FovEffects();
        } else {
            fovEffects.strength = class_3532.method_15340(fovEffects.strength, 0, 100);
        }
        if (scoreboardTweaks == null) scoreboardTweaks = new ScoreboardTweaks();
        // The comparison is case-sensitive and only "hidden" and "numbers_only" survive. "Hidden",
        // "" or null all become "hidden".
        if (scoreboardTweaks.mode == null
                || (!scoreboardTweaks.mode.equals("hidden") && !scoreboardTweaks.mode.equals("numbers_only"))) {
            scoreboardTweaks.mode = "hidden";
        }
        if (lightLevel == null) lightLevel = new LightLevel();
        // Unlike the sections above, from here on the range steps run whether or not the instance
        // was just created.
        lightLevel.radius = class_3532.method_15340(lightLevel.radius, 4, 32);
        if (xpClumps == null) {
            xpClumps = new XpClumps();
        }
        // Only the radius is touched; badgeColor in XpClumps and ItemClumps never goes through
        // forceOpaque, so its alpha byte stays as stored.
        xpClumps.radius = class_3532.method_15363(xpClumps.radius, 1.0f, 6.0f);
        if (itemClumps == null) {
            itemClumps = new ItemClumps();
        }
        itemClumps.radius = class_3532.method_15363(itemClumps.radius, 1.0f, 6.0f);
        if (dynamicFps == null) {
            dynamicFps = new DynamicFps();
        }
        dynamicFps.unfocusedFps = class_3532.method_15340(dynamicFps.unfocusedFps, 5, 30);
        if (menuOpacity == null) {
            menuOpacity = new MenuOpacity();
        }
        menuOpacity.opacity = class_3532.method_15340(menuOpacity.opacity, 0, 100);
        menuOpacity.guiOpacity = class_3532.method_15340(menuOpacity.guiOpacity, 0, 100);
        if (menuColorTint == null) {
            menuColorTint = new MenuColorTint();
        }
        menuColorTint.intensity = class_3532.method_15340(menuColorTint.intensity, 0, 100);
        if (zoom == null) zoom = new Zoom();
        // Plain comparisons keep factor within 1.0 to 10.0 and scale within 0.1 to 10.0. For
        // example, factor 0.5 becomes 1.0 and scale 12 becomes 10.0.
        if (zoom.factor < 1.0) zoom.factor = 1.0;
        if (zoom.factor > 10.0) zoom.factor = 10.0;
        if (zoom.scale < 0.1) zoom.scale = 0.1;
        if (zoom.scale > 10.0) zoom.scale = 10.0;
        // Alpha pass over colors that are stored as plain RGB, such as the 0xFFFFFF defaults.
        // ContainerSearch colors, badge colors and HudStyle colors are not listed, so their own
        // alpha bytes are kept.
        ui.theme.background = forceOpaque(ui.theme.background);
        ui.theme.panel = forceOpaque(ui.theme.panel);
        ui.theme.panelAlt = forceOpaque(ui.theme.panelAlt);
        ui.theme.border = forceOpaque(ui.theme.border);
        ui.theme.minecraftMenu = forceOpaque(ui.theme.minecraftMenu);
        ui.theme.text = forceOpaque(ui.theme.text);
        ui.theme.textMuted = forceOpaque(ui.theme.textMuted);
        ui.theme.accent = forceOpaque(ui.theme.accent);
        ui.theme.accentAlt = forceOpaque(ui.theme.accentAlt);
        ui.theme.danger = forceOpaque(ui.theme.danger);
        crosshair.color = forceOpaque(crosshair.color);
        crosshair.inRangeColor = forceOpaque(crosshair.inRangeColor);
        hitboxes.color = forceOpaque(hitboxes.color);
        hitboxes.inRangeColor = forceOpaque(hitboxes.inRangeColor);
        waypoints.defaultColor = forceOpaque(waypoints.defaultColor);
        particleEffects.color = forceOpaque(particleEffects.color);
        chunkBorders.color = forceOpaque(chunkBorders.color);
        chunkBorders.innerColor = forceOpaque(chunkBorders.innerColor);
        blockOutline.color = forceOpaque(blockOutline.color);
        lightLevel.unsafeColor = forceOpaque(lightLevel.unsafeColor);
        lightLevel.marginalColor = forceOpaque(lightLevel.marginalColor);
        hud.keystrokes.idleColor = forceOpaque(hud.keystrokes.idleColor);
        hud.keystrokes.pressedColor = forceOpaque(hud.keystrokes.pressedColor);
    }

    /**
     * The OR sets the top byte to 0xFF and leaves the RGB bits alone. 0x00FF00 becomes 0xFF00FF00,
     * 0x55FFCC00 becomes 0xFFFFCC00, and an already opaque color is unchanged.
     */
    private static int forceOpaque(int color) {
        return 0xFF000000 | color;
    }

    /**
     * One on/off flag per feature; coords is the only flag that defaults to true. validate()
     * replaces a null Features but checks none of the flags.
     */
    @Environment(EnvType.CLIENT)
    public static class Features {
        public boolean coords = true;
        public boolean fpsHud = false;
        public boolean fullbright = false;
        public boolean fovEffects = false;
        public boolean disableDamageTilt = false;
        public boolean potionHud = false;
        public boolean pingHud = false;
        public boolean armorHud = false;
        public boolean itemCountHud = false;
        public boolean heldItemDurabilityHud = false;
        public boolean shulkerPreview = false;
        public boolean bundlePreview = false;
        public boolean tooltips = false;
        public boolean customCrosshair = false;
        public boolean mouseTweaks = false;
        public boolean particleEffects = false;
        public boolean containerSearch = false;
        public boolean waypoints = false;
        public boolean chunkBorders = false;
        public boolean keystrokes = false;
        public boolean hitboxes = false;
        public boolean chatToggle = false;
        public boolean appleSkin = false;
        public boolean blockOutline = false;
        public boolean toggleSprint = false;
        public boolean zoom = false;
        public boolean performanceMode = false;
        public boolean crystalOptimizer = false;
        public boolean minimap = false;
        public boolean speedHud = false;
        public boolean directionHud = false;
        public boolean dayTimeHud = false;
        public boolean blockInfoHud = false;
        public boolean noFireOverlay = false;
        public boolean scoreboardTweaks = false;
        public boolean lightLevel = false;
        public boolean horseStatsHud = false;
        public boolean menuOpacity = false;
        public boolean menuColorTint = false;
        public boolean inventoryPreviewHud = false;
        public boolean xpClumps = false;
        public boolean itemClumps = false;
        public boolean entityOcclusionCulling = false;
        public boolean blockEntityCulling = false;
        public boolean dynamicFps = false;
    }

    @Environment(EnvType.CLIENT)
    public static class Preview {
        public boolean matchContainerColor = true;
        public boolean compressShulkerPreview = false;
    }

    @Environment(EnvType.CLIENT)
    public static class Fullbright {
        public double gamma = 8.0;
    }

    @Environment(EnvType.CLIENT)
    public static class Tooltips {
        public boolean scrollable = true;
        public boolean durability = true;
        public boolean enchantNumbers = true;
        public boolean enchantColored = true;
    }

    /**
     * color and inRangeColor are stored without alpha, and validate() adds it. validate() also
     * keeps size to 15, 16, 31 or 32 and keeps pattern at size rows of size characters.
     */
    @Environment(EnvType.CLIENT)
    public static class Crosshair {
        public int scale = 2;
        public int size = 15;
        public int color = 0xFFFFFF;
        public int inRangeColor = 0x00FF00;
        public boolean highlightInRange = true;
        /**
         * Built for 15 so the default pattern matches the default size.
         */
        public List<String> pattern = defaultCrosshairPattern(15);
    }

    @Environment(EnvType.CLIENT)
    public static class Hitboxes {
        public int color = 0xFF0000;
        public int inRangeColor = 0x00FF00;
        public boolean highlightInRange = true;
        public int maxDistance = 64;
        public boolean showPlayers = true;
        public boolean showHostile = true;
        public boolean showPassive = true;
        public boolean showItems = false;
        public boolean showOther = true;
    }

    @Environment(EnvType.CLIENT)
    public static class MouseTweaks {
        public boolean scrollTransfer = true;
        public boolean scrollPlace = true;
        public boolean requireShiftForTransfer = false;
        public boolean shiftDragTransfer = true;
    }

    /**
     * The global color and size settings sit alongside particleOverrides, whose keys validate()
     * keeps non-blank and whose values it keeps non-null.
     */
    @Environment(EnvType.CLIENT)
    public static class ParticleEffects {
        public boolean overrideColor = false;
        public int color = 0xFFFFFF;
        public boolean overrideSize = false;
        public float sizeScale = 1.0f;
        public String hiddenParticles = "";
        public String selectedParticle = "";
        public Map<String, ParticleOverride> particleOverrides = new HashMap<>();
    }

    @Environment(EnvType.CLIENT)
    public static class ParticleOverride {
        public boolean overrideColor = false;
        public int color = 0xFFFFFF;
        public boolean overrideSize = false;
        public float sizeScale = 1.0f;
    }

    @Environment(EnvType.CLIENT)
    public static class ContainerSearch {
        public boolean filterBlocks = true;
        public boolean filterFood = true;
        public boolean filterTools = true;
        public boolean filterCombat = true;
        public boolean filterMisc = true;
        /**
         * Carries an alpha byte of 0x55 that is kept, since validate() does not pass these colors
         * to forceOpaque.
         */
        public int matchColor = 0x55FFCC00;
        public int containerMatchColor = 0x5522CCFF;
    }

    @Environment(EnvType.CLIENT)
    public static class Waypoints {
        public String sourceKey = "";
        public boolean showOverworld = true;
        public boolean showNether = true;
        public boolean showEnd = true;
        public boolean showDistance = true;
        public boolean showBeam = true;
        public boolean trackDeaths = true;
        public boolean showDeathMarker = true;
        public boolean showDeathTimer = true;
        /**
         * The default of 0 sits at the lower bound that validate() passes for this field.
         */
        public int deathMarkerDurationSeconds = 0;
        public boolean showLastLocation = true;
        public int lastLocationIntervalSeconds = 10;
        public int beamMinDistance = 48;
        public int maxDistance = 256;
        public int defaultColor = 0x00FF00;
    }

    @Environment(EnvType.CLIENT)
    public static class Chat {
        public boolean enabled = true;
        public boolean stackDuplicates = true;
    }

    @Environment(EnvType.CLIENT)
    public static class AppleSkin {
        public boolean showSaturation = true;
        public boolean showFoodPreview = true;
    }

    @Environment(EnvType.CLIENT)
    public static class BlockOutline {
        public int color = 0xFFFFFF;
        public float thickness = 1.0f;
    }

    @Environment(EnvType.CLIENT)
    public static class ChunkBorders {
        public int color = 0x00FF00;
        public float thickness = 1.0f;
        public int innerColor = 0x00FFFF;
        public float innerThickness = 1.5f;
        public int radius = 2;
        public int maxDistance = 256;
    }

    @Environment(EnvType.CLIENT)
    public static class ToggleSprint {
        public boolean active = false;
        public boolean sneakActive = false;
    }

    @Environment(EnvType.CLIENT)
    public static class Zoom {
        public double factor = 2.0;
        public double scale = 1.0;
        public boolean smoothing = true;
    }

    @Environment(EnvType.CLIENT)
    public static class FovEffects {
        public int strength = 0;
        public boolean disableSprint = false;
        public boolean disableSpeedEffects = false;
        public boolean disableFlying = false;
        public boolean disableBow = true;
        public boolean disableSpyglass = false;
        public boolean disableNauseaOverlay = false;
    }

    /**
     * backgroundOpacity, outlineOpacity and textOpacity are kept in 0..1 by ensureStyle. The color
     * fields hold RGB only, with opacity kept separately.
     */
    @Environment(EnvType.CLIENT)
    public static class HudStyle {
        public boolean background = false;
        public int backgroundColor = 0x000000;
        public float backgroundOpacity = 0.40f;
        public boolean outline = false;
        public int outlineColor = 0xFFFFFF;
        public float outlineOpacity = 0.9f;
        public boolean customTextColor = false;
        public int textColor = 0xFFFFFF;
        public float textOpacity = 1.0f;
    }

    /**
     * Builds a size-by-size grid of '0' and '1' strings drawing a plus. For size 15, gap is 3 and
     * the center is 7, so column 7 is '1' for rows 3 to 11 and row 7 is '1' for columns 3 to 11,
     * giving two 9-cell arms. For size 16, gap is 4, and cells 7 and 8 form two-cell-thick arms
     * over 4 to 11. Each call returns a new list.
     */
    public static List<String> defaultCrosshairPattern(int size) {
        // The lower bound of 2 matters only below size 8; the sizes validate() allows give 3, 4, 7
        // and 8.
        int gap = Math.max(2, size / 4);
        List<String> rows = new ArrayList<>();
        for (int y = 0; y < size; y++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < size; x++) {
                // The y and x bounds stop the arms gap cells short of each edge, leaving a margin
                // of '0' around the plus.
                boolean vertical = isCrosshairCenter(x, size) && y >= gap && y < size - gap;
                boolean horizontal = isCrosshairCenter(y, size) && x >= gap && x < size - gap;
                row.append(vertical || horizontal ? '1' : '0');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * An odd size has one center cell and an even size has two. Size 15 gives cell 7, and size 32
     * gives cells 15 and 16, so even sizes draw two-cell-thick lines.
     */
    private static boolean isCrosshairCenter(int coord, int size) {
        int half = size / 2;
        if (size % 2 == 1) {
            return coord == half;
        }
        return coord == half - 1 || coord == half;
    }

    /**
     * Default element positions form two columns: x 6 with y rising from 6 to 388, and x 200 with
     * y from 6 to 130. layoutWidth and layoutHeight start at 0 and are not touched by validate().
     */
    @Environment(EnvType.CLIENT)
    public static class Hud {
        public int layoutWidth = 0;
        public int layoutHeight = 0;
        public Coords coords = new Coords();
        public Fps fps = new Fps();
        public Ping ping = new Ping();
        public ToggleSprintHud toggleSprint = new ToggleSprintHud();
        public Armor armor = new Armor();
        public ItemCount itemCount = new ItemCount();
        public HeldItemDurability heldItemDurability = new HeldItemDurability();
        public Potion potion = new Potion();
        public Keystrokes keystrokes = new Keystrokes();
        public Minimap minimap = new Minimap();
        public Speed speed = new Speed();
        public Direction direction = new Direction();
        public DayTime dayTime = new DayTime();
        public BlockInfo blockInfo = new BlockInfo();
        public HorseStats horseStats = new HorseStats();
        public InventoryPreview inventoryPreview = new InventoryPreview();
    }

    /**
     * The only HUD element with its own scale; validate() resets a non-positive scale to 1.0 and a
     * non-positive box to 160 by 24.
     */
    @Environment(EnvType.CLIENT)
    public static class Coords {
        public int x = 6;
        public int y = 6;
        public float scale = 1.0f;
        public int boxWidth = 160;
        public int boxHeight = 24;
        public boolean showX = true;
        public boolean showY = true;
        public boolean showZ = true;
        public boolean showC = false;
        public boolean showFacing = false;
        public boolean showRotX = false;
        public boolean showRotY = false;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Fps {
        public int x = 6;
        public int y = 58;
        public int boxWidth = 90;
        public int boxHeight = 18;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Ping {
        public int x = 6;
        public int y = 80;
        public int boxWidth = 100;
        public int boxHeight = 18;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class ToggleSprintHud {
        public int x = 6;
        public int y = 102;
        public int boxWidth = 90;
        public int boxHeight = 18;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Armor {
        public int x = 6;
        public int y = 126;
        public int boxWidth = 120;
        public int boxHeight = 64;
        public boolean vanillaBorder = false;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class ItemCount {
        public int x = 6;
        public int y = 194;
        public int boxWidth = 140;
        public int boxHeight = 64;
        public boolean vanillaBorder = false;
        /**
         * validate() guarantees a non-null list but nothing about its entries.
         */
        public List<String> itemIds = new ArrayList<>();
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class HeldItemDurability {
        public int x = 6;
        public int y = 266;
        public int boxWidth = 120;
        public int boxHeight = 24;
        public boolean vanillaBorder = false;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Potion {
        public int x = 6;
        public int y = 302;
        public int boxWidth = 140;
        public int boxHeight = 72;
        public boolean showIcon = true;
        public boolean showName = true;
        public boolean showTimer = true;
        public HudStyle style = new HudStyle();
    }

    /**
     * idleColor and pressedColor get a 0xFF alpha byte in validate(), while the style colors do
     * not.
     */
    @Environment(EnvType.CLIENT)
    public static class Keystrokes {
        public int x = 6;
        public int y = 388;
        public int boxSize = 18;
        public int gap = 2;
        public boolean showMouseButtons = true;
        public boolean showSpace = true;
        public boolean showCps = true;
        public int idleColor = 0x202020;
        public int pressedColor = 0x555555;
        public HudStyle style = new HudStyle();
    }

    /**
     * validate() resets a non-positive size to 120 and any radius of 8 or less to 64.
     */
    @Environment(EnvType.CLIENT)
    public static class Minimap {
        public int x = 6;
        public int y = 6;
        public int size = 120;
        public int radius = 64;
        public boolean showWaypoints = false;
        public boolean showDeathMarker = false;
        public boolean showLastLocation = false;
        public boolean showTracers = false;
        public boolean showPlayerArrow = false;
        public boolean rotateWithPlayer = false;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Speed {
        public int x = 200;
        public int y = 6;
        public int boxWidth = 120;
        public int boxHeight = 18;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Direction {
        public int x = 200;
        public int y = 26;
        public int boxWidth = 120;
        public int boxHeight = 18;
        public boolean showDegrees = true;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class DayTime {
        public int x = 200;
        public int y = 46;
        public int boxWidth = 120;
        public int boxHeight = 18;
        public boolean showDay = true;
        public boolean showTime = true;
        public boolean use12h = false;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class BlockInfo {
        public int x = 200;
        public int y = 66;
        public int boxWidth = 180;
        public int boxHeight = 18;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class ScoreboardTweaks {
        /**
         * validate() accepts only "hidden" or "numbers_only", matched case-sensitively.
         */
        public String mode = "hidden";
    }

    @Environment(EnvType.CLIENT)
    public static class LightLevel {
        /**
         * validate() keeps radius between the bounds 4 and 32, and forces unsafeColor and
         * marginalColor opaque.
         */
        public int radius = 16;
        public int unsafeColor = 0xFF0000;
        public int marginalColor = 0xFFAA00;
    }

    @Environment(EnvType.CLIENT)
    public static class XpClumps {
        public float radius = 3.0f;
        public int badgeColor = 0xFFFF55;
    }

    @Environment(EnvType.CLIENT)
    public static class ItemClumps {
        public float radius = 3.0f;
        public int badgeColor = 0xFFFF55;
    }

    @Environment(EnvType.CLIENT)
    public static class DynamicFps {
        /**
         * Passed through with the bounds 5 and 30 on every validate() call.
         */
        public int unfocusedFps = 10;
    }

    @Environment(EnvType.CLIENT)
    public static class MenuOpacity {
        /**
         * Both values use 0 and 100 as their bounds in validate().
         */
        public int opacity = 50;
        public int guiOpacity = 100;
    }

    @Environment(EnvType.CLIENT)
    public static class MenuColorTint {
        public int intensity = 50;
    }

    @Environment(EnvType.CLIENT)
    public static class HorseStats {
        public int x = 200;
        public int y = 86;
        public int boxWidth = 130;
        public int boxHeight = 36;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class InventoryPreview {
        public int x = 200;
        public int y = 130;
        public int boxWidth = 166;
        public int boxHeight = 156;
        public boolean showArmor = true;
        public boolean showHotbar = true;
        public boolean vanillaBorder = true;
        public HudStyle style = new HudStyle();
    }

    @Environment(EnvType.CLIENT)
    public static class Ui {
        public boolean hubListCollapsed = false;
        /**
         * validate() restores "Indigo" when this is null or blank. The value "custom" in any case
         * turns off the copy of background into theme.minecraftMenu.
         */
        public String activeThemePreset = "Indigo";
        public UiTheme theme = new UiTheme();
    }

    /**
     * Plain fields with the Java defaults of 0 and false; validate() checks none of them.
     */
    @Environment(EnvType.CLIENT)
    public static class WindowState {
        public int x;
        public int y;
        public int width;
        public int height;
        public boolean open;
    }

    @Environment(EnvType.CLIENT)
    public static class UiTheme {
        /**
         * Defaults already carry a 0xFF alpha byte, so forceOpaque leaves them unchanged. The
         * opacity fields below are ints with bounds 0 and 100.
         */
        public int background = 0xFF0D0E11;
        public int panel = 0xFF131418;
        public int panelAlt = 0xFF181A1F;
        public int border = 0xFF24262C;
        public int minecraftMenu = 0xFF0D0E11;
        public int backgroundOpacity = 0;
        public int panelOpacity = 100;
        public int panelAltOpacity = 100;
        public int text = 0xFFE4E4E7;
        public int textMuted = 0xFF7C7F88;
        public int accent = 0xFF7C5CFF;
        public int accentAlt = 0xFF3AC26B;
        public int danger = 0xFFB04242;
    }

    /**
     * Mutates and returns the given style, or a new HudStyle when it is null, so callers must
     * store the return value. Only the three opacities are limited; colors and booleans are left
     * alone.
     */
    private HudStyle ensureStyle(HudStyle style) {
        if (style == null) {
            style = new HudStyle();
        }
        style.backgroundOpacity = clamp01(style.backgroundOpacity);
        style.outlineOpacity = clamp01(style.outlineOpacity);
        style.textOpacity = clamp01(style.textOpacity);
        return style;
    }

    /**
     * Pins a value into 0..1, so 1.4 becomes 1.0, -0.2 becomes 0.0, and 0.4 is returned unchanged.
     */
    private float clamp01(float value) {
        if (value < 0.0f) return 0.0f;
        if (value > 1.0f) return 1.0f;
        return value;
    }
}
