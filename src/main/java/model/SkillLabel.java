/*
 * Plain holder for four text values, read and written through getters and setters with no checks.
 */
package model;

public class SkillLabel {
    /**
     * Each field stays null until its setter runs, and getters return the last value set.
     */
    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }
}
