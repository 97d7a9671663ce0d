/*
 * Shows one teacher's profile: a header with details and verification badges, a tag line, a view
 * count, an album strip and four sections (courses, past experience, results and class comments),
 * all read from one shared TeacherInfoEntity. getInstance stores that entity. setWidgetState
 * routes the place row and the teaching-time row to onClick. initData fills the header and calls
 * initView once per section; initView picks a filler method by its type number. Each section's
 * "all" link either posts a TeacherInfoTabChangeEvent on EventBus, which asks for a tab switch, or
 * starts a detail activity. The fillers append child views with addView, so running initData again
 * on the same views adds the rows a second time.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.commonitemview.CommonAlbumView;
import com.fenrenix.ld.student.commonitemview.CommonClazzCommentView;
import com.fenrenix.ld.student.commonitemview.CommonClazzView;
import com.fenrenix.ld.student.commonitemview.CommonPastView;
import com.fenrenix.ld.student.commonitemview.CommonTeacherResultView;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.RankEntity;
import com.fenrenix.ld.student.entity.TagEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.entity.TeacherInfoEntity;
import com.fenrenix.ld.student.event.TeacherInfoTabChangeEvent;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment that renders a teacher's home tab. It is its own click listener for the place row and
 * the teaching-time row.
 */
public class TeacherInfoHomeFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.place_tv)
    TextView placeTv;
    @Bind(R.id.place_layout)
    RelativeLayout placeLayout;
    @Bind(R.id.teacher_name_tv)
    TextView teacherName;
    @Bind(R.id.teacher_info_tv)
    TextView teacherInfo;
    @Bind(R.id.teacher_chara_tv)
    TextView teacherChara;
    @Bind(R.id.career_tv)
    TextView careerTv;
    @Bind(R.id.identity_tv)
    TextView identityTv;
    @Bind(R.id.unit_tv)
    TextView unitTv;
    @Bind(R.id.identity_auth_ok)
    ImageView identityAuthOk;
    @Bind(R.id.teacher_auth_ok)
    ImageView teacherAuthOk;
    @Bind(R.id.edu_auth_ok)
    ImageView eduAuthOk;
    @Bind(R.id.identity_auth_tv)
    TextView identityAuthTv;
    @Bind(R.id.teacher_auth_tv)
    TextView teacherAuthTv;
    @Bind(R.id.edu_auth_tv)
    TextView eduAuthTv;
    @Bind(R.id.look_num_tv)
    TextView lookNumTv;
    @Bind(R.id.teacher_album_num_tv)
    TextView teacherAlbumNumTv;
    @Bind(R.id.teacher_album_layout)
    LinearLayout teacherAlbumLayout;
    @Bind(R.id.all_album_tv)
    TextView allAlbumTv;
    /**
     * Each of the four section containers holds the same child ids (title, count, "all",
     * no-content and a row layout). initView looks those children up inside the container it is
     * given.
     */
    @Bind(R.id.teacher_clazz_layout)
    View teacherClazzLayout;
    @Bind(R.id.teacher_past_layout)
    View teacherPastLayout;
    @Bind(R.id.teacher_result_layout)
    View teacherResultLayout;
    @Bind(R.id.teacher_clazz_comment_layout)
    View teacherClazzCommentLayout;

    /**
     * This fragment's own teacher: getInstance writes it, and initData, onClick, the click
     * listeners and the init methods read it. A fragment made without getInstance starts empty.
     */
    private TeacherInfoEntity teacherInfoEntity = new TeacherInfoEntity();
    @Bind(R.id.teach_time_layout)
    RelativeLayout canTeachTimeLayout;

    /**
     * Android recreates fragments through this no-argument constructor. After a recreation
     * teacherInfoEntity is the empty default, because getInstance passes nothing through fragment
     * arguments.
     */
    public TeacherInfoHomeFragment() {
    }

    /**
     * Stores the given entity by reference. An entity that CheckUtil reports as empty is replaced
     * by a blank one, so the field is never left pointing at the passed value in that case.
     */
    public static TeacherInfoHomeFragment getInstance(TeacherInfoEntity entity) {
        TeacherInfoHomeFragment teacherInfoHomeFragment = new TeacherInfoHomeFragment();
        if (CheckUtil.isEmpty(entity)) {
            teacherInfoHomeFragment.teacherInfoEntity = new TeacherInfoEntity();
        } else {
            teacherInfoHomeFragment.teacherInfoEntity = entity;
        }

        return teacherInfoHomeFragment;
    }

    /**
     * Layout that BaseFragment inflates, and the layout the bound ids must exist in.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teacher_info_home;
    }

    /**
     * Only these two rows go through onClick. The section "all" links get their own anonymous
     * listeners in initView and initAlbumLayout.
     */
    @Override
    public void setWidgetState() {
        super.setWidgetState();
        placeLayout.setOnClickListener(this);
        canTeachTimeLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        TeacherEntity teacherEntity;
        // Falls back to a blank TeacherEntity, so every getter call below runs on some object even
        // when the message or teacher is missing.
        if (!CheckUtil.isEmpty(teacherInfoEntity) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher())) {
            teacherEntity = teacherInfoEntity.getMsg().getTeacher();
        } else {
            teacherEntity = new TeacherEntity();
        }
        // A pv that NumberUtil cannot parse counts as 0. For example, "abc" shows a view count of
        // 0.
        lookNumTv.setText(String.format(getString(R.string.look_count), NumberUtil.parseInt(teacherEntity.getPv(), 0)));
        if (!CheckUtil.isEmpty(teacherEntity.getName())) {
            // Name and info are passed through Html.fromHtml so that markup in the formatted
            // resource string is rendered. When either value is empty its view keeps whatever text
            // the layout gave it.
            teacherName.setText(Html.fromHtml(String.format(getString(R.string.teach_name), teacherEntity.getName())));
        }
        if (!CheckUtil.isEmpty(teacherEntity.getInfo())) {
            teacherInfo.setText(Html.fromHtml(String.format(getString(R.string.teach_info), teacherEntity.getInfo())));
        }
        // Career, role and work rows are hidden outright when empty, rather than shown blank.
        if (!CheckUtil.isEmpty(teacherEntity.getCareer())) {
            careerTv.setText(String.format(getString(R.string.career), teacherEntity.getCareer()));
            careerTv.setVisibility(View.VISIBLE);
        } else {
            careerTv.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(teacherEntity.getRole())) {
            // Role is shown through getRoleResId, a string resource id, not through the raw role
            // value.
            identityTv.setText(teacherEntity.getRoleResId());
            identityTv.setVisibility(View.VISIBLE);
        } else {
            identityTv.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(teacherEntity.getWork())) {
            unitTv.setText(teacherEntity.getWork());
            unitTv.setVisibility(View.VISIBLE);
        } else {
            unitTv.setVisibility(View.GONE);
        }

        // Each verification badge and its label share one condition: both show only when the
        // matching image field is non-empty.
        identityAuthOk.setVisibility(CheckUtil.isEmpty(teacherEntity.getId_img()) ? View.GONE : View.VISIBLE);
        identityAuthTv.setVisibility(CheckUtil.isEmpty(teacherEntity.getId_img()) ? View.GONE : View.VISIBLE);
        teacherAuthOk.setVisibility(CheckUtil.isEmpty(teacherEntity.getWork_img()) ? View.GONE : View.VISIBLE);
        teacherAuthTv.setVisibility(CheckUtil.isEmpty(teacherEntity.getWork_img()) ? View.GONE : View.VISIBLE);
        eduAuthOk.setVisibility(CheckUtil.isEmpty(teacherEntity.getEdu_img()) ? View.GONE : View.VISIBLE);
        eduAuthTv.setVisibility(CheckUtil.isEmpty(teacherEntity.getEdu_img()) ? View.GONE : View.VISIBLE);

        placeTv.setText(Html.fromHtml(String.format(getString(R.string.place), teacherEntity.getAddr())));
        // Joins tag names with " · ". For tags A and B the builder holds "A · B · ", and removing
        // the last 3 characters gives "A · B". The length check keeps the delete from running when
        // no tag was appended.
        StringBuilder tags = new StringBuilder();
        if (!CheckUtil.isEmpty(teacherEntity.getTag())) {
            for (TagEntity tagEntity : teacherEntity.getTag()) {
                if (!CheckUtil.isEmpty(tagEntity)) {
                    tags.append(tagEntity.getName()).append(" · ");
                }
            }
            // drop the trailing separator
            if (tags.length() >= 3) {
                tags.delete(tags.length() - 3, tags.length());
            }
        }
        teacherChara.setText(Html.fromHtml(String.format(getString(R.string.characteristic), tags.toString())));
        // The type arguments 0 to 3 pick the course, past, result and comment fillers in initView,
        // and also which action the "all" link takes.
        initView(teacherClazzLayout, 0, getString(R.string.teacher_clazz), getString(R.string.all_clazz), R.string.no_clazz);
        initView(teacherPastLayout, 1, getString(R.string.teacher_past), getString(R.string.teacher_all_past), R.string.no_past);
        initView(teacherResultLayout, 2, getString(R.string.teacher_result), getString(R.string.teacher_all_result), R.string.no_share_result);
        // The album count comes from getPhotoSize, while initAlbumLayout reads the photo array
        // itself.
        teacherAlbumNumTv.setText(String.format(getString(R.string.album_num), teacherEntity.getPhotoSize()));

        initAlbumLayout();
        initView(teacherClazzCommentLayout, 3, getString(R.string.clazz_comment), getString(R.string.all_comment), R.string.no_comment);
    }

    @Override
    public void onClick(View v) {
        // Without a teacher, as initData allows, the rows open nothing.
        if (CheckUtil.isEmpty(teacherInfoEntity.getMsg()) || CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher())) return;
        // Both rows read the teacher at click time, so they follow whatever teacherInfoEntity
        // holds when clicked, not what it held when initData ran.
        switch (v.getId()) {
            case R.id.place_layout:
                Intent intent = new Intent(context, ClassPlaceActivity.class);
                // Longitude comes from loc[0] and latitude from loc[1]. Both fall back to "0" when
                // loc is empty, latitude also when loc holds one value.
                intent.putExtra("lon", CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getLoc()) ? "0" : teacherInfoEntity.getMsg().getTeacher().getLoc()[0]);
                intent.putExtra("lat", CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getLoc()) || teacherInfoEntity.getMsg().getTeacher().getLoc().length < 2 ? "0" : teacherInfoEntity.getMsg().getTeacher().getLoc()[1]);
                startActivity(intent);
                break;
            case R.id.teach_time_layout:
                Intent timeIntent = new Intent(context, TeachTimeActivity.class);
                // When the teacher id is empty, tid is sent as an empty string instead of being
                // left unset.
                timeIntent.putExtra("tid", CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().get_id()) ? "" : teacherInfoEntity.getMsg().getTeacher().get_id());
                timeIntent.putExtra("name", CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().get_id()) ? "" : teacherInfoEntity.getMsg().getTeacher().getName());
                startActivity(timeIntent);
                break;
        }
    }

    /**
     * Fills one section container. title and allText are already-resolved strings, while
     * noContentRes is a resource id. type selects both the "all" click target and the filler
     * method.
     */
    public void initView(View view, final int type, String title, String allText, int noContentRes) {
        // The lookups are scoped to view, which is why the same child ids can repeat in all four
        // section containers.
        TextView fra_tc_common_item_title = ButterKnife.findById(view, R.id.fra_tc_common_item_title);
        TextView fra_tc_common_item_num_tv = ButterKnife.findById(view, R.id.fra_tc_common_item_num_tv);
        TextView all_tv = ButterKnife.findById(view, R.id.all_tv);
        TextView no_content_tv = ButterKnife.findById(view, R.id.no_content_tv);
        LinearLayout teacher_common_layout = ButterKnife.findById(view, R.id.teacher_common_layout);
        if (!CheckUtil.isEmpty(title)) {
            fra_tc_common_item_title.setText(title);
        }
        // Only the comment section shows a count, which is the number of rank entries. For
        // example, 7 ranks format clazz_comment_num with 7.
        if (view == teacherClazzCommentLayout && !CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getRank())) {
            fra_tc_common_item_num_tv.setText(String.format(getString(R.string.clazz_comment_num), teacherInfoEntity.getMsg().getRank().size()));
        }
        if (!CheckUtil.isEmpty(all_tv)) {
            all_tv.setText(allText);
        }
        // noContentRes is set here, but the label is shown only when a filler method makes it
        // visible.
        no_content_tv.setText(noContentRes);
        // Type 0 asks for tab 1 over EventBus. Types 1 and 2 send the teacher entity to their
        // activity under different extra keys, and type 3 sends the whole TeacherInfoEntity.
        all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (type) {
                    case 0:
                        EventBus.getDefault().post(new TeacherInfoTabChangeEvent(1));
                        break;
                    case 1:
                        intent.setClass(context, TeacherPastActivity.class);
                        intent.putExtra("pastEntity", teacherInfoEntity.getMsg().getTeacher());
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(context, TeacherResultActivity.class);
                        intent.putExtra("teacher_entity", teacherInfoEntity.getMsg().getTeacher());
                        startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(context, AllCommentActivity.class);
                        intent.putExtra("teacherInfoEntity", teacherInfoEntity);
                        startActivity(intent);
                        break;
                }
            }
        });
        switch (type) {
            case 0:
                initClazzView(teacher_common_layout, all_tv, no_content_tv);
                break;
            case 1:
                initPastLayout(teacher_common_layout, all_tv, no_content_tv);
                break;
            case 2:
                initResultLayout(teacher_common_layout, all_tv, no_content_tv);
                break;
            case 3:
                initClazzCommentView(teacher_common_layout, all_tv, no_content_tv);
                break;
        }
    }

    /**
     * Shows at most the first 3 courses. The "all" link is visible only when there are more than
     * 3. For example, 5 courses give 3 rows and a visible link. When the message itself is
     * missing, no view is changed.
     */
    public void initClazzView(LinearLayout layout, TextView all_tv, TextView no_content_tv) {
        if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getCourse())) {
            List<CourseEntity> allCourse = teacherInfoEntity.getMsg().getCourse();
            all_tv.setVisibility(allCourse.size() > 3 ? View.VISIBLE : View.GONE);
            if (CheckUtil.isEmpty(allCourse)) {
                no_content_tv.setVisibility(View.VISIBLE);
            } else {
                List<CourseEntity> courseEntities;
                if (allCourse.size() > 3) {
                    // subList is a view over the original list, so the rows are built from the
                    // entity's own course objects.
                    courseEntities = allCourse.subList(0, 3);
                } else {
                    courseEntities = allCourse;
                }
                for (int i = 0; i < courseEntities.size(); i++) {
                    // Each row gets its index and the shown count, so CommonClazzView can tell
                    // which position it fills.
                    layout.addView(CommonClazzView.newInstance(null, teacherInfoEntity).getView(null, context, i, courseEntities.size(), courseEntities.get(i)));
                }
            }
        } else if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg())) {
            no_content_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * exp is a single string of entries separated by " , ". Only the first entry is shown, split
     * on " :" into parts. For example, "A :B , C :D" gives two entries, a visible "all" link and
     * the row parts ["A", "B"].
     */
    public void initPastLayout(LinearLayout layout, TextView all_tv, TextView no_content_tv) {
        if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getExp())) {
            List<String> exp = Arrays.asList(teacherInfoEntity.getMsg().getTeacher().getExp().split(" , "));
            all_tv.setVisibility(exp.size() > 1 ? View.VISIBLE : View.GONE);
            if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getExp())) {
                layout.addView(CommonPastView.newInstance(null).getView(null, context, 0, 1, exp.get(0).split(" :")));
            } else {
                no_content_tv.setVisibility(View.VISIBLE);
            }
        } else if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher())) {
            no_content_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same format as the past section, applied to share. The "all" link shows when more than one
     * entry exists, and nothing changes when the message or teacher is missing.
     */
    public void initResultLayout(LinearLayout layout, TextView all_tv, TextView no_content_tv) {
        if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher())) {
            if (CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getShare())) {
                no_content_tv.setVisibility(View.VISIBLE);
            } else {
                List<String> share = Arrays.asList(teacherInfoEntity.getMsg().getTeacher().getShare().split(" , "));
                all_tv.setVisibility(share.size() > 1 ? View.VISIBLE : View.GONE);
                layout.addView(CommonTeacherResultView.newInstance(null).getView(null, context, 0, 1, share.get(0).split(" :")));
            }
        }
    }

    /**
     * Shows only the first rank entry. The "all" link appears when there are 2 or more, and an
     * empty rank list shows the no-content label.
     */
    public void initClazzCommentView(LinearLayout layout, TextView all_tv, TextView no_content_tv) {
        if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg())) {
            List<RankEntity> rankEntities = teacherInfoEntity.getMsg().getRank();
            if (CheckUtil.isEmpty(rankEntities)) {
                no_content_tv.setVisibility(View.VISIBLE);
            } else {
                all_tv.setVisibility(rankEntities.size() > 1 ? View.VISIBLE : View.GONE);
                if (rankEntities.size() > 1) {
                    rankEntities = rankEntities.subList(0, 1);
                }
                for (int i = 0; i < rankEntities.size(); i++) {
                    layout.addView(CommonClazzCommentView.newInstance(null).getView(null, context, i, rankEntities.size(), rankEntities.get(i)));
                }
            }
        }
    }

    /**
     * The photo array is wrapped by Arrays.asList and cut to its first 3 entries when longer.
     * allAlbumTv is set visible only in the more-than-3 case, and its click asks for tab 2.
     */
    public void initAlbumLayout() {
        if (!CheckUtil.isEmpty(teacherInfoEntity.getMsg()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher()) && !CheckUtil.isEmpty(teacherInfoEntity.getMsg().getTeacher().getPhoto())) {
            List<String> photo = Arrays.asList(teacherInfoEntity.getMsg().getTeacher().getPhoto());
            if (!CheckUtil.isEmpty(photo)) {
                if (photo.size() > 3) {
                    allAlbumTv.setVisibility(View.VISIBLE);
                    photo = photo.subList(0, 3);
                }
                allAlbumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new TeacherInfoTabChangeEvent(2));
                    }
                });

                // The loop runs once and adds a single CommonAlbumView, which receives the whole
                // trimmed list of up to 3 photos and its size.
                for (int i = 0; i < 1; i++) {
                    teacherAlbumLayout.addView(CommonAlbumView.newInstance(null).getView(null, context, i, photo.size(), photo));
                }
            }
        }
    }
}
