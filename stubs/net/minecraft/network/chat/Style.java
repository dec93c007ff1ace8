// Stand-in for Minecraft's chat text style.
package net.minecraft.network.chat;

public record Style(TextColor color) {

    public static final Style EMPTY = new Style(null);

    public Style withColor(TextColor color) {
        return new Style(color);
    }
}
