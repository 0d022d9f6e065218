package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.net.Uri;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

/**
 * Plays a video attachment of the server (the "filePath" extra); a path without a scheme is a
 * path of the server, resolved like the other attachments with PicassoHelper.imgPath.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_player)
public class VideoShowActivity extends VideoPlayerActivity {

    @Override
    protected Uri video() {
        String filePath = getIntent().getStringExtra("filePath");
        return StringUtil.isEmpty(filePath) ? null : Uri.parse(PicassoHelper.imgPath(filePath));
    }
}
