package com.global.car.cartoon.entity;

/**
 * A cartoon's category tag; color is "#RRGGBB" or empty.
 */
public class Category {
    public String title;
    public String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
