/*
 * Read-only Gson model of the single product returned by the detail call. It is flatter than
 * Goods: it has no Parcel support, no delivery block and no equals override. It adds audience,
 * comment count and rating fields, a package-level Company, picture and tag lists under the keys
 * pic and tag, and one nested Comment. Values are exposed only through getters, so nothing here
 * changes after parsing.
 */
package com.garvibex.customer.module.goods.bean;

import com.garvibex.customer.module.main.banner.bean.Picture;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetail {

    private String id;
    private String goods_name;
    private String sub_name;
    private String sale_name;
    private String cover_pic;
    private String sub_cover_pic;
    private String price;
    private String sale_price;
    private String intro;
    private String goods_pic_detail;
    private String pack_type_id;
    private String crowd_id;
    private String capacity_unit;
    private String capacity_num;
    private String company_id;
    private String parent_id;
    private String good_comment;
    private String order_num;
    private String is_del;
    private String show_index;
    private String online;
    private String is_home;
    private String deliver_time_type;
    private String goods_begin_date;
    private String goods_finish_date;
    /**
     * A String here, while Goods parses the same key as an int, so callers that compare or compute
     * with it must convert it first.
     */
    private String min_days;
    private String create_time;
    private String update_time;
    private String crowd_suit;
    /**
     * An absent key leaves 0, the same value as a product with no comments.
     */
    private int comment_num;
    /**
     * comment_rate_ and comment_rate are separate JSON keys: the first is parsed as an int and the
     * second as a double, and nothing here ties one to the other.
     */
    private int comment_rate_;
    private double comment_rate;

    /**
     * The package-level Company with telephone and description, not the nested shape used by
     * Category.
     */
    private Company company;
    private List<Picture> pic;
    private List<Tag> tag;
    /**
     * A single Comment object rather than a list; it is null when the response has no comment key.
     */
    private Comment comment;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSale_name() {
        return sale_name;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getSub_cover_pic() {
        return sub_cover_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getIntro() {
        return intro;
    }

    public String getGoods_pic_detail() {
        return goods_pic_detail;
    }

    public String getPack_type_id() {
        return pack_type_id;
    }

    public String getCrowd_id() {
        return crowd_id;
    }

    public String getCapacity_unit() {
        return capacity_unit;
    }

    public String getCapacity_num() {
        return capacity_num;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getGood_comment() {
        return good_comment;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getShow_index() {
        return show_index;
    }

    public String getOnline() {
        return online;
    }

    public String getIs_home() {
        return is_home;
    }

    public String getDeliver_time_type() {
        return deliver_time_type;
    }

    public String getGoods_begin_date() {
        return goods_begin_date;
    }

    public String getGoods_finish_date() {
        return goods_finish_date;
    }

    public String getMin_days() {
        return min_days;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCrowd_suit() {
        return crowd_suit;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getComment_rate_() {
        return comment_rate_;
    }

    public double getComment_rate() {
        return comment_rate;
    }

    public Company getCompany() {
        return company;
    }

    public List<Picture> getPic() {
        return pic;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public Comment getComment() {
        return comment;
    }

    /**
     * Fields of one comment, including its author's nickname and face values, all read by name
     * from the JSON.
     */
    public static class Comment {
        private String content;
        private String create_time;
        private String nickname;
        private String face;
        /**
         * Parsed as an int, so an absent key reads as 0.
         */
        private int star_score;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getStar_score() {
            return star_score;
        }
    }

}
