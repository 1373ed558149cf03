package com.pellenex.zhimayuedu.model.information.say.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the article rows of a page by year.
 */
public class SectionHelper {

    /**
     * Returns the rows with a header row (the year of createTime) before the first article of
     * each year; articles keep their order.
     */
    public static List<MySection> arrange(List<MySection> sections) {
        List<MySection> result = new ArrayList<>();
        String year = null;
        for (MySection section : sections) {
            String sectionYear = section.t.createTime.substring(0, 4);
            if (!sectionYear.equals(year)) {
                year = sectionYear;
                result.add(new MySection(true, year));
            }
            result.add(section);
        }
        return result;
    }
}
