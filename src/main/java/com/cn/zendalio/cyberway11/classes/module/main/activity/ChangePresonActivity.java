/*
 * Replaces the repair worker (type "0") or the acceptor (type "1") on the record whose "id" comes
 * in the extras. Tapping ll_name opens a picker for the chosen role, and onActivityResult stores
 * the picked person's id in preId and shows the name. submit checks that someone was picked and
 * that a reason was entered, then asks the presenter to make the change. The view callbacks show
 * errors and a progress dialog, broadcast "refresh_workerDetail" and close the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChangePresonView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ChangePresonPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChangePresonPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_change_preson)
public class ChangePresonActivity extends BaseActivity implements IChangePresonView {

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;
    @Id(R.id.ll_name)
    @Click
    private LinearLayout ll_name;

    private IChangePresonPresenter iChangePresonPresenter;
    /**
     * Id of the record being changed; it is passed to the worker picker as "formId" and to the
     * presenter.
     */
    private String id;
    /**
     * Id of the newly picked person; it stays null until a picker returns a matching result.
     */
    private String preId;
    private String type;//0:维修工;1:验收人

    /**
     * The titles are set here from type; any other value leaves the layout's texts as they are.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
        iChangePresonPresenter = new ChangePresonPresenter(this);
        if ("0".equals(type)) {
            id_title.setText("更换维修工");
            tv_title.setText("维修工");
        } else if ("1".equals(type)) {
            id_title.setText("更换验收人");
            tv_title.setText("验收人");
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The dialog only opens when isShow is true, while onRequestEnd always cancels it.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(ChangePresonActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_name:
                // Only the worker picker gets the record id; the checker picker is started with no
                // extras.
                if ("0".equals(type)) {
                    Intent intent = new Intent(this, SelectWorkerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", id);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                } else if ("1".equals(type)) {
                    Intent intent = new Intent(this, CheckerActivity.class);
                    startActivityForResult(intent, 100);
                }

                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The missing-selection message depends on the role; a reason is still required after this
        // check.
        if (StringUtil.isEmpty(preId)) {
            if ("0".equals(type)) {
                showErroeMsg("请选择维修工");
                return;
            } else if ("1".equals(type)) {
                showErroeMsg("请选择验收人");
                return;
            }

        }

        // The reason is trimmed, so input made only of spaces counts as empty.
        if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            showErroeMsg("请输入更换原因");
            return;
        }

        if ("0".equals(type)) {
            iChangePresonPresenter.changWorker(id, preId, edt_content.getText().toString().trim());
        } else if ("1".equals(type)) {
            iChangePresonPresenter.changChecker(id, preId, edt_content.getText().toString().trim());
        }
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        // Receivers registered for this action get the signal to refresh.
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes must both match, 101/101 for a worker and 100/100 for an
        // acceptor; any other result, such as a cancel, leaves preId and the name unchanged.
        if (requestCode == 101 && resultCode == 101) {
            preId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tv_name.setText(name);
        } else if (requestCode == 100 && resultCode == 100) {
            preId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tv_name.setText(name);
        }
    }
}
