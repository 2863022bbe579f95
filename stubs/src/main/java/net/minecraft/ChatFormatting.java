// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, YELLOW, GRAY, AQUA
}
