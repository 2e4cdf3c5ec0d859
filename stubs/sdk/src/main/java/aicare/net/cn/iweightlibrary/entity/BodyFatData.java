/*
 * Stand-in for the aicare iWeight SDK's body-composition result: bmi, bfr (body fat %), sfr (subcutaneous fat %),
 * uvi (visceral fat index), rom (muscle %), bmr (kcal), bm (bone mass kg), vwc (body water %), bodyAge, pp (protein %).
 */
package aicare.net.cn.iweightlibrary.entity;

public class BodyFatData {
    private int number;
    private String date;
    private String time;
    private int sex;
    private int age;
    private int height;
    private double weight;
    private int adc;
    private double bmi;
    private double bfr;
    private double sfr;
    private int uvi;
    private double rom;
    private double bmr;
    private double bm;
    private double vwc;
    private int bodyAge;
    private double pp;
    private DecimalInfo decimalInfo;

    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public int getAdc() { return adc; }
    public void setAdc(int adc) { this.adc = adc; }
    public double getBmi() { return bmi; }
    public void setBmi(double bmi) { this.bmi = bmi; }
    public double getBfr() { return bfr; }
    public void setBfr(double bfr) { this.bfr = bfr; }
    public double getSfr() { return sfr; }
    public void setSfr(double sfr) { this.sfr = sfr; }
    public int getUvi() { return uvi; }
    public void setUvi(int uvi) { this.uvi = uvi; }
    public double getRom() { return rom; }
    public void setRom(double rom) { this.rom = rom; }
    public double getBmr() { return bmr; }
    public void setBmr(double bmr) { this.bmr = bmr; }
    public double getBm() { return bm; }
    public void setBm(double bm) { this.bm = bm; }
    public double getVwc() { return vwc; }
    public void setVwc(double vwc) { this.vwc = vwc; }
    public int getBodyAge() { return bodyAge; }
    public void setBodyAge(int bodyAge) { this.bodyAge = bodyAge; }
    public double getPp() { return pp; }
    public void setPp(double pp) { this.pp = pp; }
    public DecimalInfo getDecimalInfo() { return decimalInfo; }
    public void setDecimalInfo(DecimalInfo decimalInfo) { this.decimalInfo = decimalInfo; }

    @Override
    public String toString() {
        return "BodyFatData{weight=" + weight + ", adc=" + adc + ", bmi=" + bmi + ", bfr=" + bfr + ", sfr=" + sfr + ", uvi=" + uvi
                + ", rom=" + rom + ", bmr=" + bmr + ", bm=" + bm + ", vwc=" + vwc + ", bodyAge=" + bodyAge + ", pp=" + pp + "}";
    }
}
