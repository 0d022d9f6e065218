/*
 * Shows a web page or an HTML fragment in a WebView and lets page file inputs take a photo or pick
 * an image. initView reads the intent extras and configures the WebView. It exposes this activity
 * to page scripts as "main" and installs a chrome client that tracks load progress and intercepts
 * file requests. A file request stores the page's callback in uploadMessage or
 * uploadMessageAboveL, then opens a bottom dialog. The chosen action starts the camera or a
 * picker, and onActivityResult hands the result back through the stored callback. Back presses
 * walk the WebView history before leaving the activity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.Manifest;
import android.app.Activity;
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
import android.webkit.JavascriptInterface;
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.view.BottomDialog;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用公共的webview的界面
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_web_view)
public class NewWebViewActivity extends BaseActivity{

    @Id(R.id.progressBar1)
    private ProgressBar progressBar1;

    @Id(R.id.wvb_web)
    private WebView wvb_web;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Id(R.id.id_title) private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu) private ImageView ivw_left;

    private BottomDialog bottomDialog;
    private File cameraFile;
    private String imagePath;
    /**
     * Dialog entries; their indices 0, 1 and 2 are the positions switched on in showBottomDialog,
     * so reordering this array changes which action each entry triggers.
     */
    String bottomTitles[] = {"拍照", "选择图片", "取消"};

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        id_head_bg.setVisibility(View.GONE);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is configured or loaded, and no chrome client is installed, so
        // file inputs and the progress bar stay inactive.
        if(bundle!=null) {
            String title = bundle.getString("title");
            String url = bundle.getString("url");
            String type = bundle.getString("type");
            String content = bundle.getString("content");

            if(!StringUtil.isEmpty(title)) {
                tvw_title.setText(title);
            }

            wvb_web.setWebViewClient(webViewClient);
            WebSettings settings = wvb_web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            //support zoom
            settings.setBuiltInZoomControls(true);
            // Page scripts can call the @JavascriptInterface methods of this activity, onFinish
            // and goIndexActivity, through the object named "main".
            wvb_web.addJavascriptInterface(this, "main");
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // Type "1" renders content as HTML wrapped in a size-13 font tag; any other or missing
            // type loads url instead.
            if(!StringUtil.isEmpty(type) && "1".equals(type)) {
                String string = "<font size='13'>" + content + "</font>";
                wvb_web.loadData(HTMLDecoder.decode(string), "text/html;charset=UTF-8", "utf-8");
            }else {
                String token = getToken();
                if(!StringUtil.isEmpty(token)) {
                    // The token is appended as a query parameter: "page" becomes
                    // "page?Access-Token=abc", while "page?id=1" becomes
                    // "page?id=1&Access-Token=abc".
                    if(url.contains("?")) {
                        url = url + "&Access-Token=" + token;
                    }else {
                        url = url + "?Access-Token=" + token;
                    }
                }

                // The token is also sent as headers, with Access-Token-Type "1", on this first
                // request only; the headers are built even when the token is empty.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Access-Token", token);
                extraHeaders.put("Access-Token-Type", "1");
                wvb_web.loadUrl(url,extraHeaders);
            }

            wvb_web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar hides; any lower value shows it again, so it reappears for
                    // every new page load, including links followed later.
                    if (newProgress == 100) {
                        progressBar1.setVisibility(View.GONE);
                    } else {
                        progressBar1.setVisibility(View.VISIBLE);
                        progressBar1.setProgress(newProgress);
                    }
                }

                // The single-Uri openFileChooser overloads are not part of the public
                // WebChromeClient API; older WebView versions look them up by signature, while
                // newer ones call onShowFileChooser below. The accept type and capture hints are
                // ignored.
                public void openFileChooser(ValueCallback<Uri> valueCallback){
                    uploadMessage = valueCallback;
                    showBottomDialog();
                }

                public void openFileChooser(ValueCallback<Uri> valueCallback,String accept_type,String capture){
                    uploadMessage = valueCallback;
                    showBottomDialog();
                }


                @Override
                public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // Returning true means this activity owns the callback and must later deliver
                    // a value to it, null included, through onActivityResult or setReceiveNull.
                    uploadMessageAboveL = filePathCallback;
                    showBottomDialog();

                    return true;
                }

            });
        }
    }

    /**
     * Called from page script as main.onFinish() and closes this page.
     */
    @JavascriptInterface
    public void onFinish() {
        finish();
    }

    /**
     * Opens MainActivity with no extras, then closes this page.
     */
    @JavascriptInterface
    public void goIndexActivity(){
        getToActivity(MainActivity.class, null);
        finish();
    }

    /**
     * Set by onShowFileChooser and cleared once onActivityResultAboveL delivers a picker result.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private void showBottomDialog() {
        List<String> listData = Arrays.asList(bottomTitles);
        bottomDialog = BottomDialog.Builder(this)
                // 设置数据
                .setListData(listData)
                // 是否可以取消
                .setCancelable(false)
                .setOnItemClickListener(position -> {
                    // When permissions are missing, the request is started but the pending
                    // callback receives null at once. The page's chooser therefore ends empty, and
                    // the user must start the upload again after granting.
                    // onRequestPermissionsResult does not resume the action.
                    switch (position) {
                        case 0:
                            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            if(hasPersimmions(permissions)) {
                                takePicture();
                            }else {
                                getPersimmions(permissions);
                                setReceiveNull();
                            }
                            break;
                        case 1:
                            String[] permissions1 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if(hasPersimmions(permissions1)) {
                                openImageChooserActivity();
                            }else {
                                getPersimmions(permissions1);
                                setReceiveNull();
                            }
                            break;
                        case 2:
                            setReceiveNull();
                            break;
                    }
                    // The dialog is closed after any position, including ones outside 0 to 2.
                    bottomDialog.cancel();
                })
                // 创建Dialog
                .build()
                // 显示
                .shown();
    }

    //拍照
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes into an "lx" folder at the external storage root, named "web" plus the
        // current millisecond count plus ".jpg".
        imagePath = Environment.getExternalStorageDirectory() + "/lx/";
        // 存储照片文件
        String fileName = "web" + System.currentTimeMillis() + ".jpg";
        cameraFile = new File(imagePath, fileName);
        // A file that does not exist yet gets its parent folders created; an existing one is
        // deleted so the camera writes a fresh file.
        if (!cameraFile.exists()) {
            cameraFile.getParentFile().mkdirs();
        }else {
            cameraFile.delete();
        }
        // Below API 24 a file URI is passed directly. From 24 on, sharing file URIs with another
        // app throws FileUriExposedException, so the path is registered in MediaStore and the
        // resulting content URI is passed instead.
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra("output", Uri.fromFile(cameraFile));
        }else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The photo is read back from cameraFile in onActivityResult, not from the returned
        // intent.
        startActivityForResult(intent, TAKE_PHOTO);
    }

    //打开图片本地选择器
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*,video/*");
        // The picker's result returns to onActivityResult under IMAGE_OPEN.
        startActivityForResult(i, IMAGE_OPEN);
    }

    /**
     * The pending single-file callback is held until onActivityResult or setReceiveNull delivers
     * to it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * These request codes tell camera and picker results apart in onActivityResult.
     */
    private final int TAKE_PHOTO = 1;
    private final int IMAGE_OPEN = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with a pending callback are delivered here; cancelled or failed
        // results reach the last branch and deliver null.
        if(requestCode == IMAGE_OPEN && resultCode == RESULT_OK) {
            if(uploadMessage == null && uploadMessageAboveL == null)  return;
            // This is the picker's URI, or null when no intent came back; it is used only for the
            // single-Uri callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if(uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }else if(uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            if(uploadMessage == null && uploadMessageAboveL == null)  return;
            // The callback receives a file URI for cameraFile even on API 24 and later, where the
            // camera was given a content URI; both refer to the same file.
            Uri result = Uri.fromFile(cameraFile);
            if(uploadMessageAboveL != null) {
                // 将图片地址放到数组中
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            }else if(uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }else {
            setReceiveNull();
        }

    }

    /**
     * When several items are picked, ClipData supplies each URI, but a non-null data string
     * replaces that array with one element. For example, two clip items plus a data string yield a
     * single URI. The callback receives null when the result is not OK or the intent is null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != IMAGE_OPEN || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Tells the page that no file was chosen, preferring the array callback when both are set.
     */
    private void setReceiveNull() {
        if(uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }else if(uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
    }

    /**
     * Every link is loaded in this same WebView instead of an external browser; the token headers
     * from initView are not sent again.
     */
    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    public void initPresenterComple() {

    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. Otherwise it returns
     * true only when every listed permission is granted, and an empty array also gives true.
     */
    @Override
    public boolean hasPersimmions(String[] requestPersimmions) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < requestPersimmions.length; i++) {
                int checkPermission = checkSelfPermission(requestPersimmions[i]);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Requests only the permissions not yet granted, under code 1004; nothing is requested below
     * API 23 or when all are already granted.
     */
    public void getPersimmions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> allowPersimmions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                int checkPermission = checkSelfPermission(permissions[i]);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    allowPersimmions.add(permissions[i]);
                }
            }

            if (allowPersimmions.size() > 0) {
                requestPermissions(allowPersimmions.toArray(new String[allowPersimmions.size()]), 1004);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The title menu button closes the page.
     */
    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when none remains does default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && wvb_web.canGoBack()) {
            wvb_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
