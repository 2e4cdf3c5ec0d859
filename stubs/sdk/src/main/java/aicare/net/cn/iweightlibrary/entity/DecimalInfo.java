/* Stand-in for the aicare iWeight SDK's decimal-places info of a scale (one decimal for kg). */
package aicare.net.cn.iweightlibrary.entity;

public class DecimalInfo {
    private final int kgDecimal;

    public DecimalInfo(int kgDecimal) {
        this.kgDecimal = kgDecimal;
    }

    public int getKgDecimal() { return kgDecimal; }
}
