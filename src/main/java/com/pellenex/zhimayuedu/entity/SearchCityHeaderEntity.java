package com.pellenex.zhimayuedu.entity;

import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity.IndexEntity;

import java.util.List;

/**
 * The hot-names row of the boss search: its title and index letter are given.
 */
public class SearchCityHeaderEntity extends IndexEntity {
    private List<String> cityList;
    private final String title;

    public SearchCityHeaderEntity(List<String> cityList, String title, String indexTag) {
        this.cityList = cityList;
        this.title = title;
        setIndexTag(indexTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
