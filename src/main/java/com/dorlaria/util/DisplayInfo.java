/*
 * Snapshot of display metrics that DisplayUtils.getDisplayInfo fills in through setters, mainly
 * for logging through toString. toString prints the resolution strings, dpi values, densities and
 * the isScaled flag, but not the pixel width and height fields.
 */
package com.dorlaria.util;

public class DisplayInfo {

    /**
     * Height×width in pixels, as composed by DisplayUtils.
     */
    private String resolution;
    /**
     * xdpi×ydpi as text.
     */
    private String dpiResolution;
    private float xdpi;
    private float ydpi;
    private float scaledDensity;
    private float density;
    private int densityDpi;
    private float heightPixels;
    private float widthPixels;

    /**
     * True when text scaling differs from display density, meaning the font scale is not 1;
     * density 2.0 with scaledDensity 2.3 gives true.
     */
    private boolean isScaled() {
        return scaledDensity != density;
    }


    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDpiResolution(String dpiResolution) {
        this.dpiResolution = dpiResolution;
    }

    public void setXdpi(float xdpi) {
        this.xdpi = xdpi;
    }

    public void setYdpi(float ydpi) {
        this.ydpi = ydpi;
    }

    public void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }


    public void setHeightPixels(float heightPixels) {
        this.heightPixels = heightPixels;
    }

    public float getWidthPixels() {
        return widthPixels;
    }

    public void setWidthPixels(float widthPixels) {
        this.widthPixels = widthPixels;
    }

    @Override
    public String toString() {
        return "DisplayInfo{" +
                "resolution='" + resolution + '\'' +
                ", dpiResolution='" + dpiResolution + '\'' +
                ", xdpi=" + xdpi +
                ", ydpi=" + ydpi +
                ", scaledDensity=" + scaledDensity +
                ", density=" + density +
                ", densityDpi=" + densityDpi +
                ", isScaled=" + isScaled() +
                '}';
    }

}
