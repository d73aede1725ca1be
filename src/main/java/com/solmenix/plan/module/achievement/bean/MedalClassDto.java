/*
 * Serializable medal category: a class name plus its medals, which MedalBU.classDtoToMedalVo
 * expands into one header row followed by one row per medal.
 */
package com.solmenix.plan.module.achievement.bean;

import java.io.Serializable;
import java.util.List;

public class MedalClassDto implements Serializable {
    private String medalClassName;
    private List<MedalDto> medalList;

    public String getMedalClassName() {
        return medalClassName;
    }

    public void setMedalClassName(String medalClassName) {
        this.medalClassName = medalClassName;
    }

    public List<MedalDto> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MedalDto> medalList) {
        this.medalList = medalList;
    }
}
