/*
 * Every value, including numeric-looking ones such as prob, delayed_second and show_index, is
 * stored as a String. Callers must parse these values themselves and handle null. delayed_second
 * defaults to "0", while every other field starts as null until it is set.
 */
package com.global.car.admi.entity;

/**
 * Settings for one ad slot. Cartoon compares ad_source with AdConfig constants to choose which
 * loader gets ad_code.
 */
public class PostConfig {

  public String ad_code;
  public String ad_source;
  public String prob;
  public String ad_type;
  /**
   * Defaults to "0", so reading it when the setter was never called gives "0" rather than null.
   */
  public String delayed_second = "0";
  public String is_click;
  public String show_index;

  public String getAd_code() {
    return ad_code;
  }

  public String getAd_source() {
    return ad_source;
  }

  public String getAd_type() {
    return ad_type;
  }

  public String getDelayed_second() {
    return delayed_second;
  }

  public String getIs_click() {
    return is_click;
  }

  public String getProb() {
    return prob;
  }

  public String getShow_index() {
    return show_index;
  }

  public void setAd_code(String ad_code) {
    this.ad_code = ad_code;
  }

  public void setAd_source(String ad_source) {
    this.ad_source = ad_source;
  }

  public void setAd_type(String ad_type) {
    this.ad_type = ad_type;
  }

  public void setDelayed_second(String delayed_second) {
    this.delayed_second = delayed_second;
  }

  public void setIs_click(String is_click) {
    this.is_click = is_click;
  }

  public void setProb(String prob) {
    this.prob = prob;
  }

  public void setShow_index(String show_index) {
    this.show_index = show_index;
  }
}
