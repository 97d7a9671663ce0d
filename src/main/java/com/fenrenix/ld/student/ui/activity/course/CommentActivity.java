/*
 * Collects three ratings and a written comment for one course order and submits them. initHeader
 * reads the order id from the Intent, setWidgetState links each rating bar to its score label and
 * the send button to comment(). comment() checks the text locally, sends the request, and on
 * success posts CommentSuccessEvent, sets RESULT_OK and closes, which the order-detail screen uses
 * to update its own state.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.event.CommentSuccessEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

/*
* 课程评价页面
* */
public class CommentActivity extends BaseFragmentActivity {

    /**
     * The key both the caller and this screen use for the order id extra.
     */
    public final static String OID = "oid";

    @Bind(R.id.teacher_attitude_rating_bar)
    RatingBar teacherAttitudeRatingBar;
    @Bind(R.id.teacher_attitude_comment_score)
    TextView teacherAttitudeCommentScore;
    @Bind(R.id.teaching_quality_rating_bar)
    RatingBar teachingQualityRatingBar;
    @Bind(R.id.teaching_quality_comment_score)
    TextView teachingQualityCommentScore;
    @Bind(R.id.response_speed_rating_bar)
    RatingBar responseSpeedRatingBar;
    @Bind(R.id.response_speed_comment_score)
    TextView responseSpeedCommentScore;
    @Bind(R.id.input_comment_et)
    EditText inputCommentEt;
    @Bind(R.id.send_comment_tv)
    TextView sendCommentTv;

    private String oid; //课程订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        // The id is read in initHeader, before any click can call comment(); a missing extra
        // leaves oid null.
        oid = getIntent().getStringExtra(OID);
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.this.finish();
            }
        });
        setActionBarTitle(R.string.comment_activity_title);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        // 老师态度评分
        teacherAttitudeRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is shown as is, so a rating of 3.5 appears as "3.5" and a rating of 0
                // appears as "0.0" in the no-score colour.
                teacherAttitudeCommentScore.setText(rating + "");
                teacherAttitudeCommentScore.setTextColor(getResources().getColor(rating == 0 ? R.color.comment_no_score : R.color.comment_has_score));
            }
        });

        // 备课充分评分
        teachingQualityRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                teachingQualityCommentScore.setText(rating + "");
                teachingQualityCommentScore.setTextColor(getResources().getColor(rating == 0 ? R.color.comment_no_score : R.color.comment_has_score));
            }
        });

        // 回复及时评分
        responseSpeedRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                responseSpeedCommentScore.setText(rating + "");
                responseSpeedCommentScore.setTextColor(getResources().getColor(rating == 0 ? R.color.comment_no_score : R.color.comment_has_score));
            }
        });

        // 发送评论
        sendCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
    }

    private void comment() {
        // The three ratings are joined in a fixed order: attitude, quality, then response speed,
        // giving for example "4.0,3.5,5.0".
        String score = teacherAttitudeRatingBar.getRating() + "," + teachingQualityRatingBar.getRating() + "," + responseSpeedRatingBar.getRating();
        String comment = inputCommentEt.getText().toString();
        // Text under five characters, such as "good", only shows the comment_hint toast, and
        // nothing is sent.
        if (CheckUtil.isEmpty(comment) || comment.length() < 5) {
            ToastUtil.toast(getString(R.string.comment_hint));
        } else {
            LeDongLoading.getInstance().comment(this, oid, score, comment, new LeDongRequest.LeDongRequestCallback() {
                @Override
                public void requestCallBack(boolean isLocalData, int flag, String msg) {
                    // Success needs both REQUEST_OK and a non-empty msg; on any other reply the
                    // screen stays open and can be sent again.
                    if (flag == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(msg)) {
                        EventBus.getDefault().post(new CommentSuccessEvent());
                        // The result is set before finish so that the caller's onActivityResult
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }
}
