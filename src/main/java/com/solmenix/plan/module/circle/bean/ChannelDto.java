/*
 * A news channel (category) with an id, a name and an icon, all exposed through getters and
 * setters. Being Serializable, it can be put into an Intent or a Bundle as an extra.
 */
package com.solmenix.plan.module.circle.bean;

import java.io.Serializable;

/**
 * 圈子频道（资讯分类）
 */
public class ChannelDto implements Serializable {

    /**
     * 频道id
     */
    private int newsClassId;
    /**
     * 频道名称
     */
    private String newsClassName;
    /**
     * 频道图标
     */
    private String newsClassPic;

    public int getNewsClassId() {
        return newsClassId;
    }

    public void setNewsClassId(int newsClassId) {
        this.newsClassId = newsClassId;
    }

    public String getNewsClassName() {
        return newsClassName;
    }

    public void setNewsClassName(String newsClassName) {
        this.newsClassName = newsClassName;
    }

    public String getNewsClassPic() {
        return newsClassPic;
    }

    public void setNewsClassPic(String newsClassPic) {
        this.newsClassPic = newsClassPic;
    }
}
