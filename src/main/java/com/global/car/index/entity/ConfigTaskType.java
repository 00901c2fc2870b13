package com.global.car.index.entity;

/**
 * Three string fields with no defaults. config_num is text, so any count use needs parsing and may
 * meet null.
 */
public class ConfigTaskType {

    public String task_type;
    public String config_num;
    public String jump_url;

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getConfig_num() {
        return config_num;
    }

    public void setConfig_num(String config_num) {
        this.config_num = config_num;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
