package com.global.car.cartoon.entity;

/**
 * The gradient behind a home section: angle "360", "90", "180" or "270" and two "#RRGGBB" colours.
 */
public class ItemStyle {
    public String angle;
    public String startColor;
    public String endColor;

    public String getAngle() {
        return angle;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }
}
