/*
 * Shows an editor for the waypoint list that WaypointsManager returns for the current client and
 * config, with a scrollable list on the left and an edit pane on the right. Clicking a row sets
 * selectedIndex, and syncFields copies that waypoint into the widgets. Each widget callback
 * resolves the selection through getSelected, changes the waypoint object in place and calls
 * WaypointsManager.save, so every edit is stored at once with no separate apply step. The list
 * rectangle is computed during init and reused by click hit-testing, scrolling and drawing.
 */
package com.draveto.waypoints;

import com.draveto.config.ModConfig;

import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WaypointsScreen extends class_437 {
	/**
	 * Height of one list row in pixels. Drawing and the click-to-index mapping both use it, so
	 * rows and hit areas stay aligned.
	 */
	private static final int ROW_HEIGHT = 22;
	private static final int PADDING = 12;
	private static final int FIELD_WIDTH = 140;

	private final ModConfig config;
	/**
	 * Add and delete change this list directly, then call WaypointsManager.save.
	 */
	private final List<WaypointsManager.Waypoint> waypoints;

	private int listX;
	private int listY;
	private int listWidth;
	private int listHeight;
	/**
	 * Pixels the list content is scrolled up, kept between 0 and the content overflow by the
	 * scroll handler.
	 */
	private double scrollY;

	/**
	 * -1 means nothing is selected; getSelected then returns null and every edit callback does
	 * nothing.
	 */
	private int selectedIndex = -1;

	private class_342 nameField;
	private class_342 xField;
	private class_342 yField;
	private class_342 zField;
	private class_342 colorField;
	private class_4185 enabledButton;
	private class_4185 dimensionButton;
	private class_4185 addButton;
	private class_4185 deleteButton;
	private class_4185 doneButton;

	public WaypointsScreen(ModConfig config) {
		super(class_2561.method_43470("Waypoints"));
		this.config = config;
		this.waypoints = WaypointsManager.getWaypointsFor(class_310.method_1551(), config);
	}

	@Override
	protected void method_25426() {
		super.method_25426();

		listX = PADDING;
		listY = 30;
		listWidth = 200;
		// Leaves room for the title above and the bottom buttons. With a height of 240 the list
		// gets 240 - 74 = 166 pixels, spanning y 30 to 196, while the bottom buttons start at 240
		// - 12 - 24 = 204.
		listHeight = this.field_22790 - 24 - 18 - 32;

		// The edit pane starts right of the list, at 12 + 200 + 12 = 224.
		int paneX = listX + listWidth + PADDING;
		int paneY = 30;

		this.nameField = new class_342(this.field_22793, paneX, paneY, FIELD_WIDTH, 18, class_2561.method_43470(""));
		this.nameField.method_47404(class_2561.method_43470("Waypoint Name"));
		// Runs on every text change and writes the raw text into the selected waypoint, then
		// saves.
		this.nameField.method_1863(value -> {
			WaypointsManager.Waypoint wp = getSelected();
			if (wp != null) {
				wp.name = value;
				WaypointsManager.save();
			}
		});
		this.method_37063(this.nameField);

		int rowY = paneY + 26;
		this.xField = new class_342(this.field_22793, paneX, rowY, FIELD_WIDTH, 18, class_2561.method_43470(""));
		this.xField.method_47404(class_2561.method_43470("X"));
		// Coordinate edits go through updateInt, so text that is not a whole number leaves the
		// stored value unchanged.
		this.xField.method_1863(value -> updateInt(value, (wp, parsed) -> wp.x = parsed));
		this.method_37063(this.xField);

		rowY += 24;
		this.yField = new class_342(this.field_22793, paneX, rowY, FIELD_WIDTH, 18, class_2561.method_43470(""));
		this.yField.method_47404(class_2561.method_43470("Y"));
		this.yField.method_1863(value -> updateInt(value, (wp, parsed) -> wp.y = parsed));
		this.method_37063(this.yField);

		rowY += 24;
		this.zField = new class_342(this.field_22793, paneX, rowY, FIELD_WIDTH, 18, class_2561.method_43470(""));
		this.zField.method_47404(class_2561.method_43470("Z"));
		this.zField.method_1863(value -> updateInt(value, (wp, parsed) -> wp.z = parsed));
		this.method_37063(this.zField);

		rowY += 24;
		this.colorField = new class_342(this.field_22793, paneX, rowY, FIELD_WIDTH, 18, class_2561.method_43470(""));
		this.colorField.method_47404(class_2561.method_43470("#00FF00"));
		// parseColor keeps the current colour when the text cannot be read as hex.
		this.colorField.method_1863(value -> {
			WaypointsManager.Waypoint wp = getSelected();
			if (wp != null) {
				wp.color = parseColor(value, wp.color);
				WaypointsManager.save();
			}
		});
		this.method_37063(this.colorField);

		rowY += 26;
		// The "On" label only holds until syncFields or toggleEnabled relabels the button for the
		// selected waypoint.
		this.enabledButton = class_4185.method_46430(class_2561.method_43470("Enabled: On"), button -> toggleEnabled())
			.method_46433(paneX, rowY).method_46437(160, 20).method_46431();
		this.method_37063(this.enabledButton);

		rowY += 26;
		this.dimensionButton = class_4185.method_46430(class_2561.method_43470("Dimension: Overworld"), button -> {
			WaypointsManager.Waypoint wp = getSelected();
			if (wp != null) {
				// Cycles overworld to nether to end and back; any other id jumps to overworld.
				wp.dimension = nextDimension(wp.dimension);
				this.dimensionButton.method_25355(class_2561.method_43470("Dimension: " + displayDimension(wp.dimension)));
				WaypointsManager.save();
			}
		}).method_46433(paneX, rowY).method_46437(160, 20).method_46431();
		this.method_37063(this.dimensionButton);

		this.addButton = class_4185.method_46430(class_2561.method_43470("Add Current Position"), button -> addCurrentWaypoint())
			.method_46433(paneX, this.field_22790 - PADDING - 24).method_46437(160, 20).method_46431();
		this.method_37063(this.addButton);

		this.deleteButton = class_4185.method_46430(class_2561.method_43470("Delete"), button -> deleteSelected())
			.method_46433(listX, this.field_22790 - PADDING - 24).method_46437(80, 20).method_46431();
		this.method_37063(this.deleteButton);

		this.doneButton = class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
			.method_46433(this.field_22789 - PADDING - 80, this.field_22790 - PADDING - 24).method_46437(80, 20).method_46431();
		this.method_37063(this.doneButton);

		// Preselects the first waypoint so the pane opens filled in.
		if (!waypoints.isEmpty()) {
			selectedIndex = 0;
			syncFields();
		}
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		// Widgets get the click first, so clicks on fields and buttons never change the selection.
		if (super.method_25402(click, doubled)) {
			return true;
		}
		// Only button 0 can select a row.
		if (click.method_74245() != 0) {
			return false;
		}
		double mouseX = click.comp_4798();
		double mouseY = click.comp_4799();
		if (mouseX < listX || mouseX > listX + listWidth || mouseY < listY || mouseY > listY + listHeight) {
			return false;
		}
		// Maps the click to a row, counting scrolled-off rows. A click at y 80 with scrollY 10
		// gives (80 - 30 + 10) / 22 = 2.7, truncated to 2, the third row. Clicks below the last
		// row fall outside the size check and return false.
		int index = (int) ((mouseY - listY + scrollY) / ROW_HEIGHT);
		if (index >= 0 && index < waypoints.size()) {
			selectedIndex = index;
			syncFields();
			return true;
		}
		return false;
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		if (mouseX >= listX && mouseX <= listX + listWidth && mouseY >= listY && mouseY <= listY + listHeight) {
			// Overflow is content height minus viewport. With 10 waypoints (220 pixels) and a 166
			// pixel list it is 54; a list that fits gives 0.
			double maxScroll = Math.max(0, waypoints.size() * ROW_HEIGHT - listHeight);
			// Each wheel unit moves 12 pixels, and a positive amount scrolls toward the top.
			scrollY = class_3532.method_15350(scrollY - verticalAmount * 12, 0, maxScroll);
			return true;
		}
		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Full-screen background
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF1E1E1E);
		// Background and title are drawn before super so the widgets appear on top of them.
		context.method_25303(this.field_22793, "Waypoints", PADDING, PADDING, 0xFFFFFFFF);

		renderList(context);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	private void renderList(class_332 context) {
		int listBottom = listY + listHeight;
		// Clips drawing to the list rectangle so partly visible rows are cut at its edges.
		context.method_44379(listX, listY, listX + listWidth, listBottom);
		int startY = listY - (int) scrollY;

		for (int i = 0; i < waypoints.size(); i++) {
			int y = startY + i * ROW_HEIGHT;
			// Skips rows that lie wholly outside the viewport.
			if (y + ROW_HEIGHT < listY || y > listBottom) {
				continue;
			}

			boolean selected = i == selectedIndex;
			int bg = selected ? 0xFF2F2F2F : 0xFF252525;
			// Stops one pixel short of the row height, leaving a thin gap between rows.
			context.method_25294(listX, y, listX + listWidth, y + ROW_HEIGHT - 1, bg);

			WaypointsManager.Waypoint wp = waypoints.get(i);
			// Null waypoints or names are listed as "Waypoint".
			String name = wp != null && wp.name != null ? wp.name : "Waypoint";
			context.method_25303(this.field_22793, name, listX + 8, y + 6, 0xFFFFFFFF);
		}

		// Ends the clipping begun above so later drawing is not cut.
		context.method_44380();
	}

	private WaypointsManager.Waypoint getSelected() {
		// Also guards against an index that no longer fits after the list shrank.
		if (selectedIndex >= 0 && selectedIndex < waypoints.size()) {
			return waypoints.get(selectedIndex);
		}
		return null;
	}

	private void syncFields() {
		WaypointsManager.Waypoint wp = getSelected();
		// With no selection all fields are blanked and the enabled button is labelled Off and made
		// inactive.
		if (wp == null) {
			nameField.method_1852("");
			xField.method_1852("");
			yField.method_1852("");
			zField.method_1852("");
			colorField.method_1852("");
			updateEnabledButton(false);
			dimensionButton.method_25355(class_2561.method_43470("Dimension: Overworld"));
			return;
		}

		nameField.method_1852(wp.name == null ? "" : wp.name);
		xField.method_1852(Integer.toString(wp.x));
		yField.method_1852(Integer.toString(wp.y));
		zField.method_1852(Integer.toString(wp.z));
		// Only the RGB part is shown as six hex digits, so 0xFF00FF00 displays as "#00FF00".
		colorField.method_1852(String.format("#%06X", wp.color & 0xFFFFFF));
		updateEnabledButton(wp.enabled);
		dimensionButton.method_25355(class_2561.method_43470("Dimension: " + displayDimension(wp.dimension)));
	}

	private void toggleEnabled() {
		WaypointsManager.Waypoint wp = getSelected();
		if (wp == null) {
			return;
		}
		wp.enabled = !wp.enabled;
		WaypointsManager.save();
		updateEnabledButton(wp.enabled);
	}

	private void updateEnabledButton(boolean enabled) {
		// Returns early when init has not yet created the button.
		if (enabledButton == null) {
			return;
		}
		enabledButton.method_25355(class_2561.method_43470("Enabled: " + (enabled ? "On" : "Off")));
		// Sets the button's active flag, so it can be pressed only while a waypoint is selected.
		enabledButton.field_22763 = getSelected() != null;
	}

	private void addCurrentWaypoint() {
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1724 == null) {
			return;
		}
		WaypointsManager.Waypoint wp = new WaypointsManager.Waypoint();
		// Numbered by list size, so after a deletion a new name can repeat an existing one.
		wp.name = "Waypoint " + (waypoints.size() + 1);
		// Position is floored to whole blocks, so an x of -3.4 becomes -4.
		wp.x = class_3532.method_15357(client.field_1724.method_23317());
		wp.y = class_3532.method_15357(client.field_1724.method_23318());
		wp.z = class_3532.method_15357(client.field_1724.method_23321());
		class_2960 dim = WaypointsManager.getDimensionId(client);
		// Falls back to the overworld id when the dimension is unknown.
		wp.dimension = dim == null ? "minecraft:overworld" : dim.toString();
		wp.color = config.waypoints.defaultColor;
		wp.enabled = true;
		waypoints.add(wp);
		// The new waypoint becomes the selection, so the pane shows it right away.
		selectedIndex = waypoints.size() - 1;
		WaypointsManager.save();
		syncFields();
	}

	private void deleteSelected() {
		if (selectedIndex < 0 || selectedIndex >= waypoints.size()) {
			return;
		}
		waypoints.remove(selectedIndex);
		// The index stays put to select the entry that moved up. If the last entry was removed it
		// moves to the new last one, and it becomes -1 when the list empties, which makes
		// syncFields clear the pane.
		if (selectedIndex >= waypoints.size()) {
			selectedIndex = waypoints.size() - 1;
		}
		WaypointsManager.save();
		syncFields();
	}

	private void updateInt(String value, BiConsumer<WaypointsManager.Waypoint, Integer> updater) {
		WaypointsManager.Waypoint wp = getSelected();
		if (wp == null) {
			return;
		}
		try {
			// Partial input such as "", "-" or "12a" throws and is ignored, so typing never stores
			// a half-finished number.
			int parsed = Integer.parseInt(value.trim());
			updater.accept(wp, parsed);
			WaypointsManager.save();
		} catch (NumberFormatException ignored) {
			// Keep last valid value while the user edits.
		}
	}

	private int parseColor(String value, int fallback) {
		if (value == null) {
			return fallback;
		}
		String cleaned = value.trim();
		if (cleaned.startsWith("#")) {
			cleaned = cleaned.substring(1);
		}
		try {
			// Parsed as a long so eight hex digits cannot overflow. Only the low 24 bits are kept
			// and full alpha is forced: "#80FF0000" gives 0xFFFF0000. Empty or non-hex text
			// returns the fallback.
			long parsed = Long.parseLong(cleaned, 16);
			return 0xFF000000 | (int) (parsed & 0xFFFFFF);
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	private String nextDimension(String current) {
		if ("minecraft:overworld".equals(current)) {
			return "minecraft:the_nether";
		}
		if ("minecraft:the_nether".equals(current)) {
			return "minecraft:the_end";
		}
		return "minecraft:overworld";
	}

	private String displayDimension(String dim) {
		if ("minecraft:the_nether".equals(dim)) {
			return "Nether";
		}
		if ("minecraft:the_end".equals(dim)) {
			return "End";
		}
		// Unknown ids are shown as Overworld, the same default nextDimension restarts from.
		return "Overworld";
	}
}
