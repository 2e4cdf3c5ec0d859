/* Stand-in for the aicare iWeight SDK's weight frame: weight in hundredths of a kg, cmdType 1 changing, 2 stable. */
package aicare.net.cn.iweightlibrary.entity;

public class WeightData {
    private final int cmdType;
    private final double weight;
    private final int adc;

    public WeightData(int cmdType, double weight, int adc) {
        this.cmdType = cmdType;
        this.weight = weight;
        this.adc = adc;
    }

    public int getCmdType() { return cmdType; }
    public double getWeight() { return weight; }
    public int getAdc() { return adc; }

    @Override
    public String toString() {
        return "WeightData{cmdType=" + cmdType + ", weight=" + weight + ", adc=" + adc + "}";
    }
}
