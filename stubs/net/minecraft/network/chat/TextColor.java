// Stand-in for Minecraft's chat text colour.
package net.minecraft.network.chat;

public record TextColor(int rgb) {

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb);
    }
}
