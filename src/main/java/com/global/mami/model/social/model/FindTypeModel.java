/*
 * Response listing content types with a default id and an AI flag. The numbers are boxed Integers,
 * so any of them can be null, and unboxing a null throws.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class FindTypeModel {

    public Integer code;

    public DataDTO data;
    public String msg;
    public String time;


    public static class DataDTO {

        public Integer is_show_ai;

        public Integer defaultId;


        public List<TypeDTO> type;


        public static class TypeDTO {
            public Integer id;
            public String name;

        }
    }
}
