package com.cn.zendalio.cyberway11.classes.genneral.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Base of the fragments: like BaseActivity, the @Layout (under its @Head) becomes the view, the
 * @Id views are injected and the @Click ones routed, then initPresenterComple() and initView().
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = BaseActivity.createView(this, inflater, container);
        if (view != null) {
            BaseActivity.inject(this, BaseFragment.class, view);
        }
        initPresenterComple();
        initView();
        return view;
    }

    public abstract void initPresenterComple();

    public abstract void initView();

    public void onLick(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnclickListener() {
    }

    public void getToActivity(Class<? extends BaseActivity> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public UserInfoBean loadUserInfo() {
        return SharedPrefrenceUtil.getUserInfo();
    }

    /**
     * The menu of the server, cached as JSON under "sp_menu_key".
     */
    public ArrayList<Menu> loadMenuList() {
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_menu_key");
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Menu>>() {
        }.getType());
    }
}
