/*
 * Carries one address as public fields with matching getters. It is Serializable, so it can travel
 * in an Intent or Bundle.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** A saved shipping address: receiver, mobile, detail, region ids and names; status 1 is the default. */
public class AddressinfoBean implements Serializable {
    public int id;
    public String receiver;
    public String mobile;
    public String address;
    /**
     * Region ids, kept beside the Region objects below, which carry the names.
     */
    public int provinceId;
    public int cityId;
    public int townId;
    public int status;
    public Region province;
    public Region city;
    public Region town;

    public int getId() { return id; }
    public String getReceiver() { return receiver; }
    public String getMobile() { return mobile; }
    public String getAddress() { return address; }
    public int getProvinceId() { return provinceId; }
    public int getCityId() { return cityId; }
    public int getTownId() { return townId; }
    public int getStatus() { return status; }
    public Region getProvince() { return province; }
    public Region getCity() { return city; }
    public Region getTown() { return town; }

    /**
     * Must be Serializable too, because the enclosing bean's province, city and town fields are
     * serialized with it.
     */
    public static class Region implements Serializable {
        public String name;

        public String getName() { return name; }
    }
}
