/*
 * Carries data for one pairing of two countries: a name, a score and an int flag value for each
 * side, plus a color int. Setters and getters are the only access. toString prints all seven
 * values one per line, in the order first side, second side, then color.
 */
package com.velnenor.external.app.kicker.model;

public class TeamsDetailsItem {

    private String CountryName1;
    private String CountryName2;
    private int CountryScore1;
    private int CountryScore2;
    private int cUrlFlag1;
    private int cUrlFlag2;
    private int color;
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCountryName1(String name) { CountryName1 = name;}
    public void setCountryName2(String name) { CountryName2 = name;}
    public void setcUrlFlag1(int url) { cUrlFlag1 = url;}
    public void setcUrlFlag2(int url) { cUrlFlag2 = url;}
    public void setCountryScore1(int score) { CountryScore1 = score;}
    public void setCountryScore2(int score) { CountryScore2 = score;}

    /**
     * Each value is followed by a newline, including color, so the string ends with a line break;
     * the flag ints are printed under the label thumbUrl.
     */
    @Override
    public String toString(){
        String s =  "Country: " + CountryName1 + "\n" +
                    "thumbUrl: " + cUrlFlag1  + "\n" +
                    "Score: " + CountryScore1 + "\n" +
                    "Country: " + CountryName2 + "\n" +
                    "thumbUrl: " + cUrlFlag2  + "\n" +
                    "Score: " + CountryScore2 + "\n" +
                    "color: " +color + "\n";
        return s;
    }

    public String getCountryName1(){
        return CountryName1;
    }
    public int getcUrlFlag1(){
        return cUrlFlag1;
    }
    public int getcUrlFlag2(){
        return cUrlFlag2;
    }
    public String getCountryName2(){
        return CountryName2;
    }
    public int getCountryScore1(){
        return CountryScore1;
    }
    public int getCountryScore2(){
        return CountryScore2;
    }
}
