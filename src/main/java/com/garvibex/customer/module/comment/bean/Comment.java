/*
 * Holds one posted comment for the comment list: score, text, flag, time, tags and the author's
 * phone number and face. Field names follow snake_case keys. Nothing in the class sets them, so
 * they are only readable here.
 */
package com.garvibex.customer.module.comment.bean;

import com.garvibex.customer.module.goods.bean.Tag;

import java.util.List;

public class Comment {

    private String id;
    private int star_score;
    private String content;
    private String flag;
    private String create_time;
    private User user;
    private List<Tag> tag;

    public String getId() {
        return id;
    }

    public int getStar_score() {
        return star_score;
    }

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public User getUser() {
        return user;
    }

    public List<Tag> getTag() {
        return tag;
    }

    /**
     * These are the author details nested under the user field.
     */
    public static class User {

        private String phone_number;
        private String face;

        public String getPhone_number() {
            return phone_number;
        }

        public String getFace() {
            return face;
        }
    }
}
