/* Stand-in for the aicare SDK's derived body figures (kg unless named otherwise); made by AicareBleConfig.getMoreFatData. */
package cn.net.aicare;

public class MoreFatData {
    private final double controlWeight;
    private final double fat;
    private final double removeFatWeight;
    private final double muscleMass;
    private final double protein;
    private final String fatLevel;

    public MoreFatData(double controlWeight, double fat, double removeFatWeight,
                       double muscleMass, double protein, String fatLevel) {
        this.controlWeight = controlWeight;
        this.fat = fat;
        this.removeFatWeight = removeFatWeight;
        this.muscleMass = muscleMass;
        this.protein = protein;
        this.fatLevel = fatLevel;
    }

    public double getControlWeight() { return controlWeight; }
    public double getFat() { return fat; }
    public double getRemoveFatWeight() { return removeFatWeight; }
    public double getMuscleMass() { return muscleMass; }
    public double getProtein() { return protein; }
    public String getFatLevel() { return fatLevel; }

    @Override
    public String toString() {
        return "MoreFatData{controlWeight=" + controlWeight + ", fat=" + fat + ", removeFatWeight=" + removeFatWeight
                + ", muscleMass=" + muscleMass + ", protein=" + protein + ", fatLevel=" + fatLevel + "}";
    }
}
