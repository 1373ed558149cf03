package com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.helper;

import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity.IndexEntity;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Gives the entries their index letters from the pinyin of their text and sorts them.
 */
public class IndexBarDataHelper {

    /**
     * Each entry with a target gets the first letter of its pinyin ("#" when that is no letter
     * A-Z); the list is sorted by pinyin with the "#" entries last.
     */
    public void setSourceList(List<? extends IndexEntity> list) {
        for (IndexEntity entity : list) {
            if (entity.getTarget() == null) {
                continue;
            }
            String pinyin = pinyin(entity.getTarget()).toUpperCase();
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            entity.setIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        Collections.sort(list, new Comparator<IndexEntity>() {
            @Override
            public int compare(IndexEntity a, IndexEntity b) {
                boolean aOther = "#".equals(a.getIndexTag());
                if (aOther != "#".equals(b.getIndexTag())) {
                    return aOther ? 1 : -1;
                }
                return pinyin(a.getTarget()).compareTo(pinyin(b.getTarget()));
            }
        });
    }

    /** The pinyin of each Chinese character (with its tone number), other characters in lower case. */
    static String pinyin(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : (text == null ? "" : text).toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            result.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return result.toString();
    }
}
