package com.pellenex.zhimayuedu.model.course.contract;

import com.pellenex.commlib.base.BaseView;
import com.pellenex.zhimayuedu.entity.CourseCategoryEntity;
import com.pellenex.zhimayuedu.entity.CourseContinuePlayEntity;

import java.util.List;

/**
 * The course tab: its categories and the user's continue-play record.
 */
public interface CourseContract {

    interface CourseView extends BaseView<CoursePresenter> {
        void showCategories(List<CourseCategoryEntity> categories);

        /** A null entity means the user has no play record. */
        void showContinuePlay(CourseContinuePlayEntity entity);

        void showError(int code, String msg);
    }

    interface CoursePresenter {
        void loadCategories();

        void loadContinuePlay();
    }
}
