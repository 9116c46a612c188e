package app.player;

/**
 * Video scale choices of the player menu: the stored key, the label shown and the player view's
 * resize mode.
 */
public enum ScaleMode {
    /**
     * Keys must stay distinct so that a stored key maps back to one mode. resizeMode is passed
     * through as given.
     */
    FIT("fit", "По размеру", 0),
    FILL("fill", "Заполнить", 3),
    ZOOM("zoom", "Обрезать / Zoom", 4),
    FIXED_WIDTH("fixed_width", "По ширине", 1),
    FIXED_HEIGHT("fixed_height", "По высоте", 2);

    public final String key;
    public final String label;
    public final int resizeMode;

    ScaleMode(String key, String label, int resizeMode) {
        this.key = key;
        this.label = label;
        this.resizeMode = resizeMode;
    }
}
