// Stand-in for the Sunsen scale SDK (drarebex.blelib), not served by any registry; written for this project from
// its callers. One weight notification of the scale: weight in tenths of a kilogram, impedance, stability.
package drarebex.blelib.model;

import java.util.Locale;

import drarebex.blelib.device.SSFatBean;

public class WeightBean {
    private final int weightKG;
    private final int zuKang;
    private final boolean stable;

    public WeightBean(int weightTenthsKg, int impedance, boolean stable) {
        this.weightKG = weightTenthsKg;
        this.zuKang = impedance;
        this.stable = stable;
    }

    /** Weight in tenths of a kilogram, e.g. 652 for 65.2 kg. */
    public int getWeightKG() {
        return weightKG;
    }

    /** Weight in pounds, to one decimal. */
    public float getWeightLB() {
        return Math.round(weightKG * 2.2046226f) / 10f;
    }

    /** Weight in kilograms as the scale shows it, e.g. "65.2". */
    public String getDivisionWeightKG() {
        return String.format(Locale.US, "%.1f", weightKG / 10f);
    }

    /** Impedance in ohms; 0 while the scale has not measured it. */
    public int getZuKang() {
        return zuKang;
    }

    public boolean isStable() {
        return stable;
    }

    public SSFatBean getSsFatBean() {
        return new SSFatBean(zuKang);
    }

    @Override
    public String toString() {
        return "WeightBean{" + getDivisionWeightKG() + " kg, impedance " + zuKang + ", stable " + stable + "}";
    }
}
