/*
 * Gson model of a company's name, telephone, logo and description, used by the company and detail
 * responses; Category nests its own Company instead.
 */
package com.garvibex.customer.module.goods.bean;

/**
 * 公司
 */
public class Company {

    private String company_name;
    private String telephone;
    private String logo_pic;
    private String description;

    public String getCompany_name() {
        return company_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public String getDescription() {
        return description;
    }
}
