/* Stand-in for the aicare iWeight SDK's algorithm frame: the impedance (adc) a scale measured and its algorithm id. */
package aicare.net.cn.iweightlibrary.entity;

public class AlgorithmInfo {
    private final int algorithmId;
    private final int adc;
    private final DecimalInfo decimalInfo;

    public AlgorithmInfo(int algorithmId, int adc, DecimalInfo decimalInfo) {
        this.algorithmId = algorithmId;
        this.adc = adc;
        this.decimalInfo = decimalInfo;
    }

    public int getAlgorithmId() { return algorithmId; }
    public int getAdc() { return adc; }
    public DecimalInfo getDecimalInfo() { return decimalInfo; }
}
