/*
 * Connects the comment screen's three rating bars, their score labels, the comment input and the
 * send button to CommentActivity's fields. bind finds each id in the source and casts the view to
 * the field's type, and unbind sets the same eight fields back to null. A missing id or a wrong
 * view type fails inside bind and names the affected field.
 */
package com.fenrenix.ld.student.ui.activity.course;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each rating bar is bound just before its score label, matching the pairs that
        // setWidgetState connects.
        view = finder.findRequiredView(source, R.id.teacher_attitude_rating_bar, "field 'teacherAttitudeRatingBar'");
        target.teacherAttitudeRatingBar = finder.castView(view, R.id.teacher_attitude_rating_bar, "field 'teacherAttitudeRatingBar'");
        view = finder.findRequiredView(source, R.id.teacher_attitude_comment_score, "field 'teacherAttitudeCommentScore'");
        target.teacherAttitudeCommentScore = finder.castView(view, R.id.teacher_attitude_comment_score, "field 'teacherAttitudeCommentScore'");
        view = finder.findRequiredView(source, R.id.teaching_quality_rating_bar, "field 'teachingQualityRatingBar'");
        target.teachingQualityRatingBar = finder.castView(view, R.id.teaching_quality_rating_bar, "field 'teachingQualityRatingBar'");
        view = finder.findRequiredView(source, R.id.teaching_quality_comment_score, "field 'teachingQualityCommentScore'");
        target.teachingQualityCommentScore = finder.castView(view, R.id.teaching_quality_comment_score, "field 'teachingQualityCommentScore'");
        view = finder.findRequiredView(source, R.id.response_speed_rating_bar, "field 'responseSpeedRatingBar'");
        target.responseSpeedRatingBar = finder.castView(view, R.id.response_speed_rating_bar, "field 'responseSpeedRatingBar'");
        view = finder.findRequiredView(source, R.id.response_speed_comment_score, "field 'responseSpeedCommentScore'");
        target.responseSpeedCommentScore = finder.castView(view, R.id.response_speed_comment_score, "field 'responseSpeedCommentScore'");
        // inputCommentEt must be an EditText, because comment() reads its text.
        view = finder.findRequiredView(source, R.id.input_comment_et, "field 'inputCommentEt'");
        target.inputCommentEt = finder.castView(view, R.id.input_comment_et, "field 'inputCommentEt'");
        view = finder.findRequiredView(source, R.id.send_comment_tv, "field 'sendCommentTv'");
        target.sendCommentTv = finder.castView(view, R.id.send_comment_tv, "field 'sendCommentTv'");
    }

    /**
     * Clears all eight fields that bind set, so the activity stops referencing its views.
     */
    @Override public void unbind(T target) {
        target.teacherAttitudeRatingBar = null;
        target.teacherAttitudeCommentScore = null;
        target.teachingQualityRatingBar = null;
        target.teachingQualityCommentScore = null;
        target.responseSpeedRatingBar = null;
        target.responseSpeedCommentScore = null;
        target.inputCommentEt = null;
        target.sendCommentTv = null;
    }
}
