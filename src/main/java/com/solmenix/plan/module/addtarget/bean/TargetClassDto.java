/*
 * Holds one theme entry with a numeric id, a name and intro text, of which TargetClassBU reads
 * only the name. The fields are public alongside their getters and setters, and the class is
 * Serializable so instances can go through Java serialization.
 */
package com.solmenix.plan.module.addtarget.bean;

import java.io.Serializable;

public class TargetClassDto implements Serializable {
    public int flagThemeId;
    public String flagThemeName;
    public String flagThemeIntro;

    public int getFlagThemeId() {
        return flagThemeId;
    }

    public void setFlagThemeId(int flagThemeId) {
        this.flagThemeId = flagThemeId;
    }

    public String getFlagThemeName() {
        return flagThemeName;
    }

    public void setFlagThemeName(String flagThemeName) {
        this.flagThemeName = flagThemeName;
    }

    public String getFlagThemeIntro() {
        return flagThemeIntro;
    }

    public void setFlagThemeIntro(String flagThemeIntro) {
        this.flagThemeIntro = flagThemeIntro;
    }
}
