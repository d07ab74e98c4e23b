/*
 * Produces an image at a shared path and hands the result back through the static
 * ImgUtil.mOnImgResultListener. In onCreate, DataUtil.editImgType picks one of four starts: crop
 * the existing file, pick from the gallery, take a photo, or choose an installed app's icon.
 * Gallery and camera replies come back through onActivityResult, which passes them to the uCrop
 * cropper writing into DataUtil.editImgPath; the crop's own reply is then reported as success with
 * that path. The app mode instead loads the installed apps asynchronously into a searchable grid
 * backed by AppAdapter and saves the chosen icon as a PNG. Where a result is reported, the
 * activity finishes only if the listener is non-null.
 */
package com.brabevel.tasktool.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.AppBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LoopUtils;
import com.brabevel.tasktool.Util.PermissionUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.View.MyButtomView;
import com.brabevel.tasktool.inteface.OnBasicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditImgActivity extends BaseActivity {

    /**
     * Request codes are instance fields; onActivityResult tells the gallery, camera and crop
     * replies apart by comparing against them.
     */
    private int REQUEST_CHOSE = 1001;
    private int REQUEST_EDIT = 1002;
    @Bind(R.id.id_my_buttomview)
    MyButtomView mIdMyButtomview;
    @Bind(R.id.id_listview)
    GridView mIdListview;
    @Bind(R.id.id_choseapp_layout)
    LinearLayout mIdChoseappLayout;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_search_layout)
    LinearLayout mIdSearchLayout;
    @Bind(R.id.id_waiting)
    TextView mIdWaiting;
    private Intent mIntent;
    /**
     * Full app list from LoopUtils. It stays null until the asynchronous load returns, so the
     * search watcher checks it before filtering.
     */
    private List<AppBean> mAllAPPList;
    /**
     * App the user last tapped in the grid. AppAdapter compares it by reference to highlight a
     * cell, and confirm refuses to proceed while it is null.
     */
    private AppBean mChoseAppBean;
    private AppAdapter mAppAdapter;
    /**
     * Current search text, also read by AppAdapter.getView to decide whether to highlight matches.
     * setData overwrites it, and null restores plain names.
     */
    private String mSearchName;
    private int REQUEST_CAMERA = 1008;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_img);
        ButterKnife.bind(this);

        // A null or empty type shows an error toast and finishes at once. A non-empty value
        // matching none of the four cases leaves the activity open with nothing started.
        if (!TextUtils.isEmpty(DataUtil.editImgType)) {
            //根据不同情况来启动
            switch (DataUtil.editImgType) {
                // Crops the existing file in place: source and destination are both
                // DataUtil.editImgPath, so a completed crop replaces the original file.
                case "ImgEdit":
                    mIdChoseappLayout.setVisibility(View.GONE);
                    //自带的裁剪控件
                    UCrop uCrop = UCrop.of(Uri.fromFile(new File(DataUtil.editImgPath)),
                            Uri.fromFile(new File(DataUtil.editImgPath)));

                    UCrop.Options options = new UCrop.Options();
                    // The same option set is rebuilt at each crop start: scale, rotate and
                    // all-gesture tabs, accent-coloured toolbar and status bar, and a freely
                    // resizable crop frame.
                    options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                    options.setToolbarColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
                    options.setStatusBarColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
                    options.setFreeStyleCropEnabled(true);

                    uCrop.withOptions(options);

                    // For auto icons the crop is locked square and the output is capped at 80 by
                    // 80 pixels; for example, a 1000x1000 selection is written as 80x80.
                    if (DataUtil.mIsAutoIcon) {
                        uCrop.withAspectRatio(1, 1);
                        uCrop.withMaxResultSize(80, 80);
                    }
                    uCrop.start(EditImgActivity.this, REQUEST_EDIT);
                    break;
                case "ImgChose":
                    mIdChoseappLayout.setVisibility(View.GONE);

                    // The picker starts only after the storage permission callback reports
                    // success. A refusal reports false with the unchanged path.
                    PermissionUtils.sd(new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String error) {
                            if (isSuccess) {
                                mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                mIntent.setType("image/*");
                                startActivityForResult(mIntent, REQUEST_CHOSE);
                            } else {
                                if (ImgUtil.mOnImgResultListener != null) {
                                    ImgUtil.mOnImgResultListener.result(false, DataUtil.editImgPath);
                                    finish();
                                }
                            }
                        }
                    });
                    break;
                case "ImgAPP":
                    // Only this mode shows the chooser layout; the other modes hide it because
                    // they hand off to another activity.
                    mIdChoseappLayout.setVisibility(View.VISIBLE);
                    // The watcher is attached before the list arrives. Typing early therefore only
                    // toggles the clear button, because the adapter does not exist yet.
                    setEdit();

                    mIdClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the text fires the watcher with an empty string, which
                            // hides this button and restores the full list.
                            mIdSearchEdit.setText("");
                        }
                    });

                    // Confirm needs a selected app. The icon is drawn to a bitmap, scaled to 80
                    // wide and saved as "temp" PNG. Cancel reports false with the unchanged
                    // editImgPath.
                    mIdMyButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                        @Override
                        public void onSureClick(View v) {
                            if (mChoseAppBean == null) {
                                ToastUtil.warning("请选择一个APP图标");
                                return;
                            }

                            if (ImgUtil.mOnImgResultListener != null) {
                                // In this mode the listener receives the path of the saved PNG
                                // rather than editImgPath.
                                String appIconPath = (ImgUtil.saveBitmpToAPPFilePng(zoomImg(drawableToBitamp(mChoseAppBean.getAppIcon()), 80, 80), "temp"));
                                ImgUtil.mOnImgResultListener.result(true, appIconPath);
                                finish();
                            }
                        }

                        @Override
                        public void onCancelClick(View v) {
                            if (ImgUtil.mOnImgResultListener != null) {
                                ImgUtil.mOnImgResultListener.result(false, DataUtil.editImgPath);
                                finish();
                            }
                        }
                    });

                    // The list arrives through a callback. Only then is the waiting text hidden
                    // and the grid adapter created, which is why the search code checks for a null
                    // adapter.
                    LoopUtils.getAllAPP(new LoopUtils.OnAppListListener() {
                        @Override
                        public void result(List<AppBean> appBeanList) {
                            mAllAPPList = appBeanList;
                            mIdWaiting.setVisibility(View.GONE);
                            showListView();
                        }
                    });
                    break;
                case "ImgCamera":
                    mIdChoseappLayout.setVisibility(View.GONE);

                    // Camera permission gates the capture intent; without it the result is
                    // reported as failed and the activity closes.
                    PermissionUtils.camera(new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String error) {
                            if (isSuccess) {
                                // No output URI is supplied, so the camera returns only a small
                                // thumbnail Bitmap under the data extra, which onActivityResult
                                // reads.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, REQUEST_CAMERA);
                            } else {
                                if (ImgUtil.mOnImgResultListener != null) {
                                    ImgUtil.mOnImgResultListener.result(false, DataUtil.editImgPath);
                                    finish();
                                }
                            }
                        }
                    });

                    break;
            }
        } else {
            ToastUtil.err("图片类型为空！");
            finish();
        }
    }

    /**
     * Renders a Drawable into a new Bitmap at its intrinsic width and height. It uses ARGB_8888
     * unless the drawable reports OPAQUE, in which case the lighter RGB_565 is enough. Bounds are
     * set before draw because a drawable paints only into its bounds.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds an adapter over the full list and attaches it to the grid; it is called from the load
     * callback.
     */
    private void showListView() {
        mAppAdapter = new AppAdapter(mAllAPPList);
        mIdListview.setAdapter(mAppAdapter);
    }

    /**
     * Scales by the width ratio alone and applies it to both axes, so newHeight does not affect
     * the result. For example, a 160x120 bitmap with newWidth 80 gets factor 0.5 and becomes
     * 80x60, with filtering on.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 按宽度计算缩放比例，宽高等比缩放
        float scaleWidth = ((float) newWidth) / width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search is a case-sensitive substring match on app names, rerun against the full
                // list on every change.
                mSearchName = s.toString();

                if (TextUtils.isEmpty(mSearchName)) {
                    //恢复全部
                    mIdClear.setVisibility(View.GONE);
                    if (mAppAdapter != null) {
                        mAppAdapter.setData(mAllAPPList, null);
                    }
                } else {
                    //搜索
                    mIdClear.setVisibility(View.VISIBLE);
                    List<AppBean> searchList = new ArrayList<>();
                    // If no apps have loaded, the filter is skipped and the grid is left as it is.
                    if (mAllAPPList != null && mAllAPPList.size() > 0) {
                        for (AppBean app : mAllAPPList) {
                            //搜索到的，要显示
                            if (app.getAppName().contains(mSearchName)) {
                                searchList.add(app);
                            }
                        }

                        if (mAppAdapter != null) {
                            // Passing the search term lets getView highlight it in each displayed
                            // name.
                            mAppAdapter.setData(searchList, mSearchName);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * A cancel or error (uCrop's RESULT_ERROR) from any request reports false with the current path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            if (ImgUtil.mOnImgResultListener != null) {
                ImgUtil.mOnImgResultListener.result(false, DataUtil.editImgPath);
                finish();
            }
        } else {
            try {
                // A gallery pick is cropped from its content URI into editImgPath. The crop's own
                // reply returns to this method as REQUEST_EDIT.
                if (requestCode == REQUEST_CHOSE) {   //相册

                    try {
                        UCrop uCrop = UCrop.of(data.getData(),
                                Uri.fromFile(new File(DataUtil.editImgPath)));

                        UCrop.Options options = new UCrop.Options();
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                        options.setToolbarColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
                        options.setStatusBarColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
                        options.setFreeStyleCropEnabled(true);

                        uCrop.withOptions(options);

                        if (DataUtil.mIsAutoIcon) {
                            uCrop.withAspectRatio(1, 1);
                            uCrop.withMaxResultSize(80, 80);
                        }
                        uCrop.start(EditImgActivity.this, REQUEST_EDIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == REQUEST_CAMERA) {   //相机
                    // The thumbnail is first saved to a file named camera because uCrop takes a
                    // file URI as its source; that file is then cropped into editImgPath.
                    Bundle extras = data.getExtras();
                    Bitmap bitMap = (Bitmap) extras.get("data");

                    String cameraFileUrl = ImgUtil.saveBitmpToAPPFile(bitMap, "camera");

                    UCrop uCrop = UCrop.of(Uri.fromFile(new File(cameraFileUrl)),
                            Uri.fromFile(new File(DataUtil.editImgPath)));

                    UCrop.Options options = new UCrop.Options();
                    options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                    options.setToolbarColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
                    options.setStatusBarColor(MyApp.getContext().getResources().getColor(R.color.colorAccent));
                    options.setFreeStyleCropEnabled(true);

                    uCrop.withOptions(options);

                    if (DataUtil.mIsAutoIcon) {
                        uCrop.withAspectRatio(1, 1);
                        uCrop.withMaxResultSize(80, 80);
                    }
                    uCrop.start(EditImgActivity.this, REQUEST_EDIT);
                } else if (requestCode == REQUEST_EDIT) {   //编辑返回
                    // Reaching this branch means the crop wrote editImgPath, so success is
                    // reported with that path for every mode that crops.
                    if (ImgUtil.mOnImgResultListener != null) {
                        ImgUtil.mOnImgResultListener.result(true, DataUtil.editImgPath);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Grid adapter over the current full or filtered app list. Each cell shows the icon, the name
     * with search matches highlighted, and a selected background when its bean is mChoseAppBean.
     */
    private class AppAdapter extends BaseAdapter {

        private List<AppBean> mList;

        public AppAdapter(List<AppBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position and convertView is not reused, so the
            // listener and background are rebuilt on each call.
            View view = View.inflate(EditImgActivity.this, R.layout.item_chose_app_icon, null);
            RoundedImageView mAutoIcon = (RoundedImageView) view.findViewById(R.id.auto_icon);
            TextView mIdName = (TextView) view.findViewById(R.id.id_name);
            LinearLayout mBgLayout = (LinearLayout) view.findViewById(R.id.bg_layout);

            final AppBean appBean = mList.get(position);

            // Glide loads the AppBean's icon object into the rounded image view.
            Glide.with(EditImgActivity.this).load(appBean.getAppIcon())
                    .into(mAutoIcon);

            String mAPPName = appBean.getAppName();
            if (TextUtils.isEmpty(mSearchName)) {

                mIdName.setText(mAPPName);
            } else {
                // Every occurrence of the search text is wrapped in a red font tag, and
                // Html.fromHtml renders the markup; both texts are escaped first.
                mIdName.setText(Html.fromHtml(TextUtils.htmlEncode(mAPPName).replace(TextUtils.htmlEncode(mSearchName), "<font color=\'#FF0000\'>" + TextUtils.htmlEncode(mSearchName) + "</font>")));
            }

            if (mChoseAppBean == null) {
                mBgLayout.setBackgroundResource(R.drawable.whitebg_5dp);
            } else {
                // This is an identity comparison. It finds the tapped app even in a filtered view
                // because the search lists reuse the same AppBean instances from mAllAPPList.
                if (mChoseAppBean == appBean) {
                    mBgLayout.setBackgroundResource(R.drawable.whitebg_5dp_chose);
                } else {
                    mBgLayout.setBackgroundResource(R.drawable.whitebg_5dp);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only records the choice and redraws the grid so the highlight moves;
                    // nothing is saved until confirm.
                    mChoseAppBean = appBean;
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        /**
         * Swaps the shown list and sets the outer search text that the cells read, then redraws.
         * The list reference is stored as passed.
         */
        public void setData(List<AppBean> list, String name) {
            mList = list;
            mSearchName = name;
            notifyDataSetChanged();
        }
    }
}
