package com.pellenex.zhimayuedu.model.information.say.helper;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.pellenex.zhimayuedu.entity.BossSayEntity;

/**
 * A row of the boss-say list: a year header or an article.
 */
public class MySection extends SectionEntity<BossSayEntity.ArticleBean> {

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(BossSayEntity.ArticleBean article) {
        super(article);
    }
}
