// Stand-in for the Sunsen scale SDK (drarebex.blelib), not served by any registry; written for this project from
// its callers. The body-composition part of a reading: its impedance, turned into figures by the Chipsea stand-in.
package drarebex.blelib.device;

import chipsea.bias.v331.CSBiasAPI;

public class SSFatBean {
    private final int impedance;

    public SSFatBean(int impedance) {
        this.impedance = impedance;
    }

    /** sex 1 male / 0 female, age in years, height in cm, weight in tenths of a kilogram (WeightBean.getWeightKG). */
    public CSBiasAPI.CSBiasV331Resp getcSBiasResp(int sex, int age, int heightCm, float weightTenthsKg) {
        return CSBiasAPI.getBiasV331(sex, age, heightCm, weightTenthsKg / 10f, impedance);
    }
}
