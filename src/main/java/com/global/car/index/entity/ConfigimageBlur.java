package com.global.car.index.entity;

/**
 * The blur flag, radius and sampling are all strings with no default, and each may be null.
 */
public class ConfigimageBlur {

    public String is_blur;
    public String radius;
    public String sampling;

    public String getIs_blur() {
        return is_blur;
    }

    public void setIs_blur(String is_blur) {
        this.is_blur = is_blur;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getSampling() {
        return sampling;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }
}
