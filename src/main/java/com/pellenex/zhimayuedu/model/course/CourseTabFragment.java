package com.pellenex.zhimayuedu.model.course;

import android.os.Bundle;

import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.zhimayuedu.R;

/**
 * A page of the course tab, for one category (argument "categoryId"); its course list is not part
 * of this build, so the page is empty.
 */
public class CourseTabFragment extends BaseFragment<Object> {

    public static CourseTabFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        CourseTabFragment fragment = new CourseTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_course_tab;
    }
}
