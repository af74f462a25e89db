/*
 * Read-only Gson model of one subject entry, the item type of the subject lists in the banner and
 * company responses. Fields carry no SerializedName, so Gson matches them by name and keeps most
 * as raw strings. The exceptions are area_type, which Gson parses as an int, and is_h5, which is
 * only exposed as a boolean through CommonUtils.parseFlag. Its company field holds the nested
 * Category.Company, not the package-level Company class.
 */
package com.garvibex.customer.module.goods.bean;

import com.garvibex.customer.network.CommonUtils;

/**
 * 分类
 */
public class Category {

    private String id;
    private String company_id;
    private String subject_type;
    private String subject_name;
    private String subject_desc;
    private String cover_pic;
    private String type_num;
    private String subject_begin_date;
    private String subject_finish_date;
    private String is_del;
    private String create_time;
    private String update_time;
    private String show_index;
    private String is_h5;
    private String link_url;
    private String is_public;
    private String bg_color;
    /**
     * An int, unlike the other flags and counts here, so an absent key leaves 0 and a non-numeric
     * value makes Gson parsing fail.
     */
    private int area_type;
    private String share_title;
    private String share_desc;
    private String num_count;

    private Company company;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getId() {
        return id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_desc() {
        return subject_desc;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getType_num() {
        return type_num;
    }

    public String getSubject_begin_date() {
        return subject_begin_date;
    }

    public String getSubject_finish_date() {
        return subject_finish_date;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getIs_public() {
        return is_public;
    }

    /**
     * Exposes the flag as a boolean through CommonUtils.parseFlag; the raw is_h5 string has no
     * getter of its own.
     */
    public boolean is_h5() {
        return CommonUtils.parseFlag(is_h5);
    }

    public String getLink_url() {
        return link_url;
    }

    public String getShow_index() {
        return show_index;
    }

    public int getArea_type() {
        return area_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getNum_count() {
        return num_count;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Inside Category the simple name Company means this nested class, which shadows the package's
     * Company (the one with telephone and description), so the company field above binds to this
     * three-field shape.
     */
    public static class Company {

        private String company_name;
        private String logo_pic;
        private String area_name;

        public String getCompany_name() {
            return company_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getArea_name() {
            return area_name;
        }
    }

}
