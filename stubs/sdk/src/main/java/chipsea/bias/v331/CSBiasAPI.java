// Stand-in for the Chipsea body-composition library (chipsea.bias.v331), not served by any registry. Written for
// this project from its callers: only the response type they read, filled by one whole-body estimate from weight,
// height, age, sex and impedance (the segmental fields need segmental impedance, which a whole-body reading lacks,
// and stay 0).
package chipsea.bias.v331;

public class CSBiasAPI {

    /** A result code (0 = computed) and the figures. */
    public static class CSBiasV331Resp {
        public int result;
        public CSBiasV331Data data;

        @Override
        public String toString() {
            return "CSBiasV331Resp{result=" + result + ", bfp=" + (data == null ? "-" : data.bfp) + "}";
        }
    }

    public static class CSBiasV331Data {
        /** Body fat %, skeletal-muscle kg, body water %, bone mass kg, visceral fat level, protein %, muscle kg. */
        public float bfp, slm, bwp, bmc, vfr, pp, smm;
        /** BMI, standard body weight kg, muscle/weight/fat control kg. */
        public float bmi, sbw, mc, wc, fc;
        /** Segmental fat % and muscle kg (arms, legs), trunk muscle kg. */
        public float rafp, lafp, rlfp, llfp, ramm, lamm, rlmm, llmm, tmm;
        /** Waist-hip ratio, basal metabolic rate kcal, metabolic age, body score. */
        public float whr, bmr, ma, sbc;
    }

    /**
     * Whole-body estimate: fat-free mass from the impedance index height²/Z, then the figures from it.
     * sex: 1 male, 0 female. A weight, height or impedance of 0 or less gives result 1 and no data.
     */
    public static CSBiasV331Resp getBiasV331(int sex, int age, float heightCm, float weightKg, int impedance) {
        CSBiasV331Resp resp = new CSBiasV331Resp();
        if (weightKg <= 0 || heightCm <= 0 || impedance <= 0) {
            resp.result = 1;
            return resp;
        }
        CSBiasV331Data d = new CSBiasV331Data();
        float h = heightCm / 100f;
        float index = heightCm * heightCm / impedance;
        float ffm = sex == 1 ? 0.485f * index + 0.338f * weightKg + 5.32f : 0.475f * index + 0.295f * weightKg + 5.49f;
        ffm = Math.min(ffm, weightKg);
        d.bmi = weightKg / (h * h);
        d.sbw = 22f * h * h;
        d.bfp = (weightKg - ffm) / weightKg * 100f;
        d.bwp = 0.73f * ffm / weightKg * 100f;
        d.bmc = 0.05f * ffm;
        d.smm = ffm - d.bmc;
        d.slm = 0.401f * index + 3.825f * sex - 0.071f * age + 5.102f;
        d.pp = (ffm - 0.73f * ffm - d.bmc) / weightKg * 100f;
        d.vfr = Math.max(1f, d.bfp * 0.3f + age * 0.1f - 4f);
        d.bmr = 370f + 21.6f * ffm;
        d.wc = d.sbw - weightKg;
        d.fc = d.wc - (d.sbw * (1f - (sex == 1 ? 0.15f : 0.22f)) - ffm);
        d.mc = d.wc - d.fc;
        d.ma = age + (d.bfp - (sex == 1 ? 15f : 22f)) / 2f;
        d.sbc = Math.max(0f, 100f - Math.abs(d.bfp - (sex == 1 ? 15f : 22f)) * 2f - Math.abs(d.bmi - 22f) * 2f);
        d.tmm = d.smm * 0.5f;
        d.whr = 0.8f + d.bfp / 200f;
        resp.data = d;
        return resp;
    }
}
