package com.global.car.cartoon.entity;

/**
 * A book's unlock status: numCode "1" is unlocked.
 */
public class DeblockingStatus {
    public String numCode;

    public String getNumCode() {
        return numCode;
    }
}
