package com.fenrenix.ld.student.entity;

import com.fenrenix.ld.R;

import java.io.Serializable;
import java.util.List;

/**
 * TeacherEntity 教师bean
 */
public class TeacherEntity implements Serializable {
    private String _id;
    private String name;
    private String img;
    private String mobile;
    private String info;
    private String price;
    /**
     * 评价数
     */
    private String rcount;
    /**
     * 评分总和
     */
    private String rsum;
    private CatEntity cat;
    private List<TagEntity> tag;
    /**
     * 相册
     */
    private String[] photo;
    private String video;
    /**
     * 学生数
     */
    private String student;
    /**
     * 浏览数
     */
    private String pv;
    /**
     * 教龄, 带单位, 如"10年"
     */
    private String career;
    /**
     * 身份: "1" 在职教师, "2" 在校大学生, "3" 专业人士
     */
    private String role;
    private String work;
    private String id_img;
    private String work_img;
    private String edu_img;
    private String other_img;
    private String addr;
    /**
     * [经度, 纬度]
     */
    private String[] loc;
    /**
     * 过往经历: 条目以" , "分隔, 条目内以" :"分隔
     */
    private String exp;
    /**
     * 成果分享, 格式同exp
     */
    private String share;
    /**
     * 客户端计算的距离, km
     */
    private String distance;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInfo() {
        return info;
    }

    public String getPrice() {
        return price;
    }

    public String getRcount() {
        return rcount;
    }

    public String getRsum() {
        return rsum;
    }

    public CatEntity getCat() {
        return cat;
    }

    public List<TagEntity> getTag() {
        return tag;
    }

    public String[] getPhoto() {
        return photo;
    }

    public int getPhotoSize() {
        return photo == null ? 0 : photo.length;
    }

    public String getVideo() {
        return video;
    }

    public String getStudent() {
        return student;
    }

    public String getPv() {
        return pv;
    }

    public String getCareer() {
        return career;
    }

    public String getRole() {
        return role;
    }

    /**
     * 身份文字
     */
    public int getRoleResId() {
        if ("2".equals(role)) {
            return R.string.role_student;
        } else if ("3".equals(role)) {
            return R.string.role_professional;
        }
        return R.string.role_teacher;
    }

    public String getWork() {
        return work;
    }

    public String getId_img() {
        return id_img;
    }

    public String getWork_img() {
        return work_img;
    }

    public String getEdu_img() {
        return edu_img;
    }

    public String getOther_img() {
        return other_img;
    }

    public String getAddr() {
        return addr;
    }

    public String[] getLoc() {
        return loc;
    }

    public String getExp() {
        return exp;
    }

    public String getShare() {
        return share;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
