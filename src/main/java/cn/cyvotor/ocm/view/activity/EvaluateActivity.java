/*
 * Lets the user give one to five stars and a text comment for the item named by the launching
 * Intent's "id" extra, then submit them. initViewsAndEvents reads the id, image URL and title
 * extras and shows the title and image. Star taps update the rating field and the star icons. A
 * submit tap sends the rating, the trimmed comment and the id to the presenter. When the presenter
 * reports success, an EvaluateEvent is posted and the screen closes.
 */
package cn.cyvotor.ocm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.base.BaseMvpActivity;
import cn.cyvotor.ocm.contract.EvaluateContract;
import cn.cyvotor.ocm.event.EvaluateEvent;
import cn.cyvotor.ocm.presenter.EvaluatePresenter;
import cn.cyvotor.ocm.utils.GlideUtils;

import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：评价
 */

public class EvaluateActivity extends BaseMvpActivity<EvaluateContract.View, EvaluatePresenter> implements EvaluateContract.View {
    @BindView(R.id.evaluate_head_img)
    RoundedImageView evaluateHeadImg;
    @BindView(R.id.evaluate_name_txt)
    TextView evaluateNameTxt;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.evaluate_edit)
    EditText evaluateEdit;
    @BindView(R.id.submit)
    Button submit;


    /**
     * Current rating, from 1 to 5. It starts at 5, so a submit with no star tapped sends "5".
     */
    private int star = 5;
    /**
     * Taken from the "id" extra and sent back with the evaluation. It is null if the extra was not
     * supplied.
     */
    private String ocm_process_ma_id;

    @Override
    protected void initViewsAndEvents() {
        setBackView();
        setTitleName("提交评价");
        ocm_process_ma_id = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        evaluateNameTxt.setText(title);
        // Loads the image from the "url" extra into the rounded head image.
        GlideUtils.with(this, url, evaluateHeadImg);
    }

    @Override
    public EvaluatePresenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    public void receiveSubmitEvaluate() {
        // Subscribers to EvaluateEvent are notified first, and then this screen closes.
        EventBus.getDefault().post(new EvaluateEvent());
        finish();
    }

    @Override
    public String getEvaluateEdit() {
        return evaluateEdit.getText().toString().trim();
    }

    @Override
    public int getStar() {
        return star;
    }

    @Override
    public void receiveError() {

    }

    @Override
    public void showLoading(String message) {
        baseShowLoading(message);
    }

    @Override
    public void hideLoading() {
        baseHideLoading();
    }

    @Override
    public void showToast(String message) {
        baseShowToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.submit})
    public void onViewClicked(View view) {
        // Each star id sets the rating to its position. For example, tapping star3 sets star to 3
        // and lights stars one to three, while four and five show the default icon.
        switch (view.getId()) {
            case R.id.star1:
                // The field and the icons are set together, because showStars only changes the
                // images.
                star = 1;
                showStars(1);
                break;
            case R.id.star2:
                star = 2;
                showStars(2);
                break;
            case R.id.star3:
                star = 3;
                showStars(3);
                break;
            case R.id.star4:
                star = 4;
                showStars(4);
                break;
            case R.id.star5:
                star = 5;
                showStars(5);
                break;
            case R.id.submit:
                // The rating is sent as a string, so 4 becomes "4". The comment is trimmed and may
                // be empty.
                mPresenter.submitEvaluate(star + "", getEvaluateEdit(), ocm_process_ma_id);
                break;
        }
    }

    /**
     * All five icons are reset on each call. Positions up to star get the clicked icon and the
     * rest get the default icon. A value outside 1 to 5 matches no case and leaves the icons
     * unchanged.
     */
    private void showStars(int star) {
        switch (star) {
            case 1:
                star1.setImageResource(R.drawable.icon_click_star);
                star2.setImageResource(R.drawable.icon_default_star);
                star3.setImageResource(R.drawable.icon_default_star);
                star4.setImageResource(R.drawable.icon_default_star);
                star5.setImageResource(R.drawable.icon_default_star);
                break;
            case 2:
                star1.setImageResource(R.drawable.icon_click_star);
                star2.setImageResource(R.drawable.icon_click_star);
                star3.setImageResource(R.drawable.icon_default_star);
                star4.setImageResource(R.drawable.icon_default_star);
                star5.setImageResource(R.drawable.icon_default_star);
                break;
            case 3:
                star1.setImageResource(R.drawable.icon_click_star);
                star2.setImageResource(R.drawable.icon_click_star);
                star3.setImageResource(R.drawable.icon_click_star);
                star4.setImageResource(R.drawable.icon_default_star);
                star5.setImageResource(R.drawable.icon_default_star);
                break;
            case 4:
                star1.setImageResource(R.drawable.icon_click_star);
                star2.setImageResource(R.drawable.icon_click_star);
                star3.setImageResource(R.drawable.icon_click_star);
                star4.setImageResource(R.drawable.icon_click_star);
                star5.setImageResource(R.drawable.icon_default_star);
                break;
            case 5:
                star1.setImageResource(R.drawable.icon_click_star);
                star2.setImageResource(R.drawable.icon_click_star);
                star3.setImageResource(R.drawable.icon_click_star);
                star4.setImageResource(R.drawable.icon_click_star);
                star5.setImageResource(R.drawable.icon_click_star);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public Context getMContext() {
        return this;
    }
}
