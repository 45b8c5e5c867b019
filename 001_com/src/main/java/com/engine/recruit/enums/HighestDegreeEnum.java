/*
 * Maps twelve education levels to integer ids 1 through 12 and Chinese names, and resolves a name
 * back to its constant.
 */
package com.engine.recruit.enums;

/**
 * 最高学程度
 */
public enum HighestDegreeEnum {
    /**
     * 1、其他2、初中3、高中4、中技5、中专6、大专7、本科8、硕士研究生 9、博士研究生10、MBA11、EMBA 12、博士后  其他
     */
    OTHER(1, "其他"),
    JUNIOR_MIDDLE_SCHOOL(2, "初中"),
    HIGH_SCHOOL(3, "高中"),
    SECONDARY_TECHNOLOGY(4, "中技"),
    SECONDARY_SPECIALIZED_SCHOOL(5, "中专"),
    JUNIOR_COLLEGE(6, "大专"),
    UNDERGRADUATE(7, "本科"),
    MASTER_DEGREE(8, "硕士研究生"),
    DOCTORAL_STUDENTS(9, "博士研究生"),
    MBA(10, "MBA"),
    EMBA(11, "EMBA"),
    POST_DOCTORAL(12, "博士后")
    ;

    private Integer id;
    private String name;

    HighestDegreeEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public static HighestDegreeEnum getDegreeId(String name) {
        for (HighestDegreeEnum item : HighestDegreeEnum.values()) {
            // Lookup is by name text: "本科" gives UNDERGRADUATE with id 7, and "mba" matches MBA
            // because case is ignored.
            if (item.name.equalsIgnoreCase(name)) {
                return item;
            }
        }
        // This lookup never throws: null or an unknown name falls back to OTHER, whose id is 1.
        return HighestDegreeEnum.OTHER;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
