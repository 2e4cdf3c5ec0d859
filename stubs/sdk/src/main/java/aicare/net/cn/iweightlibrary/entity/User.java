/* Stand-in for the aicare iWeight SDK's user profile: what the scale is told about the person on it. */
package aicare.net.cn.iweightlibrary.entity;

public class User {
    private int id;
    private int sex;
    private int age;
    private int height;
    private double weight;
    private int adc;

    /** sex 1 = male, 2 = female; height in cm; weight in kg; adc = impedance in ohms. */
    public User(int id, int sex, int age, int height, int weight, int adc) {
        this.id = id;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.adc = adc;
    }

    public int getId() { return id; }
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

    @Override
    public String toString() {
        return "User{id=" + id + ", sex=" + sex + ", age=" + age + ", height=" + height + ", weight=" + weight
                + ", adc=" + adc + "}";
    }
}
