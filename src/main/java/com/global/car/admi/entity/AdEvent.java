/*
 * Mutable bean that describes one ad event, holding its source, type, code, status, error code and
 * device and app details. site_id and soft_id start as "0" and every other field starts as null.
 * Each getter and setter reads or writes its public field directly, so callers can also change the
 * fields without them.
 */
package com.global.car.admi.entity;

public class AdEvent {
  /**
   * Starts as "0" rather than null, so it has a value even when the setter is never called, and
   * soft_id works the same way.
   */
  public String site_id = "0";
  public String userid;
  public String soft_id = "0";
  public String event;
  public String error_code;
  public String ad_source;
  public String ad_type;
  public String ad_code;
  public String ad_status;

  //手机唯一码
  public String device_id;

  public String app_version;
  //软件包名称
  public String package_name;
  // 广告位置
  public String ad_position;

  public String getAd_code() {
    return ad_code;
  }

  public String getAd_position() {
    return ad_position;
  }

  public String getAd_source() {
    return ad_source;
  }

  public String getAd_status() {
    return ad_status;
  }

  public String getAd_type() {
    return ad_type;
  }

  public String getApp_version() {
    return app_version;
  }

  public String getDevice_id() {
    return device_id;
  }

  public String getError_code() {
    return error_code;
  }

  public String getEvent() {
    return event;
  }

  public String getPackage_name() {
    return package_name;
  }

  public String getSite_id() {
    return site_id;
  }

  public String getSoft_id() {
    return soft_id;
  }

  public String getUserid() {
    return userid;
  }

  public void setAd_code(String ad_code) {
    this.ad_code = ad_code;
  }

  public void setAd_position(String ad_position) {
    this.ad_position = ad_position;
  }

  public void setAd_source(String ad_source) {
    this.ad_source = ad_source;
  }

  public void setAd_status(String ad_status) {
    this.ad_status = ad_status;
  }

  public void setAd_type(String ad_type) {
    this.ad_type = ad_type;
  }

  public void setApp_version(String app_version) {
    this.app_version = app_version;
  }

  public void setDevice_id(String device_id) {
    this.device_id = device_id;
  }

  public void setError_code(String error_code) {
    this.error_code = error_code;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public void setPackage_name(String package_name) {
    this.package_name = package_name;
  }

  public void setSite_id(String site_id) {
    this.site_id = site_id;
  }

  public void setSoft_id(String soft_id) {
    this.soft_id = soft_id;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }
}
