/*
 * Runs a form for composing a business ad: title, ad text, contact, a quiz question with one
 * correct and two wrong answers, a cover image and up to three detail images. It restores a JSON
 * draft from shared preferences, then afterTextChanged copies each text field into the draft and
 * refreshes the counters and preview button. Images picked by camera or gallery go to the slot
 * held in currentImageIndex and are saved as adTempDir/<slot>.jpg, while imageSlots records which
 * slots are filled. onDestroy records which temp files exist and saves the draft.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.pellenex.commlib.util.FileUtils;
import com.pellenex.commlib.util.PermissionDenyHelper;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.commlib.widget.FullScreenDialog;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.image.ImageSaver;
import com.pellenex.zhimayuedu.entity.DlgCallbackEntity;
import com.pellenex.zhimayuedu.entity.location.ReleaseEntity;
import com.pellenex.zhimayuedu.model.home.book.dialog.ChoiceDialogs;
import com.pellenex.zhimayuedu.model.mine.callback.DialogCallback;
import com.pellenex.zhimayuedu.util.ImagePicker;
import com.pellenex.zhimayuedu.util.AppPathUtils;

import java.io.IOException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商务机会界面
 */
public class BusinessOppRel2Act extends BaseAct implements TextWatcher, EasyPermissions.PermissionCallbacks {
    /**
     * Slot n's image is stored at adTempDir/n.jpg, where 0 is the cover and 1 to 3 are detail
     * images; onDestroy, onActivityResult and the preview dialog each rebuild these paths the same
     * way.
     */
    public static final String adTempDir = AppPathUtils.getRootPath() + "/ad_tempimg";

    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    @BindView(R.id.btn_preview)
    public Button mBtnPreview;

    @BindView(R.id.et_title)
    public EditText mEtTitle;
    @BindView(R.id.et_ad_content)
    public EditText mEtAdContent;
    @BindView(R.id.et_phone_number)
    public EditText mEtPhoneNumber;
    @BindView(R.id.et_set_question)
    public EditText mEtSetQuestion;
    @BindView(R.id.et_correct_optional)
    public EditText mEtCorrectOptional;
    @BindView(R.id.et_error_optional1)
    public EditText mEtErrorOptional1;
    @BindView(R.id.et_error_optional2)
    public EditText mEtErrorOptional2;

    @BindView(R.id.tv_title_number)
    public TextView mTvTitleNumber;
    @BindView(R.id.tv_ad_content_number)
    public TextView mTvAdContentNumber;
    @BindView(R.id.tv_set_question_number)
    public TextView mTvSetQuestionNumber;
    @BindView(R.id.tv_correct_optional_number)
    public TextView mTvCorrectOptionalNumber;
    @BindView(R.id.tv_error_optional1_number)
    public TextView mTvErrorOptional1Number;
    @BindView(R.id.tv_error_optional2_number)
    public TextView mTvErrorOptional2Number;

    @BindView(R.id.iv_theme_img)
    public ImageView mIvThemeImg;
    @BindView(R.id.iv_detail_img)
    public ImageView mIvDetailImg;
    @BindView(R.id.ll_img_detail)
    public LinearLayout mLLImgDetail;

    /**
     * These values are read in initData and only forwarded to the preview screen.
     */
    private String price, number;
    /**
     * Keys are slot indexes 0 to 3, and a non-null value means the slot holds an image; the stored
     * value is always "" and only its presence is checked.
     */
    private SparseArray imageSlots = new SparseArray<>();
    /**
     * This is the slot that the next pick, preview or delete applies to. Click handlers set it
     * before a dialog opens, and onActivityResult reads it again afterwards, so it must still hold
     * the same slot when the picked image returns.
     */
    private int currentImageIndex = -1;
    private ExecutorService executor;
    /**
     * The draft is shared by fillForm, afterTextChanged and onDestroy.
     */
    ReleaseEntity release;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_rel2;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        price = savedInstanceState.getString("price");
        number = savedInstanceState.getString("number");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        executor = Executors.newSingleThreadExecutor();

        // The button starts disabled until updatePreviewButton finds the required text and both
        // required image slots filled.
        mBtnPreview.setClickable(false);

        mTitleBar.setTitle(getString(R.string.write_release_content));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // fillForm runs before the text watchers are attached, so restoring seven fields does not
        // fire afterTextChanged seven times; the single call below then syncs the counters and the
        // button once.
        release = loadRelease();
        fillForm(release);

        mEtTitle.addTextChangedListener(this);
        mEtAdContent.addTextChangedListener(this);
        mEtPhoneNumber.addTextChangedListener(this);
        mEtSetQuestion.addTextChangedListener(this);
        mEtCorrectOptional.addTextChangedListener(this);
        mEtErrorOptional1.addTextChangedListener(this);
        mEtErrorOptional2.addTextChangedListener(this);

        afterTextChanged(null);
    }

    /**
     * Restores text and images. For each stored image it marks the slot in imageSlots and moves
     * currentImageIndex forward, so addImageAddButton and getCurrentImageView act on that slot;
     * the index is left on the last restored slot. Slots 2 and 3 are tiles added to mLLImgDetail,
     * so any missing earlier tiles are created first. Example with only detailImg3 set: index 1
     * adds a tile, index 2 adds a tile, then index 3 loads into getChildAt(2).
     */
    private void fillForm(ReleaseEntity release) {
        mEtTitle.setText(release.title);
        mEtAdContent.setText(release.adContent);
        mEtPhoneNumber.setText(release.contact);
        mEtSetQuestion.setText(release.question);
        mEtCorrectOptional.setText(release.correctAnswer);
        mEtErrorOptional1.setText(release.errorAnswer1);
        mEtErrorOptional2.setText(release.errorAnswer2);

        boolean coverEmpty = StringUtils.isEmpty(release.coverImg);
        boolean detailImg1Empty = StringUtils.isEmpty(release.detailImg1);
        boolean detailImg2Empty = StringUtils.isEmpty(release.detailImg2);
        boolean detailImg3Empty = StringUtils.isEmpty(release.detailImg3);

        if (!coverEmpty) {
            currentImageIndex = 0;
            imageSlots.put(currentImageIndex, "");
            // Caching is turned off because a replaced image is rewritten to the same path, so a
            // cached copy would show the old picture.
            Glide.with(this)
                    .load(FileUtils.getFile(release.coverImg))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mIvThemeImg);
        }

        if (!detailImg1Empty) {
            currentImageIndex = 1;
            imageSlots.put(currentImageIndex, "");
            Glide.with(this)
                    .load(FileUtils.getFile(release.detailImg1))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mIvDetailImg);

            // After detail image 1 is restored, this offers an add tile for slot 2.
            addImageAddButton();
        }

        if (!detailImg2Empty) {
            // Without detail image 1, the slot 2 tile does not exist yet; adding it from index 1
            // lets getCurrentImageView find a view for slot 2.
            if (detailImg1Empty) {
                currentImageIndex = 1;
                addImageAddButton();
            }

            currentImageIndex = 2;
            imageSlots.put(currentImageIndex, "");
            Glide.with(this)
                    .load(FileUtils.getFile(release.detailImg2))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(getCurrentImageView());

            addImageAddButton();

        }

        if (!detailImg3Empty) {
            // The same padding applies for slot 3: missing tiles for slots 2 (and 1) are added
            // first so getChildAt(2) exists.
            if (detailImg2Empty) {
                if (detailImg1Empty) {
                    currentImageIndex = 1;
                    addImageAddButton();
                }
                currentImageIndex = 2;
                addImageAddButton();
            }

            currentImageIndex = 3;
            imageSlots.put(currentImageIndex, "");
            Glide.with(this)
                    .load(FileUtils.getFile(release.detailImg3))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(getCurrentImageView());
        }
    }

    private ReleaseEntity loadRelease() {
        String s = SpUtils.getString(this, "release_ad", "");
        ReleaseEntity release = new Gson().fromJson(s, ReleaseEntity.class);
        // A null parse result is replaced by a blank draft, so fillForm and afterTextChanged can
        // always dereference release.
        if (release == null) {
            release = new ReleaseEntity();
        }
        return release;
    }

    @Override
    protected void onDestroy() {
        // Image paths are taken from which temp files exist rather than from imageSlots, so a slot
        // counts only if its file was actually written. The text fields are already current in
        // release because afterTextChanged copies them on each edit.
        File coverImg = FileUtils.getFile(adTempDir + "/0.jpg");
        File detailImg1 = FileUtils.getFile(adTempDir + "/1.jpg");
        File detailImg2 = FileUtils.getFile(adTempDir + "/2.jpg");
        File detailImg3 = FileUtils.getFile(adTempDir + "/3.jpg");

        release.coverImg = coverImg.exists() ? coverImg.getAbsolutePath() : "";
        release.detailImg1 = detailImg1.exists() ? detailImg1.getAbsolutePath() : "";
        release.detailImg2 = detailImg2.exists() ? detailImg2.getAbsolutePath() : "";
        release.detailImg3 = detailImg3.exists() ? detailImg3.getAbsolutePath() : "";

        // The draft is written before super.onDestroy, and the next launch reads it back in
        // loadRelease.
        SpUtils.putString(this, "release_ad", new Gson().toJson(release));
        super.onDestroy();
    }

    @OnClick({R.id.btn_preview})
    public void onClickPreview() {
        Bundle bundle = new Bundle();
        // The bundle keys are the names the preview screen reads, and price and number are passed
        // through unchanged.
        bundle.putString("title", mEtTitle.getText().toString());
        bundle.putString("ad_content", mEtAdContent.getText().toString());
        bundle.putString("phone_number", mEtPhoneNumber.getText().toString());
        bundle.putString("set_question", mEtSetQuestion.getText().toString());
        bundle.putString("correctAnswer", mEtCorrectOptional.getText().toString());
        bundle.putString("errorAnswer1", mEtErrorOptional1.getText().toString());
        bundle.putString("errorAnswer2", mEtErrorOptional2.getText().toString());
        bundle.putString("price", price);
        bundle.putString("number", number);

        openActivity(BusinessOppRelPreAct.class, bundle);
    }

    @OnClick({R.id.iv_theme_img})
    public void onClickThemeImg() {
        // Slot 0 is selected first so the preview dialog, or a later picked image, targets the
        // cover.
        currentImageIndex = 0;
        // A filled slot opens its preview with a delete option, and an empty slot opens the camera
        // or gallery chooser.
        if (!showPreviewIfSet()) {
            showImageSourceDialog();
        }
    }

    @OnClick({R.id.iv_detail_img})
    public void onClickDetailImg() {
        currentImageIndex = 1;
        if (!showPreviewIfSet()) {
            showImageSourceDialog();
        }
    }

    /**
     * Choice 0 starts the camera path, which needs the camera and storage permissions, and choice
     * 1 starts the gallery path, which needs storage only; any other index does nothing.
     */
    private void showImageSourceDialog() {
        ChoiceDialogs.show(this, -1, new DialogCallback<DlgCallbackEntity>() {
            @Override
            public void onCallback(DlgCallbackEntity data) {
                if (data.index == 0) {
                    methodRequiresTwoPermission();
                } else if (1 == data.index) {
                    methodRequiresOnePermission();
                }
            }
        });
    }

    /**
     * Returns true only when the current slot is filled and the preview dialog was shown.
     */
    private boolean showPreviewIfSet() {
        boolean rt = false;
        if (imageSlots.get(currentImageIndex) != null) {
            showImagePreviewDialog();
            rt = true;
        }
        return rt;
    }

    /**
     * EasyPermissions re-invokes this method when request code 5 is granted, so the capture starts
     * after the user agrees; this code must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(5)
    private void methodRequiresTwoPermission() {

        String[] perms = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ImagePicker.capture(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.per_camera_storage),
                    5, perms);
        }

    }

    /**
     * This is the same pattern with request code 6 for the gallery.
     */
    @AfterPermissionGranted(6)
    private void methodRequiresOnePermission() {
        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ImagePicker.openGallery(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.per_storage),
                    6, perms);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The argument is ignored and every field is re-read, which is why initView can call this with
     * null.
     */
    @Override
    public void afterTextChanged(Editable s) {

        int titleLen = mEtTitle.getText().length();
        int adContentLen = mEtAdContent.getText().length();
        int setQLen = mEtSetQuestion.getText().length();
        int correctOpLen = mEtCorrectOptional.getText().length();
        int errOpLen1 = mEtErrorOptional1.getText().length();
        int errOpLen2 = mEtErrorOptional2.getText().length();

        release.title = mEtTitle.getText().toString();
        release.adContent = mEtAdContent.getText().toString();
        release.contact = mEtPhoneNumber.getText().toString();
        release.question = mEtSetQuestion.getText().toString();
        release.correctAnswer = mEtCorrectOptional.getText().toString();
        release.errorAnswer1 = mEtErrorOptional1.getText().toString();
        release.errorAnswer2 = mEtErrorOptional2.getText().toString();

        // Each counter shows the characters left under a fixed limit: 15 for the title, 80 for the
        // ad text, 30 for the question and 15 for each answer. For example, a 12-character title
        // shows 3.
        mTvTitleNumber.setText(String.valueOf(15 - titleLen));
        mTvAdContentNumber.setText(String.valueOf(80 - adContentLen));
        mTvSetQuestionNumber.setText(String.valueOf(30 - setQLen));
        mTvCorrectOptionalNumber.setText(String.valueOf(15 - correctOpLen));
        mTvErrorOptional1Number.setText(String.valueOf(15 - errOpLen1));
        mTvErrorOptional2Number.setText(String.valueOf(15 - errOpLen2));

        updatePreviewButton();
    }

    private void updatePreviewButton() {
        // The contact number is not required for preview.
        boolean smallConditionOk = !StringUtils.isEmpty(mEtTitle.getText().toString()) &&
                !StringUtils.isEmpty(mEtAdContent.getText().toString()) &&
                !StringUtils.isEmpty(mEtSetQuestion.getText().toString()) &&
                !StringUtils.isEmpty(mEtCorrectOptional.getText().toString()) &&
                !StringUtils.isEmpty(mEtErrorOptional1.getText().toString()) &&
                !StringUtils.isEmpty(mEtErrorOptional2.getText().toString());

        // The cover (slot 0) and the first detail image (slot 1) are required; slots 2 and 3 are
        // optional.
        boolean mainConditionOk = imageSlots.get(0) != null && imageSlots.get(1) != null;

        // Clickable and selected state always change together.
        mBtnPreview.setClickable(smallConditionOk && mainConditionOk);
        mBtnPreview.setSelected(smallConditionOk && mainConditionOk);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results lets EasyPermissions dispatch onPermissionsGranted or
        // onPermissionsDenied and re-run the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //请求权限成功
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //请求权限失败之后
        PermissionDenyHelper.handleDenied(this, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream inputStream = null;
        if (RESULT_OK == resultCode) {
            Uri uri = null;
            switch (requestCode) {
                case ImagePicker.REQUEST_CAPTURE:
                    // The camera result is read from the uri that ImagePicker.capture recorded,
                    // and a gallery result comes from the returned intent.
                    uri = ImagePicker.captureUri;
                    break;
                case ImagePicker.REQUEST_GALLERY:
                    uri = data.getData();
                    break;
            }

            if (uri != null) {
                try {
                    // If the uri cannot be opened, the exception is raised before the image is
                    // shown or the slot is marked, so the form stays unchanged.
                    inputStream = getContentResolver().openInputStream(uri);

                    // The view shows the image straight from the uri; the copy saved below is what
                    // the preview dialog and the stored draft use.
                    Glide.with(this)
                            .load(uri)
                            .dontAnimate()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(getCurrentImageView());

                    // The next add tile is offered and the slot is marked before the file is
                    // written; updatePreviewButton runs afterwards because slot 0 or 1 may just
                    // have been filled.
                    addImageAddButton();
                    imageSlots.put(currentImageIndex, "");

                    ImageSaver.getInstance().save(
                            this, uri,
                            adTempDir + File.separator + currentImageIndex + ".jpg",
                            BitmapFactory.decodeStream(inputStream));
                    updatePreviewButton();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) try { inputStream.close(); } catch (IOException ignored) { }
                }
            }
        }

        // super is called for every result so that other request codes still reach the base
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ImageView getCurrentImageView() {
        ImageView iv;

        if (currentImageIndex == 0) {
            iv = mIvThemeImg;
        } else if (currentImageIndex == 1) {
            iv = mIvDetailImg;
        } else {
            // Slots 2 and 3 are tiles in mLLImgDetail at position slot minus 1, which matches the
            // ids given in addImageAddButton.
            iv = (ImageView) mLLImgDetail.getChildAt(currentImageIndex - 1);
        }
        return iv;
    }


    private void addImageAddButton() {
        // A tile is added only when the current slot is the last existing position and is not slot
        // 3. Re-filling an earlier slot therefore adds nothing, and no tile is ever added after
        // slot 3.
        if (currentImageIndex != mLLImgDetail.getChildCount() || currentImageIndex == 3) {
            return;
        }

        // Each tile is a 55dp square with an 8dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(this, 55),
                DensityUtils.dp2px(this, 55)
        );

        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setBackgroundColor(ContextCompat.getColor(BusinessOppRel2Act.this, R.color.color_f3f3f3));
        iv.setImageResource(R.mipmap.business_opp_theme_img_add);
        // The id is the slot the tile stands for. If the container holds 2 children, the new tile
        // lands at position 2 with id 3, and getChildAt(3 - 1) returns it.
        iv.setId(mLLImgDetail.getChildCount() + 1);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click copies the tile's slot back into currentImageIndex before reusing the
                // same preview-or-pick flow.
                currentImageIndex = v.getId();
                if (!showPreviewIfSet()) {
                    showImageSourceDialog();
                }
            }
        });

        params.leftMargin = DensityUtils.dp2px(this, 8);
        mLLImgDetail.addView(iv, params);
    }


    private void showImagePreviewDialog() {
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_business_release2, null);
        final FullScreenDialog dlg = new FullScreenDialog(this,
                dlgView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.dialogFullscreenStyle);

        dlgView.findViewById(R.id.fl_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlgView.findViewById(R.id.fl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting clears the slot mark and its temp file and resets the view to the add
                // icon. The tile stays in the layout, so the slot can be filled again.
                imageSlots.remove(currentImageIndex);
                FileUtils.deleteFile(adTempDir + File.separator + currentImageIndex + ".jpg");
                getCurrentImageView().setImageResource(R.mipmap.business_opp_theme_img_add);
                updatePreviewButton();
                dlg.dismiss();
            }
        });

        ImageView imageView = dlgView.findViewById(R.id.img);

        // The saved temp file is loaded rather than the on-screen view, so the dialog shows what
        // onDestroy would record.
        Glide.with(this)
                .load(FileUtils.getFile(adTempDir + File.separator + currentImageIndex + ".jpg"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

        dlg.show();
    }

    /**
     * Returns a new bitmap rotated by degrees; createBitmap sizes the result to the rotated bounds
     * (so 90 degrees swaps width and height), and filtering smooths the resampled pixels.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
}
