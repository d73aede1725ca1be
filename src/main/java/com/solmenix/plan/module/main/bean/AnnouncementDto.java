/*
 * Serializable announcement record holding a title, body text, a button label and a button target,
 * plus the news type and link used when the button leads to news. The int announcementType chooses
 * how the target is read: 0 news, 1 internal link, 2 external link, 3 a local page whose number is
 * kept in announcementButtonUrl. All fields are plain properties with no validation, and an int
 * never set reads as 0.
 */
package com.solmenix.plan.module.main.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class AnnouncementDto implements Serializable {

    /**
     * 公告标题
     */
    private String announcementTitle;
    /**
     * 公告内容
     */
    private String announcementContent;
    /**
     * 按钮文字
     */
    private String announcementButtonName;
    /**
     * 按钮跳转类型：0 国内外资讯，1 内链，2 外链，3 本地页面
     */
    private int announcementType;
    /**
     * 按钮链接，跳转类型为3时是本地页面编号
     */
    private String announcementButtonUrl;
    /**
     * 资讯内容类型，同 NewsDto.newsType
     */
    private int newsType;
    /**
     * 资讯链接
     */
    private String newsLink;

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public void setAnnouncementTitle(String announcementTitle) {
        this.announcementTitle = announcementTitle;
    }

    public String getAnnouncementContent() {
        return announcementContent;
    }

    public void setAnnouncementContent(String announcementContent) {
        this.announcementContent = announcementContent;
    }

    public String getAnnouncementButtonName() {
        return announcementButtonName;
    }

    public void setAnnouncementButtonName(String announcementButtonName) {
        this.announcementButtonName = announcementButtonName;
    }

    public int getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncementType(int announcementType) {
        this.announcementType = announcementType;
    }

    /**
     * Holds a local page number as text when the type is 3, and a link for the other types; the
     * class does not check which.
     */
    public String getAnnouncementButtonUrl() {
        return announcementButtonUrl;
    }

    public void setAnnouncementButtonUrl(String announcementButtonUrl) {
        this.announcementButtonUrl = announcementButtonUrl;
    }

    /**
     * Uses the same codes as NewsDto.newsType; nothing here ties it to announcementType.
     */
    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }
}
