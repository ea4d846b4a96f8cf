// Stand-in for Minecraft's Click (net.minecraft.client.gui.Click, 1.21.9+): where and with which button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() { return button; }
}
