/*
 * Serializable record for one news item as shown in the hot list. RecyclerAdapterHot reads the
 * picture, title, summary and tags for display, and passes newsType, newsLink and newsContentUrl
 * as extras when a row is tapped. The fields are public and mirrored by getters and setters.
 */
package com.solmenix.plan.module.circle.bean;

import java.io.Serializable;

public class NewsDto implements Serializable {
    /**
     * Values for newsType. The adapter forwards the number unchanged, so whichever screen reads
     * the extra decides between text, an http link and an app link.
     */
    public static final int NEWS_TYPE_TEXT = 0;  //新闻内容是文本
    public static final int NEWS_TYPE_URL_HTTP = 1; //新闻内容是url链接, http协议打开
    public static final int NEWS_TYPE_URL_APP = 2; //新闻内容是app链接

    public String newsId;
    public String newsTitle;
    public int newsClassId;
    public String newsPic;
    public String newsContentUrl;
    public String newsTags;
    public int newsType;

    /**
     * Travels with newsType in the tap intent, while newsContentUrl goes with it as a separate
     * extra.
     */
    public String newsLink;
    public long newsAddDate;

    /**
     * Shown as the row's summary text under the title.
     */
    public String newsNaviContent;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getNewsClassId() {
        return newsClassId;
    }

    public void setNewsClassId(int newsClassId) {
        this.newsClassId = newsClassId;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsContentUrl() {
        return newsContentUrl;
    }

    public void setNewsContentUrl(String newsContentUrl) {
        this.newsContentUrl = newsContentUrl;
    }

    public String getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(String newsTags) {
        this.newsTags = newsTags;
    }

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

    public long getNewsAddDate() {
        return newsAddDate;
    }

    public void setNewsAddDate(long newsAddDate) {
        this.newsAddDate = newsAddDate;
    }

    public String getNewsNaviContent() {
        return newsNaviContent;
    }

    public void setNewsNaviContent(String newsNaviContent) {
        this.newsNaviContent = newsNaviContent;
    }
}
