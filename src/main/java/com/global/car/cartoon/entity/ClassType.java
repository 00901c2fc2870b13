package com.global.car.cartoon.entity;

/**
 * A tab of the category screen: its data_type ("1" newest, "2" popular) and its name.
 */
public class ClassType {
    public String data_type;
    public String name;

    public ClassType(String data_type, String name) {
        this.data_type = data_type;
        this.name = name;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
    }
}
