/*
 * Stand-in for the aicare iWeight SDK's body-composition algorithms. Figures are bioimpedance estimates computed from
 * sex (1 male, 2 female), age, weight (kg), height (cm) and impedance (adc, ohms): fat-free mass from the impedance
 * index height^2/R, the rest derived from it. Called members only.
 */
package aicare.net.cn.iweightlibrary.utils;

import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import cn.net.aicare.MoreFatData;

public class AicareBleConfig {

    private AicareBleConfig() {
    }

    /** Body-composition figures of one measurement; algorithmId names the scale's algorithm (one is offered). */
    public static BodyFatData getBodyFatData(int algorithmId, int sex, int age, double weight, int height, int adc) {
        BodyFatData data = new BodyFatData();
        data.setSex(sex);
        data.setAge(age);
        data.setWeight(weight);
        data.setHeight(height);
        data.setAdc(adc);
        if (weight <= 0 || height <= 0) return data;
        double heightM = height / 100.0;
        double male = sex == 1 ? 1 : 0;
        data.setBmi(round1(weight / (heightM * heightM)));
        if (adc <= 0) return data;
        // Fat-free mass (kg): impedance index, weight and sex; the reactance is taken as a typical 12% of R.
        double ffm = -4.104 + 0.518 * height * height / adc + 0.231 * weight + 0.130 * 0.12 * adc + 4.229 * male;
        ffm = Math.max(weight * 0.25, Math.min(weight * 0.95, ffm));
        double bfr = (weight - ffm) / weight * 100;
        double bone = ffm * 0.055;
        data.setBfr(round1(bfr));
        data.setSfr(round1(bfr * 0.9));
        data.setVwc(round1(ffm * 0.732 / weight * 100));
        data.setRom(round1(ffm * 0.6 / weight * 100));
        data.setBm(round1(bone));
        data.setPp(round1((ffm * (1 - 0.732) - bone) / weight * 100));
        data.setBmr(Math.round(370 + 21.6 * ffm));
        data.setUvi((int) Math.max(1, Math.round((bfr - 10) * 0.4 + (age - 20) * 0.1 + male)));
        double idealBfr = male == 1 ? 15 : 23;
        data.setBodyAge((int) Math.max(18, Math.round(age + (bfr - idealBfr) / 2)));
        return data;
    }

    /**
     * Figures derived from a result: standard weight at BMI 22, the weight to gain (+) or lose (-) to reach it, fat,
     * fat-free, muscle and protein mass (kg), and the obesity level (Low, Healthy, High, Obese) by distance from the
     * standard weight.
     */
    public static MoreFatData getMoreFatData(int sex, int height, double weight, double bfr, double rom, double pp) {
        double heightM = height / 100.0;
        double standardWeight = 22 * heightM * heightM;
        double fat = weight * bfr / 100;
        double degree = (weight - standardWeight) / standardWeight * 100;
        String level = degree < -10 ? "Low" : degree < 10 ? "Healthy" : degree < 20 ? "High" : "Obese";
        return new MoreFatData(round1(standardWeight - weight), round1(fat),
                round1(weight - fat), round1(weight * rom / 100), round1(weight * pp / 100), level);
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
