/*
 * List adapter that renders workers as rows showing name and skill level, with phone, chat and add
 * icons whose taps act on the hosting AddPersonActivity. The add icon keeps the selection as a
 * JSON array of workers in shared preferences under spSelectWorkerData. It rejects workers whose
 * id is already selected, and, when nothing is selected yet, workers already present in the
 * sp_add_person records. The chat icon opens a chat screen at once when the messaging client has a
 * logged-in user; otherwise it first logs in with the current user's talk credentials. The Context
 * passed in must be an AddPersonActivity, because the click handlers cast it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean.Worker;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

public class AddPersonAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The caller's list is held by reference, not copied; getCount treats a null or empty list as
     * zero rows.
     */
    private ArrayList<Worker> list;
    /**
     * Optional observer, given the tapped view and the row position after a worker is written into
     * the stored selection.
     */
    private ShopOnClickListtener mShopOnClickListtener;

    public AddPersonAdapter(Context context, ArrayList<Worker> types) {
        this.mInflater = LayoutInflater.from(context);
        this.list = types;
        this.context = context;
    }


    public int getCount() {
        if (null != list && list.size() > 0)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: child views are looked up once on inflate and cached in the row's
        // tag, so a reused row skips findViewById.
        MyView ec = null;
        if (convertView == null) {
            ec = new MyView();
            convertView = mInflater.inflate(R.layout.list_addperson_item, null);
            ec.type_name = (TextView) convertView.findViewById(R.id.typeName);
            ec.type_level = (TextView) convertView.findViewById(R.id.type_level);
            ec.phone_iv = (ImageView) convertView.findViewById(R.id.phone_iv);
            ec.chat_iv = (ImageView) convertView.findViewById(R.id.chat_iv);
            ec.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
            convertView.setTag(ec);
        } else
            ec = (MyView) convertView.getTag();
        // Captured as final so the handlers below act on this row's worker; they are set again on
        // every bind because a recycled row would otherwise keep the previous worker's handlers.
        final Worker type = list.get(position);
        ec.type_name.setText(type.getName());
        ec.type_level.setText("技术等级:" + type.getSkillLevel());
        if (!StringUtil.isEmpty(type.getTalkId())) {//有聊天id时，才显示聊天图片
            ec.chat_iv.setVisibility(View.VISIBLE);
        } else {
            ec.chat_iv.setVisibility(View.GONE);
        }
        ec.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no mobile number only a toast is shown; otherwise the call request goes
                // through the hosting activity.
                if (!StringUtil.isEmpty(type.getMobileTel())) {
                    CallPhoneManage.getInstance().requestSinglePression((AddPersonActivity) context, type.getMobileTel());
                } else {
                    ToastUtil.show(context, "暂无电话");
                }
            }
        });
        ec.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null own-user info means the messaging client is logged in, so the chat
                // opens at once; otherwise login runs first and the chat opens from its success
                // callback. If the activity returns no user info, the tap does nothing.
                if (JMessageClient.getMyInfo() != null) {
                    chat(type);
                } else {
                    UserInfoBean userInfoBean = ((AddPersonActivity) context).loadUserInfo();
                    if (userInfoBean != null)
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), type);
                }
            }
        });
        ec.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records whether the tap already added or blocked this worker; only the
                // no-selection branch below reads it.
                boolean isAdd = false;
                // The current selection as a JSON array of workers; whether this string is empty
                // decides which branch runs.
                String spSelectWorkerData = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
                if (!StringUtil.isEmpty(spSelectWorkerData)) {
                    Type collectionType = new TypeToken<ArrayList<Worker>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<Worker> workerBeens = gson.fromJson(spSelectWorkerData, collectionType);
                    // For a non-empty stored list: skip the worker if its id is already there.
                    // Otherwise prepend it at index 0, pass the list through the activity's
                    // getPersonProgress, and store the list that call returns rather than the
                    // prepended one.
                    if (null != workerBeens && workerBeens.size() > 0) {
                        if (!checkRecordIsExist(workerBeens, type)) {
                            workerBeens.add(0, type);
                            ArrayList<Worker> addPeople = ((AddPersonActivity) context).getPersonProgress(workerBeens);
                            isAdd = true;
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", IPresenter.gson.toJson(addPeople));
                            if (mShopOnClickListtener != null)
                                mShopOnClickListtener.add(v, position);
                        } else
                            ToastUtil.show(context, "该技工已在增员列表中");
                    } else {
                        // The stored text parsed to null or an empty list, so a fresh selection
                        // holding only this worker is written.
                        Gson gson0 = new Gson();
                        ArrayList<Worker> worker = new ArrayList<Worker>();
                        worker.add(type);
                        isAdd = true;
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", gson0.toJson(worker));
                        if (mShopOnClickListtener != null)
                            mShopOnClickListtener.add(v, position);
                    }
                } else {
                    // Nothing is selected yet, so the sp_add_person records are checked so that a
                    // worker whose id equals a record's workerId is not added again. Example: the
                    // records hold workerId "7" and the tapped worker's id is "7", so the toast
                    // shows and isAdd becomes true.
                    String sp_add_person = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_add_person");
                    if (!StringUtil.isEmpty(sp_add_person)) {
                        Type collectionType = new TypeToken<ArrayList<WordOrderDetail.AddPerson>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<WordOrderDetail.AddPerson> addPeople = gson.fromJson(sp_add_person, collectionType);
                        if (null != addPeople && addPeople.size() > 0) {
                            for (int i = 0; i < addPeople.size(); i++) {
                                if (addPeople.get(i).getWorkerId().equals(type.getId())) {
                                    // Here isAdd means blocked; the loop does not stop at a match,
                                    // so every matching record shows the toast again.
                                    isAdd = true;
                                    ToastUtil.show(context, "不能重复增员相同维修工");
                                }
                            }
                        }
                    }

                    // Reached when no record matched; the selection is written as a one-element
                    // list.
                    if (!isAdd) {
                        Gson gson0 = new Gson();
                        ArrayList<Worker> worker = new ArrayList<Worker>();
                        worker.add(type);
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", gson0.toJson(worker));
                        if (mShopOnClickListtener != null)
                            mShopOnClickListtener.add(v, position);
                    }
                }
                // Re-reads the stored selection after whichever branch ran and passes its size to
                // the activity's counter. The counter is updated only when the stored text parses
                // to a list.
                String info = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWorkerData");
                Type collectionType = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<AddPersonBean.Worker> workerBean = gson.fromJson(info, collectionType);
                if (null != workerBean)
                    ((AddPersonActivity) context).updatePersonNum(workerBean.size());
            }
        });
        return convertView;
    }

    /**
     * Linear scan that compares ids with equals and stops at the first match. Example: stored ids
     * ["3", "5"] and a worker with id "5" give true after two checks. Stored ids must be non-null,
     * since equals is called on them.
     */
    public boolean checkRecordIsExist(ArrayList<Worker> workerBeens, Worker worker) {
        boolean idExist = false;
        for (int i = 0; i < workerBeens.size(); i++) {
            if (workerBeens.get(i).getId().equals(worker.getId())) {
                idExist = true;
                break;
            }
        }
        return idExist;
    }

    /**
     * Implemented by the host to react after a worker is added; it receives the tapped icon and
     * the row position.
     */
    public interface ShopOnClickListtener {
        void add(View v, int position);
    }

    public ShopOnClickListtener getShopOnClickListtener() {
        return mShopOnClickListtener;
    }

    public void setShopOnClickListtener(ShopOnClickListtener mShopOnClickListtener) {
        this.mShopOnClickListtener = mShopOnClickListtener;
    }

    /**
     * Holder for a row's child views, kept in the row's tag.
     */
    private class MyView {
        private TextView type_name;
        private TextView type_level;
        private ImageView phone_iv;
        private ImageView chat_iv;
        private ImageView add_iv;
    }

    /**
     * Logs in to the messaging service asynchronously, and only status 0 continues. On success it
     * caches the password and avatar path, makes sure a local user record exists, then opens the
     * chat with the worker. Any other status leaves the tap with no effect.
     */
    public void loginJGIM(final String talkId, final String password, final Worker worker) {
        JMessageClient.login(talkId, password, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    // With no avatar file the cached path is set to null, so no earlier path stays
                    // cached.
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // A local record per user name and app key is created only when missing, so
                    // repeated logins do not add duplicates.
                    UserEntry userEntry = UserEntry.getUser(userName, appKey);
                    if (userEntry == null) {
                        UserEntry newUser = new UserEntry(userName, appKey);
                        newUser.save();
                    }
                    chat(worker);
                }
            }
        });
    }

    /**
     * 开启聊天界面
     */
    private void chat(Worker worker) {
        // Started through the application-wide context rather than the adapter's context; the
        // extras name the chat target and the conversation title.
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        //传到聊天界面用户name跟appkey
        bundle.putString("targetId", worker.getTalkId());
        bundle.putString("targetAppKey", worker.getTalkAppKey());
        //聊天界面用来显示聊天对象的名字
        bundle.putString("conv_title", worker.getName());
        intent.putExtras(bundle);
        MApplication.mContext.startActivity(intent);
    }
}
