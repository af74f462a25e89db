package com.dorlaria.share;

/**
 * A web page to share: its link, title, description and the address of its thumbnail image.
 */
public class WebpageContent extends ShareContent {

    /**
     * Plain settings with no checks; any field may stay null.
     */
    private String url;

    private String title;

    private String description;

    private String thumbUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
