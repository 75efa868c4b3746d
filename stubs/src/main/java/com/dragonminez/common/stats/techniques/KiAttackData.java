// Stand-in for the host mod's KiAttackData (host, not rebuilt): a ki technique and its three colours.
package com.dragonminez.common.stats.techniques;

public class KiAttackData extends TechniqueData {
    private int colorInterior, colorExterior, colorOutline;

    public KiAttackData(String id, int interior, int exterior, int outline) {
        super(id);
        colorInterior = interior;
        colorExterior = exterior;
        colorOutline = outline;
    }

    public int getColorInterior() { return colorInterior; }
    public int getColorExterior() { return colorExterior; }
    public int getColorOutline() { return colorOutline; }
    public void setColorInterior(int color) { colorInterior = color; }
    public void setColorExterior(int color) { colorExterior = color; }
    public void setColorOutline(int color) { colorOutline = color; }
}
