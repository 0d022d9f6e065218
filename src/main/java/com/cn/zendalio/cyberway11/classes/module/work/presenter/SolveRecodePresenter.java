/*
 * Builds, inside a caller-supplied LinearLayout, one inflated row per handling record of a
 * problem, filling in name, start and end time, description and a result label, and attaching a
 * grid of attachment thumbnails when the record has any. initSolveRecodeList drives the work: it
 * clears the container, then for each record calls getResult for the label and addImage for the
 * grid. Tapping a thumbnail opens a full-screen preview of that record's images at the tapped
 * position, which requires the stored Context to be a SolveRecodeActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SolveRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISolveRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISolveRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SolveRecodePresenter extends BasePresenterCompl implements ISolveRecodePresenter {

    private ISolveRecodeView iSolveRecodeView;

    private Context context;

    /**
     * Container that receives the rows; it is cleared on every initSolveRecodeList call, so it
     * should hold nothing else.
     */
    private LinearLayout content;

    public SolveRecodePresenter(Context context,ISolveRecodeView iSolveRecodeView,
                                LinearLayout content){

        this.content=content;

        this.context=context;

        this.iSolveRecodeView=iSolveRecodeView;
    }


    @Override
    public void showErrorMsg(int httpId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public void initSolveRecodeList(List<CruiseProblemDetailBean.SolveList> solveList){
        // Clearing first makes a second call replace the rows instead of appending a duplicate
        // set; an empty list leaves the container empty.
        content.removeAllViews();
        for(int i=0;i<solveList.size();i++){
            // Each record gets its own freshly inflated row, so the widgets found below belong
            // only to this record.
            View view=LayoutInflater.from(context).inflate(R.layout.solve_recode_item,null);
            TextView tvName= (TextView) view.findViewById(R.id.tv_name);
            TextView tvStartTime= (TextView) view.findViewById(R.id.tv_start_time);
            TextView tvEndTime= (TextView) view.findViewById(R.id.tv_end_time);
            TextView tvDesc= (TextView) view.findViewById(R.id.tv_desc);
            TextView tvResult= (TextView) view.findViewById(R.id.tv_result);
            MyGridView gridView=(MyGridView)view.findViewById(R.id.gridview);


            CruiseProblemDetailBean.SolveList solveListBean=solveList.get(i);

            tvName.setText(solveListBean.getSolvePerson());
            tvStartTime.setText(solveListBean.getSolveStartTime());
            tvEndTime.setText(solveListBean.getSolveEndTime());
            tvDesc.setText(solveListBean.getSolveDescription());
            tvResult.setText(getResult(solveListBean.getSolveResult()));

            // A record with null or empty attachments has its grid set to GONE, so the row takes
            // no space for it.
            if(solveListBean.getAttachments()!=null&&solveListBean.getAttachments().size()>0){
                gridView.setVisibility(View.VISIBLE);
                if(solveListBean.getAttachments()!=null&&solveListBean.getAttachments().size()>0){
                    ArrayList<String> stringArrayList=new ArrayList<>();

                    for (int j=0;j<solveListBean.getAttachments().size();j++){

                        // Each attachment entry is passed through PicassoHelper.imgPath, and the
                        // grid and the preview both use the resulting list in the same order.
                        stringArrayList.add(PicassoHelper.imgPath(solveListBean.getAttachments().get(j)));

                    }
                    addImage(gridView,stringArrayList);
                }
            }else {
                gridView.setVisibility(View.GONE);
            }

            content.addView(view);

        }
    }

    /**
     * Binds an ImageAdapter over the given paths and, on tap, starts PhotoPreview with the full
     * list and the tapped position, so tapping the third thumbnail opens the preview at index 2.
     * The cast of context means this only works when the presenter was built with a
     * SolveRecodeActivity.
     */
    public void addImage(final GridView gridView, final ArrayList<String> stringArrayList){

        gridView.setAdapter(new ImageAdapter(context,stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((SolveRecodeActivity)context);
            }
        });
    }


    /**
     * Maps the solve result code to a display label: 0, 1 and 2 each have a fixed string, and any
     * other value, including negatives, yields an empty string.
     */
    private String getResult(int result){
        switch (result){
            case 0:
                return "未开始";
            case 1:
                return "处理完成";
            case 2:
                return "未解决";
            default:
                return "";
        }
    }
}
