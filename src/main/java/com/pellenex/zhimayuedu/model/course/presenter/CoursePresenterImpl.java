/*
 * Fetches the course tab's data through DataManager and hands each outcome to the view: the
 * category list from api/course/categories and the continue-play record from
 * api/course/continuePlay. The two loads are independent callback requests that share only the two
 * final fields.
 */
package com.pellenex.zhimayuedu.model.course.presenter;

import com.google.gson.reflect.TypeToken;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.CourseCategoryEntity;
import com.pellenex.zhimayuedu.entity.CourseContinuePlayEntity;
import com.pellenex.zhimayuedu.model.course.contract.CourseContract;

import java.util.List;

/**
 * Loads the course categories and the user's continue-play record for the course tab.
 */
public class CoursePresenterImpl implements CourseContract.CoursePresenter {

    private final DataManager dataManager;
    private final CourseContract.CourseView view;

    public CoursePresenterImpl(DataManager dataManager, CourseContract.CourseView view) {
        this.dataManager = dataManager;
        this.view = view;
        // Registers itself as the view's presenter, so the view can call either load as soon as
        // construction ends.
        view.setPresenter(this);
    }

    @Override
    public void loadCategories() {
        // The anonymous TypeToken subclass keeps the List element type at runtime, which
        // List.class cannot carry, so the data can be parsed into CourseCategoryEntity items.
        dataManager.get("api/course/categories", null, new TypeToken<List<CourseCategoryEntity>>() {
        }.getType(), new DataManager.Callback<List<CourseCategoryEntity>>() {
            @Override
            public void onSuccess(List<CourseCategoryEntity> data) {
                view.showCategories(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.showError(code, msg);
            }
        });
    }

    @Override
    public void loadContinuePlay() {
        // A plain class object is enough for this single non-generic entity; a null result reaches
        // showContinuePlay unchanged, meaning no play record.
        dataManager.get("api/course/continuePlay", null, CourseContinuePlayEntity.class,
                new DataManager.Callback<CourseContinuePlayEntity>() {
                    @Override
                    public void onSuccess(CourseContinuePlayEntity data) {
                        view.showContinuePlay(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError(code, msg);
                    }
                });
    }
}
