// Stand-in for Minecraft's world border.
package net.minecraft.world.level.border;

public class WorldBorder {

    private double centerX;
    private double centerZ;
    private double from = 5.9999968E7;
    private double to = from;
    private long durationMillis;
    private long elapsedMillis;

    public double getSize() {
        return elapsedMillis >= durationMillis ? to : from + (to - from) * elapsedMillis / durationMillis;
    }

    public void setSize(double size) {
        lerpSizeBetween(size, size, 0);
    }

    public void lerpSizeBetween(double from, double to, long millis) {
        this.from = from;
        this.to = to;
        durationMillis = millis;
        elapsedMillis = 0;
    }

    public void tick() {
        elapsedMillis = Math.min(durationMillis, elapsedMillis + 50);
    }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }
}
