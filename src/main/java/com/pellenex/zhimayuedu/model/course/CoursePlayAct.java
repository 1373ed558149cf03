package com.pellenex.zhimayuedu.model.course;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The course player is not part of this build: the screen only opens (extras weikeId, vid,
 * playTime and orderId come with its intent). On closing it asks for the play record to reload.
 */
public class CoursePlayAct extends BaseAct<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_course_play;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new EventMessageEntity("refresh_play_record"));
        super.onDestroy();
    }
}
