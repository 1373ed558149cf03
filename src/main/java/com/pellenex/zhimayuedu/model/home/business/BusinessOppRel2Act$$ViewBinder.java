/*
 * Binds the ad form's views to the activity's fields and its three tappable views to its click
 * handlers, then returns an unbinder that undoes the binding. bind finds each required view in the
 * source through the Finder and casts it into the matching target field. For the preview button,
 * cover image and first detail image, it also stores the view on the unbinder and attaches a
 * listener that calls the target method. unbind must follow bind exactly once: it removes those
 * listeners and nulls every bound field, and a second call throws.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellenex.zhimayuedu.R;

public class BusinessOppRel2Act$$ViewBinder<T extends BusinessOppRel2Act> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.mTitleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar,
                "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        // The description names both the field and the method, so the error raised for a missing
        // required view points at both uses of this id.
        View view = finder.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onClickPreview'");
        target.mBtnPreview = finder.castView(view, R.id.btn_preview, "field 'mBtnPreview'");
        // The view is kept here because the target field is nulled on unbind, but the listener
        // still has to be removed from the view itself.
        unbinder.previewButton = view;
        // The listeners capture target, so they must be detached in unbindViews or the views keep
        // the activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPreview();
            }
        });
        target.mEtTitle = finder.castView(finder.findRequiredView(source, R.id.et_title,
                "field 'mEtTitle'"), R.id.et_title, "field 'mEtTitle'");
        target.mEtAdContent = finder.castView(finder.findRequiredView(source, R.id.et_ad_content,
                "field 'mEtAdContent'"), R.id.et_ad_content, "field 'mEtAdContent'");
        target.mEtPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_phone_number,
                "field 'mEtPhoneNumber'"), R.id.et_phone_number, "field 'mEtPhoneNumber'");
        target.mEtSetQuestion = finder.castView(finder.findRequiredView(source, R.id.et_set_question,
                "field 'mEtSetQuestion'"), R.id.et_set_question, "field 'mEtSetQuestion'");
        target.mEtCorrectOptional = finder.castView(finder.findRequiredView(source, R.id.et_correct_optional,
                "field 'mEtCorrectOptional'"), R.id.et_correct_optional, "field 'mEtCorrectOptional'");
        target.mEtErrorOptional1 = finder.castView(finder.findRequiredView(source, R.id.et_error_optional1,
                "field 'mEtErrorOptional1'"), R.id.et_error_optional1, "field 'mEtErrorOptional1'");
        target.mEtErrorOptional2 = finder.castView(finder.findRequiredView(source, R.id.et_error_optional2,
                "field 'mEtErrorOptional2'"), R.id.et_error_optional2, "field 'mEtErrorOptional2'");
        target.mTvTitleNumber = finder.castView(finder.findRequiredView(source, R.id.tv_title_number,
                "field 'mTvTitleNumber'"), R.id.tv_title_number, "field 'mTvTitleNumber'");
        target.mTvAdContentNumber = finder.castView(finder.findRequiredView(source, R.id.tv_ad_content_number,
                "field 'mTvAdContentNumber'"), R.id.tv_ad_content_number, "field 'mTvAdContentNumber'");
        target.mTvSetQuestionNumber = finder.castView(finder.findRequiredView(source, R.id.tv_set_question_number,
                "field 'mTvSetQuestionNumber'"), R.id.tv_set_question_number, "field 'mTvSetQuestionNumber'");
        target.mTvCorrectOptionalNumber = finder.castView(finder.findRequiredView(source, R.id.tv_correct_optional_number,
                "field 'mTvCorrectOptionalNumber'"), R.id.tv_correct_optional_number, "field 'mTvCorrectOptionalNumber'");
        target.mTvErrorOptional1Number = finder.castView(finder.findRequiredView(source, R.id.tv_error_optional1_number,
                "field 'mTvErrorOptional1Number'"), R.id.tv_error_optional1_number, "field 'mTvErrorOptional1Number'");
        target.mTvErrorOptional2Number = finder.castView(finder.findRequiredView(source, R.id.tv_error_optional2_number,
                "field 'mTvErrorOptional2Number'"), R.id.tv_error_optional2_number, "field 'mTvErrorOptional2Number'");
        // The local variable view is reused, and the cover image follows the same three steps as
        // the preview button: field, unbinder slot, listener.
        view = finder.findRequiredView(source, R.id.iv_theme_img, "field 'mIvThemeImg' and method 'onClickThemeImg'");
        target.mIvThemeImg = finder.castView(view, R.id.iv_theme_img, "field 'mIvThemeImg'");
        unbinder.themeImageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickThemeImg();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_img,
                "field 'mIvDetailImg' and method 'onClickDetailImg'");
        target.mIvDetailImg = finder.castView(view, R.id.iv_detail_img, "field 'mIvDetailImg'");
        unbinder.detailImageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailImg();
            }
        });
        // The container gets no listener here because the activity adds its extra image tiles at
        // runtime and wires their clicks itself.
        target.mLLImgDetail = finder.castView(finder.findRequiredView(source, R.id.ll_img_detail,
                "field 'mLLImgDetail'"), R.id.ll_img_detail, "field 'mLLImgDetail'");
        return unbinder;
    }

    /**
     * This is an overridable factory, so a subclass binder can return an unbinder with extra
     * cleanup while reusing bind.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind, plus the three views whose click listeners must be cleared.
     */
    protected static class ActivityUnbinder<T extends BusinessOppRel2Act> implements Unbinder {
        /**
         * Null here means the bindings are already cleared; unbind checks it to reject a second
         * call.
         */
        private T target;

        View previewButton;
        View themeImageButton;
        View detailImageButton;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbindViews(target);
            // target is cleared only after the views are released, so a repeated unbind hits the
            // guard above instead of touching null fields.
            target = null;
        }

        protected void unbindViews(T target) {
            target.mTitleBar = null;

            // The listener is removed before the field is nulled, while the stored view reference
            // is still available.
            previewButton.setOnClickListener(null);
            target.mBtnPreview = null;
            target.mEtTitle = null;
            target.mEtAdContent = null;
            target.mEtPhoneNumber = null;
            target.mEtSetQuestion = null;
            target.mEtCorrectOptional = null;
            target.mEtErrorOptional1 = null;
            target.mEtErrorOptional2 = null;
            target.mTvTitleNumber = null;
            target.mTvAdContentNumber = null;
            target.mTvSetQuestionNumber = null;
            target.mTvCorrectOptionalNumber = null;
            target.mTvErrorOptional1Number = null;
            target.mTvErrorOptional2Number = null;

            themeImageButton.setOnClickListener(null);
            target.mIvThemeImg = null;

            detailImageButton.setOnClickListener(null);
            target.mIvDetailImg = null;
            target.mLLImgDetail = null;
        }
    }
}
