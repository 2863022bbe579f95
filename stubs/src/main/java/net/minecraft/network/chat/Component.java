// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    /** The colour set by withStyle, null while unstyled. */
    public ChatFormatting color;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public Component m_130940_(ChatFormatting format) {
        color = format;
        return this;
    }

    public Component m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component m_130946_(String text) {
        return m_7220_(m_237113_(text));
    }

    @Override
    public String toString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(all::append);
        return all.toString();
    }
}
