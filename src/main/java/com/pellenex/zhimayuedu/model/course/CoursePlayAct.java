package com.pellenex.zhimayuedu.model.course;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.zhimayuedu.R;

/**
 * The course player is not part of this build: the screen only opens (extras weikeId, vid,
 * playTime and orderId come with its intent).
 */
public class CoursePlayAct extends BaseAct<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_course_play;
    }
}
