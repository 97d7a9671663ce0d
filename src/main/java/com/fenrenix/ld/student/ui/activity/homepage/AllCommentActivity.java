/*
 * Shows a teacher's reviews in a list under a header with average scores and four tabs: all, good,
 * medium and bad. initHeader reads the teacher entity from a serializable extra and keeps its rank
 * list. initWidget inflates the header and adds it to the list. setWidgetState creates the
 * adapter, and selectData sorts the reviews into three buckets while summing each criterion. The
 * adapter then shows all reviews. A tab click clears every selection marker, loads that tab's
 * bucket into the adapter and selects that tab. initListHeader reads rankEntities.size(), so it
 * relies on initHeader having set the list first.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.RankEntity;
import com.fenrenix.ld.student.entity.TeacherInfoEntity;
import com.fenrenix.ld.student.ui.adapter.CommentAdapter;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TEACHER_INFO_ENTITY = "teacherInfoEntity";
    private TextView                   teacherScoreTv;
    private RatingBar                  teacherScoreRatingBar;
    private TextView                   teacherAttitudeScoreTv;
    private TextView                   teachingQualityScoreTv;
    private TextView                   responseSpeedScoreTv;
    private RatingBar                  teacherAttitudeRatingBar;
    private RatingBar                  teachingQualityRatingBar;
    private RatingBar                  responseSpeedRatingBar;
    private TextView                   allCommentTv;
    @Bind(R.id.all_comment_list)
    XListView allCommentList;
    private View     goodCommentView;
    private TextView goodCommentTv;
    private View     midCommentView;
    private TextView midCommentTv;
    private View     badCommentView;
    private TextView badCommentTv;
    private View     allCommentView;
    /**
     * The list shown depends on the selected tab; onClick swaps its data with resetData.
     */
    private CommentAdapter commentAdapter;
    private List<RankEntity> rankEntities;
    /**
     * The three buckets are filled only by selectData, which appends without clearing them, so it
     * must run once per screen.
     */
    private List<RankEntity> goodRank = new ArrayList<>();
    private List<RankEntity> badRank  = new ArrayList<>();
    private List<RankEntity> midRank  = new ArrayList<>();
    View goodCommentLayout;
    View midCommentLayout;
    View badCommentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
    }


    @Override
    protected void initHeader() {
        super.initHeader();
        TeacherInfoEntity teacherInfoEntity = (TeacherInfoEntity) getIntent().getSerializableExtra(TEACHER_INFO_ENTITY);
        rankEntities = teacherInfoEntity.getMsg().getRank();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.comment_activity_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initListHeader();
    }


    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        commentAdapter = new CommentAdapter(getApplicationContext());
        allCommentList.setAdapter(commentAdapter);
        // selectData runs before the first resetData so that the summary and tab counts are filled
        // when the full list is first shown.
        selectData();
        commentAdapter.resetData(rankEntities);
    }

    /**
     * Goes through every review once, adding each criterion score to its own sum and placing the
     * review in one bucket by its rounded average. It then writes the averages into the header's
     * rating bars and text, and the bucket sizes into the tabs.
     */
    private void selectData() {
        float teacherFervour = 0;
        float teachingQuality = 0;
        float responseSpeed = 0;
        for (RankEntity rank : rankEntities) {
            // Reviews skipped here still count in rankEntities.size(), which is the divisor below.
            if (CheckUtil.isEmpty(rank.getRank())) continue;
            float rank_total = 0;
            // Index 0 is attitude, index 1 is teaching quality and index 2 is response speed. Any
            // further entries add only to rank_total.
            for (int i = 0; i < rank.getRank().length; i++) {
                rank_total += rank.getRank()[i];
                if (i == 0) {
                    teacherFervour += rank.getRank()[0];
                } else if (i == 1) {
                    teachingQuality += rank.getRank()[1];
                } else if (i == 2) {
                    responseSpeed += rank.getRank()[2];
                }
            }
            // average above 3 is good, exactly 3 is medium, otherwise bad
            if (Math.round(rank_total / 3.0f) > 3) {
                goodRank.add(rank);
            } else if (Math.round(rank_total / 3.0f) == 3) {
                midRank.add(rank);
            } else {
                badRank.add(rank);
            }
        }
        float total = teacherFervour + teachingQuality + responseSpeed;
        // Stars are floored, while the text keeps the exact mean. A criterion sum of 27 over 2
        // reviews gives 27/2/3 = 4.5, which shows 4 stars and 4.5 as text. With no reviews the
        // sums are 0 and so are the means.
        int reviews = Math.max(rankEntities.size(), 1);
        teacherScoreRatingBar.setRating((float) Math.floor(total / reviews / 3.0f));
        teacherAttitudeRatingBar.setRating((float) Math.floor(teacherFervour / reviews));
        teachingQualityRatingBar.setRating((float) Math.floor(teachingQuality / reviews));
        responseSpeedRatingBar.setRating((float) Math.floor(responseSpeed / reviews));
        teacherScoreTv.setText(String.format(getString(R.string.text_rank), total / reviews / 3.0f));
        teacherAttitudeScoreTv.setText(String.format(getString(R.string.text_rank), teacherFervour / reviews));
        teachingQualityScoreTv.setText(String.format(getString(R.string.text_rank), teachingQuality / reviews));
        responseSpeedScoreTv.setText(String.format(getString(R.string.text_rank), responseSpeed / reviews));
        // Each tab shows its label and the size of its bucket, formatted with comment_num.
        getTabIndicator(goodCommentLayout, R.string.good_comment, String.format(getString(R.string.comment_num),goodRank.size()));
        getTabIndicator(midCommentLayout, R.string.mid_comment, String.format(getString(R.string.comment_num),midRank.size()));
        getTabIndicator(badCommentLayout, R.string.bad_comment, String.format(getString(R.string.comment_num),badRank.size()));
    }

    /**
     * Inflates the summary header, keeps references to its score and tab views, adds it to the
     * list, shows the total review count, and registers this activity as the click listener for
     * all four tabs.
     */
    public void initListHeader() {
        View header = View.inflate(getApplicationContext(), R.layout.activity_all_comment_header, null);
        teacherScoreTv = ButterKnife.findById(header, R.id.teacher_score_tv);
        teacherScoreRatingBar = ButterKnife.findById(header, R.id.teacher_score_rating_bar);
        TextView commentNumTv = ButterKnife.findById(header, R.id.comment_num_tv);
        teacherAttitudeScoreTv = ButterKnife.findById(header, R.id.teacher_attitude_score_tv);
        teachingQualityScoreTv = ButterKnife.findById(header, R.id.teaching_quality_score_tv);
        responseSpeedScoreTv = ButterKnife.findById(header, R.id.response_speed_score_tv);
        teacherAttitudeRatingBar = ButterKnife.findById(header, R.id.teacher_attitude_rating_bar);
        teachingQualityRatingBar = ButterKnife.findById(header, R.id.teaching_quality_rating_bar);
        responseSpeedRatingBar = ButterKnife.findById(header, R.id.response_speed_rating_bar);
        RelativeLayout all_comment_layout = ButterKnife.findById(header, R.id.all_comment_layout);
        allCommentTv = ButterKnife.findById(header, R.id.all_comment_tv);
        allCommentView = ButterKnife.findById(header, R.id.all_comment_view);
        goodCommentLayout = ButterKnife.findById(header, R.id.good_comment_layout);
        // The good, medium and bad tabs reuse the same child ids, comment_tv and comment_view.
        // Each lookup is therefore made inside its own tab layout rather than the whole header.
        goodCommentTv = ButterKnife.findById(goodCommentLayout, R.id.comment_tv);
        goodCommentView = ButterKnife.findById(goodCommentLayout, R.id.comment_view);
        midCommentLayout = ButterKnife.findById(header, R.id.mid_comment_layout);
        midCommentTv = ButterKnife.findById(midCommentLayout, R.id.comment_tv);
        midCommentView = ButterKnife.findById(midCommentLayout, R.id.comment_view);
        badCommentLayout = ButterKnife.findById(header, R.id.bad_comment_layout);
        badCommentTv = ButterKnife.findById(badCommentLayout, R.id.comment_tv);
        badCommentView = ButterKnife.findById(badCommentLayout, R.id.comment_view);

        allCommentList.addHeaderView(header);


        // The "all" tab starts selected, to match setWidgetState first loading the full list.
        allCommentTv.setSelected(true);
        allCommentView.setSelected(true);
        commentNumTv.setText(String.format(getString(R.string.all_comment_count), rankEntities.size()));
        all_comment_layout.setOnClickListener(this);
        midCommentLayout.setOnClickListener(this);
        goodCommentLayout.setOnClickListener(this);
        badCommentLayout.setOnClickListener(this);
    }

    /**
     * Sets a tab's label from a string resource. The count text is set only when content is not
     * empty, which otherwise leaves the layout's own text in place.
     */
    private void getTabIndicator(View layout, int text, String content) {
        TextView comment_tv = ButterKnife.findById(layout, R.id.comment_tv);
        comment_tv.setText(text);
        TextView content_num_tv = ButterKnife.findById(layout, R.id.content_num_tv);
        if (!CheckUtil.isEmpty(content)) {
            content_num_tv.setText(content);
        }
    }

    /**
     * Clears both the text and the indicator view of every tab, so that after a click only the tab
     * chosen next stays selected.
     */
    public void clearSelected() {
        allCommentTv.setSelected(false);
        goodCommentTv.setSelected(false);
        badCommentTv.setSelected(false);
        midCommentTv.setSelected(false);
        allCommentView.setSelected(false);
        goodCommentView.setSelected(false);
        badCommentView.setSelected(false);
        midCommentView.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Clearing first means only one tab ends up selected. Only the four tab layouts are
        // registered with this listener.
        clearSelected();
        switch (v.getId()) {
            case R.id.all_comment_layout:
                commentAdapter.resetData(rankEntities);
                allCommentTv.setSelected(true);
                allCommentView.setSelected(true);
                break;
            case R.id.good_comment_layout:
                commentAdapter.resetData(goodRank);
                goodCommentTv.setSelected(true);
                goodCommentView.setSelected(true);
                break;
            case R.id.mid_comment_layout:
                commentAdapter.resetData(midRank);
                midCommentTv.setSelected(true);
                midCommentView.setSelected(true);
                break;
            case R.id.bad_comment_layout:
                commentAdapter.resetData(badRank);
                badCommentTv.setSelected(true);
                badCommentView.setSelected(true);
                break;
        }
    }
}
