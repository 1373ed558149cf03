/*
 * Shows each SearchCityEntity as one row by setting the tvCity text from getCity;
 * SimpleItemAdapter handles inflating rows and delivering taps.
 */
package com.pellenex.zhimayuedu.model.information.say.adapter;

import android.content.Context;

import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.SearchCityEntity;
import com.pellenex.zhimayuedu.model.information.say.helper.adapter.SimpleItemAdapter;
import com.pellenex.zhimayuedu.model.information.say.helper.adapter.ViewHolder;

import java.util.List;

/**
 * The names of the boss search, one a row.
 */
public class CityAdapter extends SimpleItemAdapter<SearchCityEntity> {

    public CityAdapter(Context context, int layoutId, List<SearchCityEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, SearchCityEntity data) {
        // Only the city text is bound, so other views in the row keep what the layout gave them.
        holder.setText(R.id.tvCity, data.getCity());
    }
}
