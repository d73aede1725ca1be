/*
 * Carries the dream board returned by the board request: a title plus eight string slots, each
 * stored and returned unchanged. PresenterDream passes the instance from a successful response
 * straight to the view's getDreamBoardSuccess.
 */
package com.solmenix.plan.module.dream.bean;

import java.io.Serializable;

//获取个人梦想板(及页面的数据信息)
public class DreamBoardDto implements Serializable {

    /**
     * PresenterDream.updateDreamBoardTitle sends a new title to the server but never writes it
     * here, so an instance already loaded keeps its old title unless this setter is called.
     */
    private String dreamBoardTitle;
    /**
     * The slots are separate fields numbered 1 to 8 rather than an array, so code that walks them
     * must call each getter by name.
     */
    private String dreamBoard1;
    private String dreamBoard2;
    private String dreamBoard3;
    private String dreamBoard4;
    private String dreamBoard5;
    private String dreamBoard6;
    private String dreamBoard7;
    private String dreamBoard8;

    public String getDreamBoardTitle() {return dreamBoardTitle;}

    public void setDreamBoardTitle(String dreamBoardTitle) {this.dreamBoardTitle = dreamBoardTitle;}

    public String getDreamBoard1() {
        return dreamBoard1;
    }

    public void setDreamBoard1(String dreamBoard1) {
        this.dreamBoard1 = dreamBoard1;
    }

    public String getDreamBoard2() {
        return dreamBoard2;
    }

    public void setDreamBoard2(String dreamBoard2) {
        this.dreamBoard2 = dreamBoard2;
    }

    public String getDreamBoard3() {
        return dreamBoard3;
    }

    public void setDreamBoard3(String dreamBoard3) {
        this.dreamBoard3 = dreamBoard3;
    }

    public String getDreamBoard4() {
        return dreamBoard4;
    }

    public void setDreamBoard4(String dreamBoard4) {
        this.dreamBoard4 = dreamBoard4;
    }

    public String getDreamBoard5() {
        return dreamBoard5;
    }

    public void setDreamBoard5(String dreamBoard5) {
        this.dreamBoard5 = dreamBoard5;
    }

    public String getDreamBoard6() {
        return dreamBoard6;
    }

    public void setDreamBoard6(String dreamBoard6) {
        this.dreamBoard6 = dreamBoard6;
    }

    public String getDreamBoard7() {
        return dreamBoard7;
    }

    public void setDreamBoard7(String dreamBoard7) {
        this.dreamBoard7 = dreamBoard7;
    }

    public String getDreamBoard8() {
        return dreamBoard8;
    }

    public void setDreamBoard8(String dreamBoard8) {
        this.dreamBoard8 = dreamBoard8;
    }
}
