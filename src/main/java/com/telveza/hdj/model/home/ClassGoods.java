/*
 * Carries a fixed layout of four numbered groups plus an id and a floor id. Each group is made of
 * a title, a deputy text, and a left and a right entry, each entry pairing a string with an image
 * string. The groups are separate fields rather than a list, so code reading them must name each
 * slot. Adding or removing a group means adding or removing six fields and their twelve accessors.
 * The accessors only store and return values, with no checks.
 */
package com.telveza.hdj.model.home;

public class ClassGoods {

    /**
     * Both ids are primitive ints, so an unset id reads 0, which cannot be told apart from a real
     * id of 0.
     */
    private int id;
    private int floorId;

    /**
     * Group 1. Groups 2 to 4 below repeat the same six-field shape with the digit changed, and
     * that digit is the only thing in a name that places the field in its group.
     */
    private String title1;
    private String deputy1;
    /**
     * Each left or right field has a matching Img field in the same group, but nothing here keeps
     * the two in step, so one can be set while the other stays null.
     */
    private String g1Left;
    private String g1LeftImg;
    private String g1Right;
    private String g1RightImg;

    private String title2;
    private String deputy2;
    private String g2Left;
    private String g2LeftImg;
    private String g2Right;
    private String g2RightImg;

    private String title3;
    private String deputy3;
    private String g3Left;
    private String g3LeftImg;
    private String g3Right;
    private String g3RightImg;

    /**
     * Group 4 is the last slot. There is no field for a fifth group, so data beyond four groups
     * has nowhere to go in this type.
     */
    private String title4;
    private String deputy4;
    private String g4Left;
    private String g4LeftImg;
    private String g4Right;
    private String g4RightImg;

    /**
     * The accessors follow the field order, one getter and one setter per field, each named after
     * its field with the first letter raised.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getDeputy1() {
        return deputy1;
    }

    public void setDeputy1(String deputy1) {
        this.deputy1 = deputy1;
    }

    public String getG1Left() {
        return g1Left;
    }

    public void setG1Left(String g1Left) {
        this.g1Left = g1Left;
    }

    public String getG1LeftImg() {
        return g1LeftImg;
    }

    public void setG1LeftImg(String g1LeftImg) {
        this.g1LeftImg = g1LeftImg;
    }

    public String getG1Right() {
        return g1Right;
    }

    public void setG1Right(String g1Right) {
        this.g1Right = g1Right;
    }

    public String getG1RightImg() {
        return g1RightImg;
    }

    public void setG1RightImg(String g1RightImg) {
        this.g1RightImg = g1RightImg;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getDeputy2() {
        return deputy2;
    }

    public void setDeputy2(String deputy2) {
        this.deputy2 = deputy2;
    }

    public String getG2Left() {
        return g2Left;
    }

    public void setG2Left(String g2Left) {
        this.g2Left = g2Left;
    }

    public String getG2LeftImg() {
        return g2LeftImg;
    }

    public void setG2LeftImg(String g2LeftImg) {
        this.g2LeftImg = g2LeftImg;
    }

    public String getG2Right() {
        return g2Right;
    }

    public void setG2Right(String g2Right) {
        this.g2Right = g2Right;
    }

    public String getG2RightImg() {
        return g2RightImg;
    }

    public void setG2RightImg(String g2RightImg) {
        this.g2RightImg = g2RightImg;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getDeputy3() {
        return deputy3;
    }

    public void setDeputy3(String deputy3) {
        this.deputy3 = deputy3;
    }

    public String getG3Left() {
        return g3Left;
    }

    public void setG3Left(String g3Left) {
        this.g3Left = g3Left;
    }

    public String getG3LeftImg() {
        return g3LeftImg;
    }

    public void setG3LeftImg(String g3LeftImg) {
        this.g3LeftImg = g3LeftImg;
    }

    public String getG3Right() {
        return g3Right;
    }

    public void setG3Right(String g3Right) {
        this.g3Right = g3Right;
    }

    public String getG3RightImg() {
        return g3RightImg;
    }

    public void setG3RightImg(String g3RightImg) {
        this.g3RightImg = g3RightImg;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getDeputy4() {
        return deputy4;
    }

    public void setDeputy4(String deputy4) {
        this.deputy4 = deputy4;
    }

    public String getG4Left() {
        return g4Left;
    }

    public void setG4Left(String g4Left) {
        this.g4Left = g4Left;
    }

    public String getG4LeftImg() {
        return g4LeftImg;
    }

    public void setG4LeftImg(String g4LeftImg) {
        this.g4LeftImg = g4LeftImg;
    }

    public String getG4Right() {
        return g4Right;
    }

    public void setG4Right(String g4Right) {
        this.g4Right = g4Right;
    }

    public String getG4RightImg() {
        return g4RightImg;
    }

    public void setG4RightImg(String g4RightImg) {
        this.g4RightImg = g4RightImg;
    }

}
