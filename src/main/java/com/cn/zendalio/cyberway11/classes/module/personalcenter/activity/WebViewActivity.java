/*
 * Shows a page in a WebView, either HTML passed in the extras and decoded with HTMLDecoder, or a
 * URL with the user's access token appended. When the page asks for a file, the WebChromeClient
 * stores the page's callback in uploadMessage (older single-Uri form) or uploadMessageAboveL
 * (Uri-array form), then offers camera, gallery or cancel in a BottomDialog. A choice that needs
 * missing runtime permissions is parked in pendingChoice and resumed from
 * onRequestPermissionsResult. A camera or gallery intent's outcome comes back through
 * onActivityResult, which passes the Uri(s), or null on cancel or failure, to the stored callback.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.HTMLDecoder;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.view.BottomDialog;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desc ${WebView}
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.wvb_web)
    private WebView wvb_web;
    @Id(R.id.progressBar1)
    private ProgressBar progressBar1;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    //Android5.0以上调用
    private ValueCallback<Uri[]> uploadMessageAboveL;
    //Android5.0以下调用
    private ValueCallback<Uri> uploadMessage;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

        // Header background, back arrow and white title text are applied before the extras are
        // read, so they hold even without a bundle.
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));

        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is loaded and no WebChromeClient is installed, so the page stays
        // blank.
        if (bundle != null) {
            String title = bundle.getString("title");//标题
            String url = bundle.getString("url");//路径
            String type = bundle.getString("type");//类型  1 type 2
            String content = bundle.getString("content");//html代码被编码过
            if (!StringUtil.isEmpty(title)){
                tvw_title.setText(title);
            }

            // Installed before any load so the first navigation already goes through
            // webViewClient.
            wvb_web.setWebViewClient(webViewClient);
            WebSettings webSettings = wvb_web.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);

            // 自适应屏幕
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setBuiltInZoomControls(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


            // Only type "1" renders the passed content. It is wrapped in a font tag, decoded with
            // HTMLDecoder and loaded with a null base URL.
            if (!StringUtil.isEmpty(type)&&"1".equals(type)){
                String html = "<font size='13'>"+content+"</font>";
                wvb_web.loadDataWithBaseURL(null, HTMLDecoder.decode(html), "text/html", "utf-8", null);
            }else{
                String token = getToken();
                if (!StringUtil.isEmpty(token)){
                    if (url.contains("?")){
                        url+="&Access-Token="+token;
                    }else{
                        url+="?Access-Token="+token;
                    }
                }
                wvb_web.loadUrl(url);
            }


            wvb_web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // A progress of 100 hides the bar. Any lower value shows it and updates its
                    // position.
                    if (newProgress == 100) {
                        progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        progressBar1.setProgress(newProgress);//设置进度值
                    }
                }

                // For Android < 5.0
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    uploadMessage = uploadMsg;
                    showBottomDialog();
                }

                // Accept type and capture hints are ignored; every request gets the same
                // three-item dialog.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    uploadMessage = uploadMsg;
                    showBottomDialog();


                }

                // For Android 5.0+
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView this activity will answer through
                    // filePathCallback. The answer always comes later, from onActivityResult,
                    // onActivityResultAboveL or setReceiveNull. The chooser params are not
                    // consulted.
                    uploadMessageAboveL = filePathCallback;
                    showBottomDialog();
                    return true;
                }
            });
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    };


    BottomDialog bottomDialog;
    /**
     * Index 0 takes a photo, 1 picks an image and 2 cancels, matching the switch cases in
     * showBottomDialog.
     */
    String[] bottomTitles = new String[]{"拍照", "选择图片", "取消"};

    private void showBottomDialog() {
        List<String> dataList = Arrays.asList(bottomTitles);
        bottomDialog = BottomDialog.Builder(this)
                .setListData(dataList)
                .setCancelable(false)
                .setOnItemClickListener((i) -> {
                    switch (i) {
                        case 0:
                            String[] permisson_take = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                            // The camera path needs both storage write and camera permission. If
                            // either is missing, the choice is remembered in pendingChoice so the
                            // permission callback can resume it.
                            if (hasPersimmions(permisson_take)) {
                                takePicture();
                            } else {
                                pendingChoice = 0;
                                getPersimmions(permisson_take);
                            }
                            break;
                        case 1:
                            String[] permisson = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (hasPersimmions(permisson)) {
                                openImageChooserActivity();
                            } else {
                                pendingChoice = 1;
                                getPersimmions(permisson);
                            }
                            break;
                        case 2:
                            // Cancel answers the page with null so its pending file request is
                            // resolved.
                            setReceiveNull();
                            break;
                    }
                    // The dialog is closed after every item, whether an intent was started,
                    // permissions were requested or the request was cancelled.
                    bottomDialog.cancel();
                })
                .build()
                .shown();
    }


    /**
     * Kept across the camera round trip because onActivityResult rebuilds the photo Uri from this
     * file.
     */
    private File cameraFile;
    private String imagePath;
    private final int TAKE_PHOTO = 1;
    private final int IMAGE_OPEN = 2;
    /**
     * The dialog choice waiting on a permission result; -1 means none is pending.
     */
    private int pendingChoice = -1;

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Saves to a lx folder under external storage with a timestamped name, for example
        // web1700000000000.jpg. Missing parent folders are created first.
        imagePath = Environment.getExternalStorageDirectory() + "/lx/";
        String fileName = "web" + System.currentTimeMillis() + ".jpg";
        cameraFile = new File(imagePath, fileName);
        if (!cameraFile.exists()) {
            cameraFile.getParentFile().mkdirs();
        } else {
            cameraFile.delete();
        }
        // Before API 24 the camera gets a plain file Uri. From API 24 a MediaStore row carrying
        // the file path is inserted and its content Uri is passed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Requests openable content of image or video type through ACTION_GET_CONTENT.
        i.setType("image/*,video/*");
        startActivityForResult(i, IMAGE_OPEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch first returns if no page callback is stored. Otherwise it feeds the array
        // callback when present, and the single-Uri callback otherwise.
        if (requestCode == IMAGE_OPEN && RESULT_OK == resultCode) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // resultCode is already RESULT_OK inside this branch, so result is null only when data
            // is null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == TAKE_PHOTO && RESULT_OK == resultCode) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // The Uri is built from cameraFile rather than read from data, since the capture was
            // written to the output location chosen in takePicture.
            Uri result = Uri.fromFile(cameraFile);
            if (null != uploadMessageAboveL) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else {
            // Cancelled or failed results and unknown request codes all answer the page with null.
            setReceiveNull();
        }
    }

    /**
     * Collects every Uri from ClipData, for a multiple selection. A non-null data string then
     * replaces that array with one Uri, so a result holding 3 clip items and a data string yields
     * a single Uri. With neither, or a non-OK result, the callback receives null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != IMAGE_OPEN || uploadMessageAboveL == null) return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Delivers null to whichever callback is stored, preferring the array form.
     */
    private void setReceiveNull() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
    }



    @Override
    public boolean hasPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(permissions[i])) {

                } else {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Requests only the permissions still missing, under code 1004, which
     * onRequestPermissionsResult filters on. Below API 23 it does nothing.
     */
    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionsList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(permissions[i])) {

                } else {
                    permissionsList.add(permissions[i]);
                }
            }
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1004);
            }
        }
    }

    /**
     * 权限申请回调处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1004) return;
        // An empty result array, as when the request is interrupted, counts as denied. Any single
        // non-granted entry also denies.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        // The pending choice is read and reset before acting, so a later permission result cannot
        // replay it.
        int choice = pendingChoice;
        pendingChoice = -1;
        // On denial the page receives null. On grant the parked camera or gallery action is
        // resumed.
        if (!granted) {
            setReceiveNull();
        } else if (choice == 0) {
            takePicture();
        } else if (choice == 1) {
            openImageChooserActivity();
        }
    }


    @Override
    public void onLick(View view) {
        int i = view.getId();
        if (i == R.id.id_title_menu) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听退出键
        // Back first steps back in the WebView's history. Only when there is none does the key
        // fall through and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (wvb_web.canGoBack()){
                wvb_web.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
