/*
 * The nested classes mirror the JSON one level each: data holds list, each list entry holds
 * citiesList, and each city holds its name and an areaList of named areas.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The cities of the address picker: {"code":0,"msg":"","data":{"list":[{"citiesList":[...]}]}}. */
public class CityJsonBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public List<CitiesListBean> citiesList;

            public static class CitiesListBean {
                public String city;
                public List<AreaListBean> areaList;

                public static class AreaListBean {
                    public String name;
                }
            }
        }
    }
}
