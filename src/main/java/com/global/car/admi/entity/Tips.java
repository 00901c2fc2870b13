/*
 * Bean of string settings in which flags and delays are kept as text, not as booleans or numbers.
 * offon, offon_window, toast_window_vip_delayed and toast_window_task_delayed default to "0", and
 * every other field starts as null. Each getter and setter only reads or writes its public field,
 * so any parsing of "0" or other values falls to the caller.
 */
package com.global.car.admi.entity;

public class Tips {
  /**
   * These two values start as "0", so a config that never sets them still reads as "0" and not
   * null.
   */
  public String offon = "0";
  public String offon_window = "0";


  public String jump;
  public String task;
  public String chapter_more;
  public String chapter_txt;
  public String show_second;

  public String toast_window_vip;
  public String toast_window_task;
  /**
   * The two delay strings default to "0", while the toast_window_vip and toast_window_task texts
   * stay null until set.
   */
  public String toast_window_vip_delayed = "0";
  public String toast_window_task_delayed= "0";


  public String super_user;

  public String getChapter_more() {

    return chapter_more;
  }

  public String getChapter_txt() {
    return chapter_txt;
  }

  public String getJump() {
    return jump;
  }

  public String getOffon() {
    return offon;
  }

  public String getOffon_window() {
    return offon_window;
  }

  public String getShow_second() {
    return show_second;
  }

  public String getSuper_user() {
    return super_user;
  }

  public String getTask() {
    return task;
  }

  public String getToast_window_task() {
    return toast_window_task;
  }

  public String getToast_window_task_delayed() {
    return toast_window_task_delayed;
  }

  public String getToast_window_vip() {
    return toast_window_vip;
  }

  public String getToast_window_vip_delayed() {
    return toast_window_vip_delayed;
  }

  public void setChapter_more(String chapter_more) {
    this.chapter_more = chapter_more;
  }

  public void setChapter_txt(String chapter_txt) {
    this.chapter_txt = chapter_txt;
  }

  public void setJump(String jump) {
    this.jump = jump;
  }

  public void setOffon(String offon) {
    this.offon = offon;
  }

  public void setOffon_window(String offon_window) {
    this.offon_window = offon_window;
  }

  public void setShow_second(String show_second) {
    this.show_second = show_second;
  }

  public void setSuper_user(String super_user) {
    this.super_user = super_user;
  }

  public void setTask(String task) {
    this.task = task;
  }

  public void setToast_window_task(String toast_window_task) {
    this.toast_window_task = toast_window_task;
  }

  public void setToast_window_task_delayed(String toast_window_task_delayed) {
    this.toast_window_task_delayed = toast_window_task_delayed;
  }

  public void setToast_window_vip(String toast_window_vip) {
    this.toast_window_vip = toast_window_vip;
  }

  public void setToast_window_vip_delayed(String toast_window_vip_delayed) {
    this.toast_window_vip_delayed = toast_window_vip_delayed;
  }
}
