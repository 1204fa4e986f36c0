/*
 * Welcome response: a status string and nested data holding a list of question strings.
 */
package com.global.mami.model.ai.model;

import java.util.List;

public class AiWelcome {

    public String status;
    public AiWelcomeData data;


    public static class AiWelcomeData {

        public List<String> questions;
    }
}
