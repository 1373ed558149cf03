package com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity;

/**
 * An entry of an indexed list: its index letter, and the title drawn above its group.
 */
public abstract class IndexEntity {
    private String indexTag;

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    public String getTitle() {
        return indexTag;
    }

    /** The text whose pinyin gives the index letter; null when the letter is given. */
    public String getTarget() {
        return null;
    }
}
