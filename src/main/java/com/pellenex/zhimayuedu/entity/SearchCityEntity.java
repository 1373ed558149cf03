package com.pellenex.zhimayuedu.entity;

import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity.IndexEntity;

/**
 * A name of the boss search's indexed list; its index letter comes from the name.
 */
public class SearchCityEntity extends IndexEntity {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
