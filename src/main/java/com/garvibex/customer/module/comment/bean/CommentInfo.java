package com.garvibex.customer.module.comment.bean;

import java.util.List;

/**
 * Data of the "rate this order" screen: the ordered goods and the review tags to choose from,
 * parsed by Gson with the field names as JSON keys.
 */
public class CommentInfo {

    /**
     * Gson leaves a list null when its key is missing from the JSON, and these getters return it
     * as parsed.
     */
    private List<Tag> tagList;
    private List<GoodsComment> orderGoods;

    public List<Tag> getTagList() {
        return tagList;
    }

    public List<GoodsComment> getOrderGoods() {
        return orderGoods;
    }

    /**
     * One ordered product to rate.
     */
    public static class GoodsComment {

        /**
         * There are no setters; Gson fills these fields straight from the JSON keys.
         */
        private String goods_name;
        /**
         * Image path relative to the image host.
         */
        private String cover_pic;

        public String getGoods_name() {
            return goods_name;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }

    /**
     * A selectable review tag; its id is sent with the comment.
     */
    public static class Tag {

        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
