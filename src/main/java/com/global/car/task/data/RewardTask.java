/*
 * Carries eleven String properties of a reward task. Each is a public field with a getter that
 * returns it unchanged and a setter that overwrites it. Nothing is validated, defaulted or
 * converted, so an unset field reads as null. Because the fields are public, code may also bypass
 * the accessors.
 */
package com.global.car.task.data;

public class RewardTask {
    public String title;
    public String sub_tab;
    public String cover;
    public String package_name;
    public String down_path;
    public String step;
    public String tips;
    public String submit_left;
    public String btn_close;
    public String submit_right;
    public String type;

    /**
     * Getters from here on return the stored reference as is, including null, and never substitute
     * a default.
     */
    public String getTitle() {
        return title;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getCover() {
        return cover;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDown_path() {
        return down_path;
    }

    public String getStep() {
        return step;
    }

    public String getTips() {
        return tips;
    }

    public String getSubmit_left() {
        return submit_left;
    }

    public String getBtn_close() {
        return btn_close;
    }

    public String getSubmit_right() {
        return submit_right;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters accept any value, null or empty included, and replace the field without checks.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setSubmit_left(String submit_left) {
        this.submit_left = submit_left;
    }

    public void setBtn_close(String btn_close) {
        this.btn_close = btn_close;
    }

    public void setSubmit_right(String submit_right) {
        this.submit_right = submit_right;
    }

    public void setType(String type) {
        this.type = type;
    }
}
