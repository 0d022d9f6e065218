/*
 * Shows the workers of one group, passed in the "info" argument, in a list, and plays an "add"
 * animation when the adapter reports a tap. The adapter calls add with the tapped view. add
 * measures that view, the host activity's bottom icon and its main layout in window coordinates.
 * It then flies a temporary icon along a curve from the view to the bottom icon inside the main
 * layout, and afterwards pulses the bottom icon. The host activity must be AddPersonActivity,
 * because add casts to it to reach those two views.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.view.BezierTypeEvaluator;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Layout(R.layout.fragment_ld)
public class AddPersonFragment extends BaseFragment  implements AddPersonAdapter.ShopOnClickListtener {
    /**
     * Starts empty, so the adapter still gets a list when the argument carries no bean.
     */
    private ArrayList<AddPersonBean.Worker> list = new ArrayList<>();

    private AddPersonAdapter adapter;
    private AddPersonBean addPersonBean;

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // getArguments is used without a null check, so the fragment must be created with
        // arguments; a missing "info" entry leaves the bean null and the list empty.
        addPersonBean = (AddPersonBean) getArguments().getSerializable("info");
        if(addPersonBean!=null){
            list = addPersonBean.getWorkerList();
        }
        adapter = new AddPersonAdapter(getActivity(),list);
        lvw_list.setAdapter(adapter);
        // Registering this fragment lets the adapter call add for a tapped row.
        adapter.setShopOnClickListtener(AddPersonFragment.this);
    }

    @Override
    public void add(View view, int position) {
            // ints, ftFaceZoneOffset and tvContent receive the window x and y of the tapped view,
            // the main layout and the bottom icon.
            int[] ints = new int[2];
            int[] ftFaceZoneOffset = new int[2];
            int[] tvContent = new int[2];

            view.getLocationInWindow(ints);
            ((AddPersonActivity)getActivity()).bottom_iv.getLocationInWindow(tvContent);
            ((AddPersonActivity)getActivity()).main_layout.getLocationInWindow(ftFaceZoneOffset);

            // 开始点的坐标
            PointF pInt = new PointF();
            // Subtracting the main layout's window offset turns window coordinates into that
            // layout's own coordinates, which setX and setY use for its children. For a view at
            // window (300, 900) and the layout at (0, 75), the start is (300, 825) before the y
            // shift.
            pInt.x = ints[0] - ftFaceZoneOffset[0];
            // y is then moved up by 51 dp converted to pixels.
            pInt.y = ints[1]- ftFaceZoneOffset[1]-ScreenUtils.dp2px(51);
            // 结束点的坐标 + 减去相对父布局的偏移量
           final  PointF pEnd = new PointF();
            pEnd.x = tvContent[0] - ftFaceZoneOffset[0];
            pEnd.y = tvContent[1] - ftFaceZoneOffset[1];
            // 控制点的坐标
            PointF pControl = new PointF();
            // The control point takes the end's x and the start's y, so the path bends from the
            // start's row toward the end's column.
            pControl.x = pEnd.x ;
            pControl.y = pInt.y;
            // A new icon view is added to the main layout on each tap, so several can be in flight
            // at once.
            final ImageView imageView = new ImageView(getActivity());
            ((AddPersonActivity)getActivity()).main_layout.addView(imageView);
            imageView.setImageResource(R.drawable.btn_add_normal);

            /** 这里设置imageView的宽高等属性*/
            imageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            imageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            imageView.setVisibility(View.VISIBLE);
            // Placing the icon at the start point first means it does not show at the layout's
            // origin before the first animation frame.
            imageView.setX(pInt.x);
            imageView.setY(pInt.y);

            /** 动画实现*/
            ValueAnimator valueAnimator = ValueAnimator.ofObject(
                    new BezierTypeEvaluator(pControl), pInt, pEnd);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 实时更新imageView的位置
                    PointF currentPoint = (PointF) animation.getAnimatedValue();
                    imageView.setX(currentPoint.x);
                    imageView.setY(currentPoint.y);
                    Log.i("wangjtiao", "viewF:" + view.getX() +","+ view.getY());

                }

            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the icon when its path ends stops one temporary view from staying
                    // behind per tap. The parent check covers a view that is already detached.
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    if (parent != null) {
                        parent.removeView(imageView);
                    }
                }
            });
            // 底部图标放大效果
            ObjectAnimator animXL = new ObjectAnimator();
            animXL = ObjectAnimator.ofFloat(((AddPersonActivity)getActivity()).bottom_iv, "scaleX", 0.6f, 1f);
            // 底部图标放大效果
            ObjectAnimator animYL = new ObjectAnimator();
            animYL =  ObjectAnimator.ofFloat(((AddPersonActivity)getActivity()).bottom_iv, "scaleY", 0.6f, 1f);

            animXL.setInterpolator(new AccelerateInterpolator());
            animYL.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            // The scale pulse on the bottom icon starts only after the path animation ends, and
            // both axes grow together from 0.6 to full size.
            set.play(animXL).with(animYL).after(valueAnimator);
            // setDuration on the set gives every child, the path animator included, 800 ms.
            // Because the pulse runs after the path, the whole effect lasts 1600 ms.
            set.setDuration(800);
            set.start();

    }
}
