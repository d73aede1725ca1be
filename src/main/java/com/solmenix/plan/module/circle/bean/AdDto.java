/*
 * Plain serializable holder for one advertisement entry: its picture, target URL, a numeric kind,
 * and a news type and link. The fields are public and also exposed through getters and setters, so
 * either route reads and writes the same values.
 */
package com.solmenix.plan.module.circle.bean;

import java.io.Serializable;

public class AdDto implements Serializable {

    public String gGPic;
    public String gGUrl;
    public int gGType;
    public int newsType;
    public String newsLink;

    public String getgGPic() {
        return gGPic;
    }

    public void setgGPic(String gGPic) {
        this.gGPic = gGPic;
    }

    public String getgGUrl() {
        return gGUrl;
    }

    public void setgGUrl(String gGUrl) {
        this.gGUrl = gGUrl;
    }

    public int getgGType() {
        return gGType;
    }

    public void setgGType(int gGType) {
        this.gGType = gGType;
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
}
