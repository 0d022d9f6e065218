/*
 * Builds the personal-center screen and refreshes it on every resume. It rebuilds the menu rows
 * from the "APP_USER" menu, fills the avatar, name and department from the cached person info, and
 * pushes the unread chat count into the row tagged as the messages entry. Each row carries its
 * node code as a tag and has a click listener that opens a screen, opens an H5 page with a title
 * and URL, or enters chat, logging in to JMessageClient first when no user is signed in. Taps on
 * the profile row go to the presenter. The dialog field is shared between showMessage and its
 * cancel listener.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CircleImageView;
import com.cn.zendalio.cyberway11.classes.genneral.view.NumImageView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ModifyPassowdActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SettingActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.iView.IPersonalCenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.PersonalCenterPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IPersonalCenterPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_me)
public class PersonalCenterFragment extends BaseFragment implements IPersonalCenter {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Container whose children are the inflated menu rows; loadMenu replaces them and
     * updateMessageNum scans them.
     */
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Click
    @Id(R.id.ll_person_info)
    private LinearLayout ll_person_info;

    @Id(R.id.headImage)
    private CircleImageView headImage;

    @Id(R.id.name)
    private TextView name;
    @Id(R.id.job)
    private TextView job;

    private IPersonalCenterPresenter iPersonalCenterPresenter;

    /**
     * Created lazily by showMessage and reused while it exists; the cancel listener sets it back
     * to null, so the next showMessage builds a new one.
     */
    private Dialog dialog;

    @Override
    public void initPresenterComple() {
        iPersonalCenterPresenter = new PersonalCenterPresenter(getActivity(), this);
    }

    /**
     * Set in initView and used by loadMenu, so loadMenu would fail with a null inflater if
     * onResume ran before initView.
     */
    LayoutInflater inflater;

    @Override
    public void initView() {
        id_title.setText("我的");
        id_title_menu.setVisibility(View.GONE);
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadMenu must run before updateMessageNum, because the badge lookup matches on the tags
        // that loadMenu sets on the freshly inflated rows.
        loadMenu();
        initData();
        updateMessageNum(JMessageClient.getAllUnReadMsgCount());
    }

    private void initData() {
        // When no person info is cached, nothing here changes and the views keep what they last
        // showed.
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        if (personInfo != null) {
            // The stored picture path is appended to AppConfig.baseURL to form the full URL, and
            // pic_head is the fallback image.
            PicassoHelper.load(getActivity(), AppConfig.baseURL + personInfo.getUserPic(), headImage,
                    R.drawable.pic_head);
            name.setText(personInfo.getName());
            // Also copies the display name to the chat account's nickname, in the background.
            updateInfo(personInfo.getName());
            job.setText(personInfo.getDeptName());
        }
    }

    @Override
    public void onLick(View view) {
        // Every tap on a view marked @Click, such as the profile row, is passed unchanged to the
        // presenter.
        iPersonalCenterPresenter.onClick(view);
    }

    @Override
    public void showMessage() {
        if (dialog == null) {
            dialog = DialogUtil.showForceUpdateCustomDialog(getActivity(), "温馨提示", "正在建设中", "确定", cancelClickListener);
        }
        showDialog(dialog);
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Cancels and drops the dialog reference only if it is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    public void showDialog(Dialog dialog) {
        // Skips a null dialog or one that is already on screen, so repeated calls never stack the
        // same dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void loadMenu() {
        ArrayList<Menu> menuList = loadMenuList();
        // With no menus loaded, it returns early and leaves the existing rows in place.
        if (menuList == null || menuList.size() <= 0) return;
        for (int i = 0; i < menuList.size(); i++) {
            if ("APP_USER".equals(menuList.get(i).getCode())) {
                ArrayList<Menu.Node> nodes = menuList.get(i).getNodes();
                // An APP_USER menu without nodes is skipped and does not clear the rows; each
                // APP_USER menu that has nodes clears and replaces them, so the last one processed
                // wins.
                if (nodes == null || nodes.size() <= 0) continue;
                ll_content.setVisibility(View.VISIBLE);
                ll_content.removeAllViews();
                for (int j = 0; j < nodes.size(); j++) {
                    // The messages entry is left out of this list.
                    if ("maintenance_user_entry_mymassage".equals(nodes.get(j).getCode())) {
                        continue;
                    }
                    View v = inflater.inflate(R.layout.activity_me_dysc_menu_item, null);
                    LinearLayout ll = v.findViewById(jiguang.chat.R.id.ll);
                    TextView tv = v.findViewById(R.id.tv);
                    NumImageView iv = v.findViewById(jiguang.chat.R.id.iv);
                    tv.setText(nodes.get(j).getText());
                    PicassoHelper.load(getActivity(), nodes.get(j).getIcon(), iv,R.drawable.defualt);
                    // The code becomes the row's tag, which updateMessageNum matches on, and it
                    // picks the action the row performs when tapped.
                    setListenerAndIcon(ll, nodes.get(j).getCode());
                    ll_content.addView(v);
                }
                // Applies the unread count again right after the rows are rebuilt.
                updateMessageNum(JMessageClient.getAllUnReadMsgCount());
            }
        }
    }

    /**
     * Stops at the first row whose tag equals the messages code and sets its badge to the count;
     * untagged rows are skipped, and nothing changes when no row matches.
     */
    private void updateMessageNum(int count) {

        if (ll_content != null) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                View itemView = ll_content.getChildAt(i);
                LinearLayout ll = (LinearLayout) itemView.findViewById(jiguang.chat.R.id.ll);
                Object o = ll.getTag();
                if (o != null && "maintenance_user_entry_mymassage".equals(ll.getTag().toString())) {
                    NumImageView iv = ll.findViewById(jiguang.chat.R.id.iv);
                    if (iv != null) {
                        iv.setNum(count);
                    }
                    break;
                }
            }
        }
    }

    public void setListenerAndIcon(LinearLayout ll, final String action) {
        // action is final so the listener can capture it; codes not listed below do nothing when
        // tapped.
        ll.setTag(action);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("maintenance_user_entry_modifyPassword".equals(action)) {//修改密码
                    getToActivity(ModifyPassowdActivity.class, null);
                } else if ("maintenance_user_entry_question".equals(action)) {//常见问题
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "常见问题");
                    // Each H5 entry passes a fixed page path, appended to AppConfig.baseURL, as
                    // "url", and its label as "titleName".
                    bundle.putString("url", AppConfig.baseURL + "/comm/h5/about?doc=question");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_user_entry_setting".equals(action)) {//设置
                    getToActivity(SettingActivity.class, null);
                } else if ("maintenance_user_entry_about".equals(action)) {//关于APP
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "关于APP");
                    bundle.putString("url", AppConfig.baseURL + "/comm/h5/about?doc=staff");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_user_entry_share".equals(action)) {//分享应用
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "分享应用");
                    bundle.putString("url", AppConfig.baseURL + "/appPromotion/download/mypromotion");
                    getToActivity(H5Activity.class, bundle);
                } else if ("maintenance_user_entry_mymassage".equals(action)) {//我的消息
                    // An existing JMessageClient session goes straight to chat; otherwise it logs
                    // in with the talk id and password from MainActivity's user info, a cast that
                    // requires this fragment to be hosted by MainActivity.
                    if (JMessageClient.getMyInfo() != null) {
                        chat();
                    } else {
                        UserInfoBean userInfoBean = ((MainActivity) getActivity()).loadUserInfo();
                        if (userInfoBean != null) {
                            // When no user info is available, the tap has no effect.
                            loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                        }
                    }
                }
            }
        });
    }

    /**
     * Only result code 0 is handled. It caches the password and avatar path (null when there is no
     * avatar file), makes sure one local UserEntry exists for the user name and app key without
     * adding a duplicate, then opens chat; other codes are ignored.
     */
    public void loginJGIM(final String userName, final String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (null == user) {
                        user = new UserEntry(userName, appKey);
                        user.save();
                    }
                    chat();
                }
            }
        });
    }

    private void chat() {
        // Opens the chat library's own MainActivity, not the app's MainActivity.
        Intent intent = new Intent(getActivity(), jiguang.chat.activity.MainActivity.class);
        getActivity().startActivity(intent);
    }

    private void updateInfo(final String name) {
        // Runs on a worker thread from ThreadUtil. It skips an empty name or a missing chat
        // session, ignores the update result, and catches any exception so that it is only
        // printed.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StringUtil.isEmpty(name)) {
                        final UserInfo myInfo = JMessageClient.getMyInfo();
                        if (myInfo != null) {
                            myInfo.setNickname(name);
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
