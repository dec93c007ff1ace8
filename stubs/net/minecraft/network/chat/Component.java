// Stand-in for Minecraft's chat text, kept as plain text for the console.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class Component {

    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /**
     * Drops the style, which Minecraft keeps; getString drops it either way.
     */
    public Component withStyle(Style style) {
        return this;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }
}
